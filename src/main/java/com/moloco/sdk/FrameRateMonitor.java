/*
 * Declares a final class with no members; it can be instantiated but not subclassed.
 */
package com.moloco.sdk;

public final class FrameRateMonitor {
}
