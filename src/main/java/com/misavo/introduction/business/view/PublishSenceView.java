/*
 * Callback contract delivering raw Gson user settings, a data-free publish notice, and an uploaded
 * image URL string.
 */
package com.misavo.introduction.business.view;

import com.google.gson.JsonObject;
import com.misavo.introduction.base.BaseView;

public interface PublishSenceView extends BaseView {
    void GetUserSettings(JsonObject data);
    void PublishSence();

    void UploadPic(String headImgUrl);
}
