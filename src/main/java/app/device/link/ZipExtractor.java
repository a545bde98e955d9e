/*
 * Extracts a whole zip archive into a directory using zip4j, opening it with the given password.
 */
package app.device.link;

import net.lingala.zip4j.ZipFile;

/**
 * Unpacks a (possibly password-protected) firmware package.
 */
public class ZipExtractor {

    // Returns 0 when every entry of zipPath was written under destDir, -1 otherwise.
    public static int extract(String zipPath, String destDir, String password) {
        try {
            // A null password throws here and, like any other failure, is caught and gives -1.
            new ZipFile(zipPath, password.toCharArray()).extractAll(destDir);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
