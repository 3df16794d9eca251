/*
 * Inflates or wraps the purchase-info wizard layout and looks up each of its views once, exposing
 * them as typed final fields so callers need no repeated findViewById calls. Both inflate
 * overloads end in bind, which resolves the views in a fixed order and stops at the first one it
 * cannot find, reporting that view's resource name. The root view also serves as
 * purchaseInfoContainer, so the layout's root must be a ConstraintLayout.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class WizardFragmentPurchaseInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as purchaseInfoContainer, because bind passes the
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView buyTxt;

  @NonNull
  public final ImageView navDot1;

  @NonNull
  public final ImageView navDot2;

  @NonNull
  public final ImageView navDot3;

  @NonNull
  public final ImageView navDot4;

  @NonNull
  public final LinearLayout navigationDotsContainer;

  @NonNull
  public final Button purchaseInfoBtnBack;

  @NonNull
  public final Button purchaseInfoBtnNext;

  @NonNull
  public final ConstraintLayout purchaseInfoContainer;

  @NonNull
  public final TextView purchaseOptionsTextView;

  @NonNull
  public final TextView questionTxt;

  @NonNull
  public final ImageView trollyImage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is ever
   * null.
   */
  private WizardFragmentPurchaseInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull TextView buyTxt,
      @NonNull ImageView navDot1, @NonNull ImageView navDot2, @NonNull ImageView navDot3,
      @NonNull ImageView navDot4, @NonNull LinearLayout navigationDotsContainer,
      @NonNull Button purchaseInfoBtnBack, @NonNull Button purchaseInfoBtnNext,
      @NonNull ConstraintLayout purchaseInfoContainer, @NonNull TextView purchaseOptionsTextView,
      @NonNull TextView questionTxt, @NonNull ImageView trollyImage) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buyTxt = buyTxt;
    this.navDot1 = navDot1;
    this.navDot2 = navDot2;
    this.navDot3 = navDot3;
    this.navDot4 = navDot4;
    this.navigationDotsContainer = navigationDotsContainer;
    this.purchaseInfoBtnBack = purchaseInfoBtnBack;
    this.purchaseInfoBtnNext = purchaseInfoBtnNext;
    this.purchaseInfoContainer = purchaseInfoContainer;
    this.purchaseOptionsTextView = purchaseOptionsTextView;
    this.questionTxt = questionTxt;
    this.trollyImage = trollyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WizardFragmentPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizardFragmentPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand below, so the parent is used
    // only for layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.wizard_fragment_purchase_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WizardFragmentPurchaseInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the id just searched. For
    // example, if nav_dot_3 is absent, id equals R.id.nav_dot_3 at the break, and the code after
    // the block names that resource.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buyTxt;
      TextView buyTxt = (TextView) rootView.findViewById(id);
      if (buyTxt == null) {
        break missingId;
      }

      id = R.id.nav_dot_1;
      ImageView navDot1 = (ImageView) rootView.findViewById(id);
      if (navDot1 == null) {
        break missingId;
      }

      id = R.id.nav_dot_2;
      ImageView navDot2 = (ImageView) rootView.findViewById(id);
      if (navDot2 == null) {
        break missingId;
      }

      id = R.id.nav_dot_3;
      ImageView navDot3 = (ImageView) rootView.findViewById(id);
      if (navDot3 == null) {
        break missingId;
      }

      id = R.id.nav_dot_4;
      ImageView navDot4 = (ImageView) rootView.findViewById(id);
      if (navDot4 == null) {
        break missingId;
      }

      id = R.id.navigation_dots_container;
      LinearLayout navigationDotsContainer = (LinearLayout) rootView.findViewById(id);
      if (navigationDotsContainer == null) {
        break missingId;
      }

      id = R.id.purchase_info_btn_back;
      Button purchaseInfoBtnBack = (Button) rootView.findViewById(id);
      if (purchaseInfoBtnBack == null) {
        break missingId;
      }

      id = R.id.purchase_info_btn_next;
      Button purchaseInfoBtnNext = (Button) rootView.findViewById(id);
      if (purchaseInfoBtnNext == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      ConstraintLayout purchaseInfoContainer = (ConstraintLayout) rootView;

      id = R.id.purchaseOptionsTextView;
      TextView purchaseOptionsTextView = (TextView) rootView.findViewById(id);
      if (purchaseOptionsTextView == null) {
        break missingId;
      }

      id = R.id.questionTxt;
      TextView questionTxt = (TextView) rootView.findViewById(id);
      if (questionTxt == null) {
        break missingId;
      }

      id = R.id.trollyImage;
      ImageView trollyImage = (ImageView) rootView.findViewById(id);
      if (trollyImage == null) {
        break missingId;
      }

      return new WizardFragmentPurchaseInfoBinding((ConstraintLayout) rootView, buttonContainer,
          buyTxt, navDot1, navDot2, navDot3, navDot4, navigationDotsContainer, purchaseInfoBtnBack,
          purchaseInfoBtnNext, purchaseInfoContainer, purchaseOptionsTextView, questionTxt,
          trollyImage);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
