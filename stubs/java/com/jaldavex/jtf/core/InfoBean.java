package com.jaldavex.jtf.core;

import java.util.LinkedHashMap;

/** Stand-in for the CMS: the values of a request, by name. */
public class InfoBean extends LinkedHashMap<String, Object> {

    public void set(String name, Object value) {
        put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }
}
