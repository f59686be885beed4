/*
 * Reads the running version code, then enqueues the update request for that code and the app
 * channel on the weather server's service. On a usable answer it updates UpdateStatus and may show
 * an update dialog on the given activity. Results come back through ApiCallback, so a network or
 * server failure reaches only onFinish with hasError set, where a manual check shows a failure
 * toast.
 */
package com.elvedex.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elvedex.caiyundata.responses.ApiResponse;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.rpc.ApiFactory;
import com.elvedex.rpc.callback.ApiCallback;
import com.elvedex.update.dialogs.UpdateDialog;
import com.elvedex.update.dialogs.noob.NoobUpdateDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import download.DownloadTask;
import model.UpdateResponse;
import retrofit2.Call;

/**
 * Asks the weather server for a version newer than the running one and records the answer in
 * {@link UpdateStatus}. A check the user asked for (manual) tells the outcome in a toast.
 */
public class UpdateChecker {
    static Logger LOG = LoggerFactory.getLogger("UpdateChecker");

    public static void check(final boolean manual, final Activity activity) {
        final Context context = activity.getApplicationContext();
        // Read once before the request so the same value is both sent and compared with the
        // answer; if the package lookup fails it is 0, and any version the server returns then
        // counts as newer.
        final long versionCode = getVersionCode(context);
        ApiFactory.create(UpdateApi.class).checkUpdate(versionCode, CommonUtils.getChannel())
                .enqueue(new ApiCallback<ApiResponse<UpdateResponse>>() {
                    @Override
                    public void onSuccess(ApiResponse<UpdateResponse> response) {
                        UpdateResponse update = response.getData();
                        // An answer counts as newer only when its success flag is set, data is
                        // present and the version code is strictly greater: running 120 with an
                        // answer of 121 is newer, an answer of 120 is not.
                        boolean newer = response.isSuccess() && update != null && update.getVersionCode() > versionCode;
                        LOG.info("update check: running={}, newer={}", versionCode, newer);
                        UpdateStatus.hasNewVersion = newer;
                        UpdateStatus.latest.postValue(newer ? update : null);
                        if (manual) {
                            ToastUtils.show(newer ? "发现新版本 " + update.getVersion() : "已是最新版本");
                        }
                        // The dialog needs a FragmentActivity's fragment manager, and it is
                        // skipped for an activity that is already finishing.
                        if (newer && activity instanceof FragmentActivity && !activity.isFinishing()) {
                            // A check the user asked for prompts with UpdateDialog, an automatic one with NoobUpdateDialog.
                            DialogFragment dialog = manual ? UpdateDialog.newInstance(update, new DownloadTask())
                                    : NoobUpdateDialog.newInstance(update, new DownloadTask());
                            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "update");
                        }
                    }

                    @Override
                    public void onFinish(Call<ApiResponse<UpdateResponse>> call, boolean hasError) {
                        super.onFinish(call, hasError);
                        if (hasError && manual) {
                            ToastUtils.show("检查更新失败");
                        }
                    }
                });
    }

    private static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
