/*
 * Handles the result of one OPPO import tag request. An error or a null body makes it schedule an
 * ImportTask for the next index through the owning OppoPushModel. The requests are thus tried one
 * after another until one succeeds or the list runs out.
 */
package com.lorbevio.brise.model.push;

import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.rpc.callback.RpcCallback;

import androidx.annotation.NonNull;

import retrofit2.Call;

class ImportCallback extends RpcCallback<PushResponse<String>> {

    final ImportTask importTask;

    ImportCallback(ImportTask importTask) {
        this.importTask = importTask;
    }

    @Override
    public void onFinish(Call<PushResponse<String>> call, boolean hasError) {
        super.onFinish(call, hasError);
        OppoPushModel.logger.info("importTag finish,hasError:{}", hasError);
        if (hasError) {
            importTask.pushModel.scheduleImport(importTask.index + 1);
        }
    }

    @Override
    public void onResponse(@NonNull PushResponse<String> rsp) {
        if (rsp != null) {
            OppoPushModel.logger.info("importTag success:code:{},message:{}", rsp.getCode(), rsp.getMessage());
        } else {
            // A null body is treated like an error.
            importTask.pushModel.scheduleImport(importTask.index + 1);
        }
    }
}
