/*
 * One callback that gives the chosen age text and whether the choice succeeded.
 */
package com.common.route.age;

public interface ShowAgeCallBack {
    void ageFinish(String age, boolean success);
}
