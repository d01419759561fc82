package com.self.api.video;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the self-promotion ad SDK (com.self.api), which no registry serves: the map holder
 * that video ads hand through an Intent.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
