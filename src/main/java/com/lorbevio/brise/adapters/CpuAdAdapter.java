/*
 * Holds one channel's feed items and which of them have been tapped. setData starts over and
 * forgets read marks, addData appends a page and keeps them, and onItemClick marks an item so its
 * title rebinds in the read colour.
 */
package com.lorbevio.brise.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.lorbevio.brise.R;
import com.lorbevio.brise.fragments.NativeCpuAdItemFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items of one news channel (content feed). A tapped item is marked as read (its title greyed).
 */
public class CpuAdAdapter extends RecyclerView.Adapter<CpuAdAdapter.NewsHolder> {

    private static final int COLOR_UNREAD = 0xFF333333;
    private static final int COLOR_READ = 0xFF999999;

    private NativeCpuAdItemFragment fragment;
    private final List<IBasicCPUData> items = new ArrayList<>();
    /**
     * The HashSet relies on the item objects' equals and hashCode to find read items.
     */
    private final Set<IBasicCPUData> read = new HashSet<>();

    public CpuAdAdapter(NativeCpuAdItemFragment fragment) {
        this.fragment = fragment;
    }

    /** Replaces the items (first page). */
    public void setData(List<IBasicCPUData> data) {
        items.clear();
        // A new first page clears read marks along with the items.
        read.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends the next page. */
    public void addData(List<IBasicCPUData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Inserting only the new range keeps existing rows and their read colour without a full
        // rebind.
        int from = items.size();
        items.addAll(data);
        notifyItemRangeInserted(from, data.size());
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // An item is marked only once, so a second tap changes nothing but a rebind.
        read.add(items.get(position));
        notifyItemChanged(position);
    }

    /** Drops the items and the page, when the page's view goes away. */
    public void release() {
        items.clear();
        read.clear();
        // No change is notified here, so a still-attached list must not bind after this call.
        fragment = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cpu_ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        IBasicCPUData data = items.get(position);
        holder.title.setText(data.getTitle());
        // The colour is set on every bind, so a recycled holder never keeps another item's colour.
        holder.title.setTextColor(read.contains(data) ? COLOR_READ : COLOR_UNREAD);
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;

        NewsHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_news_title);
        }
    }
}
