package com.lorbevio.brise.adapters.hwui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.FeatureSwitch;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nestedscroll.NestedChildProvider;

/**
 * Backs a fixed list of ten weather cards. The view type for each position is hardwired in
 * getItemViewType, and the ad types 2, 6 and 10 may be served from holderCache.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherHolder> implements NestedChildProvider {
    Logger logger = LoggerFactory.getLogger("WeatherAdapter");
    Map<String,WeatherHolder> holderMap = new HashMap<>();
    /**
     * Keys are boxed view types. Boxing small ints reuses cached Integer objects, so these weak
     * entries are not expected to drop while the process runs.
     */
    WeakHashMap<Integer,WeatherHolder> holderCache ;
     Fragment fragment;
    private WeatherResponse weather;
    private City city;

    public WeatherAdapter(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    // View types 2, 6 and 10 are the ad holders; they are created ahead and never recycled
    public void initAdHolders(ViewGroup parent) {
        // Created lazily. Until this runs, onCreateViewHolder builds a new holder for every view
        // type.
        if(holderCache==null)holderCache = new WeakHashMap<>() ;
        if(holderCache.get(2)==null) {
            logger.info("初始化AdHolder-1");
            WeatherHolder holder  = WeatherHolder.create(parent, 2,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(2,holder);
        }
        if(holderCache.get(6)==null) {
            logger.info("初始化AdHolder-2");
            WeatherHolder holder  = WeatherHolder.create(parent, 6,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(6,holder);
        }
        if(holderCache.get(10)==null) {
            logger.info("初始化AdHolder-3");
            WeatherHolder holder  = WeatherHolder.create(parent, 10,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(10,holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        logger.debug("onBindViewHolder:{}",position);
        // Holders stay unbound until the first weather arrives. An exception from one card is
        // logged so that the other cards still bind.
        if (weather != null) {
            try {
                holder.bindData(holder,position,weather,city);
            } catch (Exception e) {
                logger.error("设置holder Error："+e.toString());
            }
        }
    }


    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Ad view types get the prepared instance from holderCache instead of a fresh holder.
        if(this.holderCache!=null && this.holderCache.get(viewType) != null) {
            return holderCache.get(viewType);
        }
        WeatherHolder holder =WeatherHolder.create(parent,viewType,fragment);
        return holder;
    }

    public void updateWeatherItem(WeatherResponse weather, City city) {
        this.weather = weather;
        this.city = city;
        // Only position 0 is rebound. The other cards keep their earlier data until
        // replaceWeather.
        notifyItemChanged(0);
    }

    public void replaceWeather(WeatherResponse weather, City city) {
        this.weather = weather;
        this.city = city;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 3 yields 3 or 4 depending on QU_SHI_SWITCH, which defaults to true. Positions 4
        // and 7 map to the ad types 6 and 10, and position 9 maps to 11.
        if(position==0) {
            return 0;
        }else if(position==1 ) {
            return 1;
        }else if(position == 2) {
            return 2;
        }else if(position == 3) {
            if(FeatureSwitch.getBoolean("QU_SHI_SWITCH",true )) {
                return 3;
            }
            return 4;
        }else if(position == 4) {
            return 6;
        }else if(position == 5) {
            return 7;
        }else if(position == 6) {
            return 8;
        }else if(position == 7) {
            return 10;
        }else if(position == 8) {
            return 9;
        }else if(position == 9) {
            return 11;
        }else {
            return 12;
        }

    }

    @Override
    public int getItemCount() {
        // Fixed count that must match the position mapping above. WeatherFragment derives its view
        // cache size from it: min(6, 10-3) = 6.
        return 10;
    }

    @Override
    public ChildRecyclerView getChildRecyclerView() {
        // Always null, so bindChildRecyclerView in WeatherFragment passes null to
        // setNestScrollChild.
        return null;
    }

}
