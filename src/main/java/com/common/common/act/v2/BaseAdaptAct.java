package com.common.common.act.v2;

import com.common.common.act.BaseAct;

/**
 * The base screen under the name the splash screen uses.
 */
public class BaseAdaptAct extends BaseAct {
}
