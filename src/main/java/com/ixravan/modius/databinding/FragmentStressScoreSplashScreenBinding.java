/*
 * Holds typed references to the views of the fragment_stress_score_splash_screen layout: four
 * intro TextViews in a container, an IndicatorSeekBar, and a lets-begin button inside a button
 * LinearLayout. inflate builds the layout and passes its root to bind; bind can also be called
 * directly on a view that already holds the layout. bind checks all eight children before the
 * constructor runs, so every public field of a returned binding is non-null. The fields are final,
 * so each binding belongs to one view tree.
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

public final class FragmentStressScoreSplashScreenBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts to ConstraintLayout, so the layout's top-level element has to
   * be one.
   */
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

  /**
   * Only bind calls this constructor, and only once all eight views have been found.
   */
  private FragmentStressScoreSplashScreenBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * With no parent, the inflated root carries no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentStressScoreSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStressScoreSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent is used only for layout
    // params, and attachment happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_stress_score_splash_screen, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressScoreSplashScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block with id set to that view's ID. For example, if
    // intro_text_0 and intro_text_1 are found but intro_text_2 is not, the exception names
    // intro_text_2 and the later lookups never run.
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

      // Runs only when all eight lookups return a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentStressScoreSplashScreenBinding((ConstraintLayout) rootView,
          infoScreenIndicator, introButtonLayout, introText0, introText1, introText2, introText3,
          introTextContainer, letsBegin);
    }
    // Converts the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
