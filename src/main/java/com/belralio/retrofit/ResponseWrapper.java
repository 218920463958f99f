/*
 * Gson fills this generic envelope from the Code, Message and Result keys; callbacks cast
 * getResult() to the type they expect, such as UserResult.
 */
package com.belralio.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every backend reply: a status Code (200 on success), a message and the result.
 */
public class ResponseWrapper<T> {

    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("Code")
    private Integer code;
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private T result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
