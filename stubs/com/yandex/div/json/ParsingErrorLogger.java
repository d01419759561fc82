package com.yandex.div.json;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface ParsingErrorLogger {
    ParsingErrorLogger LOG = e -> {
    };

    void logError(Exception e);

    default void logTemplateError(Exception e, String templateId) {
        logError(e);
    }
}
