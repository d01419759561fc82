/*
 * Contract with an init call and a getter for the GAID string, via IProvider.
 */
package com.common.route.gaid;

import app.bridge.core.IProvider;

public interface GaidProvider extends IProvider {
    void initGaid();
    String getGAID();
}
