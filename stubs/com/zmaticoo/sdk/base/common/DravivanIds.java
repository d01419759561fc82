package com.zmaticoo.sdk.base.common;

/** Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: the ids of a placement that SDK callbacks carry. */
public class DravivanIds {
    private final String unitId;

    public DravivanIds(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
