/*
 * Supplies the ten cards of one city's weather page from a single WeatherResponse and City pair
 * held in the adapter. getItemViewType maps each position to a WeatherHolder type.
 * onCreateViewHolder hands back a holder that initAdHolders prepared for that type when one
 * exists, or otherwise creates a new one. onBindViewHolder gives each holder the stored weather,
 * city and its position. The pair is set by updateWeatherItem, which rebinds only the first card,
 * or by replaceWeather, which rebinds every card; until either has run, binding leaves holders
 * untouched.
 */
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
 * getItemViewType, and the ad types (TYPE_AD_MID, TYPE_AD_THREE_PIC, TYPE_AD_BOTTOM) may be
 * served from holderCache.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherHolder> implements NestedChildProvider {
    Logger logger = LoggerFactory.getLogger("WeatherAdapter");
    Map<String,WeatherHolder> holderMap = new HashMap<>();
    /**
     * Stays null until initAdHolders first runs, so onCreateViewHolder has to check it. As a
     * WeakHashMap it may drop an entry whose key is no longer strongly referenced, and in that
     * case a fresh holder is created instead.
     */
    WeakHashMap<Integer,WeatherHolder> holderCache ;
     Fragment fragment;
    private WeatherResponse weather;
    private City city;

    public WeatherAdapter(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    // The ad view types get their holders created ahead, and those are never recycled
    public void initAdHolders(ViewGroup parent) {
        // Each type is built only when it is missing. Repeated calls, such as one per onResume
        // from WeatherFragment, therefore reuse the existing holders.
        if(holderCache==null)holderCache = new WeakHashMap<>() ;
        if(holderCache.get(WeatherHolder.TYPE_AD_MID)==null) {
            logger.info("初始化AdHolder-1");
            WeatherHolder holder  = WeatherHolder.create(parent, WeatherHolder.TYPE_AD_MID,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(WeatherHolder.TYPE_AD_MID,holder);
        }
        if(holderCache.get(WeatherHolder.TYPE_AD_THREE_PIC)==null) {
            logger.info("初始化AdHolder-2");
            WeatherHolder holder  = WeatherHolder.create(parent, WeatherHolder.TYPE_AD_THREE_PIC,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(WeatherHolder.TYPE_AD_THREE_PIC,holder);
        }
        if(holderCache.get(WeatherHolder.TYPE_AD_BOTTOM)==null) {
            logger.info("初始化AdHolder-3");
            WeatherHolder holder  = WeatherHolder.create(parent, WeatherHolder.TYPE_AD_BOTTOM,fragment);
            holder.prepare();
            holder.setIsRecyclable(false);
            holderCache.put(WeatherHolder.TYPE_AD_BOTTOM,holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        logger.debug("onBindViewHolder:{}",position);
        // Without weather the holder keeps whatever it showed before. An exception from one card's
        // bindData is logged, so the other positions still bind.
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

        // The same cached instance is returned every time its type is requested. Position 2
        // (TYPE_AD_MID), position 4 and position 7 all resolve to cached types once initAdHolders
        // has run.
        if(this.holderCache!=null && this.holderCache.get(viewType) != null) {
            return holderCache.get(viewType);
        }
        return WeatherHolder.create(parent,viewType,fragment);
    }

    public void updateWeatherItem(WeatherResponse weather, City city) {
        this.weather = weather;
        this.city = city;
        // Only position 0 is rebound. The other cards keep their earlier binding until something
        // else notifies them, for example replaceWeather or a full notifyDataSetChanged.
        notifyItemChanged(0);
    }

    public void replaceWeather(WeatherResponse weather, City city) {
        this.weather = weather;
        this.city = city;
        // A full rebind also makes RecyclerView ask getItemViewType again, so position 3 picks up
        // the current QU_SHI_SWITCH value.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 3 yields the days trend or the days list depending on QU_SHI_SWITCH, which
        // defaults to true. Positions 4 and 7 are the ad types, and position 9 is the news card.
        if(position==0) {
            return WeatherHolder.TYPE_MAIN;
        }else if(position==1 ) {
            return WeatherHolder.TYPE_HOURS;
        }else if(position == 2) {
            return WeatherHolder.TYPE_AD_MID;
        }else if(position == 3) {
            if(FeatureSwitch.getBoolean("QU_SHI_SWITCH",true )) {
                return WeatherHolder.TYPE_DAYS_TREND;
            }
            return WeatherHolder.TYPE_DAYS_LIST;
        }else if(position == 4) {
            return WeatherHolder.TYPE_AD_THREE_PIC;
        }else if(position == 5) {
            return WeatherHolder.TYPE_AQI;
        }else if(position == 6) {
            return WeatherHolder.TYPE_LIFE_INDEX;
        }else if(position == 7) {
            return WeatherHolder.TYPE_AD_BOTTOM;
        }else if(position == 8) {
            return WeatherHolder.TYPE_VIDEO;
        }else if(position == 9) {
            return WeatherHolder.TYPE_NEWS;
        }else {
            // getItemCount is fixed at 10, so RecyclerView never requests positions past 9 and
            // this branch is not reached.
            return 12;
        }

    }

    @Override
    public int getItemCount() {
        // The count does not depend on weather, so all ten cards exist even before any data
        // arrives.
        return 10;
    }

    @Override
    public ChildRecyclerView getChildRecyclerView() {
        // WeatherFragment.bindChildRecyclerView passes this return value straight to
        // setNestScrollChild.
        return null;
    }

}
