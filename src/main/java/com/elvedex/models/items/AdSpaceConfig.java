package com.elvedex.models.items;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Ad space config: the provider list of the splash, lock-screen and uninstall spaces, and the
 * on/off switch of each space by name.
 */
public class AdSpaceConfig {
    @SerializedName("splash")
    private AdItem splashItem;
    @SerializedName("lockScreen")
    private AdItem lockScreenItem;
    @SerializedName("uninstall")
    private AdItem uninstallItem;
    @SerializedName("spaces")
    private Map<String, Boolean> spaces;

    public AdItem getSplashItem() {
        return splashItem;
    }

    public AdItem getLockScreenItem() {
        return lockScreenItem;
    }

    public AdItem getUninstallItem() {
        return uninstallItem;
    }

    public Map<String, Boolean> getSpaces() {
        return spaces;
    }
}
