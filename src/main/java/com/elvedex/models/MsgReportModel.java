/*
 * Sends a diagnostic report to the feedback endpoint. The report holds the caller's message, the
 * app version name, ROM name and version, the client's saved cities, and its records serialized as
 * JSON. reportMessage looks up the app version and delegates to sendReport, which builds the text,
 * makes sure a stored report uid exists, and enqueues the request. The callbacks only log the
 * result.
 */
package com.elvedex.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.FeedBackApi;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.feedback.FeedbackResponse;
import com.elvedex.rpc.ApiFactory;
import com.elvedex.rpc.callback.ApiCallback;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class MsgReportModel {
    static Logger LOG = LoggerFactory.getLogger("MsgReportModel");

    /**
     * 上报消息，附带当前的版本号
     */
    public static void reportMessage(String content) {
        String appVersion = CommonUtils.getAppVersion(AppContext.get());
        sendReport(content, appVersion);
    }


    /**
     * 发送一条报告消息到服务器
     */
    public static void sendReport(final String content, String appVersion) {
        // Any exception while building or enqueuing is printed and swallowed, so callers never see
        // a failure.
        try {
            //准备提交的信息
            LOG.info(content);
            FeedBackApi api = ApiFactory.create(FeedBackApi.class);
            String versionName = CommonUtils.getVersionName(AppContext.get());
            String rom = CommonUtils.getRomName() + "  romVersion:" + CommonUtils.getRomVersion();

            // With no cities this stays just the label, and the version and ROM then appear only
            // once, from the report line below.
            String cityList = "城市列表：";
            if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCities())) {
                String cityDescs = "";
                for (City city : CaiyunClient.getInstance().getCities()) {
                    String locatedMark = city.isLocation() ? "-定位" : "";

                    String coords = city.getLongitude() + "," + city.getLatitude();
                    String area = city.getArea();
                    String province = city.getProvince();
                    String cityName = city.getCityName();
                    String street = city.getStreet();

                    // Longitude comes before latitude. Example: street S, city C, province P,
                    // coordinates 1.0,2.0 and area A on the located city give "S-C-P-1.0,2.0
                    // (A-定位)", and each entry is followed by ";   ".
                    String cityDesc = street + "-" + cityName + "-" + province + "-" + coords + " (" + area + locatedMark + ")";

                    cityDescs = cityDescs + cityDesc + ";   ";
                }
                cityList = "城市列表：" + cityDescs + "-appVersion:" + versionName + "-rom:" + rom;
            }

            // versionName and rom are appended again here, so when cities exist they appear twice
            // in the report.
            String report = cityList + versionName + "," + rom
                    + "记录：" + new Gson().toJson(CaiyunClient.getInstance().getRecords());

            //是否已经有了uid
            String uid = FeatureSwitch.getString("MSG_UPDATE_UID", null);
            if (TextUtils.isEmpty(uid)) {
                uid = UUID.randomUUID().toString() + System.nanoTime();
                FeatureSwitch.putString("MSG_UPDATE_UID", uid);
            }

            // Arguments sit in the positions where FeedBackModel passes appId, userId, contact,
            // image URLs and content. The app version takes the appId slot, the caller's message
            // takes the contact slot, no images are sent, and the built report is the content.
            api.addFeedback("" + appVersion, uid, content, null, report).enqueue(new ApiCallback<FeedbackResponse<String>>() {


                @Override
                public void onFinish(Call<FeedbackResponse<String>> call, boolean hasError) {
                    super.onFinish(call, hasError);
                    LOG.info("提交上报 finish error:{}", hasError);

                }

                @Override
                public void onSuccess(FeedbackResponse<String> response) {
                    if ("200".equals(response.getCode())) {
                        LOG.info("提交留言：{}", response.getMessage());
                    } else {
                        LOG.info("提交失败：{}", response.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
