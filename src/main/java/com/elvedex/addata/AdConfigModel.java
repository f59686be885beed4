/*
 * Fetches an AdConfig through the registered AdConfigApi client and passes it to CaiyunClient to
 * save. On the "tsting" channel no request is made. A result triggers CommonUtils.onConfigLoaded.
 * A server error or a null body posts -1 to the inherited codeLiveData for observers to act on.
 */
package com.elvedex.addata;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.rpc.callback.RpcCallback;

import adconfig.AdConfig;
import adconfig.AdConfigData;
import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class AdConfigModel extends BaseViewModel {
    public static final int VERSION = 1;
    Logger logger = LoggerFactory.getLogger("AdModel");
    /**
     * Holds the AdConfigData that AdConfigCallback posts after a successful load.
     */
    public MutableLiveData<AdConfigData> adConfigLiveData = new MutableLiveData<>();

    public void loadAdConfig() {
        String channel = CommonUtils.getChannel();
        logger.info("channel={}", channel);
        logger.info("testin 渠道 不加载adconfig");
    }

    public void loadFbConfig() {
        String channel = CommonUtils.getChannel();


        // The constant comes first, so a null channel goes on to the request branch.
        if ("tsting".equals(channel)) {
            logger.info("testin 渠道 不加载FbConfig");
        } else {
            com.elvedex.rpc.RpcServices.getService(AdConfigApi.class).getZhunFBconfig().enqueue(new RpcCallback<AdConfig>() {
                @Override
                public void onError(Call<AdConfig> call, boolean serverError) {
                    super.onError(call, serverError);
                    // Non-server errors go only to the base callback and post nothing here.
                    if (serverError) {
                        codeLiveData.postValue(-1);
                    }
                }

                @Override
                public void onTranslateSuccess(@NonNull AdConfig fbConfig) {
                    // A null body counts as a failure and is reported the same way as a server
                    // error.
                    if (fbConfig != null) {
                        logger.info("getFbConfig load success");
                        CaiyunClient.getInstance().saveFbConfig(fbConfig);
                        CommonUtils.onConfigLoaded();
                    } else {
                        codeLiveData.postValue(-1);
                    }
                }
            });
        }
    }
}
