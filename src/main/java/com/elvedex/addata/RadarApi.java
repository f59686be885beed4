/*
 * A single Retrofit GET endpoint for the radar list, with the same no-store cache control as the
 * config endpoints.
 */
package com.elvedex.addata;

import radar.RadarList;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface RadarApi {
    @GET("/desc/radar_list.json")
    @Headers("Cache-Control:no-store")
    Call<RadarList> getRadar();
}
