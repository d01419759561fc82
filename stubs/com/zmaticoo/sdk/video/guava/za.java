package com.zmaticoo.sdk.video.guava;

/** Stand-in for the zMaticoo SDK (com.zmaticoo.sdk), which no registry serves: only the members this project calls. An extractor. */
public interface za {
}
