/*
 * Shows a dialog that lists animation names and, on a tap, closes itself and asks the hosting
 * AnimsActivity to play the chosen entry. newInstance writes the name-to-URL map as JSON into the
 * fragment arguments, and onCreateView parses it back into a LinkedHashMap, so the caller's order
 * is kept and the data survives the fragment being recreated. onViewCreated passes that parsed map
 * to the inner adapter, which turns each row position into a key and then into its URL.
 */
package com.lorbevio.brise.activitys.tests;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppResources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvedex.common.view.SafeClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnimSelectFragment extends DialogFragment{
    RecyclerView recyclerView;
    /**
     * Parsed from the arguments; the adapter's items field points at this same object, so the row
     * count and the row binding see the same map.
     */
    Map<String, String> animations;
    /**
     * The framework recreates fragments through a no-argument constructor, so the data has to
     * travel in the arguments rather than through constructor parameters.
     */
    public AnimSelectFragment(){}
    public static AnimSelectFragment newInstance(Map<String, String> animations) {
        AnimSelectFragment fragment = new AnimSelectFragment();
        Bundle arguments=new Bundle();
        // Gson writes the map as a JSON object in the map's iteration order.
        String listStr=new Gson().toJson(animations);
        Log.e("AnimSelect","put:"+listStr);
        arguments.putString("list",listStr);
        fragment.setArguments(arguments);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(AppResources.Layout.anim_select_fragment,container,false);
        recyclerView=rootView.findViewById(AppResources.Id.rcy_view);
        Bundle arguments=getArguments();
        String listStr=arguments.getString("list");
        Log.e("AnimSelect",listStr);
        // Asking for a LinkedHashMap keeps the JSON key order, which becomes the row order. The
        // fragment must have been built by newInstance; without arguments, getArguments returns
        // null and the call above throws.
        animations= new Gson().fromJson(listStr,new TypeToken<LinkedHashMap<String,String>>() {}.getType());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this.requireContext());
        recyclerView.setLayoutManager(layoutManager);
        AnimAdapter adapter = new AnimAdapter(animations);
        recyclerView.setAdapter(adapter);
    }
    void show(FragmentManager fragmentManager) {
        show(fragmentManager,"dialog");
    }

    public class AnimAdapter
            extends RecyclerView.Adapter<AnimAdapter.AnimViewHolder> {
        private Map<String,String> items;
        public AnimAdapter(Map<String,String> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(AnimViewHolder holder, int position) {
            // Position 0 is the first key and position 1 the second, so the rows follow the map's
            // insertion order. The name is captured so the click handler can look its URL up
            // again.
            String name=animations.keySet().toArray()[position].toString();
            holder.itemText.setText(name);
            holder.itemText.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // The cast only succeeds when the dialog is shown from an AnimsActivity, and
                    // otherwise throws ClassCastException.
                    AnimSelectFragment.this.dismiss();
                    AnimsActivity activity=(AnimsActivity)requireActivity();
                    activity.showAnimation(name,animations.get(name));
                }
            });
        }
        @Override
        public AnimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(AppResources.Layout.anim_select_fragment_item, parent, false);
            return new AnimViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A missing map gives an empty list instead of a NullPointerException.
            if (items == null) return 0;
            Log.e("AnimSelect","size:"+items.size());
            return items.size();
        }

        class AnimViewHolder extends RecyclerView.ViewHolder {
            TextView itemText;

            public AnimViewHolder(View itemView) {
                super(itemView);
                itemText = itemView.findViewById(AppResources.Id.tv_item);
            }
        }
    }



}
