package com.permissionx.guolindev.request

import android.Manifest
import android.os.Build
import com.permissionx.guolindev.PermissionX

internal class w internal constructor(permissionBuilder: PermissionBuilder) : BaseTask(permissionBuilder) {
    override fun requestAgain(permissions: List<String>) {
        pb.requestBodySensorsBackgroundPermissionNow(this)
    }

    override fun request() {
        if (pb.shouldRequestBodySensorsBackgroundPermission()) {
            // BODY_SENSORS_BACKGROUND only exists from API 33 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Before API 33 this permission does not exist, so it is moved out of a.h into a.k
                // and a() runs without requesting it.
                pb.specialPermissions.remove(BODY_SENSORS_BACKGROUND)
                pb.permissionsWontRequest.add(BODY_SENSORS_BACKGROUND)
                finish()
            } else {
                // Already granted: nothing to request, continue with a().
                if (PermissionX.isGranted(pb.activity, BODY_SENSORS_BACKGROUND)) {
                    finish()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    // The background permission is only requested once BODY_SENSORS itself is
                    // granted; otherwise a() runs.
                    if (PermissionX.isGranted(pb.activity, Manifest.permission.BODY_SENSORS)) {
                        if (pb.explainReasonCallback != null || pb.explainReasonCallbackWithBeforeParam != null) {
                            val permissionsToRequest = mutableListOf(BODY_SENSORS_BACKGROUND)
                            // s is tried first; the elvis falls back to r's callback.
                            pb.explainReasonCallbackWithBeforeParam?.onExplainReason(explainScope, permissionsToRequest, true)
                                ?: pb.explainReasonCallback!!.onExplainReason(explainScope, permissionsToRequest)
                        } else {
                            // With neither callback set, b() passes this task to a.t().
                            requestAgain(emptyList())
                        }
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    companion object {
        const val BODY_SENSORS_BACKGROUND = Manifest.permission.BODY_SENSORS_BACKGROUND
    }
}
