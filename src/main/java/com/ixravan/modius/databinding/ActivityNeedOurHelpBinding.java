/*
 * Binds the views of the activity_need_our_help layout to typed fields so callers can reach them
 * without repeated lookups. A caller gets an instance in one of two ways: inflate builds the
 * layout and passes its new root to bind, or bind is called directly with a root that is already
 * inflated. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find, then throws an exception naming that id's resource. The root view backs both
 * getRoot and the tabFragmentContainer field, so the two refer to the same object.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixravan.modius.R;

public final class ActivityNeedOurHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView emailSubjectTitle;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final FrameLayout needOurHelpContainer;

  @NonNull
  public final EditText queryContent;

  @NonNull
  public final Button sendQuery;

  @NonNull
  public final TextView subjectContent;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking up a
   * child for it.
   */
  @NonNull
  public final RelativeLayout tabFragmentContainer;

  private ActivityNeedOurHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView contentTitle,
      @NonNull TextView emailSubjectTitle, @NonNull TextView helpTitle,
      @NonNull FrameLayout needOurHelpContainer, @NonNull EditText queryContent,
      @NonNull Button sendQuery, @NonNull TextView subjectContent,
      @NonNull RelativeLayout tabFragmentContainer) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentTitle = contentTitle;
    this.emailSubjectTitle = emailSubjectTitle;
    this.helpTitle = helpTitle;
    this.needOurHelpContainer = needOurHelpContainer;
    this.queryContent = queryContent;
    this.sendQuery = sendQuery;
    this.subjectContent = subjectContent;
    this.tabFragmentContainer = tabFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedOurHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and the
    // caller must place it in a view hierarchy, for example through
    // Activity.setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedOurHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater.inflate returns the parent rather
    // than the new view when it attaches. Passing parent still lets its layout params apply to the
    // root, and any attaching is done by hand below so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_need_our_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedOurHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, when a lookup returns null and the block is left
    // early, id still names the missing view. For example, if send_query is absent, the six
    // earlier lookups succeed and the message names send_query.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.email_subject_title;
      TextView emailSubjectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailSubjectTitle == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.needOurHelpContainer;
      FrameLayout needOurHelpContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (needOurHelpContainer == null) {
        break missingId;
      }

      id = R.id.query_content;
      EditText queryContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (queryContent == null) {
        break missingId;
      }

      id = R.id.send_query;
      Button sendQuery = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendQuery == null) {
        break missingId;
      }

      id = R.id.subject_content;
      TextView subjectContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subjectContent == null) {
        break missingId;
      }

      // No lookup is made for this field because the root itself fills it. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout tabFragmentContainer = (RelativeLayout) rootView;

      return new ActivityNeedOurHelpBinding((RelativeLayout) rootView, buttonLayout, contentTitle,
          emailSubjectTitle, helpTitle, needOurHelpContainer, queryContent, sendQuery,
          subjectContent, tabFragmentContainer);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
