package com.yandex.div.core.images;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface LoadReference {
}
