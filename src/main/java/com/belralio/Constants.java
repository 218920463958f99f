/*
 * Shared string keys for the user and token, plus the backend API base address.
 */
package com.belralio;

public class Constants {

    public static String user = "user";
    public static String userToken = "user_token";

    //Base URLs
    public static final String BASE_URL        = "http://backend.example/api/";
}
