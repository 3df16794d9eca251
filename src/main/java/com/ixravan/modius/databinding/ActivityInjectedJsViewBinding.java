/*
 * Binds the layout that hosts a WebView together with a failure screen. inflate builds
 * R.layout.activity_injected_js_view. bind first resolves the failure screen as a nested
 * WebViewFailureBinding, then the WebView. The root ConstraintLayout is exposed through getRoot
 * and also as injectedJsViewContainer. A caller can reach the web content and the failure screen's
 * own views from one object.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityInjectedJsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebViewFailureBinding failureScreen;

  @NonNull
  public final ConstraintLayout injectedJsViewContainer;

  @NonNull
  public final WebView webview;

  private ActivityInjectedJsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebViewFailureBinding failureScreen,
      @NonNull ConstraintLayout injectedJsViewContainer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.failureScreen = failureScreen;
    this.injectedJsViewContainer = injectedJsViewContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInjectedJsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInjectedJsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_injected_js_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInjectedJsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failure_screen;
      // This is fetched as a plain View and then handed to WebViewFailureBinding.bind, which
      // produces the nested binding stored in failureScreen.
      View failureScreen = ViewBindings.findChildViewById(rootView, id);
      if (failureScreen == null) {
        break missingId;
      }
      // This runs before the WebView lookup. An exception from the nested bind therefore surfaces
      // even when the webview is present, and a missing webview is reported only after the nested
      // bind succeeds.
      WebViewFailureBinding binding_failureScreen = WebViewFailureBinding.bind(failureScreen);

      // The container is cast rather than looked up, because it is the root itself.
      ConstraintLayout injectedJsViewContainer = (ConstraintLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityInjectedJsViewBinding((ConstraintLayout) rootView,
          binding_failureScreen, injectedJsViewContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
