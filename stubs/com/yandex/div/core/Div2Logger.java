/*
 * Every method here is abstract, so an implementer must override all five; DivKit's Div2Logger
 * gives its logging methods empty default bodies.
 */
package com.yandex.div.core;

import android.view.View;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivAction;
import com.yandex.div2.DivDisappearAction;
import com.yandex.div2.DivVisibilityAction;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface Div2Logger {
    void logViewDisappeared(Div2View div, ExpressionResolver resolver, View view, DivDisappearAction action);

    void logClick(Div2View div, ExpressionResolver resolver, View view, DivAction action);

    void logViewShown(Div2View div, ExpressionResolver resolver, View view, DivVisibilityAction action);

    void logDoubleClick(Div2View div, ExpressionResolver resolver, View view, DivAction action);

    void logLongClick(Div2View div, ExpressionResolver resolver, View view, DivAction action);
}
