// Stand-in for the host app's SDK (not available here): the app's storage folders (under its external files dir) and saving bytes into them.
package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;
import android.util.Log;

import com.weltetia.jdsdk.JdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileService {

    private FileService() {
    }

    /** A folder of the app's storage. */
    public static final class Directory {
        private final File dir;

        Directory(File dir) {
            this.dir = dir;
        }

        public String getPath() {
            return dir.getPath();
        }
    }

    /** Type 1 is the image folder; null for other types or when the app or its storage is unavailable. */
    public static Directory getDirectory(int type) {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (type != 1 || context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "image");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new Directory(dir);
    }

    /** Writes data to dir/fileName, replacing any older file; false when it could not be written. */
    public static boolean saveToSDCard(Directory dir, String fileName, byte[] data) {
        if (dir == null || fileName == null || data == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir.dir, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.w("FileService", "cannot save " + fileName, e);
            return false;
        }
    }
}
