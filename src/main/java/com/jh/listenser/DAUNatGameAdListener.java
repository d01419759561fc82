/*
 * An empty interface; the mediation route passes an anonymous instance for native game slots.
 */
package com.jh.listenser;

public interface DAUNatGameAdListener {
}
