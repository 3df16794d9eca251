/*
 * Binds one alert row's views to an AlertListRecyclerViewAdapter.ViewHolder and wires two click
 * targets. The profile picture goes to viewProfile and the whole row layout goes to
 * onMessageClicked. Both clickable views are also kept here so unbind can remove their listeners
 * after it nulls the holder's fields.
 */
package com.ixravan.modius.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class AlertListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  private AlertListRecyclerViewAdapter.ViewHolder target;

  private View senderPictureView;

  private View itemLayoutView;

  /**
   * There is no decor-view shortcut constructor because a view holder has no window; the caller
   * passes the row's root view as source.
   */
  public AlertListRecyclerViewAdapter$ViewHolder_ViewBinding(final AlertListRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'message'", TextView.class);
    target.alertTime = Utils.findRequiredViewAsType(source, R.id.alert_time, "field 'alertTime'", TextView.class);
    // The picture is both a field and a click target, so it is fetched once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.profile_picture, "field 'senderPicture' and method 'viewProfile'");
    target.senderPicture = Utils.castView(view, R.id.profile_picture, "field 'senderPicture'", ImageView.class);
    senderPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    // Clicks on the row container open the alert. The picture sits inside this row, and it has its
    // own listener for its own taps.
    view = Utils.findRequiredView(source, R.id.alert_item_layout, "field 'itemLayout' and method 'onMessageClicked'");
    target.itemLayout = Utils.castView(view, R.id.alert_item_layout, "field 'itemLayout'", RelativeLayout.class);
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    target.authorBadge = Utils.findRequiredViewAsType(source, R.id.author_badge, "field 'authorBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlertListRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.alertTime = null;
    target.senderPicture = null;
    target.itemLayout = null;
    target.authorBadge = null;

    // Both listeners capture the holder, so they are cleared through the references saved during
    // construction.
    senderPictureView.setOnClickListener(null);
    senderPictureView = null;
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
  }
}
