package com.elvedex.city.com.elvedex.manager;

/**
 * Owner of the open city data; {@link #release()} closes it when the app leaves.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        CityManager.release();
    }
}
