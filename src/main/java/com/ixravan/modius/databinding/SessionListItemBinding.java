/*
 * Turns the session_list_item layout into a holder for a RelativeLayout root and eleven children,
 * image views, text views and two LinearLayouts, each found by its app id. bind looks the children
 * up one after another, stopping at the first one absent and throwing with its resource name;
 * sessionTileContainer is not looked up but is the root itself. The constructor just stores what
 * bind found, so every field is non-null in a returned holder.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

/**
 * Only bind creates instances, through the private constructor, and no field is reassigned
 * afterwards.
 */
public final class SessionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sessionChevron;

  @NonNull
  public final LinearLayout sessionDetailContainer;

  @NonNull
  public final TextView sessionListItemDuration;

  @NonNull
  public final TextView sessionListItemSubtitle;

  @NonNull
  public final TextView sessionListItemTitle;

  @NonNull
  public final LinearLayout sessionListMixedSessionTypeLayout;

  @NonNull
  public final ImageView sessionListSessionTypeIcon;

  /**
   * Never a separate view: bind fills it with the root, so it and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout sessionTileContainer;

  @NonNull
  public final ImageView sleepIconWithBorderIcon;

  @NonNull
  public final ImageView slimIconWithBorderIcon;

  @NonNull
  public final ImageView stressIconWithBorderIcon;

  @NonNull
  public final ImageView successIcon;

  /**
   * Arguments follow the field order; rootView and sessionTileContainer receive the same view.
   */
  private SessionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sessionChevron, @NonNull LinearLayout sessionDetailContainer,
      @NonNull TextView sessionListItemDuration, @NonNull TextView sessionListItemSubtitle,
      @NonNull TextView sessionListItemTitle,
      @NonNull LinearLayout sessionListMixedSessionTypeLayout,
      @NonNull ImageView sessionListSessionTypeIcon,
      @NonNull RelativeLayout sessionTileContainer, @NonNull ImageView sleepIconWithBorderIcon,
      @NonNull ImageView slimIconWithBorderIcon, @NonNull ImageView stressIconWithBorderIcon,
      @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.sessionChevron = sessionChevron;
    this.sessionDetailContainer = sessionDetailContainer;
    this.sessionListItemDuration = sessionListItemDuration;
    this.sessionListItemSubtitle = sessionListItemSubtitle;
    this.sessionListItemTitle = sessionListItemTitle;
    this.sessionListMixedSessionTypeLayout = sessionListMixedSessionTypeLayout;
    this.sessionListSessionTypeIcon = sessionListSessionTypeIcon;
    this.sessionTileContainer = sessionTileContainer;
    this.sleepIconWithBorderIcon = sleepIconWithBorderIcon;
    this.slimIconWithBorderIcon = slimIconWithBorderIcon;
    this.stressIconWithBorderIcon = stressIconWithBorderIcon;
    this.successIcon = successIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root's layout params match it; attaching happens
    // through addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.session_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so with both the stress and success icons missing the
    // message names stress_icon_with_border_icon, the earlier one.
    missingId: {
      id = R.id.session_chevron;
      ImageView sessionChevron = ViewBindings.findChildViewById(rootView, id);
      if (sessionChevron == null) {
        break missingId;
      }

      id = R.id.session_detail_container;
      LinearLayout sessionDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionDetailContainer == null) {
        break missingId;
      }

      id = R.id.session_list_item_duration;
      TextView sessionListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemDuration == null) {
        break missingId;
      }

      id = R.id.session_list_item_subtitle;
      TextView sessionListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.session_list_item_title;
      TextView sessionListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionListItemTitle == null) {
        break missingId;
      }

      // Declared as a LinearLayout, so the view carrying this id must be a LinearLayout or a
      // subclass, or the assignment fails with ClassCastException.
      id = R.id.session_list_mixed_session_type_layout;
      LinearLayout sessionListMixedSessionTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionListMixedSessionTypeLayout == null) {
        break missingId;
      }

      id = R.id.session_list_session_type_icon;
      ImageView sessionListSessionTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionListSessionTypeIcon == null) {
        break missingId;
      }

      // Taking the container from the root needs no id; placed here, the cast runs after seven
      // lookups, so a root of another type fails with ClassCastException before the last four
      // icons are checked.
      RelativeLayout sessionTileContainer = (RelativeLayout) rootView;

      id = R.id.sleep_icon_with_border_icon;
      ImageView sleepIconWithBorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIconWithBorderIcon == null) {
        break missingId;
      }

      id = R.id.slim_icon_with_border_icon;
      ImageView slimIconWithBorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (slimIconWithBorderIcon == null) {
        break missingId;
      }

      id = R.id.stress_icon_with_border_icon;
      ImageView stressIconWithBorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (stressIconWithBorderIcon == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast again for the rootView
      // argument.
      return new SessionListItemBinding((RelativeLayout) rootView, sessionChevron,
          sessionDetailContainer, sessionListItemDuration, sessionListItemSubtitle,
          sessionListItemTitle, sessionListMixedSessionTypeLayout, sessionListSessionTypeIcon,
          sessionTileContainer, sleepIconWithBorderIcon, slimIconWithBorderIcon,
          stressIconWithBorderIcon, successIcon);
    }
    // id still holds the lookup that broke out, so a missing chevron yields a name ending in
    // :id/session_chevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
