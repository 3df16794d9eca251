/*
 * Binds the plain web activity's web view, failure screen and try-again button, and makes a button
 * tap call the activity's onResume. unbind nulls the three fields, removes the click listener and
 * throws if called a second time.
 */
package com.ixravan.modius.ui.activities.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View tryAgainButtonView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.nv_web_view, "field 'mWebView'", WebView.class);
    target.failureScreen = Utils.findRequiredView(source, R.id.failure_screen, "field 'failureScreen'");
    // A single lookup feeds both the tryAgainButton field and the click wiring; castView then
    // requires the view to be a Button, or it throws.
    view = Utils.findRequiredView(source, R.id.try_again_button, "field 'tryAgainButton' and method 'onResume'");
    target.tryAgainButton = Utils.castView(view, R.id.try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The retry path reuses the activity's onResume instead of a dedicated reload method.
        target.onResume();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.failureScreen = null;
    target.tryAgainButton = null;

    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
