/*
 * Declares handling of launch intents from app shortcuts: deciding whether to go to feedback and
 * uploading submit or feedback events.
 */
package com.common.route.shortcut;

import android.content.Intent;

import app.core.bridge.BaseProvider;

public interface ShortcutProvider extends BaseProvider {
    void init();
    void judgeIsGotoFeedback(Intent intent, String fromShortcut);
    void uploadShortcutSubmitEvent(Intent intent, String fromShortcut);
    void uploadShortcutFeedbackEvent(Intent intent);
}
