/*
 * Tests the gallery tag provider by wrapping parameters in a "[traitement;media_galerie;...]" tag
 * and checking the resulting map. The expected labels come from the data the stubs read.
 */
package com.ixtevo.toolbox.provider.impl.tag;

import com.ixtevo.toolbox.bean.TagValue;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;

class KTagGalleryDataProviderTest {

    private static Map<String, String> populate(String parameters) {
        Map<String, String> data = new TreeMap<>();
        new KTagGalleryDataProvider().populateData(data, new TagValue("[traitement;media_galerie;" + parameters + "]"));
        return data;
    }

    @Test
    void turnsTheTagIntoCodesAndLabels() {
        // Each "_NOARBO" suffix is stripped from its code and recorded as CODE_X_NOARBO=1.
        // TYPE_MEDIA holds ";"-separated codes, and each code gets its own label in the joined
        // LIBELLE_TYPE_MEDIA.
        Map<String, String> data = populate("CODE_RUBRIQUE=ACTUALITES_NOARBO&CODE_RATTACHEMENT=DSI_NOARBO&CODE_REDACTEUR=jdupont&TYPE_MEDIA=REPORTAGE;PHOTO");

        assertEquals("ACTUALITES", data.get("CODE_RUBRIQUE"));
        assertEquals("1", data.get("CODE_RUBRIQUE_NOARBO"));
        assertEquals("DSI", data.get("CODE_RATTACHEMENT"));
        assertEquals("1", data.get("CODE_RATTACHEMENT_NOARBO"));
        assertEquals("Actualités", data.get("LIBELLE_CODE_RUBRIQUE"));
        assertEquals("Direction des systèmes d'information", data.get("LIBELLE_CODE_RATTACHEMENT"));
        assertEquals("Jean Dupont", data.get("LIBELLE_CODE_REDACTEUR"));
        assertEquals("Reportage vidéo;Photographie", data.get("LIBELLE_TYPE_MEDIA"));
    }

    @Test
    void noArboIsStrippedBeforeDynamikReplacesTheCodes() {
        // Map equality proves that nothing else is put. DYNAMIK_NOARBO first loses its suffix,
        // then DYNAMIK yields CODE_RUBRIQUE_DYNAMIK=1 in place of the code and its label.
        assertEquals(Map.of("CODE_RUBRIQUE_NOARBO", "1", "CODE_RUBRIQUE_DYNAMIK", "1", "CODE_REDACTEUR_DYNAMIK", "1"),
                populate("CODE_RUBRIQUE=DYNAMIK_NOARBO&CODE_REDACTEUR=DYNAMIK"));
    }

    @Test
    void failedLookupsGiveTheEmptyLabelMessage() {
        // This adds a resource type with no typeMedia entries, so the stub helper throws for it.
        // The expected value shows that failure as the empty-label message ahead of Photographie.
        System.setProperty("typeRessource.AUDIO", "Sons");
        try {
            Map<String, String> data = populate("CODE_REDACTEUR=inconnu&TYPE_MEDIA=PHOTO");

            // "inconnu" has no directory entry, so the stub throws, and the provider puts this
            // message instead.
            assertEquals("Libellé non renseigné", data.get("LIBELLE_CODE_REDACTEUR"));
            assertEquals("Libellé non renseigné;Photographie", data.get("LIBELLE_TYPE_MEDIA"));
        } finally {
            // Cleared in finally so that a failed assertion cannot leak the type into other tests.
            System.clearProperty("typeRessource.AUDIO");
        }
    }
}
