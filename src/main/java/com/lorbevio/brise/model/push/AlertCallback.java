/*
 * Handles the result of one OPPO alert tag request. On an error or a null body it schedules the
 * next index through the owning OppoPushModel. Requests are therefore tried in order until one
 * succeeds or none remain.
 */
package com.lorbevio.brise.model.push;

import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.rpc.callback.RpcCallback;

import androidx.annotation.NonNull;

import retrofit2.Call;

class AlertCallback extends RpcCallback<PushResponse<String>> {

    final AlertTask alertTask;

    AlertCallback(AlertTask alertTask) {
        this.alertTask = alertTask;
    }

    @Override
    public void onFinish(Call<PushResponse<String>> call, boolean hasError) {
        super.onFinish(call, hasError);
        if (hasError) {
            alertTask.pushModel.scheduleAlert(alertTask.index + 1);
        }
        OppoPushModel.logger.info("alertTag finish,hasError:{}", hasError);
    }

    @Override
    public void onResponse(@NonNull PushResponse<String> rsp) {
        if (rsp != null) {
            OppoPushModel.logger.info("alertTag success:code:{},message:{}", rsp.getCode(), rsp.getMessage());
        } else {
            // A null body counts as a failure and moves on to the next request.
            alertTask.pushModel.scheduleAlert(alertTask.index + 1);
        }
    }
}
