package std.db.util;

import java.io.File;
import java.io.IOException;

public class Utility {

    /**
     * The text of value with &amp;, &lt;, &gt; and both quotes written as character references, so
     * a column value shows as it is in a generated page's text, attributes and text areas.
     */
    public static String escapeHtml(Object value) {
        // & is replaced first; done later, it would turn the & of each new reference into
        // &amp;amp;. A null value gives the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Deletes every file and folder inside f and keeps f itself; a missing folder is left alone.
     */
    public void clearDir(File f) throws IOException {
        File[] files = f.listFiles();
        // listFiles gives null when f is missing or not a folder, so either case does nothing.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            // A folder is emptied first, since delete fails on a folder that still holds entries.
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
                // A folder that can't be listed gives null here and is kept.
                if (left != null && left.length == 0 && !files[i].delete())
                    throw new IOException("Can't delete " + files[i]);
            }
        }
    }
}
