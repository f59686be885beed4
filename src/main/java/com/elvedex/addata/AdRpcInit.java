/*
 * Registers the RPC clients for AdConfigApi and RadarApi in RpcServices, each with its own app
 * key, secret and base URL. The models get their clients from RpcServices.getService using these
 * same interface classes.
 */
package com.elvedex.addata;

public class AdRpcInit {

    public static void initRpcServices() {

        com.elvedex.rpc.RpcServices.register(com.elvedex.rpc.RpcServiceConfig.builder(AdConfigApi.class)
                .appKey("asdfasdfasdf")
                .appSecret("asdfadfadf")
                .baseUrl("https://config.example")
                .build());

        com.elvedex.rpc.RpcServices.register(com.elvedex.rpc.RpcServiceConfig.builder(RadarApi.class)
                .appKey("asdfa")
                .appSecret("asdf")
                .baseUrl("")
                .build());
    }
}
