/*
 * A weather-list card that shows an ad from the ADGroup under ad_in_container. bind is empty, and
 * loadAd requests the ad_info_lr_index_1 slot only when the group has no ad loaded, logging either
 * outcome.
 */
package com.lorbevio.brise.adapters.weatherholder.cards;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.views.ADGroup;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class AdMidHolder extends WeatherHolder {
    static Logger logger = LoggerFactory.getLogger("AdMidHolderHy");
    ADGroup adGroup;

    public AdMidHolder(@NonNull View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(AppResources.Id.ad_in_container);
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
    }

    @Override
    public void loadAd() {
        // Skipping a group that already holds an ad means rebinding or scrolling the card back
        // does not replace the ad it shows.
        if (!adGroup.isAdLoaded()) {
            logger.info("加载：setAd:" + "ad_info_lr_index_1");
            adGroup.loadAd("ad_info_lr_index_1");
        } else {
            logger.info("不加载：setAd:" + "ad_info_lr_index_1");
        }
    }
}
