package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdValue: a paid value in micros of its currency. */
public final class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    /** The precision kinds of a paid value. */
    public interface PrecisionType {
        /**
         * Only ESTIMATED is defined; Google Mobile Ads also has UNKNOWN, PUBLISHER_PROVIDED and
         * PRECISE.
         */
        int ESTIMATED = 1;
    }

    AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
