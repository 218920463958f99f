/*
 * Declares the Retrofit endpoints. Each returns a Call whose reply Gson parses into a
 * ResponseWrapper around a result type. The login, register, verify-reset-code and reset-password
 * endpoints take a prebuilt JSON RequestBody. The forget-password and channels endpoints send
 * their values as URL query parameters instead.
 */
package com.belralio.retrofit;

import com.belralio.Models.channelModels.ChannelResult;
import com.belralio.Models.loginModels.UserResult;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebServiceProxy {

    @POST("login")
    Call<ResponseWrapper<UserResult>> apiLogin(@Body RequestBody params);

    @POST("register")
    Call<ResponseWrapper<UserResult>> apiSignUp(@Body RequestBody params);

    @GET("forget-password")
    Call<ResponseWrapper<JsonObject>> apiRequestChangePassword(@QueryMap Map<String,String> params);

    @POST("verify-reset-code")
    Call<ResponseWrapper<JsonObject>> apiVerifyResetCode(@Body RequestBody params);

    @POST("reset-password")
    Call<ResponseWrapper<JsonObject>> apiResetPassword(@Body RequestBody params);

    /**
     * The token goes into the query string as token=..., not into a header or body.
     */
    @GET("channels")
    Call<ResponseWrapper<ChannelResult>> apiChannels(@Query("token") String token);

}
