/*
 * Binds the feedback screen: it fills the activity's text field and wires the send view to
 * sendFeedback through a debouncing listener. The send view is kept in view645 so unbind can
 * remove its listener, which stops that view from keeping a reference to the activity after
 * unbinding.
 */
package com.ixravan.modius.ui.activities.preferences;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view645;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'sendFeedback'");
    view645 = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a rapid
    // double tap calls sendFeedback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call to unbind throw at the check above.
    this.target = null;

    target.feedbackContent = null;

    view645.setOnClickListener(null);
    view645 = null;
  }
}
