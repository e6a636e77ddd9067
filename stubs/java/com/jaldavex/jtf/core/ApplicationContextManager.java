package com.jaldavex.jtf.core;

import com.drarinor.utils.media.TypeRessourceTypeMediaHelper;

import java.util.Map;

/** Stand-in for the CMS: its beans, by name. */
public final class ApplicationContextManager {

    private static final Map<String, Object> BEANS = Map.of("typeRessourceTypeMediaHelper", new TypeRessourceTypeMediaHelper());

    private ApplicationContextManager() {
    }

    public static Object getCoreContextBean(String name) {
        return BEANS.get(name);
    }
}
