/*
 * Gson fills both fields from the user and token keys; LoginFragment's callback stores each in
 * preferences and marks the user logged in.
 */
package com.belralio.Models.loginModels;

import com.google.gson.annotations.SerializedName;

/**
 * What login and register return: the user and the token that later calls send.
 */
public class UserResult {

    @SerializedName("user")
    private User user;
    @SerializedName("token")
    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
