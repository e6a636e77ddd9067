package com.drarinor.utils.media;

import com.jaldavex.jtf.exception.ErreurTechnique;
import stubs.CmsProperties;

import java.util.Map;

/** Stand-in for the CMS: the media types of each resource type. */
public class TypeRessourceTypeMediaHelper {

    public Map<String, String> getCodeEtLibelleTypeRessourceEtTypeMedia(Object contexte, String typeRessource) throws ErreurTechnique {
        Map<String, String> types = CmsProperties.withPrefix("typeMedia." + typeRessource + ".");
        if (types.isEmpty()) throw new ErreurTechnique("Aucun type de média pour " + typeRessource);
        return types;
    }
}
