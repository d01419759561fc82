package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/** Stand-in for the Pangle (bykv/ByteDance) SDK, which no registry serves: only the members this project calls. A video ad request, known by its key. */
public class GNk {
    private final String key;

    public GNk(String key) {
        this.key = key;
    }

    public String Yy() {
        return key;
    }

    public void GNk() {
    }
}
