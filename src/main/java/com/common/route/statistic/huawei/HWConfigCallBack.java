/*
 * Declares no methods, so an implementer has nothing to override.
 */
package com.common.route.statistic.huawei;

public interface HWConfigCallBack {
}
