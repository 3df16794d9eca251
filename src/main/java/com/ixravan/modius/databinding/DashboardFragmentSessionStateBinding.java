/*
 * Wraps the dashboard's connection-state layout, exposing its LinearLayout root and six child
 * views as non-null typed fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind finds each child by ID, then either calls the private constructor or throws with the
 * name of the first missing ID. The root is also stored as linearlayoutConnectionStateRoot, so
 * that field and getRoot return the same object.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.CustomLoader;

public final class DashboardFragmentSessionStateBinding implements ViewBinding {
  /**
   * Same view as linearlayoutConnectionStateRoot; both are set from the cast rootView in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout connectionLayout;

  @NonNull
  public final Button enablePermissionBtn;

  @NonNull
  public final ImageView imgConnectionStatus;

  /**
   * Refers to the root itself, not to a child, and bind makes no separate lookup for it.
   */
  @NonNull
  public final LinearLayout linearlayoutConnectionStateRoot;

  @NonNull
  public final CustomLoader loaderConnectionStatus;

  @NonNull
  public final Button scanAgainBtn;

  @NonNull
  public final TextView txtConnectionStatus;

  /**
   * Private; only bind constructs instances, after all six child lookups have succeeded.
   */
  private DashboardFragmentSessionStateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout connectionLayout, @NonNull Button enablePermissionBtn,
      @NonNull ImageView imgConnectionStatus, @NonNull LinearLayout linearlayoutConnectionStateRoot,
      @NonNull CustomLoader loaderConnectionStatus, @NonNull Button scanAgainBtn,
      @NonNull TextView txtConnectionStatus) {
    this.rootView = rootView;
    this.connectionLayout = connectionLayout;
    this.enablePermissionBtn = enablePermissionBtn;
    this.imgConnectionStatus = imgConnectionStatus;
    this.linearlayoutConnectionStateRoot = linearlayoutConnectionStateRoot;
    this.loaderConnectionStatus = loaderConnectionStatus;
    this.scanAgainBtn = scanAgainBtn;
    this.txtConnectionStatus = txtConnectionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentSessionStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentSessionStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from the parent while
    // returning the inflated root, which addView below attaches only when asked.
    View root = inflater.inflate(R.layout.dashboard_fragment_session_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentSessionStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.connection_layout;
      RelativeLayout connectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayout == null) {
        break missingId;
      }

      id = R.id.enable_permission_btn;
      Button enablePermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (enablePermissionBtn == null) {
        break missingId;
      }

      id = R.id.img_connection_status;
      ImageView imgConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectionStatus == null) {
        break missingId;
      }

      // The root carries this ID itself, and findChildViewById looks only below the root, so the
      // view is taken by casting rootView. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout linearlayoutConnectionStateRoot = (LinearLayout) rootView;

      id = R.id.loader_connection_status;
      CustomLoader loaderConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (loaderConnectionStatus == null) {
        break missingId;
      }

      id = R.id.scan_again_btn;
      Button scanAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanAgainBtn == null) {
        break missingId;
      }

      id = R.id.txt_connection_status;
      TextView txtConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectionStatus == null) {
        break missingId;
      }

      return new DashboardFragmentSessionStateBinding((LinearLayout) rootView, connectionLayout,
          enablePermissionBtn, imgConnectionStatus, linearlayoutConnectionStateRoot,
          loaderConnectionStatus, scanAgainBtn, txtConnectionStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. If img_connection_status and scan_again_btn are both missing,
    // the message names img_connection_status because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
