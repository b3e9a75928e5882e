/*
 * Connects MainActivity's pager and tab-strip fields to the views with ids tab_vp and
 * tab_tl_indicator, found under a root view, and nulls both fields on unbind.
 */
package xeus.pnn.timbre.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.view.NoScrollViewPager;

/**
 * Binds MainActivity's view fields; unbind clears them once, and calling it a second time throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * With no root given, the search starts at the window's decor view, so the content view must
   * already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error.
    target.mNoScrollView = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mNoScrollView'", NoScrollViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'mTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoScrollView = null;
    target.mTab = null;
  }
}
