package com.moloco.sdk.network.http;

/**
 * Describes the HTTP request that an HttpRequestExecutor runs; callers use it only as a type.
 */
public final class RequestSpec {
}
