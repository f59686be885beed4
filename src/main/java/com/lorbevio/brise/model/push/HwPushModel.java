/*
 * Registers Huawei push tags for the current city through two flows, each walking a list of
 * prebuilt requests from index 0 and enqueuing one at a time. When a request fails or returns a
 * null body, its callback calls the same method with the next index. The chain stops at the first
 * success or once the index passes the end of the list. Both flows do nothing without a stored
 * Huawei push token. A null or empty request list posts an error message to messageLiveData.
 */
package com.lorbevio.brise.model.push;

import com.elvedex.city.City;
import com.elvedex.common.Constants;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.models.WeatherApiCalls;
import com.elvedex.rpc.callback.RpcCallback;
import com.elvedex.DeviceUtils;
import com.lorbevio.brise.widgets.helper.CityHelper;

import androidx.annotation.NonNull;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 华为推送 管理
 */
public class HwPushModel extends BaseViewModel {

    /**
     * Static logger shared by the alert and import flows.
     */
    static Logger logger = LoggerFactory.getLogger("HwModel");

    /**
     * Rebuilds the alert requests on every call, so a retry uses the token and city read at that
     * moment, then enqueues only the request at index.
     */
    private void loadAlert(final int index) {
        String hwPushToken = FeatureSwitch.getString(Constants.hwPushKey, null);
        // The device id is read even without a token; only the token decides whether anything is
        // sent.
        String hwDeviceId = DeviceUtils.getDeviceId(AppContext.getInstance());
        if (hwPushToken != null) {
            City city = CityHelper.getCurrentCity();
            // A missing city leaves the city code null instead of skipping the request.
            String cityCode = null;
            if (city != null) {
                cityCode = city.getCityCode();
            }
            List<Call<PushResponse<String>>> calls = WeatherApiCalls.createHuaWeiAlertTagCalls(hwPushToken, hwDeviceId, cityCode);
            // Checked before the index, so an empty list posts the error message even on a retry.
            if (calls == null || calls.size() == 0) {
                messageLiveData.postValue("加载视频出错");
            } else {
                // With three requests, failures at 0 and 1 lead to index 2; a failure there calls
                // loadAlert(3), which matches no request and ends the chain.
                if (index < calls.size()) {
                    // 出错或无响应时依次尝试下一个请求
                    calls.get(index).enqueue(new RpcCallback<PushResponse<String>>() {
                        @Override
                        public void onFinish(Call<PushResponse<String>> call, boolean hasError) {
                            super.onFinish(call, hasError);
                            // Errors advance the chain here, while a null body advances it in
                            // onResponse.
                            if (hasError) {
                                loadAlert(index + 1);
                            }
                            logger.info("alertTag finish,hasError:{}", hasError);
                        }

                        @Override
                        public void onResponse(@NonNull PushResponse<String> rsp) {
                            if (rsp != null) {
                                logger.info("alertTag success:code:{},message:{}", rsp.getCode(), rsp.getMessage());
                            } else {
                                loadAlert(index + 1);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Same chain as loadAlert for the import requests, which also carry the pushtoday and
     * pushtomorrow switches, each true when unset.
     */
    private void importTag(final int index) {
        logger.info("importTag ");
        String hwDeviceId = DeviceUtils.getDeviceId(AppContext.getInstance());
        String hwPushToken = FeatureSwitch.getString(Constants.hwPushKey, null);

        if (hwPushToken != null) {
            boolean pushToday = FeatureSwitch.getBoolean("pushtoday", true);
            boolean pushTomorrow = FeatureSwitch.getBoolean("pushtomorrow", true);
            City city = CityHelper.getCurrentCity();
            String cityCode = null;
            if (city != null) {
                cityCode = city.getCityCode();
            }
            List<Call<PushResponse<String>>> calls = WeatherApiCalls.createHuaWeiImportTagCalls(hwPushToken, hwDeviceId, pushToday, pushTomorrow, cityCode);
            if (calls == null || calls.size() == 0) {
                messageLiveData.postValue("加载视频出错");
            } else {
                if (index < calls.size()) {
                    calls.get(index).enqueue(new RpcCallback<PushResponse<String>>() {
                        @Override
                        public void onFinish(Call<PushResponse<String>> call, boolean hasError) {
                            super.onFinish(call, hasError);
                            if (hasError) {
                                importTag(index + 1);
                            }
                            logger.info("importTag finish,hasError:{}", hasError);
                        }

                        @Override
                        public void onResponse(@NonNull PushResponse<String> rsp) {
                            if (rsp != null) {
                                logger.info("importTag success:code:{},message:{}", rsp.getCode(), rsp.getMessage());
                            } else {
                                importTag(index + 1);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 从第一个请求开始上报告警 tag
     */
    public void startAlert() {
        loadAlert(0);
    }

    /**
     * 从第一个请求开始导入 tag
     */
    public void startImport() {
        importTag(0);
    }

}
