/*
 * Creates a Retrofit client with Gson conversion and stores its WebServiceProxy in a static field,
 * which getInstance returns.
 */
package com.belralio.retrofit;

import com.belralio.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the WebServiceProxy on each construction. The system property BASE_URL_PROPERTY, read
 * then, points it at another backend than Constants.BASE_URL.
 */
public class RetrofitManager {

    public static final String BASE_URL_PROPERTY = "com.belralio.baseUrl";

    private static WebServiceProxy webServiceProxy;

    public RetrofitManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Each construction overwrites the shared proxy, so getInstance returns null before the
        // first construction and the latest proxy after it.
        webServiceProxy = retrofit.create(WebServiceProxy.class);
    }

    public static WebServiceProxy getInstance() {
        return webServiceProxy;
    }
}
