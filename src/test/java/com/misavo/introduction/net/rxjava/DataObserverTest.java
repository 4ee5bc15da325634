/*
 * Feeds response envelopes straight into onNext of DataObserver, DataObserver1 and DataObserver2,
 * with no network or scheduler involved. Each onSuccess or onError call is written as a string
 * into the calls list, and the test compares the whole list at the end, so both the order of calls
 * and the missing calls count. Envelopes are parsed by Gson with JsonElement as the data type, so
 * data prints as compact JSON in the recorded strings. transportFailureBecomesMessage checks the
 * onError path for a thrown network exception.
 */
package com.misavo.introduction.net.rxjava;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BaseView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DataObserverTest {
    private static final String PARSE_FAILURE = "服务器响应数据格式错误或者数据解析失败";
    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts with an empty
     * list and its own observers.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The observers require a BaseView, but these tests only look at the success and error
     * callbacks, so every view method does nothing.
     */
    private final BaseView view = new BaseView() {
        public void showLoading() { }
        public void hideLoading() { }
        public void showError(String msg) { }
    };

    /**
     * The anonymous TypeToken keeps the generic BaseData<JsonElement> type at runtime, so Gson
     * fills data as a JsonElement.
     */
    private static BaseData<JsonElement> envelope(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseData<JsonElement>>() { }.getType());
    }

    private final DataObserver<JsonElement> data = new DataObserver<JsonElement>(view) {
        protected void onSuccess(@Nullable JsonElement t) { calls.add("ok " + t); }
        protected void onError(String errorMsg) { calls.add("error " + errorMsg); }
    };

    private final DataObserver1<JsonElement> whole = new DataObserver1<JsonElement>(view) {
        protected void onSuccess(@Nullable BaseData<JsonElement> d) { calls.add("ok total " + d.getTotal()); }
        protected void onError(String errorMsg) { calls.add("error " + errorMsg); }
    };

    @Test
    public void dataObserverHandsOnDataOrMessage() {
        data.onNext(envelope("{\"status\":0,\"total\":\"1\",\"data\":{\"a\":1}}"));
        data.onNext(envelope("{\"status\":1,\"data\":[2]}"));
        // On status -1 the expected error text is the Msg of the first element of the data array.
        data.onNext(envelope("{\"status\":-1,\"data\":[{\"Msg\":\"请先登录\"}]}"));
        // Status 0 with no data, and status -1 with an object where an array is expected, are both
        // expected to end in PARSE_FAILURE.
        data.onNext(envelope("{\"status\":0}"));
        data.onNext(envelope("{\"status\":-1,\"data\":{}}"));
        assertEquals(List.of("ok {\"a\":1}", "ok [2]", "error 请先登录", "error " + PARSE_FAILURE, "error " + PARSE_FAILURE), calls);
    }

    @Test
    public void dataObserver1HandsOnEnvelopeOnStatusZeroOnly() {
        whole.onNext(envelope("{\"status\":0,\"total\":\"12\",\"data\":[]}"));
        // Status 1 is not passed on here and adds no entry at all, unlike DataObserver, which
        // passes data on status 1.
        whole.onNext(envelope("{\"status\":1,\"total\":\"3\",\"data\":[]}"));
        whole.onNext(envelope("{\"status\":-1,\"data\":[{\"Msg\":\"无权限\"}]}"));
        // Status 0 with total but no data does not reach onSuccess and is reported as
        // PARSE_FAILURE.
        whole.onNext(envelope("{\"status\":0,\"total\":\"0\"}"));
        assertEquals(List.of("ok total 12", "error 无权限", "error " + PARSE_FAILURE), calls);
    }

    @Test
    public void dataObserver2IgnoresStatusAndPassesRowGuid() {
        DataObserver2<JsonElement> questions = new DataObserver2<JsonElement>(view) {
            protected void onSuccess(@Nullable JsonElement t, String rowGuid) { calls.add("ok " + t + " " + rowGuid); }
            protected void onError(String errorMsg) { calls.add("error " + errorMsg); }
        };
        // Status is the string FAIL here, yet the result is still a success carrying the data and
        // RowGuid.
        BaseData1<JsonElement> d = new Gson().fromJson("{\"status\":\"FAIL\",\"data\":[],\"RowGuid\":\"survey-01\"}",
                new TypeToken<BaseData1<JsonElement>>() { }.getType());
        questions.onNext(d);
        // A BaseData1 made with its no-arg constructor, not parsed from JSON, is expected to give
        // PARSE_FAILURE.
        questions.onNext(new BaseData1<>());
        assertEquals(List.of("ok [] survey-01", "error " + PARSE_FAILURE), calls);
    }

    @Test
    public void transportFailureBecomesMessage() {
        // A ConnectException is expected to give a fixed network-failure text, not the exception's
        // own message.
        data.onError(new java.net.ConnectException("refused"));
        assertEquals(List.of("error 网络连接失败，请检查网络"), calls);
    }
}
