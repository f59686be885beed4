/*
 * Shows life-index entries and almanac details for today or tomorrow, as chosen by isToday. On a
 * new non-null response that has a forecast, setData builds a date key and a calendar for day
 * offset 0 or 1. showIndexByDate finds the DailyGroup with that date and fills up to nine
 * IndexItemViews plus the temperature and description texts. showLunarInfo fills the lunar date,
 * the title and the advisable and inadvisable text. Both display methods catch and print any
 * exception, and binding the same response instance twice is skipped.
 */
package com.lorbevio.brise.adapters.weatherholder.hy;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorbevio.brise.utils.DayUtils;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.IndexItemView;
import com.elvedex.caiyundata.responses.weather.DailyGroup;
import com.elvedex.caiyundata.responses.weather.IndexEntry;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.entity.AlmanacInfo;

import androidx.annotation.NonNull;
import lunar.CalendarUtils;
import lunar.DateFormatter;
import app.config.AppResources;

import java.util.Calendar;
import java.util.List;

public class WeatherIndexHolder extends WeatherHolder {

    /**
     * Chooses offset 0 or 1 for the date key and the calendar, and "今天" (today) or "明天" (tomorrow)
     * for the title.
     */
    boolean isToday;
    Fragment fragment;

    private LinearLayout tomorrowLayout;
    private LinearLayout todayLayout;
    private TextView liveIndexTitle;

    private LinearLayout lunarContainer;
    private LinearLayout indexLayout;
    private TextView lunarText;
    private TextView yiText;
    private TextView jiText;

    private IndexItemView index0View;
    private IndexItemView index1View;
    private IndexItemView index2View;
    private IndexItemView index3View;
    private IndexItemView index4View;
    private IndexItemView index5View;
    private IndexItemView index6View;
    private IndexItemView index7View;
    private IndexItemView index8View;

    private TextView todayTempText;
    private TextView todayDescText;

    /**
     * The last response bound; setData compares it by identity to skip repeat binds.
     */
    WeatherResponse weather;

    public WeatherIndexHolder(@NonNull View itemView, Fragment fragment) {
        // The two-argument form always shows today.
        this(itemView,fragment,true);
    }


    public WeatherIndexHolder(@NonNull View itemView, Fragment fragment,boolean isToday) {
        super(itemView);
        this.isToday=isToday;
        this.fragment = fragment;
       this.bindViews(itemView);
    }


    private void bindViews(View view){
        liveIndexTitle=view.findViewById(AppResources.Id.live_index_title_text_view);
        lunarText=view.findViewById(AppResources.Id.lunar_index_item_life_lunar_text_view);
        yiText=view.findViewById(AppResources.Id.lunar_index_item_life_lunar_yi_view);
        jiText=view.findViewById(AppResources.Id.lunar_index_item_life_lunar_ji_view);
        todayLayout=view.findViewById(AppResources.Id.live_today);
        tomorrowLayout=view.findViewById(AppResources.Id.live_today2);
        lunarContainer=view.findViewById(AppResources.Id.lunar_index_item_container_view);

        indexLayout=view.findViewById(AppResources.Id.layout_index_0);

        index0View=view.findViewById(AppResources.Id.index_0);
        index1View=view.findViewById(AppResources.Id.index_1);
        index2View=view.findViewById(AppResources.Id.index_2);
        index3View=view.findViewById(AppResources.Id.index_3);
        index4View=view.findViewById(AppResources.Id.index_4);
        index5View=view.findViewById(AppResources.Id.index_5);
        index6View=view.findViewById(AppResources.Id.index_6);
        index7View=view.findViewById(AppResources.Id.index_7);
        index8View=view.findViewById(AppResources.Id.index_8);

        todayTempText=view.findViewById(AppResources.Id.txt_today_temp);
        todayDescText=view.findViewById(AppResources.Id.txt_today_desc);
        CommonUtils.prepare();
    }

    /**
     * date is a date key matched against each DailyGroup's date. When no usable group exists, all
     * three layouts are hidden rather than left showing stale entries.
     */
    private void showIndexByDate(String date){
        try {
            if (TextUtils.isEmpty(date)||weather==null||weather.getForecast()==null|| !CommonUtils.isNotEmpty(weather.getForecast().getIndexGroups())){
                indexLayout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                tomorrowLayout.setVisibility(View.GONE);
                return;
            }
            List<DailyGroup> list= weather.getForecast().getIndexGroups();
            DailyGroup group=null;
            // A linear search on the date string; if several groups share a date, the first one
            // wins.
            for (DailyGroup dailyGroup:list){
                if (date.equals(dailyGroup.getDate())){
                    group=dailyGroup;
                    break;
                }
            }
            if (group==null|| !CommonUtils.isNotEmpty(group.getEntries())){
                indexLayout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                tomorrowLayout.setVisibility(View.GONE);
                return;
            }
            // The first entry's description decides the layout. If it is non-null, all nine cells
            // and all three layouts are shown. If it is null, only index1View to index4View get
            // entries 0 to 3, the index and tomorrow layouts are hidden, and index0View and
            // index5View to index8View keep their old contents.
            IndexEntry first= group.getEntries().get(0);
            if (first.getDescription()!=null){
                // The first entry's description appears here and also in index0View through
                // bindIndexItem below.
                todayDescText.setText(first.getDescription());
                // The temperature text is looked up for the same date key; an empty result hides
                // the field instead of showing blank text.
                String tempString=WeatherTextUtils.getTemperatureText(date,this.weather);
                if (TextUtils.isEmpty(tempString)){
                    todayTempText.setVisibility(View.GONE);
                }else{
                    todayTempText.setText(tempString);
                    todayTempText.setVisibility(View.VISIBLE);
                }


                // Cell i shows entry i; with six entries, cells 0 to 5 are filled and cells 6 to 8
                // become invisible.
                bindIndexItem(group.getEntries(),index0View,0);
                bindIndexItem(group.getEntries(),index1View,1);
                bindIndexItem(group.getEntries(),index2View,2);
                bindIndexItem(group.getEntries(),index3View,3);
                bindIndexItem(group.getEntries(),index4View,4);
                bindIndexItem(group.getEntries(),index5View,5);
                bindIndexItem(group.getEntries(),index6View,6);
                bindIndexItem(group.getEntries(),index7View ,7);
                bindIndexItem(group.getEntries(),index8View,8);
                indexLayout.setVisibility(View.VISIBLE);
                todayLayout.setVisibility(View.VISIBLE);
                tomorrowLayout.setVisibility(View.VISIBLE);

            }else{
                bindIndexItem(group.getEntries(),index1View,0);
                bindIndexItem(group.getEntries(),index2View,1);
                bindIndexItem(group.getEntries(),index3View,2);
                bindIndexItem(group.getEntries(),index4View,3);
                indexLayout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);
                tomorrowLayout.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Missing positions become INVISIBLE rather than GONE, so the cell keeps its space in the
     * grid.
     */
    private void bindIndexItem(List<IndexEntry> indexEntries,IndexItemView indexItem,int position){
        // isValidIndex guards the position, so a short entry list never reaches get; null views
        // are skipped in both branches.
        if (CommonUtils.isValidIndex(indexEntries,position)&&indexItem!=null){
            indexItem.setVisibility(View.VISIBLE);
            IndexEntry item= indexEntries.get(position);
            indexItem.setData(item.getType(),item.getTitle(),item.getLevel(),item.getDescription());
        }else{
            if (indexItem!=null) {
                indexItem.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showLunarInfo(Calendar calendar){
        try {
            // The calendar is converted to a lunar date and then formatted for display.
            String lunarStr= DateFormatter.format(CalendarUtils.toLunar(calendar));
            lunarText.setText(lunarStr);
            // Builds the title from the day word and "生活指数" (life index).
            liveIndexTitle.setText((isToday?"今天":"明天")+"生活指数");
            AlmanacInfo info= DayUtils.getAlmanac(calendar);
            // Defaults used when there is no almanac or a field is empty: "诸事不宜" (nothing
            // advisable) and "无" (none).
            String yi="诸事不宜";
            String ji="无";
            if (info!=null){
                if (!TextUtils.isEmpty(info.getYi())){
                    yi=info.getYi();
                }
                if (!TextUtils.isEmpty(info.getJi())){
                    ji=info.getJi();
                }
            }
            // Dots become spaces, so "a.b" displays as "a b".
            yiText.setText(yi.replace("."," "));
            jiText.setText(ji.replace("."," "));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setData(WeatherHolder holder, int position, WeatherResponse weather, City city) {
        // Returns without hiding any view and without clearing weather, so the previous content
        // stays on screen.
        if (weather==null||weather.getForecast()==null){
            return ;
        }
        // An identity check: a new response object with the same content still rebinds everything.
        if (weather==this.weather){
            return ;
        }
        this.weather=weather;
        // The date key and the calendar use the same offset, so the index entries and the almanac
        // describe the same day.
        String date=DayUtils.getDateKey(isToday?0:1);
        showIndexByDate(date);
        showLunarInfo(DayUtils.getCalendar(isToday?0:1));
    }

}
