package com.elvedex.rpc.callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the weather server's services: a 2xx answer with a body goes to
 * {@link #onSuccess(Object)}, then {@code onFinish(call, false)}; anything else (no network,
 * server error, empty or unreadable body) ends in {@code onFinish(call, true)} only.
 */
public class ApiCallback<T> implements Callback<T> {
    private static final Logger LOG = LoggerFactory.getLogger("ApiCallback");

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            onSuccess(body);
            onFinish(call, false);
        } else {
            LOG.info("request error: {} code={}", call.request().url(), response.code());
            onFinish(call, true);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        LOG.info("request failed: {} {}", call.request().url(), t.toString());
        onFinish(call, true);
    }

    public void onSuccess(T data) {
    }

    public void onFinish(Call<T> call, boolean hasError) {
    }
}
