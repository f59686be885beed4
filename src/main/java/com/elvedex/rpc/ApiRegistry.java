package com.elvedex.rpc;

import com.qt.common.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * API interface → its service instance. Services are made on first use from the registered
 * {@link ApiConfig}, through the shared Retrofit client (Gson bodies, signed requests).
 */
public class ApiRegistry {
    private static final Map<Class<?>, ApiConfig> configs = new HashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized void register(ApiConfig config) {
        configs.put(config.getService(), config);
        services.remove(config.getService());
    }

    public static synchronized boolean isRegistered(Class<?> service) {
        return configs.containsKey(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            ApiConfig config = configs.get(service);
            if (config == null) {
                throw new IllegalStateException(service.getName() + " is not registered");
            }
            instance = RetrofitClient.retrofit(config.getUrl()).create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }
}
