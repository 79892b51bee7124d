/*
 * Builds a map from file extensions to MIME types out of a flat array of pairs.
 */
package app.pritalia.com.businessperationout;

import java.util.HashMap;

public class MyMimeMap {
    /**
     * Even indexes hold an extension with its leading dot and the next index holds its type, so
     * the length must stay even. Lookups must use ".pdf" in lowercase, not "pdf" or ".PDF".
     */
    private static final String[] TYPES = {".apk", "application/vnd.android.package-archive",
            ".pdf", "application/pdf", ".doc", "application/msword", ".xls", "application/vnd.ms-excel",
            ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            ".txt", "text/plain", ".jpg", "image/jpeg", ".png", "image/png", ".mp3", "audio/mpeg",
            ".mp4", "video/mp4", ".zip", "application/zip"};

    public static HashMap<String, String> getMimeMap() {
        HashMap<String, String> map = new HashMap<>();
        // Stepping by two pairs index 0 with 1, 2 with 3, and so on; a new map is built on every
        // call.
        for (int i = 0; i < TYPES.length; i += 2) {
            map.put(TYPES[i], TYPES[i + 1]);
        }
        return map;
    }
}
