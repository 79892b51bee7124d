/*
 * Wraps a plain Dialog around an inflated layout, so callers can reach its child views through
 * getView before or after showing it.
 */
package app.pritalia.com.businessperationout;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

public class MiddleView {
    private Dialog dialog;
    private View view;

    public MiddleView(Activity activity, int layout) {
        // With a null parent, the layout root's own layout_* attributes are ignored.
        view = LayoutInflater.from(activity).inflate(layout, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
    }

    public View getView() {
        return view;
    }

    public void showMiddleView(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
