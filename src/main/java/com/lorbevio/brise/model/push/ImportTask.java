/*
 * Runnable run on the app executor that sends one OPPO import tag request. The request is picked
 * by index from a list built from the app id, the stored push token, the pushtoday and
 * pushtomorrow switches and the current city code. After a two-second pause it does nothing
 * without a token. Otherwise ImportCallback gets the result and may schedule the next index.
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

class ImportTask implements Runnable {
    final OppoPushModel pushModel;
    final int index;


    ImportTask(OppoPushModel pushModel, int index) {
        this.pushModel = pushModel;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        OppoPushModel.logger.info("importTag ");

        String pushToken = FeatureSwitch.getString(Constants.oppoPushKey, null);

        if (pushToken != null) {
            // Both switches are true when their keys were never set.
            boolean pushToday = FeatureSwitch.getBoolean("pushtoday", true);
            boolean pushTomorrow = FeatureSwitch.getBoolean("pushtomorrow", true);
            City city = CityHelper.getCurrentCity();
            String cityCode = null;
            if (city != null) {
                cityCode = city.getCityCode();
            }
            List<Call<PushResponse<String>>> calls = WeatherApiCalls.createImportTagCalls(OppoImpl.getInstance().getAppId(), pushToken, pushToday, pushTomorrow, cityCode);
            // The list is rebuilt on each attempt, and an index past its end stops the chain.
            if (calls != null && calls.size() != 0 && index < calls.size()) {
                calls.get(index).enqueue(new ImportCallback(this));
            }
        }


    }
}
