/*
 * Provides a string-keyed map that keeps its keys in sorted order, with chainable add, set and del
 * methods that return the map itself. Static factories build an empty map, a one-entry map, or a
 * map holding a code entry of SUCCESS or FAIL. toJson serializes the map through JsonKit.
 */
package me.kiwi.core;

import java.util.Map;
import java.util.TreeMap;

import me.kiwi.kit.JsonKit;

public class KV extends TreeMap<String, Object> {

    public KV() {
    }

    public static KV ok() {
        return ok(true);
    }

    public static KV create() {
        return new KV();
    }

    public static KV ok(boolean flag) {
        return code(flag);
    }

    public static KV code(boolean flag) {
        // For false, the code entry is the string "FAIL".
        return create().add("code", flag ? Const.SUCCESS : Const.FAILED);
    }

    public static KV by(String key, Object value) {
        return create().add(key, value);
    }

    /**
     * The generic return type lets subclasses such as Out chain calls without casts. The type is
     * inferred at the call site, so a wrong target type fails only at runtime with a
     * ClassCastException.
     */
    public <T extends KV> T add(String key, Object val) {
        put(key, val);
        return _self();
    }

    public <T extends KV> T set(Map<String, Object> kv) {
        super.putAll(kv);
        return _self();
    }

    public <T extends KV> T del(String key) {
        remove(key);
        return _self();
    }

    public String getStr(String key) {
        Object s = get(key);
        return (s != null) ? s.toString() : null;
    }

    public Integer getInt(String key) {
        Object s = get(key);
        // Parses the value's string form, so "12" and 12 both give 12. Non-numeric text throws
        // NumberFormatException.
        return (s != null) ? Integer.valueOf(s.toString()) : null;
    }

    public String toJson() {
        return JsonKit.toJson(this, false);
    }

    @Override
    public boolean equals(Object kv) {
        // The other object must also be a KV, so a plain TreeMap with the same entries is not
        // equal to it. hashCode is still TreeMap's.
        return kv instanceof KV && super.equals(kv);
    }

    /**
     * Unchecked cast that backs all the fluent methods.
     */
    protected <T extends KV> T _self() {
        return (T) this;
    }
}
