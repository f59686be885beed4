package com.elvedex.models.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ad space's entry in the space config: the providers to try, in order
 * (pangolin_big_pic, pangolin_half, pangolin_full, pangolin_reward).
 */
public class AdItem {
    @SerializedName("providers")
    private List<String> providers;

    public List<String> getProviders() {
        return providers;
    }
}
