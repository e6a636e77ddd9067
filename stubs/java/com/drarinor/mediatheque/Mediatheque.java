package com.drarinor.mediatheque;

import com.jaldavex.jtf.core.InfoBean;
import stubs.CmsProperties;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Properties;

/** Stand-in for the CMS: the media library, a folder that holds each media beside its values. */
public class Mediatheque {

    private static final Mediatheque INSTANCE = new Mediatheque();

    public static Mediatheque getInstance() {
        return INSTANCE;
    }

    public String getUploadPath() {
        return CmsProperties.get("mediatheque.uploadPath", "");
    }

    public Map<String, String> getTypesRessourcesAffichables() {
        return CmsProperties.withPrefix("typeRessource.");
    }

    /**
     * Copies each file of the folder but autoupload.properties into the library, with a
     * "<name>.properties" of the bean's values and the author code. The boolean is taken and not
     * acted upon by this stand-in.
     */
    public void uploadMediasByFolder(InfoBean infoBean, File folder, boolean unused, String codeRedacteur) throws IOException {
        Path library = Files.createDirectories(Path.of(CmsProperties.get("mediatheque.path", "target/medias")));
        Properties values = new Properties();
        infoBean.forEach((name, value) -> values.setProperty(name, String.valueOf(value)));
        values.setProperty("CODE_REDACTEUR", codeRedacteur);
        File[] files = folder.listFiles(file -> file.isFile() && !file.getName().equals("autoupload.properties"));
        for (File file : files == null ? new File[0] : files) {
            try {
                Files.copy(file.toPath(), library.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
                try (Writer writer = Files.newBufferedWriter(library.resolve(file.getName() + ".properties"))) {
                    values.store(writer, null);
                }
            } catch (IOException e) {
                infoBean.set("MSG_ERROR", "Impossible d'importer le fichier " + file.getName());
            }
        }
    }
}
