package com.drarinor.objetspartages.om;

import com.jaldavex.jtf.exception.ErreurApplicative;
import stubs.CmsProperties;

/** Stand-in for the CMS: the people of the directory. */
public final class FicheAnnuaire {

    private FicheAnnuaire() {
    }

    /** The second argument is taken and not acted upon by this stand-in. */
    public static String getLibelleAffichable(String code, String unused) throws ErreurApplicative {
        String libelle = CmsProperties.get("annuaire." + code, null);
        if (libelle == null) throw new ErreurApplicative("Fiche annuaire inconnue : " + code);
        return libelle;
    }
}
