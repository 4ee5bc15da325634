/*
 * Callback contract delivering a find detail result as an untyped Object.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface FindDetailView extends BaseView {
    void GetFindDetail(Object result);
}
