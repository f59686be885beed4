/*
 * A weather-list card for one ADGroup found under ad_holder, configured without padding and with a
 * zero minimum height. bind does nothing, and loadAd fetches the ad_info_three_index_2 slot only
 * while no ad is loaded, otherwise just logging.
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

public class AdThrPicHolder extends WeatherHolder {
    ADGroup adGroup;
    Logger logger = LoggerFactory.getLogger("AdThrPicHolderSsyb");

    public AdThrPicHolder(@NonNull View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(AppResources.Id.ad_holder);
        // Both settings are applied in the constructor, so they are already in place before loadAd
        // can run.
        adGroup.setShowPad(false);
        adGroup.setGroupMinHeight(0);

    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
    }

    @Override
    public void loadAd() {
        // Only an empty group triggers a request; an already filled one keeps its ad and the call
        // is just logged.
        if (!adGroup.isAdLoaded()) {
            logger.info("加载：ad_info_three_index_2");
            adGroup.loadAd("ad_info_three_index_2");
        } else {
            logger.info("不加载：ad_info_three_index_2");
        }
    }
}
