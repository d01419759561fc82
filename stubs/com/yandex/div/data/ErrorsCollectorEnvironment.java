package com.yandex.div.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Yandex DivKit (com.yandex.div), which no registry serves: only the members this project calls. It keeps the errors reported to it. */
public class ErrorsCollectorEnvironment {
    public final List<Exception> errors = new ArrayList<>();

    public static void YJn(ErrorsCollectorEnvironment environment, Exception e) {
        environment.errors.add(e);
    }
}
