package com.yandex.div.core.downloader;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface DivPatchDownloadCallback {
}
