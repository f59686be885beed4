/*
 * Opens video playback from a button in the weather list, taking the URL and an optional cover
 * from the CaiyunClient singleton at tap time; bind does nothing.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorbevio.brise.activitys.HomeActivity;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

public class VideoButtonHolder extends WeatherHolder {
    Logger logger = LoggerFactory.getLogger("VideoHolder");

    public VideoButtonHolder(@NonNull View itemView) {
        super(itemView);
        itemView.findViewById(R.id.video_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = CaiyunClient.getInstance().getVideoUrl();
                // The cover stays null unless both the video info and its data object exist; the
                // URL is passed on as returned, even when null.
                String videoCover = null;
                if (CaiyunClient.getInstance().getVideoInfo() != null && CaiyunClient.getInstance().getVideoInfo().getData() != null) {
                    videoCover = CaiyunClient.getInstance().getVideoInfo().getData().getCover();
                }
                // The cast requires the item view's context to be a FragmentActivity, otherwise it
                // throws ClassCastException.
                HomeActivity.playVideo((FragmentActivity) itemView.getContext(), videoUrl, videoCover);

            }
        });
    }

    @Override
    public void bind(WeatherHolder holder, int pos, WeatherResponse data, com.elvedex.city.City city) {

    }


}
