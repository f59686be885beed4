/*
 * Gson model of one banner: an id, a display name, an image address and a link address, read from
 * the id, name, pic and url keys.
 */
package com.elvedex.data.responses;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BannerItem implements Serializable {

    @SerializedName("id")
    private String itemId;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String imageUrl;
    @SerializedName("url")
    private String linkUrl;

    public String getItemId() {
        return itemId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins name and link with a full-width colon; a missing field shows as null.
        return name + "：" + linkUrl;
    }
}
