/*
 * Imports media from an upload folder on a schedule, then removes old source files. The folder is
 * the configured upload path, or an "autoupload" subfolder of the web application's default upload
 * path. perform lists the folder and copies optional metadata from autoupload.properties into an
 * InfoBean. It then hands the folder to the media library's folder import and afterwards passes
 * each listed file to performFileDeletion. That deletion uses the import's elapsed time, raised to
 * at least MINIMUM_TIME_TO_PROCESS, as the age a file must exceed. Application and I/O errors are
 * logged rather than thrown, so a failed run just ends.
 */
package com.ixtevo.dam;

import com.jaldavex.jtf.core.InfoBean;
import com.jaldavex.jtf.exception.ErreurApplicative;
import com.calrafen.core.webapp.WebAppUtil;
import com.calrafen.scheduling.spring.quartz.LogReportJob;
import com.drarinor.mediatheque.Mediatheque;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Imports every file in the media library's upload folder, then, unless the import reports an
 * error, deletes the source files that stayed untouched while the import ran.
 */
public class MediaUploadJob extends LogReportJob {

    /**
     * Lowest age threshold for deletion, in milliseconds (two minutes), used whenever the import
     * finishes faster than that.
     */
    private static final int MINIMUM_TIME_TO_PROCESS = 120000;

    @Override
    public void perform() {
        // A null instance is turned into an ErreurApplicative below, which the outer catch logs,
        // so the folder is neither read nor changed.
        final Mediatheque mediatheque = Mediatheque.getInstance();
        final InfoBean infoBean = new InfoBean();

        try {
            if (mediatheque == null) {
                throw new ErreurApplicative("Impossible de lancer le job d'upload de medias : mediatheque is null.");
            } else {
                String uploadPath = mediatheque.getUploadPath();
                // An empty configured path falls back to the default location.
                if (uploadPath.length() == 0) uploadPath = WebAppUtil.getUploadDefaultPath() + File.separator + "autoupload";
                logger.info("Répertoire source : " + uploadPath);
                File uploadFolder = new File(uploadPath);

                if (uploadFolder.exists()) {
                    // The list is taken before the import, so only files present at the start can
                    // be deleted afterwards. autoupload.properties is in this array too, so it is
                    // also a deletion candidate. A null result, which listFiles gives for an I/O
                    // error, is handled like an empty folder.
                    File[] files = uploadFolder.listFiles();
                    if (files != null && files.length > 0) {
                        infoBean.set("AUTO_UPLOAD", "true");
                        // Author code passed to the import, "ftp" unless the properties file sets
                        // CODE_REDACTEUR.
                        String codeRedacteur = "ftp";

                        // chargement des informations particulières
                        File propFile = new File(uploadPath + File.separator + "autoupload.properties");
                        if (propFile.exists()) {
                            Properties props = new Properties();
                            // The stream is closed by try-with-resources. An IOException from
                            // opening or loading reaches the outer catch, so nothing is imported
                            // in that run.
                            try (FileInputStream isProp = new FileInputStream(propFile)) {
                                props.load(isProp);
                            }
                            // Only keys present in the file are copied, and absent keys stay unset
                            // in the InfoBean. The author code is passed as an argument instead of
                            // being stored in the bean.
                            if (props.getProperty("CODE_REDACTEUR") != null) codeRedacteur = props.getProperty("CODE_REDACTEUR");
                            if (props.getProperty("CODE_RUBRIQUE") != null) infoBean.set("CODE_RUBRIQUE", props.getProperty("CODE_RUBRIQUE"));
                            if (props.getProperty("CODE_RATTACHEMENT") != null) infoBean.set("CODE_RATTACHEMENT", props.getProperty("CODE_RATTACHEMENT"));
                            if (props.getProperty("CODE_RUBRIQUE") != null) infoBean.set("CODE_RUBRIQUE", props.getProperty("CODE_RUBRIQUE"));
                            if (props.getProperty("THEMATIQUE") != null) infoBean.set("THEMATIQUE", props.getProperty("THEMATIQUE"));
                            if (props.getProperty("TITRE") != null) infoBean.set("TITRE", props.getProperty("TITRE"));
                            if (props.getProperty("LEGENDE") != null) infoBean.set("LEGENDE", props.getProperty("LEGENDE"));
                            if (props.getProperty("DESCRIPTION") != null) infoBean.set("DESCRIPTION", props.getProperty("DESCRIPTION"));
                            if (props.getProperty("AUTEUR") != null) infoBean.set("AUTEUR", props.getProperty("AUTEUR"));
                            if (props.getProperty("META_KEYWORDS") != null) infoBean.set("META_KEYWORDS", props.getProperty("META_KEYWORDS"));
                            if (props.getProperty("COPYRIGHT") != null) infoBean.set("COPYRIGHT", props.getProperty("COPYRIGHT"));
                        }

                        // calcul du delta de temps
                        long timeToProcess = System.currentTimeMillis();
                        // import des médias contenus dans le répertoire source
                        mediatheque.uploadMediasByFolder(infoBean, uploadFolder, false, codeRedacteur);
                        // On calcul le temp qu'a mis l'opération
                        timeToProcess = System.currentTimeMillis() - timeToProcess;
                        // On s'assure d'avoir un temps suffisant
                        if(timeToProcess < MINIMUM_TIME_TO_PROCESS){
                            // Example: an import taking 45000 ms is raised to 120000. One taking
                            // 300000 ms keeps 300000, so a slower import demands older files
                            // before they are deleted.
                            timeToProcess = MINIMUM_TIME_TO_PROCESS;
                        }
                        // suppression des fichiers du répertoire source, sauf si l'import a signalé une erreur
                        if (infoBean.get("MSG_ERROR") == null) {
                            for(File file : files){
                                // Files from the pre-import snapshot only, and only when the
                                // import left no MSG_ERROR in the bean.
                                performFileDeletion(timeToProcess, file);
                            }
                        }
                    } else {
                        logger.info("Le répertoire source est vide");
                        logger.info("Aucun fichier n'a été uploadé");
                    }
                } else {
                    // Creates a single level only, so the parent directory must already exist.
                    // This run imports nothing either way.
                    uploadFolder.mkdir();
                    logger.info("Le répertoire source a été crée");
                    logger.info("Aucun fichier n'a été uploadé");
                }

                if (infoBean.get("MSG_ERROR") != null) {
                    // Logged at info level after either branch, whenever the import reported an
                    // error message.
                    logger.info(infoBean.getString("MSG_ERROR"));
                }
            }
        } catch (ErreurApplicative | IOException e) {
            logger.error("erreur lors de l'execution du job d'upload de média", e);
        }
    }

    /**
     * Skips null entries, entries no longer on disk and directories. A SecurityException from the
     * check or delete is logged at debug level and the loop continues with the next file.
     */
    private void performFileDeletion(long timeToProcess, File file) {
        if(file != null && file.exists() && file.isFile()){
            try{
                // seuls les fichiers non modifiés pendant le traitement sont supprimés
                if((System.currentTimeMillis() - file.lastModified()) > timeToProcess){
                    file.delete();
                }
            }
            catch(SecurityException se){
                logger.debug("suppression du fichier impossible", se);
            }
        }
    }
}
