package com.yandex.div.core;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface DivTooltipRestrictor {
    DivTooltipRestrictor STUB = new DivTooltipRestrictor() {
    };

    interface DivTooltipShownCallback {
    }
}
