/*
 * Callback contract for profile screens: raw Gson user settings, a data-free photo refresh, and an
 * uploaded head image URL.
 */
package com.misavo.introduction.business.view;

import com.google.gson.JsonObject;
import com.misavo.introduction.base.BaseView;

public interface PersonInfoDetailView extends BaseView {
    void GetUserSettings(JsonObject data);
    void refreshPhoto();

    void UploadPic(String headImgUrl);
}
