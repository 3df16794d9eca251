/*
 * Connects UserListFragment's annotated fields and handlers to the views of its layout. The
 * constructor looks up each id in source, casts it to the field's type and assigns it to the
 * target. It then attaches an editor-action listener on the search box and a click listener on the
 * search icon, both of which call back into the fragment. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may be called only once.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  /**
   * The views that carry listeners are kept so that unbind can detach them.
   */
  private View view7f0804fc;

  private View view7f080392;

  public UserListFragment_ViewBinding(final UserListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field or method when the id is missing from
    // the layout.
    target.listTitle = Utils.findRequiredViewAsType(source, R.id.follower_title, "field 'listTitle'", TextView.class);
    target.userListView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'userListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_list_search, "field 'searchBox' and method 'onEditorAction'");
    target.searchBox = Utils.castView(view, R.id.user_list_search, "field 'searchBox'", EditText.class);
    view7f0804fc = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorAction(textView, actionId, event);
      }
    });
    target.noResultsText = Utils.findRequiredViewAsType(source, R.id.no_results_text, "field 'noResultsText'", TextView.class);
    target.userListContainer = Utils.findRequiredViewAsType(source, R.id.modius_life_user_list_container, "field 'userListContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onSearchClick'");
    view7f080392 = view;
    // The debouncing listener ignores clicks that follow too closely after another, so a quick
    // double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    // Because target is cleared first, a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTitle = null;
    target.userListView = null;
    target.searchBox = null;
    target.noResultsText = null;
    target.userListContainer = null;

    ((TextView) view7f0804fc).setOnEditorActionListener(null);
    view7f0804fc = null;
    view7f080392.setOnClickListener(null);
    view7f080392 = null;
  }
}
