/*
 * Tests the media upload job against a temporary folder. The CMS settings are pointed at it
 * through system properties, which the stubbed CmsProperties reads over its file on each call.
 * Each test writes files into the upload folder, runs perform() once, then checks the library
 * folder and what is left in the upload folder.
 */
package com.ixtevo.dam;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MediaUploadJobTest {

    @TempDir
    Path dir;

    /**
     * System properties are shared by the whole JVM and read afresh on every lookup, so leaving
     * these set would leak one test's folders into the next.
     */
    @AfterEach
    void clearSettings() {
        System.clearProperty("mediatheque.uploadPath");
        System.clearProperty("mediatheque.path");
        System.clearProperty("webapp.uploadDefaultPath");
    }

    /**
     * Only the upload folder is created here; the stub library creates "medias" itself when the
     * first file is imported.
     */
    private Path useUploadFolderAndLibrary() throws IOException {
        Path upload = Files.createDirectory(dir.resolve("upload"));
        System.setProperty("mediatheque.uploadPath", upload.toString());
        System.setProperty("mediatheque.path", dir.resolve("medias").toString());
        return upload;
    }

    @Test
    void importsWithTheFolderValuesThenDeletesOnlyOldFiles() throws IOException {
        Path upload = useUploadFolderAndLibrary();
        Path library = dir.resolve("medias");
        Path old = Files.writeString(upload.resolve("old.jpg"), "old");
        // Back-dated by 300000 ms (five minutes), so the job deletes old.jpg, while recent.png
        // keeps the current time and must survive.
        old.toFile().setLastModified(System.currentTimeMillis() - 300000);
        Path recent = Files.writeString(upload.resolve("recent.png"), "recent");
        // These values must reach each imported file's ".properties"; the stub leaves
        // autoupload.properties itself out of the library.
        Files.writeString(upload.resolve("autoupload.properties"), "CODE_REDACTEUR=cmartin\nTITRE=Concert\n");

        new MediaUploadJob().perform();

        assertTrue(Files.exists(library.resolve("old.jpg")));
        String values = Files.readString(library.resolve("recent.png.properties"));
        assertTrue(values.contains("TITRE=Concert") && values.contains("CODE_REDACTEUR=cmartin"), values);
        assertFalse(Files.exists(old));
        assertTrue(Files.exists(recent));
    }

    @Test
    void anImportErrorKeepsEverySourceFile() throws IOException {
        Path upload = useUploadFolderAndLibrary();
        Path library = dir.resolve("medias");
        Path imported = Files.writeString(upload.resolve("a.jpg"), "a");
        Path failed = Files.writeString(upload.resolve("b.jpg"), "b");
        // Both files have the same age, so only the import error decides whether they are deleted.
        imported.toFile().setLastModified(System.currentTimeMillis() - 300000);
        failed.toFile().setLastModified(System.currentTimeMillis() - 300000);
        // a folder in the way of b.jpg's values makes the import report an error
        Files.createDirectories(library.resolve("b.jpg.properties").resolve("x"));

        new MediaUploadJob().perform();

        assertTrue(Files.exists(library.resolve("a.jpg")));
        // The error keeps even a.jpg, although it was copied into the library.
        assertTrue(Files.exists(imported) && Files.exists(failed));
    }

    @Test
    void emptyUploadPathCreatesTheAutouploadFolderUnderTheDefaultPath() {
        // An empty upload path makes the job fall back to the default path.
        System.setProperty("mediatheque.uploadPath", "");
        System.setProperty("webapp.uploadDefaultPath", dir.toString());

        new MediaUploadJob().perform();

        assertTrue(Files.isDirectory(dir.resolve("autoupload")));
    }
}
