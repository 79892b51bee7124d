/*
 * Binds WeLoginActivity's webview field to the required xWebView view when constructed and clears
 * it on unbind. A second unbind throws, because the target reference is set to null after the
 * first.
 */
package app.pritalia.com.businessperationout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeLoginActivity_ViewBinding<T extends WeLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.xWebView, "field 'webview'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
