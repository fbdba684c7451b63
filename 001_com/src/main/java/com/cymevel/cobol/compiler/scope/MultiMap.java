/*
 * Maps each key to a list of values, so repeated keys keep every value in insertion order. put
 * appends to the key's list and creates the list on first use. get returns that stored list or
 * null, and values flattens all lists into a new list.
 */
package com.cymevel.cobol.compiler.scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultiMap<K, V> {

    private Map<K, ArrayList<V>> hashMap = new HashMap<>();

    /**
     * Lists are joined in HashMap iteration order, so the overall order is not insertion order.
     */
    public ArrayList<V> values() {
        ArrayList<V> result = new ArrayList<>();

        ArrayList<V> values;
        Iterator<ArrayList<V>> iterator = hashMap.values().iterator();
        while (iterator.hasNext()) {
            values = iterator.next();
            result.addAll(values);
        }
        return result;
    }

    public void clear() {
        hashMap.clear();
    }

    /**
     * Returns the live stored list, so changes made by the caller show in the map.
     */
    public ArrayList<V> get(K key) {
        if (containsKey(key)) {
            return hashMap.get(key);
        } else {
            return null;
        }
    }

    public void put(K key, V value) {
        ArrayList<V> values = null;
        if (hashMap.containsKey(key)) {
            values = hashMap.get(key);
        }
        if (values == null) {
            values = new ArrayList<>(1);
        }
        values.add(value);
        hashMap.put(key, values);
    }

    public boolean containsKey(K key) {
        return hashMap.containsKey(key);
    }
}
