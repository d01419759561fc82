package com.android.volley;

import java.util.Map;

/** Stand-in for Volley's cache types: only the entry that HttpHeaderParser makes. Nothing is cached. */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public Map<String, String> responseHeaders;
    }
}
