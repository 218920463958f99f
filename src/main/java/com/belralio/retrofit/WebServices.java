/*
 * Turns the Retrofit endpoints into callback-style request methods that clear a blocking progress
 * dialog and sort each reply into one of three outcomes. Each request method builds its parameters
 * as a JSON body or query values, checks connectivity through Helper, then enqueues the call. The
 * Activity constructor has already shown the dialog, and every response, failure or offline branch
 * closes it through dismissDialog. A reply first passes hasNoErrorBody, then hasValidStatus on the
 * wrapper's own code. Code 200 hands the wrapper to requestDataResponse, another code shows a
 * toast, and an error body or transport failure shows a toast and calls onError.
 */
package com.belralio.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.belralio.Models.channelModels.ChannelResult;
import com.belralio.Models.loginModels.UserResult;
import com.belralio.helpers.Helper;
import com.belralio.helpers.UIHelper;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An instance suits one request: the dialog is shown only in the constructor and is dismissed by
 * the first reply, so a second request on the same instance runs without it.
 */
public class WebServices {

    // region Members

    private     WebServiceProxy apiService;
    /**
     * Stays null for instances built from a plain Context, which makes dismissDialog a no-op for
     * them.
     */
    private     ProgressDialog mDialog;
    /**
     * Used both for the connectivity check and as the context for every toast, including those
     * shown from the async callbacks.
     */
    private     Context mContext;

    public static String    testString = "2428" ;
    public static String    testString2 = "9080" ;


    // endregion

    // region Constructor

    public WebServices(Activity activity){
        // The request methods do not use apiService; each one fetches the proxy again through
        // RetrofitManager.getInstance().
        new RetrofitManager();
        apiService = RetrofitManager.getInstance();
        mContext = activity;
        // The dialog is up before any request starts, and because it is not cancelable the user
        // cannot close it; only dismissDialog removes it.
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Loading.....");
        mDialog.setTitle("Please Wait");
        mDialog.setCancelable(false);
        // A finishing activity gets no visible dialog, but mDialog is still set, so dismissDialog
        // will still run against it later.
        if(!activity.isFinishing())
            mDialog.show();
    }

    /**
     * Builds an instance with no dialog, so requests run with no blocking progress UI.
     */
    public WebServices(Context context){
        mContext = context;
    }

    // endregion

    // region Interfaces


    public interface IRequestJsonDataCallBack{
         /**
          * Runs when the server returns an error body or the call fails in transport; it carries
          * no details, since the message is already shown as a toast.
          */
         void onError();
         /**
          * Receives the raw wrapper only when its code is 200, so the caller must cast the wrapped
          * result to the type its endpoint returns.
          */
         void requestDataResponse(ResponseWrapper responseBodyData);
    }

    // endregion

    // region Methods

    /* Returns false when the response failed with an error body, true otherwise */
    public static boolean hasNoErrorBody(retrofit2.Response response){

        // A null response and any successful HTTP status both count as true here. Only a failed
        // status that carries an error body, for example a 401 with a body, gives false.
        if(response != null && !response.isSuccessful() && response.errorBody() != null){

            return false;

        }else{
            return true;
        }



    }

    /**
     * Checks a raw JsonObject reply for a top-level "Code" member equal to 200. It ignores the
     * HTTP status and looks only at the JSON content.
     */
    public static boolean hasValidStatus(retrofit2.Response<JsonObject> response,boolean test){
        return  response != null
                && response.body()!=null
                && response.body().has("Code")
                && response.body().get("Code").getAsInt() == 200;
    }

    /**
     * The code is checked for null before the comparison so that unboxing cannot throw. An HTTP
     * 200 reply whose wrapper carries code 401 still fails this check.
     */
    public static boolean hasValidStatus(retrofit2.Response<? extends ResponseWrapper> response){
        return  response != null
                && response.body()!=null
                && response.body().getCode()!=null
                && response.body().getCode() == 200;
    }

    /**
     * The body's message, or the HTTP status message when there is no body to read it from.
     */
    private static String rejectionMessage(retrofit2.Response<? extends ResponseWrapper> response){
        return response.body() != null ? response.body().getMessage() : response.message();
    }

// endregion

    // region CallBacks

    /* Login User */
    public void loginUser(String email, String pass, final IRequestJsonDataCallBack callBack) {

        // The body carries email, password, the fixed device_type "android" and a literal
        // device_token string. JSONObject.put declares JSONException, which is why the whole build
        // sits in this try.
        try{
            JSONObject data = new JSONObject();
            data.put("email", email);
            data.put("password", pass);
            data.put("device_type", "android");
            data.put("device_token","device_token");
            RequestBody JSON =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), data.toString());

            // When offline, only the dialog is closed; neither callback method runs. Any notice to
            // the user comes from inside Helper.isNetworkConnected.
            if(Helper.isNetworkConnected(mContext, true))
                RetrofitManager.getInstance().apiLogin(JSON).enqueue(new Callback<ResponseWrapper<UserResult>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserResult>> call, retrofit2.Response<ResponseWrapper<UserResult>> response) {
                        // Closing the dialog before any branch ensures it is gone before the
                        // caller's callback runs, whichever outcome follows.
                        dismissDialog();
                        // There are three outcomes. A failed status with an error body goes to the
                        // else branch, a wrapper with code 200 goes to requestDataResponse, and
                        // any other code only shows the message as a toast.
                        if(hasNoErrorBody(response)) {
                            if(hasValidStatus(response)){
                                callBack.requestDataResponse(response.body());
                            }else{
                                // In this branch neither requestDataResponse nor onError is
                                // called, so the caller hears nothing beyond the toast.
                                String msg = rejectionMessage(response);
                                UIHelper.showShortToastInCenter(mContext,msg);
                            }
                        } else{
                            try {
                                // The error body is read in full and shown raw as the toast text.
                                // If the read throws, only the stack trace is printed and onError
                                // does not run.
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserResult>> call, Throwable t) {

                        // Retrofit calls this when no usable response arrives, for example after a
                        // network error or when the body cannot be parsed into the wrapper.
                        UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            else
                dismissDialog();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* Sign Up New User */
    public void signUpUser(String email, String pass, final IRequestJsonDataCallBack callBack) {

        // Builds the same body shape as loginUser plus a password confirmation field, and posts it
        // to the register endpoint.
        try{
            JSONObject data = new JSONObject();
            data.put("email", email);
            data.put("password", pass);
            // The confirmation is set from the same argument, so the two always match and any
            // mismatch must be caught by the caller before this call.
            data.put("password_confirmation", pass);
            data.put("device_type", "android");
            data.put("device_token","device_token");
            RequestBody JSON =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), data.toString());

            // The offline and reply handling is identical to loginUser.
            if(Helper.isNetworkConnected(mContext, true))
                RetrofitManager.getInstance().apiSignUp(JSON).enqueue(new Callback<ResponseWrapper<UserResult>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<UserResult>> call, retrofit2.Response<ResponseWrapper<UserResult>> response) {
                        dismissDialog();
                        if(hasNoErrorBody(response)) {
                            if(hasValidStatus(response)){
                                callBack.requestDataResponse(response.body());
                            }else{
                                String msg = rejectionMessage(response);
                                UIHelper.showShortToastInCenter(mContext,msg);
                            }
                        } else{
                            try {
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);

                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<UserResult>> call, Throwable t) {

                        UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            else
                dismissDialog();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* Get All Channels */
    public void getAllChannels(String token, final IRequestJsonDataCallBack callBack) {

            // No body is built here, so no JSON step or JSONException handling is needed. The
            // token alone becomes the request's query parameter.
            if(Helper.isNetworkConnected(mContext, true))
                RetrofitManager.getInstance().apiChannels(token).enqueue(new Callback<ResponseWrapper<ChannelResult>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<ChannelResult>> call, retrofit2.Response<ResponseWrapper<ChannelResult>> response) {
                        dismissDialog();
                        if(hasNoErrorBody(response)) {
                            if(hasValidStatus(response)){
                                callBack.requestDataResponse(response.body());
                            }else{
                                String msg = rejectionMessage(response);
                                UIHelper.showShortToastInCenter(mContext,msg);
                            }
                        } else{
                            try {
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<ChannelResult>> call, Throwable t) {

                        UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            else
                dismissDialog();

    }

    /* Request Change Password */
    public void requestChangePassword(String email, final IRequestJsonDataCallBack callBack) {

        // The map becomes the query string of the GET request, for example ?email=a%40b.com, with
        // Retrofit URL-encoding the value.
        Map<String,String> data = new HashMap<>();
        data.put("email",email);

        // The reply is a wrapper around a raw JsonObject, so on success the caller reads fields by
        // name rather than through a model class.
        if(Helper.isNetworkConnected(mContext, true))
            RetrofitManager.getInstance().apiRequestChangePassword(data).enqueue(new Callback<ResponseWrapper<JsonObject>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<JsonObject>> call, retrofit2.Response<ResponseWrapper<JsonObject>> response) {
                    dismissDialog();
                    if(hasNoErrorBody(response)) {
                        if(hasValidStatus(response)){
                            callBack.requestDataResponse(response.body());
                        }else{
                            String msg = rejectionMessage(response);
                            UIHelper.showShortToastInCenter(mContext,msg);
                        }
                    } else{
                            try {
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<JsonObject>> call, Throwable t) {

                    UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                    dismissDialog();
                    callBack.onError();
                }
            });
        else
            dismissDialog();

    }

    /* Verify Reset Code */
    public void verifyRequestCode(String verification_code, final IRequestJsonDataCallBack callBack) {

        // Posts only the verification code; no email or other identifying field is sent with it.
        try{
            JSONObject data = new JSONObject();
            // A null code makes JSONObject.put remove the key, so the body would be an empty
            // object.
            data.put("verification_code", verification_code);
            RequestBody JSON =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), data.toString());

            if(Helper.isNetworkConnected(mContext, true))
                RetrofitManager.getInstance().apiVerifyResetCode(JSON).enqueue(new Callback<ResponseWrapper<JsonObject>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<JsonObject>> call, retrofit2.Response<ResponseWrapper<JsonObject>> response) {
                        dismissDialog();
                        if(hasNoErrorBody(response)) {
                            if(hasValidStatus(response)){
                                callBack.requestDataResponse(response.body());
                            }else{
                                String msg = rejectionMessage(response);
                                UIHelper.showShortToastInCenter(mContext,msg);
                            }
                        } else{
                            try {
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);

                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<JsonObject>> call, Throwable t) {

                        UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            else
                dismissDialog();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /* Reset Password */
    public void resetPassword(String email, String password,String verification_code, final IRequestJsonDataCallBack callBack) {

        // Sends email, new password and verification code together in one JSON body to the reset
        // endpoint.
        try{
            JSONObject data = new JSONObject();
            data.put("email", email);
            data.put("password", password);
            // The code is sent again at reset time; this method does not check whether
            // verifyRequestCode succeeded first.
            data.put("verification_code", verification_code);
            RequestBody JSON =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), data.toString());

            if(Helper.isNetworkConnected(mContext, true))
                RetrofitManager.getInstance().apiResetPassword(JSON).enqueue(new Callback<ResponseWrapper<JsonObject>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<JsonObject>> call, retrofit2.Response<ResponseWrapper<JsonObject>> response) {
                        dismissDialog();
                        if(hasNoErrorBody(response)) {
                            if(hasValidStatus(response)){
                                callBack.requestDataResponse(response.body());
                            }else{
                                String msg = rejectionMessage(response);
                                UIHelper.showShortToastInCenter(mContext,msg);
                            }
                        } else{
                            try {
                                String error = response.errorBody().string();
                                UIHelper.showShortToastInCenter(mContext,error);
                                callBack.onError();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<JsonObject>> call, Throwable t) {

                        UIHelper.showShortToastInCenter(mContext,"Unable to connect, Please check your internet connection.");
                        dismissDialog();
                        callBack.onError();
                    }
                });
            else
                dismissDialog();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the dialog opened by the Activity constructor. It is called once on each response,
     * failure or offline path. The Context constructor opens none, and once the Activity is
     * destroyed its window is gone and dismissing throws, so either case is skipped.
     */
    private void dismissDialog() {
        // For a Context-built instance mDialog is null, so each reply path skips the dismiss
        // entirely.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    // endregion

}
