/*
 * Gson target whose channels array becomes the list MainFragment hands to its adapter.
 */
package com.belralio.Models.channelModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelResult {

    @SerializedName("channels")
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }
}
