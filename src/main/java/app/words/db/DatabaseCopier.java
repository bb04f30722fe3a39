/*
 * Copies an asset file, in 8 KB chunks, into a directory as the app's database file.
 */
package app.words.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DatabaseCopier {
    private DatabaseCopier() {
    }

    /**
     * Copies the prebuilt database from the assets into dirPath under DB_NAME, creating the
     * directory first.
     */
    public static void copyDatabase(Context context, String assetName, String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        // The asset name picks the source, but the target is always Constants.DB_NAME, and an
        // existing file there is overwritten.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, Constants.DB_NAME))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any IOException ends the copy and is printed, not passed on to the caller.
            e.printStackTrace();
        }
    }
}
