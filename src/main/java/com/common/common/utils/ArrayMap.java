package com.common.common.utils;

/**
 * The framework's memory-lean map: androidx's ArrayMap.
 */
public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
