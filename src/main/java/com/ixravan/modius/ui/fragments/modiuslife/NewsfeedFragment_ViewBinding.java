/*
 * Binds NewsfeedFragment's three view fields by resource id, failing if a view is absent or of the
 * wrong type, and routes debounced clicks on post_input to onInputClicked. unbind clears those
 * fields and the click listener, and calling it a second time throws IllegalStateException.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class NewsfeedFragment_ViewBinding implements Unbinder {
  private NewsfeedFragment target;

  /**
   * Keeps the clickable post_input view so unbind can detach its listener.
   */
  private View view7f0802fc;

  public NewsfeedFragment_ViewBinding(final NewsfeedFragment target, View source) {
    this.target = target;

    View view;
    target.newsfeedView = Utils.findRequiredViewAsType(source, R.id.newsfeed_recycler_view, "field 'newsfeedView'", RecyclerView.class);
    target.newsfeedBody = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'newsfeedBody'", SwipeRefreshLayout.class);
    target.newsfeedContainer = Utils.findRequiredViewAsType(source, R.id.modius_life_newsfeed_container, "field 'newsfeedContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.post_input, "method 'onInputClicked'");
    view7f0802fc = view;
    // DebouncingOnClickListener ignores repeated clicks made in quick succession, so a double tap
    // does not call onInputClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsfeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsfeedView = null;
    target.newsfeedBody = null;
    target.newsfeedContainer = null;

    view7f0802fc.setOnClickListener(null);
    view7f0802fc = null;
  }
}
