package com.calrafen.core.webapp;

import stubs.CmsProperties;

/** Stand-in for the CMS: the web application's paths. */
public final class WebAppUtil {

    private WebAppUtil() {
    }

    public static String getUploadDefaultPath() {
        return CmsProperties.get("webapp.uploadDefaultPath", "target");
    }
}
