/*
 * Connects MyTagsActivity's view fields to its layout. The constructor looks up each id in the
 * given root view, or in the window's decor view when no root is given, and casts it to the
 * field's declared type. unbind sets every field back to null. It can run only once, because the
 * first call clears the target reference.
 */
package com.daldevel.sthealth.ui.health.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.flowlayout.TagFlowLayout;

public class MyTagsActivity_ViewBinding implements Unbinder {
  private MyTagsActivity target;

  @UiThread
  public MyTagsActivity_ViewBinding(MyTagsActivity target) {
    // Using the decor view as root lets every id in the whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTagsActivity_ViewBinding(MyTagsActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error that is raised when the id is missing or the view
    // has a different type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.countTotal = Utils.findRequiredViewAsType(source, R.id.count_total, "field 'countTotal'", TextView.class);
    target.alltags = Utils.findRequiredViewAsType(source, R.id.alltags, "field 'alltags'", TagFlowLayout.class);
    target.countDesc = Utils.findRequiredViewAsType(source, R.id.count_desc, "field 'countDesc'", TextView.class);
    target.tagsDesc = Utils.findRequiredViewAsType(source, R.id.tags_desc, "field 'tagsDesc'", TagFlowLayout.class);
    target.countHabit = Utils.findRequiredViewAsType(source, R.id.count_habit, "field 'countHabit'", TextView.class);
    target.tagsHabit = Utils.findRequiredViewAsType(source, R.id.tags_habit, "field 'tagsHabit'", TagFlowLayout.class);
    target.countSports = Utils.findRequiredViewAsType(source, R.id.count_sports, "field 'countSports'", TextView.class);
    target.tagsSports = Utils.findRequiredViewAsType(source, R.id.tags_sports, "field 'tagsSports'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTagsActivity target = this.target;
    // A second unbind finds the target already null and fails instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.countTotal = null;
    target.alltags = null;
    target.countDesc = null;
    target.tagsDesc = null;
    target.countHabit = null;
    target.tagsHabit = null;
    target.countSports = null;
    target.tagsSports = null;
  }
}
