package com.elvedex.rpc.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the config/push services. A 2xx answer gives its body (possibly null) to
 * {@link #onResponse(Object)} and {@link #onTranslateSuccess(Object)}, then
 * {@code onFinish(call, false)}. A non-2xx answer is a server error, a failed call (no network,
 * unreadable body) is not: both go to {@link #onError(Call, boolean)} and then
 * {@code onFinish(call, true)}.
 */
public class RpcCallback<T> implements Callback<T> {
    private static final Logger LOG = LoggerFactory.getLogger("RpcCallback");

    public RpcCallback() {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            onResponse(body);
            onTranslateSuccess(body);
            onFinish(call, false);
        } else {
            onError(call, true);
            onFinish(call, true);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        LOG.info("request failed: {} {}", call.request().url(), t.toString());
        onError(call, false);
        onFinish(call, true);
    }

    public void onError(Call<T> call, boolean serverError) {
        LOG.info("request error: {} serverError={}", call.request().url(), serverError);
    }

    public void onResponse(T body) {
    }

    public void onTranslateSuccess(T body) {
    }

    public void onFinish(Call<T> call, boolean hasError) {
    }
}
