package com.yandex.div.json.expressions;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. */
public interface ExpressionResolver {
    ExpressionResolver EMPTY = new ExpressionResolver() {
    };
}
