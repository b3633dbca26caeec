package tv.evvonia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id for this installation: a random UUID made on first use and kept in a file, so it stays
 * the same until the app is reinstalled or its data is cleared.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public static synchronized String getUUId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
