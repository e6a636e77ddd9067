package com.drarinor.objetspartages.util;

import stubs.CmsProperties;

/** Stand-in for the CMS: the site's sections. */
public final class InfosRubriquesUtils {

    private InfosRubriquesUtils() {
    }

    public static String getIntitule(String code) {
        return CmsProperties.get("rubrique." + code, "");
    }
}
