/*
 * Uses ButterKnife to fill the activity's list view and title fields from a view tree, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set.
 */
package com.ixravan.modius.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class BasicListViewActivity_ViewBinding implements Unbinder {
  private BasicListViewActivity target;

  @UiThread
  public BasicListViewActivity_ViewBinding(BasicListViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicListViewActivity_ViewBinding(BasicListViewActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and its
    // message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.basic_list_view, "field 'mListView'", ListView.class);
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.txt_list_title, "field 'listTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicListViewActivity target = this.target;
    // target is nulled before the fields, so any second call to unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.listTitle = null;
  }
}
