/*
 * Collects feedback images and text, sends them to the feedback service, and reports the outcome
 * through LiveData. addImage records each image under a null placeholder and starts an
 * asynchronous upload; the URL that comes back replaces the placeholder. submitFeedback later
 * joins the URLs that have arrived with "|" and sends them with the contact and content. The
 * static appId and a per-install userId are fixed when the class loads, and submitFeedback and
 * loadFeedbacks both send that same pair. imageUrls is the shared state that upload callbacks,
 * removals and submission all read or write.
 */
package com.elvedex.models;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.caiyundata.FeedBackApi;
import com.elvedex.caiyundata.HaiYanApi;
import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.FileUtils;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.feedback.FeedbackResponse;
import com.elvedex.rpc.ApiFactory;
import com.elvedex.rpc.callback.ApiCallback;
import com.norbelix.module.tools.ModuleTools;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class FeedBackModel extends BaseViewModel {
    static Logger LOG = LoggerFactory.getLogger("FeedBackModel");
    /**
     * Key under which the generated userId is persisted through FeatureSwitch, so later process
     * starts reuse it instead of making a new one.
     */
    static final String FEEDBACK_USER_ID_KEY = "feedback_user_id";
    static String appId;
    static String userId;

    static {
        appId = getAppId();
        userId = generateUserId();
    }

    /**
     * Maps each picked image Uri to its uploaded URL, which stays null until that upload succeeds.
     * The TreeMap orders entries by Uri comparison, and that order is the one submitFeedback uses
     * when joining URLs.
     */
    private Map<Uri, String> imageUrls = new TreeMap<>();

    /**
     * Each post hands over the imageUrls map object itself, so observers read whatever state the
     * map has when they run.
     */
    public MutableLiveData<Map<Uri, String>> imageUrlsData = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitResult = new MutableLiveData<>();
    public MutableLiveData<List<FeedbackInfo>> feedbackList = new MutableLiveData<>();

    private static String getAppId() {
        return "brise_android";
    }


    /**
     * Returns the stored id if there is one. Otherwise it builds an id from the device id, device
     * code, model, a random UUID and nanoTime, stores it and returns it. The UUID and time parts
     * keep devices with equal hardware values apart.
     */
    private static String generateUserId() {
        String uid = FeatureSwitch.getString(FEEDBACK_USER_ID_KEY, null);
        if (TextUtils.isEmpty(uid)) {
            uid = CommonUtils.getDeviceId() + "_" + CommonUtils.getDeviceCode(AppContext.get()) + "_" + CommonUtils.getDeviceModel() + "_" + UUID.randomUUID() + "_" + System.nanoTime();
            FeatureSwitch.putString(FEEDBACK_USER_ID_KEY, uid);
        }
        return uid;
    }


    /**
     * The null placeholder goes in before the upload starts, because the upload's onSuccess only
     * writes a URL for a key that is still present.
     */
    public void addImage(Uri fileUri) {
        imageUrls.put(fileUri, null);
        try {
            uploadImage(fileUri);//上传图片
        } catch (Exception e) {
            // If building the upload request fails, the image is taken off the list and the user
            // is told.
            LOG.info("addImg error：{}", e.getMessage());
            imageUrls.remove(fileUri);
            ToastUtils.show("图片上传失败");
        }
        imageUrlsData.postValue(imageUrls);
    }

    /**
     * Returns true whether or not the Uri was present. A later upload success for a removed Uri is
     * dropped by the containsKey check.
     */
    public boolean removeImage(Uri fileUri) {
        imageUrls.remove(fileUri);
        imageUrlsData.postValue(imageUrls);
        return true;
    }


    /**
     * Unlike addImage and removeImage, this posts nothing to imageUrlsData, so observers keep the
     * old view until the next post.
     */
    public void clearImages() {
        imageUrls.clear();
    }

    /**
     * Converts the Uri to a File, sends it as multipart part "file" typed image/png, and enqueues
     * the request. Exceptions raised before enqueue reach addImage's catch, while network failures
     * arrive in the callback instead.
     */
    private void uploadImage(final Uri fileUri) throws URISyntaxException {
        LOG.info("开始上传");
        HaiYanApi api = ApiFactory.create(HaiYanApi.class);
        File file = FileUtils.uriToFile(fileUri, AppContext.get());
        LOG.info("待上传文件存在:{}，name:{}", file.exists(), file.getAbsolutePath());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // The bucket and path are sent twice: as plain arguments and inside the map passed through
        // ModuleTools.conParam.
        Map<String, String> params = new TreeMap<>();
        params.put("bucketName", "feedback-YOUR_APP_ID");
        params.put("path", "pictures");
        api.uploadfeedback("feedback-YOUR_APP_ID", "pictures", ModuleTools.conParam(params), part).enqueue(new ApiCallback<PushResponse<String>>() {

            @Override
            public void onFinish(Call<PushResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                LOG.info("上传结束，hasError:{}", hasError);
                imageUrlsData.postValue(imageUrls);
            }

            @Override
            public void onSuccess(PushResponse<String> response) {
                LOG.info("上传成功,url = {}", response.getData());
                // The returned URL replaces the null placeholder, unless the image was removed or
                // cleared meanwhile. Only such non-empty values reach submitFeedback.
                if (imageUrls.containsKey(fileUri)) {
                    imageUrls.put(fileUri, response.getData());
                }
            }
        });
    }


    /**
     * Sends the text together with the image URLs that have arrived so far; pending uploads are
     * left out rather than awaited. Example: values null, "u1", "u2" in map order give "u1|u2". An
     * empty map leaves imgurl null, while a map holding only nulls gives an empty string.
     */
    public void submitFeedback(String contact, String content) {
        FeedBackApi api = ApiFactory.create(FeedBackApi.class);
        String imgurl = null;
        Collection<String> urls = imageUrls.values();
        if (urls != null && urls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // The separator goes before every URL except the first, so the result has no
                // leading or trailing "|".
                if (sb.length() != 0) {
                    sb.append("|");
                }
                sb.append(url);
            }
            imgurl = sb.toString();
        }
        api.addFeedback(appId, userId, contact, imgurl, content).enqueue(new ApiCallback<FeedbackResponse<String>>() {
            @Override
            public void onFinish(Call<FeedbackResponse<String>> call, boolean hasError) {
                super.onFinish(call, hasError);
                if (hasError) {
                    ToastUtils.show("提交留言失败");
                }
                // submitResult follows only the error flag. A non-"200" code changes only the
                // toast shown in onSuccess.
                submitResult.postValue(!hasError);
                LOG.info("提交留 error:{}", hasError);
            }

            @Override
            public void onSuccess(FeedbackResponse<String> response) {
                if ("200".equals(response.getCode())) {
                    LOG.info("提交留言：{}", response);
                    ToastUtils.show("提交留言成功");
                } else {
                    ToastUtils.show("提交留言失败");
                }
            }
        });
    }

    /**
     * Fetches page 1 with up to 100 entries for this install's appId and userId.
     */
    public void loadFeedbacks() {
        FeedBackApi api = ApiFactory.create(FeedBackApi.class);
        api.load(appId, userId, 1, 100).enqueue(new ApiCallback<FeedbackResponse<List<FeedbackInfo>>>() {
            @Override
            public void onFinish(Call<FeedbackResponse<List<FeedbackInfo>>> call, boolean hasError) {
                super.onFinish(call, hasError);
                // A transport error here and a non-"200" or null-data reply in onSuccess both post
                // null, so observers cannot tell the two apart.
                if (hasError) {
                    LOG.info("加载数据失败");
                    ToastUtils.show("加载失败");
                    feedbackList.postValue(null);
                }

            }

            @Override
            public void onSuccess(FeedbackResponse<List<FeedbackInfo>> response) {
                LOG.info("加载数据成功");
                if ("200".equals(response.getCode()) && response.getData() != null) {
                    List<FeedbackInfo> data = response.getData();
                    LOG.info("数据条数：{}", data == null ? "null" : data.size());
                    feedbackList.postValue(data);
                } else {
                    feedbackList.postValue(null);
                }
            }
        });
    }
}
