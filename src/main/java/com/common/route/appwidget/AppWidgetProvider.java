/*
 * Contract whose four methods each take a Context: two boolean queries, a setter that also passes
 * a string, and a notify call with no result.
 */
package com.common.route.appwidget;

import android.content.Context;

import app.bridge.core.IProvider;

// 桌面插件与其余模块交互方法
public interface AppWidgetProvider extends IProvider {
    boolean isSupportQuickAdd(Context context);
    boolean isShowExternWidget(Context context);
    void setExternWidgetInfoStatic(Context context, String str);
    void notifyWidget(Context context);
}
