/*
 * Binds the help screen. The subject text view is both a field and a click target that calls
 * showOptions, the query text field is filled, and the send view calls sendQueryHandler. Both
 * clickable views are kept in fields so unbind can detach their listeners and drop every reference
 * the constructor set.
 */
package com.ixravan.modius.ui.activities.preferences;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class NeedOurHelpActivity_ViewBinding implements Unbinder {
  private NeedOurHelpActivity target;

  private View view145;

  private View view308;

  @UiThread
  public NeedOurHelpActivity_ViewBinding(NeedOurHelpActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedOurHelpActivity_ViewBinding(final NeedOurHelpActivity target, View source) {
    this.target = target;

    View view;
    // Does one untyped lookup shared by the field and the click binding. The type is then checked
    // separately by castView, so a wrong view type is reported against the field.
    view = Utils.findRequiredView(source, R.id.subject_content, "field 'subjectContent' and method 'showOptions'");
    target.subjectContent = Utils.castView(view, R.id.subject_content, "field 'subjectContent'", TextView.class);
    view145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOptions();
      }
    });
    target.queryContent = Utils.findRequiredViewAsType(source, R.id.query_content, "field 'queryContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_query, "method 'sendQueryHandler'");
    view308 = view;
    // Debounced like the subject click, so a rapid double tap calls sendQueryHandler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQueryHandler();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedOurHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call to unbind throw at the check above.
    this.target = null;

    target.subjectContent = null;
    target.queryContent = null;

    // Removing the listeners drops their references to the activity, which otherwise would stay
    // reachable through these views.
    view145.setOnClickListener(null);
    view145 = null;
    view308.setOnClickListener(null);
    view308 = null;
  }
}
