/*
 * Declares Retrofit GET endpoints for config files, each returning a Call for the caller to
 * enqueue. Five endpoints return AdConfigData, five return AdConfig and one returns AppToken.
 * Every request sends a Cache-Control: no-store header, so the HTTP cache does not store the
 * response. Each path starts with "/", which Retrofit resolves against the host of the registered
 * base URL and which replaces any path that URL has.
 */
package com.elvedex.addata;

import adconfig.AdConfig;
import adconfig.AdConfigData;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import token.AppToken;

public interface AdConfigApi {
    @GET("/adconfig_560/adconfig_zhun.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfigData> getZhunAdConfig();

    @GET("/adconfig_560/adconfig_ss.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfigData> getSSAdConfig();

    @GET("/adconfig_560/adconfig_zao.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfigData> getZaoAdConfig();

    @GET("/adconfig_560/adconfig_hy.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfigData> getHyAdConfig();

    @GET("/adconfig_560/adconfig_ssyb.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfigData> getSSYBAdConfig();


    /**
     * First of the AdConfig endpoints. AdConfigModel loads getZhunFBconfig from this group.
     */
    @GET("/adconfig_355/fb_config_hy.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfig> getHYFBconfig();

    @GET("/adconfig_355/fb_config_ss.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfig> getSSFBconfig();

    @GET("/adconfig_355/fb_config_ssyb.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfig> getSSYBFBconfig();

    @GET("/adconfig_355/fb_config_zao.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfig> getZAOFBconfig();

    @GET("/adconfig_355/fb_config_zhun.json")
    @Headers("Cache-Control:no-store")
    Call<AdConfig> getZhunFBconfig();

    /**
     * AppKeyModel reads this endpoint and stores the token it returns.
     */
    @GET("/caiyun-key/app_token.json")
    @Headers("Cache-Control:no-store")
    Call<AppToken> getCaiYunAppToken();
}
