/*
 * Maps each key to a list of values and keeps a value count that removeValues lowers.
 */
package app.bridge;

import java.util.HashMap;
import java.util.List;

public class MultiValueMap<K,V> {

    private HashMap<K,List<V>> valuesByKey = new HashMap<K, List<V>>();
    private int totalCount = 0;

    public MultiValueMap() {
        super();
    }

    public List<V> getValues(K key) {
        return valuesByKey.get(key);
    }

    public boolean hasKey(K key) {
        return valuesByKey.containsKey(key);
    }

    @Override
    public String toString() {
        return valuesByKey.toString();
    }

    /**
     * Returns null if the key is absent. Otherwise totalCount drops by the size of the removed
     * list, e.g. removing a three-element list lowers it by 3.
     */
    public List<V> removeValues(K key) {
        List<V> values = valuesByKey.remove(key);
        if (null != values && !values.isEmpty()) {
            totalCount -= values.size();
        }
        return values;
    }
}
