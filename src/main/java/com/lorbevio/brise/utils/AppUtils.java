package com.lorbevio.brise.utils;

import com.elvedex.caiyundata.CaiyunClient;

/** App-wide decisions. */
public class AppUtils {

    /**
     * The app locates by itself at start only when that can change nothing the user chose: no city
     * is saved yet, or a located city is there to keep up to date.
     */
    public static boolean shouldAutoLocate() {
        CaiyunClient client = CaiyunClient.getInstance();
        return client.getCities().isEmpty() || client.getLocatedCity() != null;
    }
}
