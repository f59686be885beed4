package com.elvedex.addata;

import com.elvedex.common.utils.CommonUtils;
import com.elvedex.rpc.callback.RpcCallback;

import adconfig.AdConfigData;
import androidx.annotation.NonNull;

import retrofit2.Call;

/**
 * Callback of an ad config request: a loaded config goes to the model's adConfigLiveData. A server
 * error or a null body posts -1 to codeLiveData.
 */
class AdConfigCallback extends RpcCallback<AdConfigData> {
    final AdConfigModel model;

    AdConfigCallback(AdConfigModel model) {
        super();
        this.model = model;
    }

    @Override
    public void onError(Call<AdConfigData> call, boolean serverError) {
        super.onError(call, serverError);
        if (serverError) {
            model.codeLiveData.postValue(-1);
        }
    }

    @Override
    public void onTranslateSuccess(@NonNull AdConfigData res) {
        if (res != null) {
            model.logger.info("adconfig load success");
            model.adConfigLiveData.postValue(res);
            CommonUtils.onConfigLoaded();
        } else {
            model.codeLiveData.postValue(-1);
        }
    }
}
