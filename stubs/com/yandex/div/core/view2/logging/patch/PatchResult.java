package com.yandex.div.core.view2.logging.patch;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. A string naming the result of a patch. */
public @interface PatchResult {
}
