/*
 * Public-field data record with no logic. Callers set and read its values directly.
 */
package com.jh.config;

/**
 * A child unit under an AdMob or MAX parent unit, as reported for sub-unit fills.
 */
public class DAUAdmobChildConfig {
    public int platformId;
    public int pPlatId;
    public int adzPlat;
    public int bidding;
    public String virId;
    public String adzUnionIdVals;
}
