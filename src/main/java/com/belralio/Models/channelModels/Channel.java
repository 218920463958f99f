/*
 * Gson fills one entry of the backend's channel list from the name, image_url and url keys into
 * three read-only fields.
 */
package com.belralio.Models.channelModels;

import com.google.gson.annotations.SerializedName;

/**
 * A channel as the backend lists it.
 */
public class Channel {

    @SerializedName("name")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
