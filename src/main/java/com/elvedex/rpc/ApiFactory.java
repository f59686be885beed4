package com.elvedex.rpc;

/**
 * Services of the app's weather server (weather, feedback, upload, update...). An interface not
 * registered otherwise is served from the weather host.
 */
public class ApiFactory {
    public static final String WEATHER_HOST_URL = "http://weather.example/";

    public static <T> T create(Class<T> service) {
        synchronized (ApiFactory.class) {
            if (!ApiRegistry.isRegistered(service)) {
                ApiRegistry.register(ApiConfig.of(service).baseUrl(WEATHER_HOST_URL).build());
            }
        }
        return ApiRegistry.get(service);
    }
}
