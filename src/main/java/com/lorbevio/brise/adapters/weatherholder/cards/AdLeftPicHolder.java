/*
 * A weather-list card wrapping one ADGroup found under ad_in_container. bind leaves it untouched,
 * and loadAd asks for the ad_info_lr_air_1 slot only while the group reports no ad loaded;
 * otherwise it only logs that the load was skipped.
 */
package com.lorbevio.brise.adapters.weatherholder.cards;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.views.ADGroup;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class AdLeftPicHolder extends WeatherHolder {
    ADGroup adGroup;
    /**
     * Static, so every instance of this card writes through one shared logger.
     */
    static Logger logger = LoggerFactory.getLogger("AdLeftPicHolderSs");

    public AdLeftPicHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);

        adGroup = itemView.findViewById(AppResources.Id.ad_in_container);
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
    }

    @Override
    public void loadAd() {
        // isAdLoaded is the only guard, so loadAd may be called freely; at most one request goes
        // out per loaded ad.
        if (!adGroup.isAdLoaded()) {
            logger.info("加载：setAd:" + "ad_info_lr_air_1");
            adGroup.loadAd("ad_info_lr_air_1");
        } else {
            logger.info("不加载：setAd:" + "ad_info_lr_air_1");
        }
    }
}
