/*
 * View callback, extending BaseView, that receives a Gson JsonObject of user info and a JsonArray
 * for phone numbers.
 */
package com.misavo.introduction.business.view;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BaseView;

public interface ServiceView extends BaseView {
    void getUserInfo(JsonObject result);
    void GetPhoneNumber(JsonArray result);
}
