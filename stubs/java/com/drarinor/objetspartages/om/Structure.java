package com.drarinor.objetspartages.om;

import stubs.CmsProperties;

/** Stand-in for the CMS: an organisation structure. */
public class Structure {

    private final String libelleAffichable;

    private Structure(String libelleAffichable) {
        this.libelleAffichable = libelleAffichable;
    }

    public static Structure renvoyerItemStructure(String code) {
        return new Structure(CmsProperties.get("structure." + code, ""));
    }

    public String getLibelleAffichable() {
        return libelleAffichable;
    }
}
