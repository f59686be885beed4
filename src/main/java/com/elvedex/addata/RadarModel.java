/*
 * Fetches the radar list through the RadarApi client and posts it to radarLiveData for observers.
 * A server error or a null body posts -1 to the inherited codeLiveData, and other errors are left
 * to the base callback. Because postValue delivers on the main thread, the callback itself may run
 * on any thread.
 */
package com.elvedex.addata;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.common.base.BaseViewModel;
import com.elvedex.rpc.callback.RpcCallback;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import radar.RadarList;
import retrofit2.Call;

public class RadarModel extends BaseViewModel {
    public static final int VERSION = 1;
    Logger logger = LoggerFactory.getLogger("RadarModel");

    public MutableLiveData<RadarList> radarLiveData = new MutableLiveData<>();

    /**
     * Each call enqueues a fresh request, and the latest successful result replaces the LiveData
     * value.
     */
    public void loadRadar() {
        com.elvedex.rpc.RpcServices.getService(RadarApi.class).getRadar().enqueue(new RpcCallback<RadarList>() {
            @Override
            public void onError(Call<RadarList> call, boolean serverError) {
                super.onError(call, serverError);
                if (serverError) {
                    codeLiveData.postValue(-1);
                }
            }

            @Override
            public void onTranslateSuccess(@NonNull RadarList res) {
                if (res != null) {
                    logger.info("adconfig load success");
                    radarLiveData.postValue(res);
                } else {
                    codeLiveData.postValue(-1);
                }
            }
        });
    }
}
