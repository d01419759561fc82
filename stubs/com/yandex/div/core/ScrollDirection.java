package com.yandex.div.core;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. A string naming a scroll direction. */
public @interface ScrollDirection {
}
