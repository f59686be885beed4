/*
 * Holds what one service of the config hosts is registered with: its interface, app key, app
 * secret and base URL. The Builder collects these through chained setters, and build() copies them
 * into the final fields. The fields are package-visible so registering code in the same package
 * can read them directly. Any setter that is never called leaves its field null.
 */
package com.elvedex.rpc;

/**
 * A service of the config hosts: its base URL and the app key/secret its requests are signed
 * with.
 */
public class RpcServiceConfig {
    final Class<?> service;
    final String appKey;
    final String appSecret;
    final String baseUrl;

    private RpcServiceConfig(Builder builder) {
        this.service = builder.service;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.baseUrl = builder.baseUrl;
    }

    public static Builder builder(Class<?> service) {
        return new Builder(service);
    }

    public static class Builder {
        private final Class<?> service;
        private String appKey;
        private String appSecret;
        private String baseUrl;

        Builder(Class<?> service) {
            this.service = service;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RpcServiceConfig build() {
            return new RpcServiceConfig(this);
        }
    }
}
