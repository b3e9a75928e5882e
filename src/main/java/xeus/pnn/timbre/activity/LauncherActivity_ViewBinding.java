/*
 * Generated view binding for LauncherActivity: it looks up the view with id iv and assigns it to
 * mLayout, failing if the view is missing or of another type. unbind clears the field again.
 */
package xeus.pnn.timbre.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xeus.pnn.timbre.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    this.target = null;

    target.mLayout = null;
  }
}
