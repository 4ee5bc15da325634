/*
 * Callback contract for toilet lookups; both methods pass an untyped Object result.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface FindBathroomView extends BaseView {
    void GetToilet(Object result);
    void GetToiletInfo(Object result);
}
