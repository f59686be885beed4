package com.elvedex.data;

import com.elvedex.data.responses.AlmanacCalendar;
import com.elvedex.data.responses.AlmanacDay;
import com.elvedex.data.responses.BannerItem;
import com.elvedex.data.responses.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The calendar service (registered in CalendarRpcInit). */
public interface CalendarApi {

    /** Work and rest days by year. */
    @GET("calendar/holidays.json")
    Call<AlmanacCalendar> getAlmanacCalendar();

    /** The almanac of a day, date yyyy-MM-dd. */
    @GET("calendar/almanac")
    Call<BaseResponse<AlmanacDay>> getAlmanacDay(@Query("date") String date);

    @GET("calendar/banners")
    Call<BaseResponse<List<BannerItem>>> getBanners();
}
