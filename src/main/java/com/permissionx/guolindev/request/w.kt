package com.permissionx.guolindev.request

import android.Manifest
import android.os.Build
import permission.PermissionRequestBuilder

internal class w internal constructor(permissionBuilder: PermissionBuilder) : BaseTask(permissionBuilder) {
    override fun b(permissions: List<String>) {
        a.t(this)
    }

    override fun request() {
        if (a.E()) {
            // BODY_SENSORS_BACKGROUND only exists from API 33 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Before API 33 this permission does not exist, so it is moved out of a.h into a.k
                // and a() runs without requesting it.
                a.h.remove(BODY_SENSORS_BACKGROUND)
                a.k.add(BODY_SENSORS_BACKGROUND)
                a()
            } else {
                // Already granted: nothing to request, continue with a().
                if (PermissionRequestBuilder.isGranted(a.i(), BODY_SENSORS_BACKGROUND)) {
                    a()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    // The background permission is only requested once BODY_SENSORS itself is
                    // granted; otherwise a() runs.
                    if (PermissionRequestBuilder.isGranted(a.i(), Manifest.permission.BODY_SENSORS)) {
                        if (a.r != null || a.s != null) {
                            val permissionsToRequest = mutableListOf(BODY_SENSORS_BACKGROUND)
                            // s is tried first; the elvis falls back to r's callback.
                            a.s?.onResult(c(), permissionsToRequest, true)
                                ?: a.r!!.onResult(c(), permissionsToRequest)
                        } else {
                            // With neither callback set, b() passes this task to a.t().
                            b(emptyList())
                        }
                    } else {
                        a()
                    }
                } else {
                    a()
                }
            }
        } else {
            a()
        }
    }

    companion object {
        const val BODY_SENSORS_BACKGROUND = Manifest.permission.BODY_SENSORS_BACKGROUND
    }
}
