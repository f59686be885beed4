/*
 * Runnable run on the app executor that sends one OPPO alert tag request. The request is picked by
 * index from a list built from the stored push token, the app id and the current and located city
 * codes. Without a stored token it sends nothing. Otherwise the result goes to AlertCallback,
 * which may schedule another AlertTask for the next index.
 */
package com.lorbevio.brise.model.push;

import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.city.City;
import com.elvedex.common.Constants;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.models.WeatherApiCalls;
import com.elvedex.oppoimpl.OppoImpl;
import com.lorbevio.brise.widgets.helper.CityHelper;

import java.util.List;

import retrofit2.Call;

class AlertTask implements Runnable {
    final OppoPushModel pushModel;
    final int index;


    AlertTask(OppoPushModel pushModel, int index) {
        this.pushModel = pushModel;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // The fixed two-second pause comes before every attempt, retries included.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        OppoPushModel.logger.info("altTag ");
        String pushToken = FeatureSwitch.getString(Constants.oppoPushKey, null);
        if (pushToken != null) {
            City city = CityHelper.getCurrentCity();
            String cityCode = null;
            if (city != null) {
                cityCode = city.getCityCode();
            }
            City locatedCity = CityHelper.getLocatedCity();
            String locatedCityCode = null;
            if (locatedCity != null) {
                locatedCityCode = locatedCity.getCityCode();
            }
            List<Call<PushResponse<String>>> calls = WeatherApiCalls.createAlertTagCalls(OppoImpl.getInstance().getAppId(), pushToken, cityCode, locatedCityCode);
            // The list is rebuilt on each attempt; an index past its end quietly ends the retry
            // chain.
            if (calls != null && calls.size() != 0 && index < calls.size()) {
                calls.get(index).enqueue(new AlertCallback(this));
            }
        }
    }
}
