package com.elvedex.rpc;

import app.config.AppConfig;

/**
 * Where one API interface is served: a base URL, with optional debug and release URLs that win in
 * the matching build.
 */
public class ApiConfig {
    private final Class<?> service;
    private String baseUrl;
    private String debugUrl;
    private String releaseUrl;

    private ApiConfig(Class<?> service) {
        this.service = service;
    }

    public static ApiConfig of(Class<?> service) {
        return new ApiConfig(service);
    }

    public ApiConfig baseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public ApiConfig debugUrl(String url) {
        this.debugUrl = url;
        return this;
    }

    public ApiConfig releaseUrl(String url) {
        this.releaseUrl = url;
        return this;
    }

    public ApiConfig build() {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("no base URL for " + service.getName());
        }
        return this;
    }

    public Class<?> getService() {
        return service;
    }

    /** URL of the running build: debug or release URL when given, else the base URL. */
    public String getUrl() {
        String url = AppConfig.isDebug() ? debugUrl : releaseUrl;
        return url == null || url.isEmpty() ? baseUrl : url;
    }
}
