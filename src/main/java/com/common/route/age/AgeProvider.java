/*
 * Declares an age provider that shows on an Activity with a description and callback, accepts an
 * option listener, and returns the age value as a String.
 */
package com.common.route.age;

import android.app.Activity;

import app.core.bridge.BaseProvider;

public interface AgeProvider extends BaseProvider {

    public static final String TAG = "AgeProvider";

    /**
     * @param act
     * @param des
     * @param callback
     */
    void showAge(Activity act, String des, ShowAgeCallBack callback);

    /**
     * @param optionListener
     */
    void setAgeOptionListener(AgeOptionListener optionListener);

    String getAgeValue();

}
