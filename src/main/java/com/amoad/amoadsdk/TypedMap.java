/*
 * Raw HashMap that adds a chaining putValue and typed getters, each reading the stored value and
 * handing it to TypeConverters with a default.
 */
package com.amoad.amoadsdk;

import java.util.HashMap;

public class TypedMap extends HashMap {

    /**
     * Returns this so that calls can chain, for example map.putValue(a, 1).putValue(b, 2).
     */
    public TypedMap putValue(Object key, Object value) {

        this.put(key, value);
        return this;
    }

    public Boolean getBoolean(Object key, Boolean defaultValue) {

        return TypeConverters.toBoolean(this.get(key), false, defaultValue);
    }

    public Integer getInteger(Object key, Integer defaultValue) {

        return TypeConverters.toInteger(this.get(key), false, defaultValue);
    }

    public String getString (Object key) {

        return TypeConverters.toText(this.get(key));
    }
}
