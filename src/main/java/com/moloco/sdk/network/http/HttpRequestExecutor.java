package com.moloco.sdk.network.http;

import app.bridge.RequestSetup;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Executes an HTTP request as a suspending call and resumes with the response body.
 */
public interface HttpRequestExecutor {
    /**
     * Kotlin suspend form: returns COROUTINE_SUSPENDED and later resumes the continuation, or
     * returns the Result at once.
     */
    @Nullable
    Object execute(@NotNull RequestSpec request, @NotNull Function1<? super RequestSetup, Unit> configure, @NotNull Continuation<? super Result<String>> continuation);
}
