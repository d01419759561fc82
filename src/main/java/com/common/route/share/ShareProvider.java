/*
 * Declares init and two shareApp overloads; the second adds an int link argument, and its first
 * int is named level instead of channel.
 */
package com.common.route.share;

import app.core.bridge.BaseProvider;

public interface ShareProvider extends BaseProvider {
    void init();
    void shareApp(int channel, String subject, String content, String pkgName, String[] uriList);
    void shareApp(int level, String subject, String content, String pkgName, String[] uriList, int link);
}
