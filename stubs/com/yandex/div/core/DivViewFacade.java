package com.yandex.div.core;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface DivViewFacade {
    void switchToState(long stateId, boolean temporary);

    void showTooltip(String tooltipId);
}
