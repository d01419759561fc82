package com.android.volley;

/** Stand-in for Volley's error that getHeaders/getParams/getBody may throw. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
