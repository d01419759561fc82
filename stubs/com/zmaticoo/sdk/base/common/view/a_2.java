package com.zmaticoo.sdk.base.common.view;

/** Stand-in for the zMaticoo SDK (com.zmaticoo.sdk), which no registry serves: only the members this project calls. */
public class a_2 {
}
