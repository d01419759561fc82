package com.common.route.sensitiveword;

import java.util.Locale;

import app.bridge.ResultCallback2;

/**
 * Stands in for the framework's sensitive-word module (a SensitiveWordProvider), which no registry
 * serves: checks the content against a small word list, without case, and answers "1" when it
 * holds one of the words, else "0".
 */
public class StandInSensitiveWord implements SensitiveWordProvider {
    private static final String[] WORDS = {"fuck", "shit", "bitch", "bastard", "asshole"};

    @Override
    public void init() {
    }

    @Override
    public void checkThirdSensitiveInfo(int learningBookId, String name, String content, ResultCallback2<String> resultCallback) {
        String text = content == null ? "" : content.toLowerCase(Locale.ROOT);
        for (String word : WORDS) {
            if (text.contains(word)) {
                resultCallback.onResult("1");
                return;
            }
        }
        resultCallback.onResult("0");
    }
}
