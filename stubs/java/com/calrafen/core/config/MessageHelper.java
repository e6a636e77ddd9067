package com.calrafen.core.config;

import stubs.CmsProperties;

/** Stand-in for the CMS: its messages, by key. */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static String getCoreMessage(String key) {
        return CmsProperties.get("message." + key, "");
    }
}
