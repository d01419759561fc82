package com.yandex.div.core.state;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. The path of a state: here only its top-level state id. */
public class DivStatePath {
    private final long topLevelStateId;

    public DivStatePath(long topLevelStateId) {
        this.topLevelStateId = topLevelStateId;
    }

    public long getTopLevelStateId() {
        return topLevelStateId;
    }
}
