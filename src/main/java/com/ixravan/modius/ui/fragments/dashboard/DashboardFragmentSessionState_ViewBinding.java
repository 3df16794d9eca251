/*
 * Binds a connection-status fragment to its layout. Five display views are looked up by id and
 * stored on the fragment. Two buttons are stored and given debounced click handlers that call
 * scanAgain and onEnableLocationClick. unbind reverses this once: it nulls the seven fragment
 * fields, then detaches the two listeners through views kept on this binding.
 */
package com.ixravan.modius.ui.fragments.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.CustomLoader;

public class DashboardFragmentSessionState_ViewBinding implements Unbinder {
  private DashboardFragmentSessionState target;

  /**
   * Kept so unbind can still reach these buttons after target.scanAgain and target.enableLocation
   * are set to null.
   */
  private View scanAgainView;
  private View enableLocationView;

  public DashboardFragmentSessionState_ViewBinding(DashboardFragmentSessionState target,
      View source) {
    this.target = target;

    View view;
    target.imgConnectionStatus = Utils.findRequiredViewAsType(source, R.id.img_connection_status, "field 'imgConnectionStatus'", ImageView.class);
    target.txtConnectionStatus = Utils.findRequiredViewAsType(source, R.id.txt_connection_status, "field 'txtConnectionStatus'", TextView.class);
    target.loaderConnectionStatus = Utils.findRequiredViewAsType(source, R.id.loader_connection_status, "field 'loaderConnectionStatus'", CustomLoader.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.linearlayout_connection_state_root, "field 'layoutRoot'", LinearLayout.class);
    target.connectionLayout = Utils.findRequiredViewAsType(source, R.id.connection_layout, "field 'connectionLayout'", RelativeLayout.class);
    // If the id is missing or the view is not a Button, the lookup throws with this description,
    // naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.scan_again_btn, "field 'scanAgain' and method 'scanAgain'");
    target.scanAgain = Utils.castView(view, R.id.scan_again_btn, "field 'scanAgain'", Button.class);
    scanAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the target passed to the constructor, so this.target being null after unbind does
        // not stop the call; only removing the listener does.
        target.scanAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.enable_location_btn, "field 'enableLocation' and method 'onEnableLocationClick'");
    target.enableLocation = Utils.castView(view, R.id.enable_location_btn, "field 'enableLocation'", Button.class);
    enableLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragmentSessionState target = this.target;
    // Guards against a second unbind; once the target is cleared, this binding cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgConnectionStatus = null;
    target.txtConnectionStatus = null;
    target.loaderConnectionStatus = null;
    target.layoutRoot = null;
    target.connectionLayout = null;
    target.scanAgain = null;
    target.enableLocation = null;

    scanAgainView.setOnClickListener(null);
    scanAgainView = null;
    enableLocationView.setOnClickListener(null);
    enableLocationView = null;
  }
}
