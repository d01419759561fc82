package com.ironsource;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the IronSource SDK (com.ironsource), which no registry serves: only the members this project calls. Loads an ad; here it counts the loads asked for. */
public class p5$a {
    public static int loads;

    public static void YJn(p5 provider, c0 callback, ix listener, List items, Map params, String placement,
            m5 config, JSONObject extras, JSONObject metadata, int slotIndex, long startTime, int mode,
            String sessionId) {
        loads++;
    }
}
