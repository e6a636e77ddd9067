package com.drarinor.utils;

/** Stand-in for the CMS: the current request context, which holds nothing here. */
public final class ContexteUtil {

    private ContexteUtil() {
    }

    public static Object getContexteUniv() {
        return new Object();
    }
}
