/*
 * Does all of its work in the constructor. It may replace the video icon, and it wires the video
 * button to open a URL taken from CaiyunClient through PresenterManager on each click. setData
 * does nothing, so binding new weather never changes this row.
 */
package com.lorbevio.brise.adapters.weatherholder.hy;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;
import android.widget.ImageView;

import com.lorbevio.brise.presenters.PresenterManager;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class VideoHolder extends WeatherHolder {
    Logger log = LoggerFactory.getLogger("VideoHolderHy");

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        int iconRes = PresenterManager.getVideoIcon();
        // Only a positive resource id replaces the icon; zero or a negative value leaves the
        // layout's image in place.
        if (iconRes > 0) {
            ImageView videoIcon = itemView.findViewById(AppResources.Id.video_icon);
            videoIcon.setImageResource(iconRes);
        }
        itemView.findViewById(AppResources.Id.video_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The URL is fetched on each click, not at construction, so the current value
                    // is used.
                    String url = CaiyunClient.getInstance().getSpiderUrl();
                    log.info("spider 跳转:{}", url);
                    PresenterManager.open(itemView.getContext(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.info("spider error:{}", e);
                }
            }
        });
    }

    @Override
    public void setData(WeatherHolder holder, int position, WeatherResponse weather, City city) {
    }
}
