package com.yandex.div2;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public class DivTooltip {
}
