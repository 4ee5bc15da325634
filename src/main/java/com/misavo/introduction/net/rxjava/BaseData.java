package com.misavo.introduction.net.rxjava;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope: status 0 (or 1) is success, -1 a refusal whose message is in data[0].Msg.
 */
public class BaseData<T> {
    @SerializedName("status")
    private int status;

    @SerializedName("result")
    private String result;

    @SerializedName("total")
    private String total;

    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
