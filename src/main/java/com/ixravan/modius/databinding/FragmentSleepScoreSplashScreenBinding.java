/*
 * Gathers the views of the fragment_sleep_score_splash_screen layout into one binding: an
 * indicator seek bar, four intro text views, their container, a button layout and a begin button.
 * inflate builds the layout and hands its root to bind. bind resolves every view by id in a fixed
 * order; it returns a binding with all fields set, or throws on the first id it cannot find. The
 * fragment uses getRoot as its view and the public fields to reach individual widgets.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class FragmentSleepScoreSplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorSeekBar infoScreenIndicator;

  @NonNull
  public final LinearLayout introButtonLayout;

  @NonNull
  public final TextView introText0;

  @NonNull
  public final TextView introText1;

  @NonNull
  public final TextView introText2;

  @NonNull
  public final TextView introText3;

  @NonNull
  public final LinearLayout introTextContainer;

  @NonNull
  public final Button letsBegin;

  private FragmentSleepScoreSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorSeekBar infoScreenIndicator, @NonNull LinearLayout introButtonLayout,
      @NonNull TextView introText0, @NonNull TextView introText1, @NonNull TextView introText2,
      @NonNull TextView introText3, @NonNull LinearLayout introTextContainer,
      @NonNull Button letsBegin) {
    this.rootView = rootView;
    this.infoScreenIndicator = infoScreenIndicator;
    this.introButtonLayout = introButtonLayout;
    this.introText0 = introText0;
    this.introText1 = introText1;
    this.introText2 = introText2;
    this.introText3 = introText3;
    this.introTextContainer = introTextContainer;
    this.letsBegin = letsBegin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepScoreSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving it to the caller to place the root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepScoreSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root itself; the parent
    // is passed only to supply layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_score_splash_screen, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the result usable by bind. With attachToParent set to
      // true, parent must be non-null or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepScoreSplashScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so breaking out of this block carries the first
    // missing view's id to the error below; views after it are not searched.
    missingId: {
      id = R.id.info_screen_indicator;
      IndicatorSeekBar infoScreenIndicator = ViewBindings.findChildViewById(rootView, id);
      if (infoScreenIndicator == null) {
        break missingId;
      }

      id = R.id.intro_button_Layout;
      LinearLayout introButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (introButtonLayout == null) {
        break missingId;
      }

      id = R.id.intro_text_0;
      TextView introText0 = ViewBindings.findChildViewById(rootView, id);
      if (introText0 == null) {
        break missingId;
      }

      id = R.id.intro_text_1;
      TextView introText1 = ViewBindings.findChildViewById(rootView, id);
      if (introText1 == null) {
        break missingId;
      }

      id = R.id.intro_text_2;
      TextView introText2 = ViewBindings.findChildViewById(rootView, id);
      if (introText2 == null) {
        break missingId;
      }

      id = R.id.intro_text_3;
      TextView introText3 = ViewBindings.findChildViewById(rootView, id);
      if (introText3 == null) {
        break missingId;
      }

      id = R.id.intro_text_container;
      LinearLayout introTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (introTextContainer == null) {
        break missingId;
      }

      id = R.id.lets_begin;
      Button letsBegin = ViewBindings.findChildViewById(rootView, id);
      if (letsBegin == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSleepScoreSplashScreenBinding((ConstraintLayout) rootView,
          infoScreenIndicator, introButtonLayout, introText0, introText1, introText2, introText3,
          introTextContainer, letsBegin);
    }
    // Example: if intro_text_2 is missing, the indicator, button layout and first two intro texts
    // are found, and the message ends with intro_text_2's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
