/*
 * Base FragmentActivity that adds lifecycle logging, one reusable loading dialog, a prompt when
 * location services are off, and forwarding of permission results to PermissionUtils. It also
 * handles one Android 8.0 (API 26) case for windows with a translucent or floating theme.
 * isWindowTranslucentOrFloating checks the theme through reflection. onCreate then clears the
 * orientation stored in the activity's ActivityInfo before the framework's onCreate runs, and
 * setRequestedOrientation ignores orientation requests. Callers can use canContinue to check that
 * the activity is neither finishing nor destroyed before touching it.
 */
package com.elvedex.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.Toaster;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.dialog.ConfirmDialog;
import com.elvedex.common.base.dialog.LoadingDialog;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import permission.PermissionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends FragmentActivity {

    private static final Logger logger = LoggerFactory.getLogger("BaseActivity");

    /**
     * Created on first show and reused by later shows. It is set back to null on dismiss, so the
     * next show builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Uses reflection on Activity's private mActivityInfo to set the orientation to
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Returns false if the field cannot be reached.
     */
    private boolean resetActivityOrientation() {
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)mActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Only the field's accessibility is restored; the orientation change made through it
            // stays in place.
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the internal Window styleable attribute array through reflection and resolves it
     * against this activity's theme. It then calls ActivityInfo's static isTranslucentOrFloating
     * on the result. Any exception leaves the result false, so both orientation workarounds are
     * then skipped.
     */
    private boolean isWindowTranslucentOrFloating() {
        boolean result = false;
        try {
            Class<?> styleable = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleable.getField("Window");
            int[] windowAttrs = (int[]) windowField.get(null);
            TypedArray typedArray = obtainStyledAttributes(windowAttrs);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            isTranslucentOrFloating.setAccessible(true);
            result = (boolean) isTranslucentOrFloating.invoke(null, new Object[]{typedArray});
            isTranslucentOrFloating.setAccessible(false);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empty by default; subclasses override it.
     */
    protected void onBaseInit() {
        //子类实现
    }

    @SuppressLint("NewApi")
    public boolean canContinue() {
        // Returns false when the activity is finishing. On API 17 and later, it also returns false
        // when the activity is destroyed.
        if (isFinishing()) {
            logger.warn("canContinue return false, activity.isFinishing");
            return false;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        // isDestroyed is only called when the API level is 17 or higher, hence the version check
        // and the NewApi suppression.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= sdkInt &&
                isDestroyed()) {
            logger.warn("canContinue return false, SDK_INT={}", sdkInt);
            return false;
        }

        return true;
    }

    public boolean ensureLocationEnabled() {
        // Returns true if either the GPS provider or the network provider is on. Otherwise it
        // shows a confirm dialog and returns false at once, without waiting for the user's choice.
        boolean isGpsOpenned = CommonUtils.isGpsOpen(this);
        boolean isNetworkOpenned = CommonUtils.isNetworkLocationOpen(this);
        if (!(isGpsOpenned || isNetworkOpenned)) {
            try {
                new ConfirmDialog.Builder(this).setMessage("位置服务未开启")
                        .setCancelText("取消")
                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String rawData, ConfirmDialog dialog) {
                                try {
                                    // 跳到系统位置设置界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // Covers the case where starting the location settings screen
                                    // throws; the user gets a toast instead.
                                    ToastUtils.show("跳转失败，请到设置中开启位置服务");
                                }
                            }

                        }).setTitle("提示").setConfirmText("去开启").build().show();
            } catch (Exception e) {
            }
            // If building or showing the dialog throws, that exception is ignored and false is
            // still returned.
            return false;
        }
        return true;
    }

    public void dismissLoading() {
        try {
            // The null check makes repeated calls harmless; only the first call after a show
            // dismisses anything.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("dismissLoading error:",e);
        }
    }

    public void logError(String msg) {
        // Logs at error level under the tag "LXL". The concatenation turns a null message into the
        // text "null".
        Log.e("LXL",""+msg);
    }


    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 允许结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The framework handling runs first, then PermissionUtils receives the same request code
        // and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把申请权限的回调交给 PermissionUtils 处理
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showLoadingDialog() {
        // With no message, the dialog keeps whatever message it already has.
        showLoadingDialogWithMessage(null);
    }

    public void showLoadingDialogWithMessage(String loadingMessage) {
        if(loadingDialog ==null) {
            loadingDialog = new LoadingDialog.Builder(this).build();
        }
        // An empty or null message does not clear the previous one. For example,
        // showLoadingDialogWithMessage("A") followed by showLoadingDialog(), with no dismiss in
        // between, shows "A" again.
        if (!TextUtils.isEmpty(loadingMessage)) {
            loadingDialog.setMessage(loadingMessage);
        }
        loadingDialog.show();
    }

    protected void showToast(String message) {
        Toaster.show(message);
    }

    @Override
    public void startActivity(Intent intent) {
        // Forwards unchanged to the framework.
        super.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        logger.info("onCreate={}, savedInstanceState={}", this, savedInstanceState);

        //Android 8.0 上透明或弹窗主题的界面不能设置屏幕方向，这里重置方向
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {
            resetActivityOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog that is still showing when its activity is destroyed.
        dismissLoading();
        logger.info("onDestroy={}", this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.info("onNewIntent={}, intent={}", this, intent);
    }

    @Override
    protected void onPause() {
        logger.info("onPause={}", this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        logger.info("onRestart={}", this);
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logger.info("onRestoreInstanceState={},savedInstanceState={}", this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        logger.info("onResume={}", this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logger.info("onSaveInstanceState={},outState={}", this, outState);
    }

    @Override
    protected void onStart() {
        logger.info("onStart={}", this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.info("onStop={}", this);
    }

    /**
     * 修复Android 8版本不能设置activity方向的bug
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, the request is dropped. All other cases
        // reach the framework. The reflective theme check runs again on every call.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucentOrFloating()) {

        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
