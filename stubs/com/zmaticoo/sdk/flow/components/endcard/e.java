package com.zmaticoo.sdk.flow.components.endcard;

/** Stand-in for the zMaticoo SDK (com.zmaticoo.sdk), which no registry serves: only the members this project calls. */
public interface e {
}
