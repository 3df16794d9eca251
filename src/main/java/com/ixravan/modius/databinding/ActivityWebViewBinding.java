/*
 * Gives typed access to the web-view screen's failure panel, web view and root container, so
 * callers do not repeat ID lookups. Both inflate methods build the layout and pass its root to
 * bind. bind finds each required child and throws if one is absent. Otherwise it returns a new
 * holder whose fields never change. bind can also be called directly on a root that was inflated
 * elsewhere.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the failure_screen child, so its own views are reached
   * through this field rather than looked up again.
   */
  @NonNull
  public final WebViewFailureBinding failureScreen;

  @NonNull
  public final WebView nvWebView;

  @NonNull
  public final LinearLayout tabFragmentContainer;

  /**
   * Private, so bind is the only way to obtain an instance, and every instance has passed all of
   * bind's checks.
   */
  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebViewFailureBinding failureScreen, @NonNull WebView nvWebView,
      @NonNull LinearLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.failureScreen = failureScreen;
    this.nvWebView = nvWebView;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create layout params for it, but attaching is done
    // separately. A null parent works when attachToParent is false and throws at addView when it
    // is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this block, id holds
    // the first missing view's ID for the exception below.
    missingId: {
      id = R.id.failure_screen;
      View failureScreen = ViewBindings.findChildViewById(rootView, id);
      if (failureScreen == null) {
        break missingId;
      }
      WebViewFailureBinding binding_failureScreen = WebViewFailureBinding.bind(failureScreen);

      id = R.id.nv_web_view;
      WebView nvWebView = ViewBindings.findChildViewById(rootView, id);
      if (nvWebView == null) {
        break missingId;
      }

      // This container is the root itself, cast rather than looked up, so it is the same object
      // getRoot() returns; a root of another type throws ClassCastException.
      LinearLayout tabFragmentContainer = (LinearLayout) rootView;

      return new ActivityWebViewBinding((LinearLayout) rootView, binding_failureScreen, nvWebView,
          tabFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
