/*
 * Gson maps a JSON reply into this envelope with a string status, result, total, a payload of
 * caller-chosen type and a RowGuid; DataObserver2 reads the payload and RowGuid from it.
 */
package com.misavo.introduction.net.rxjava;

import com.google.gson.annotations.SerializedName;

public class BaseData1<T> {
    /**
     * The defaults "SUCCESS" here and an empty total below stay in place when the JSON has no such
     * key, since Gson builds the object through its no-arg constructor.
     */
    @SerializedName("status")
    private String status="SUCCESS";

    @SerializedName("result")
    private String result;

    @SerializedName("total")
    private String total="";
    @SerializedName("data")
    private T data;

    @SerializedName("RowGuid")
    private String RowGuid;
    public T getData() {
        return data;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    public void setData(T data) {
        this.data = data;
    }
    public String getStatus() {
        return status;
    }
    public String getResult() {
        return result;
    }
    public String getRowGuid() {
        return RowGuid;
    }
    public void setRowGuid(String rowGuid) {
        RowGuid = rowGuid;
    }
}
