package io.bidmachine.utils.data;

import io.bidmachine.Function;

/** Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves: only the members this project calls. Reads typed values by key. */
public interface DataRetriever {
    float getFloat(Object key, float defaultValue);

    double getDouble(Object key, double defaultValue);

    int getInteger(Object key, int defaultValue);

    boolean getBoolean(Object key, boolean defaultValue);

    String getStringOrNull(Object key, String defaultValue);

    Double getDoubleOrNull(Object key, Double defaultValue);

    Integer getIntegerOrNull(Object key, Integer defaultValue);

    Boolean getBooleanOrNull(Object key, Boolean defaultValue);

    Float getFloatOrNull(Object key, Float defaultValue);

    Object getOrNull(Object key, Object defaultValue) throws Exception;

    Object getObjectOrNull(Object key, Object defaultValue);

    Object getOrNullSafely(Object key, Object defaultValue, Function function);
}
