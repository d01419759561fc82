package com.yandex.div.core.view2;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. The view that shows a div. */
public class Div2View {
}
