/*
 * loadWeather builds a request from the city's coordinates, its district name, the current time,
 * the stored user token and the device id, and enqueues it. Answers go to weatherData and failures
 * to errorData; both are set with postValue from the callback thread.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.DeviceUtils;
import com.elvedex.caiyundata.responses.ApiResponse;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.rpc.callback.ApiCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Loads a city's weather from the weather server. The weather goes to {@link #weatherData} (null
 * when the server answered without weather); a failed request (no network, server error, empty
 * body) posts {@link #ERROR_NET} to {@link #errorData}.
 */
public class WeatherViewModel extends BaseViewModel {
    static Logger LOG = LoggerFactory.getLogger("WeatherViewModel");
    public static final int ERROR_NET = 1;

    public MutableLiveData<WeatherResponse> weatherData = new MutableLiveData<>();
    public MutableLiveData<Integer> errorData = new MutableLiveData<>();

    public void loadWeather(City city) {
        // Falls back to the city name when the district is null.
        String district = city.getDistrict() != null ? city.getDistrict() : city.getName();
        String userToken = FeatureSwitch.getString("caiyun_app_token", "");
        String deviceToken = DeviceUtils.getDeviceId(AppContext.get());
        // Longitude is passed before latitude; the timestamp is the current epoch milliseconds as
        // text.
        Call<ApiResponse<WeatherResponse>> call = WeatherApiCalls.createWeatherCall(city.getLongitude(), city.getLatitude(),
                district, String.valueOf(System.currentTimeMillis()), userToken, deviceToken);
        call.enqueue(new ApiCallback<ApiResponse<WeatherResponse>>() {
            @Override
            public void onSuccess(ApiResponse<WeatherResponse> response) {
                // An unsuccessful answer, or one without data, still posts null, so observers are
                // told the load ended.
                if (response.isSuccess() && response.getData() != null) {
                    weatherData.postValue(response.getData());
                } else {
                    LOG.info("weather answer without data: code={}, message={}", response.getCode(), response.getMessage());
                    weatherData.postValue(null);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<WeatherResponse>> call, boolean hasError) {
                // Runs ApiCallback's own finish handling before reporting the error.
                super.onFinish(call, hasError);
                // Only a failed request posts ERROR_NET; an answer without data leaves errorData
                // untouched.
                if (hasError) {
                    errorData.postValue(ERROR_NET);
                }
            }
        });
    }
}
