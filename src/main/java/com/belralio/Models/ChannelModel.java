/*
 * Holds one built-in channel as a name, a drawable resource id for its logo and a stream address.
 */
package com.belralio.Models;

/**
 * A built-in channel: its name, its logo drawable and its stream address.
 */
public class ChannelModel {

    private String name;
    private int image;
    private String url;

    public ChannelModel(String name, int image, String url) {
        this.name = name;
        this.image = image;
        this.url = url;
    }
}
