package com.elvedex.rpc;

import android.text.TextUtils;

import com.qt.common.http.HttpConfig;

import java.util.Collections;

import app.signing.SecretRegistry;
import okhttp3.HttpUrl;

/**
 * Services registered with their app key and secret. The secret is registered for the service's
 * host, so the shared client signs its requests with it. A service given no base URL uses the
 * common client's base URL.
 */
public class RpcServices {

    public static void register(RpcServiceConfig config) {
        String baseUrl = TextUtils.isEmpty(config.baseUrl) ? HttpConfig.getBaseUrl() : config.baseUrl;
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        HttpUrl url = HttpUrl.get(baseUrl);
        if (!TextUtils.isEmpty(config.appSecret)) {
            SecretRegistry.INSTANCE.putSecrets(Collections.singletonMap(url.host(), config.appSecret));
        }
        ApiRegistry.register(ApiConfig.of(config.service).baseUrl(baseUrl).build());
    }

    public static <T> T getService(Class<T> service) {
        return ApiRegistry.get(service);
    }
}
