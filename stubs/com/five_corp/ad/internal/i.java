package com.five_corp.ad.internal;

/** Stand-in for the Five ad SDK (com.five_corp.ad), which no registry serves: only the members this project calls. An action run later. */
public interface i {
    void a();
}
