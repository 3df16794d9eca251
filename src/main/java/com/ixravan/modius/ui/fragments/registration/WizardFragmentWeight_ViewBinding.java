/*
 * Connects a WizardFragmentWeight to its inflated layout by finding the weight picker, the
 * selected-weight label and three buttons inside source and storing them in the fragment's fields.
 * It routes each button's clicks to metricSelected, imperialSelected or nextPressed on the
 * fragment. The three clicked views are also kept in this object so unbind can detach their
 * listeners later. unbind nulls every field it filled and throws if it is called a second time.
 */
package com.ixravan.modius.ui.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.HorizontalPicker;

public class WizardFragmentWeight_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private WizardFragmentWeight target;

  /**
   * Kept only so unbind can remove the click listener from the metric button.
   */
  private View view7f0800a4;

  private View view7f0800a2;

  private View view7f0800b0;

  public WizardFragmentWeight_ViewBinding(final WizardFragmentWeight target, View source) {
    this.target = target;

    View view;
    target.horizontalPicker = Utils.findRequiredViewAsType(source, R.id.horizontal_picker, "field 'horizontalPicker'", HorizontalPicker.class);
    target.txtSelectedWeight = Utils.findRequiredViewAsType(source, R.id.txt_selected_weight, "field 'txtSelectedWeight'", TextView.class);
    // The view is fetched untyped first because it serves both a field and a click method; the
    // description names both, so the error message for a missing id points at each of them.
    view = Utils.findRequiredView(source, R.id.btn_metric, "field 'buttonMetric' and method 'metricSelected'");
    target.buttonMetric = Utils.castView(view, R.id.btn_metric, "field 'buttonMetric'", Button.class);
    view7f0800a4 = view;
    // A debouncing listener drops a click that arrives in quick succession after another, so a
    // rapid double tap calls metricSelected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.metricSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_imperial, "field 'buttonImperial' and method 'imperialSelected'");
    target.buttonImperial = Utils.castView(view, R.id.btn_imperial, "field 'buttonImperial'", Button.class);
    view7f0800a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.imperialSelected();
      }
    });
    // The Next button follows the same pattern: it fills the field and forwards its clicks to
    // nextPressed.
    view = Utils.findRequiredView(source, R.id.btn_weight_next, "field 'btnNext' and method 'nextPressed'");
    target.btnNext = Utils.castView(view, R.id.btn_weight_next, "field 'btnNext'", Button.class);
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextPressed();
      }
    });
  }

  @Override
  public void unbind() {
    WizardFragmentWeight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalPicker = null;
    target.txtSelectedWeight = null;
    target.buttonMetric = null;
    target.buttonImperial = null;
    target.btnNext = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // outliving the fragment would otherwise keep it reachable.
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
  }
}
