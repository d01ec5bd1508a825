package std.db.util;

import java.io.File;
import java.io.IOException;

public class Utility {

    /**
     * Deletes every file and folder inside f and keeps f itself; a missing folder is left alone.
     */
    public void clearDir(File f) throws IOException {
        File[] files = f.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory())
                clearDir(files[i]);
            if (!files[i].delete())
                throw new IOException("Can't delete " + files[i]);
        }
    }

    /**
     * Removes the folders below f that are empty, or become empty once their own empty folders
     * are gone.
     */
    public void deleteEmptyDir(File f) throws IOException {
        File[] files = f.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteEmptyDir(files[i]);
                String[] left = files[i].list();
                if (left != null && left.length == 0 && !files[i].delete())
                    throw new IOException("Can't delete " + files[i]);
            }
        }
    }
}
