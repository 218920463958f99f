/*
 * Gson fills the single field from the email key of the JSON it is read from.
 */
package com.belralio.Models.loginModels;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, stored as JSON by BasePreferenceHelper.
 */
public class User {

    @SerializedName("email")
    private String email;
}
