/*
 * Binds the web view, failure screen and container of the injected-script web activity, and makes
 * the try-again button call the activity's onResume. The button is not stored on the activity;
 * only this binding keeps a reference, so that unbind can remove its listener.
 */
package com.ixravan.modius.ui.activities.web;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class InjectedJSWebviewActivity_ViewBinding implements Unbinder {
  private InjectedJSWebviewActivity target;

  private View tryAgainButtonView;

  public InjectedJSWebviewActivity_ViewBinding(InjectedJSWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InjectedJSWebviewActivity_ViewBinding(final InjectedJSWebviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The failure screen is looked up as a plain View with no type cast, so any view type with
    // that id is accepted.
    target.failureScreen = Utils.findRequiredView(source, com.ixravan.modius.R.id.failure_screen, "field 'failureScreen'");
    target.viewContainer = Utils.findRequiredViewAsType(source, com.ixravan.modius.R.id.injected_js_view_container, "field 'viewContainer'", ConstraintLayout.class);
    // The button is only needed for its click, so no activity field receives it;
    // tryAgainButtonView is the sole reference kept.
    view = Utils.findRequiredView(source, com.ixravan.modius.R.id.try_again_button, "method 'onResume'");
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A retry runs the activity's onResume directly, so the retry path is whatever that
        // lifecycle method does.
        target.onResume();
      }
    });
  }

  @Override
  public void unbind() {
    InjectedJSWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.failureScreen = null;
    target.viewContainer = null;

    // The button reference is kept here and not on the activity, so this is the only place its
    // listener can be detached.
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
