/*
 * Record that holds one bidding platform's id as a public field.
 */
package com.jh.config;

public class DAUBiddingConfig {
    public int platformId;
}
