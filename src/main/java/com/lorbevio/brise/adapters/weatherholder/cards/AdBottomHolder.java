/*
 * A weather-list card that holds one ADGroup, found under ad_holder with its minimum height set to
 * 0 in the constructor. bind does nothing, so the card's content comes only from loadAd, which
 * requests the ad_info_big_index_3 slot.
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

public class AdBottomHolder extends WeatherHolder {
    ADGroup adGroup;
    Logger logger = LoggerFactory.getLogger("AdBottomHolderHy");

    public AdBottomHolder(@NonNull View itemView) {
        super(itemView);
        adGroup = itemView.findViewById(AppResources.Id.ad_holder);
        adGroup.setGroupMinHeight(0);
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
    }

    @Override
    public void loadAd() {
        // Loading only when the group reports no ad keeps repeated loadAd calls, for example on
        // every rebind, from requesting the slot again; the other branch just logs the skip.
        if (!adGroup.isAdLoaded()) {
            logger.info("加载：setAd:" + "ad_info_big_index_3");
            adGroup.loadAd("ad_info_big_index_3");
        } else {
            logger.info("不加载：setAd:" + "ad_info_big_index_3");
        }
    }
}
