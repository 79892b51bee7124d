/*
 * Validates a field by throwing IllegalArgumentException with the given message when the value is
 * null or empty; whitespace still passes.
 */
package app.pritalia.com.businessperationout;

import android.text.TextUtils;

public class RuleCheckUtils {
    public static void checkEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}
