/*
 * A TypedMap that carries a boolean flag set at creation and accepts only SettingKey keys, with
 * puts that return itself so calls can chain.
 */
package com.amoad.amoadsdk;

class FlaggedMap extends TypedMap {

    boolean flag = false;

    static FlaggedMap withFlag(boolean flag) {

        FlaggedMap map = new FlaggedMap();
        map.flag = flag;
        return map;
    }

    @Override
    public TypedMap putValue(Object key, Object value) {

        // A key that is not a SettingKey throws ClassCastException here before anything is stored.
        return this.putKey((SettingKey)key, value);
    }

    public FlaggedMap putKey(SettingKey key, Object value) {

        // This must call super, because calling this.putValue would dispatch back to the override
        // above and recurse forever.
        super.putValue(key, value);
        return this;
    }
}
