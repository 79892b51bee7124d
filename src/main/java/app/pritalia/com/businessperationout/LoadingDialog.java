/*
 * A ProgressDialog with a small fluent builder.
 */
package app.pritalia.com.businessperationout;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * The builder creates the dialog in its constructor, and each setter changes that dialog at
     * once. create only returns the same instance, so calling it twice gives one dialog, not two.
     */
    public static class Builder {
        private LoadingDialog dialog;

        public Builder(Context context) {
            dialog = new LoadingDialog(context);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return this;
        }

        public LoadingDialog create() {
            return dialog;
        }
    }
}
