/*
 * Fetches the app token through AdConfigApi and stores its token string under "caiyun_app_token"
 * with FeatureSwitch, then calls CommonUtils.onConfigLoaded. Failures are only logged. Nothing is
 * posted to LiveData, so callers are not told of them here.
 */
package com.elvedex.addata;

import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.rpc.callback.RpcCallback;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import token.AppToken;

public class AppKeyModel extends BaseViewModel {
    public static final int VERSION = 1;
    Logger logger = LoggerFactory.getLogger("AppKeyModel");


    public void loadAppKey() {
        com.elvedex.rpc.RpcServices.getService(AdConfigApi.class).getCaiYunAppToken().enqueue(new RpcCallback<AppToken>() {
            @Override
            public void onError(Call<AppToken> call, boolean serverError) {
                super.onError(call, serverError);
                // A non-server error is handled only by the base callback.
                if (serverError) {
                    logger.info("getAppKey error");
                }
            }

            @Override
            public void onTranslateSuccess(@NonNull AppToken res) {
                if (res != null) {
                    logger.info("getAppKey load success");
                    FeatureSwitch.putString("caiyun_app_token", res.getToken());
                    CommonUtils.onConfigLoaded();
                } else {
                    logger.info("getAppKey load res insnull");
                }
            }
        });
    }
}
