/*
 * Stores string parameters in one HashMap and reads them back as numbers or booleans, parsing the
 * stored text on every read. A later put of the same key replaces the earlier value.
 */
package com.pelmevo.gamesdk;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    public static final String VERSION_TYPE_KEY = "SDK_VERSION_TYPE";
    /**
     * HashMap accepts null keys and values, and a key stored with a null value reads as absent
     * through every typed getter.
     */
    private Map<String, String> values = new HashMap<>();

    public ParamMap() {
    }

    /**
     * A null map gives an empty instance; otherwise each entry is copied in through put.
     */
    public ParamMap(Map<String, String> map) {
        this();

        if (map != null) {
            for (String key : map.keySet()) {
                put(key, map.get(key));
            }
        }
    }

    public void put(String key, String val) {
        this.values.put(key, val);
    }

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    public String getString(String key) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return null;
    }

    public int getInt(String key) {
        String value = getString(key);
        // Returns a primitive, so a missing key reads as 0; text such as "1.5" throws
        // NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Only "true", in any letter case, gives TRUE; other text such as "yes" gives FALSE, not
        // an error.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.parseByte(value);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Lines follow HashMap iteration order, not insertion order.
        for (String key : this.values.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(this.values.get(key));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
}
