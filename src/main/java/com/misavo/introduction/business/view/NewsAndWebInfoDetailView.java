/*
 * Callback contract delivering content as a raw Gson JsonObject, left for the view to parse.
 */
package com.misavo.introduction.business.view;

import com.google.gson.JsonObject;
import com.misavo.introduction.base.BaseView;

public interface NewsAndWebInfoDetailView extends BaseView {
    void GetInfoContent(JsonObject object);
}
