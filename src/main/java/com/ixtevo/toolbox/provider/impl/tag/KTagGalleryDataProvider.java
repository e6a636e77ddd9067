/*
 * Builds the display data for a media gallery tag. populateData strips the tag wrapper and splits
 * the rest into the map through the inherited splitValues. It then runs three passes over the same
 * map in a fixed order. NOARBO suffixes are stripped and DYNAMIK placeholders removed before
 * labels are looked up. This order means the label pass sees bare codes and never looks up a
 * DYNAMIK value.
 */
package com.ixtevo.toolbox.provider.impl.tag;

import com.jaldavex.jtf.core.ApplicationContextManager;
import com.jaldavex.jtf.exception.ErreurTechnique;
import com.ixtevo.toolbox.bean.TagValue;
import com.calrafen.core.config.MessageHelper;
import com.drarinor.mediatheque.Mediatheque;
import com.drarinor.objetspartages.om.FicheAnnuaire;
import com.drarinor.objetspartages.om.Structure;
import com.drarinor.objetspartages.util.InfosRubriquesUtils;
import com.drarinor.utils.ContexteUtil;
import com.drarinor.utils.media.TypeRessourceTypeMediaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class KTagGalleryDataProvider extends AbstractKTagDataProvider {

    @Override
    public void populateData(Map<String, String> data, TagValue tagValue) {
        // Removes the prefix and every "]", so a "]" inside a value is lost too. Example:
        // "[traitement;media_galerie;X]" becomes "X".
        String value = tagValue.getValue().replace("[traitement;media_galerie;", "").replace("]", "");
        splitValues(data, value);
        handleNoArbo(data);
        handleDynamik(data);
        handleLabels(data);
    }

    /**
     * Example: CODE_RUBRIQUE "R12_NOARBO" becomes "R12" and adds CODE_RUBRIQUE_NOARBO "1". Blank
     * values are left alone, and the rattachement code follows the same rule.
     */
    private void handleNoArbo(Map<String, String> data) {
        if (data.containsKey("CODE_RUBRIQUE")) {
            String codeRubrique = data.get("CODE_RUBRIQUE");
            if (StringUtils.isNotBlank(codeRubrique) && codeRubrique.contains("NOARBO")) {
                data.put("CODE_RUBRIQUE", data.get("CODE_RUBRIQUE").replace("_NOARBO", ""));
                data.put("CODE_RUBRIQUE_NOARBO", "1");
            }
        }

        if (data.containsKey("CODE_RATTACHEMENT")) {
            String codeStructure = data.get("CODE_RATTACHEMENT");
            if (StringUtils.isNotBlank(codeStructure) && codeStructure.contains("NOARBO")) {
                data.put("CODE_RATTACHEMENT", data.get("CODE_RATTACHEMENT").replace("_NOARBO", ""));
                data.put("CODE_RATTACHEMENT_NOARBO", "1");
            }
        }
    }

    /**
     * Only an exact "DYNAMIK" matches. The key is removed so handleLabels adds no label for it,
     * and a flag key set to "1" takes its place.
     */
    private void handleDynamik(Map<String, String> data) {
        if (data.containsKey("CODE_RUBRIQUE")) {
            String codeRubrique = data.get("CODE_RUBRIQUE");
            if ("DYNAMIK".equals(codeRubrique)) {
                data.remove("CODE_RUBRIQUE");
                data.put("CODE_RUBRIQUE_DYNAMIK", "1");
            }
        }
        if (data.containsKey("CODE_REDACTEUR")) {
            String codeRedacteur = data.get("CODE_REDACTEUR");
            if ("DYNAMIK".equals(codeRedacteur)) {
                data.remove("CODE_REDACTEUR");
                data.put("CODE_REDACTEUR_DYNAMIK", "1");
            }
        }
    }

    private void handleLabels(Map<String, String> data) {

        if (data.containsKey("CODE_RUBRIQUE")) {
            String codeRubrique = data.get("CODE_RUBRIQUE");
            data.put("LIBELLE_CODE_RUBRIQUE", InfosRubriquesUtils.getIntitule(codeRubrique));
        }

        if (data.containsKey("CODE_RATTACHEMENT")) {
            String codeStructure = data.get("CODE_RATTACHEMENT");
            data.put("LIBELLE_CODE_RATTACHEMENT", Structure.renvoyerItemStructure(codeStructure).getLibelleAffichable());
        }

        if (data.containsKey("CODE_REDACTEUR")) {
            String codeRedacteur = data.get("CODE_REDACTEUR");
            try {
                // Any exception from the directory lookup becomes the core empty-label message
                // instead of failing the whole tag.
                data.put("LIBELLE_CODE_REDACTEUR", FicheAnnuaire.getLibelleAffichable(codeRedacteur, ""));
            } catch (Exception e) {
                data.put("LIBELLE_CODE_REDACTEUR", MessageHelper.getCoreMessage("BO_LIBELLE_VIDE"));
            }
        }

        if (data.containsKey("TYPE_MEDIA")) {
            List<String> labels = new ArrayList<>();
            // TYPE_MEDIA is a semicolon list. Each code is checked against the code-to-label map
            // of every displayable resource type. A code found under two types therefore yields
            // two labels. Each ErreurTechnique adds one empty-label entry for each media code and
            // type tried.
            String[] mediaTypes = data.get("TYPE_MEDIA").split(";");
            Map<String, String> types = Mediatheque.getInstance().getTypesRessourcesAffichables();
            TypeRessourceTypeMediaHelper typeRessourceTypeMediaHelper = (TypeRessourceTypeMediaHelper) ApplicationContextManager.getCoreContextBean("typeRessourceTypeMediaHelper");
            for (String mediaType : mediaTypes) {
                for (Map.Entry<String, String> currentType : types.entrySet()) {
                    try {
                        Map<String, String> realTypes = typeRessourceTypeMediaHelper.getCodeEtLibelleTypeRessourceEtTypeMedia(ContexteUtil.getContexteUniv(), currentType.getKey());
                        if (realTypes.containsKey(mediaType)) {
                            labels.add(realTypes.get(mediaType));
                        }
                    } catch (ErreurTechnique erreurTechnique) {
                        labels.add(MessageHelper.getCoreMessage("BO_LIBELLE_VIDE"));
                    }
                }
            }
            // Labels keep the order of the media codes, then the iteration order of the types map,
            // and are joined back with ";".
            data.put("LIBELLE_TYPE_MEDIA", StringUtils.join(labels, ";"));
        }
    }

}
