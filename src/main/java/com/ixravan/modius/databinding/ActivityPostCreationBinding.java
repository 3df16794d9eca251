/*
 * Binds the post-creation layout's views to typed final fields; the layout holds an EditText,
 * several TextViews, image views, a RecyclerView and a CircularProgressButton inside a
 * LinearLayout root. inflate loads R.layout.activity_post_creation and passes the root to bind.
 * bind fetches each required child view by ID and throws a NullPointerException naming the first
 * ID it cannot find. The binding is built only after every lookup succeeds, and getRoot returns
 * that same root view.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one field per required view. modiusLifePostCreationContainer is the root itself rather
 * than a child, so it refers to the same object as rootView.
 */
public final class ActivityPostCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final ScrollView imageAndTextContainer;

  @NonNull
  public final ImageButton imageUploadButton;

  @NonNull
  public final RelativeLayout imageUploadCountContainer;

  @NonNull
  public final TextView imageUploadLabel;

  @NonNull
  public final LinearLayout modiusLifePostCreationContainer;

  @NonNull
  public final RecyclerView multiImageRecyclerView;

  @NonNull
  public final EditText postEntry;

  @NonNull
  public final RelativeLayout postEntryHeader;

  @NonNull
  public final ImageView postImageView;

  @NonNull
  public final LinearLayout postTextContainer;

  @NonNull
  public final CircleImageView profilePicturePost;

  @NonNull
  public final CircularProgressButton shareButtonSpinner;

  @NonNull
  public final TextView userName;

  /**
   * Private; it only stores the views that bind has already found and checked for null.
   */
  private ActivityPostCreationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characterCount, @NonNull ScrollView imageAndTextContainer,
      @NonNull ImageButton imageUploadButton,
      @NonNull RelativeLayout imageUploadCountContainer, @NonNull TextView imageUploadLabel,
      @NonNull LinearLayout modiusLifePostCreationContainer,
      @NonNull RecyclerView multiImageRecyclerView, @NonNull EditText postEntry,
      @NonNull RelativeLayout postEntryHeader, @NonNull ImageView postImageView,
      @NonNull LinearLayout postTextContainer, @NonNull CircleImageView profilePicturePost,
      @NonNull CircularProgressButton shareButtonSpinner, @NonNull TextView userName) {
    this.rootView = rootView;
    this.characterCount = characterCount;
    this.imageAndTextContainer = imageAndTextContainer;
    this.imageUploadButton = imageUploadButton;
    this.imageUploadCountContainer = imageUploadCountContainer;
    this.imageUploadLabel = imageUploadLabel;
    this.modiusLifePostCreationContainer = modiusLifePostCreationContainer;
    this.multiImageRecyclerView = multiImageRecyclerView;
    this.postEntry = postEntry;
    this.postEntryHeader = postEntryHeader;
    this.postImageView = postImageView;
    this.postTextContainer = postTextContainer;
    this.profilePicturePost = profilePicturePost;
    this.shareButtonSpinner = shareButtonSpinner;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, and adds the root to parent only when attachToParent is true;
   * parent must then be non-null. It then runs bind, so bind's checks happen before the binding
   * reaches the caller.
   */
  @NonNull
  public static ActivityPostCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 13 child IDs in a fixed order; the root container needs no lookup. On the first null
   * result it breaks out of the missingId block to the throw below, and otherwise it returns from
   * inside the block.
   */
  @NonNull
  public static ActivityPostCreationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.character_count;
      TextView characterCount = (TextView) rootView.findViewById(id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.image_and_text_container;
      ScrollView imageAndTextContainer = (ScrollView) rootView.findViewById(id);
      if (imageAndTextContainer == null) {
        break missingId;
      }

      id = R.id.image_upload_button;
      ImageButton imageUploadButton = (ImageButton) rootView.findViewById(id);
      if (imageUploadButton == null) {
        break missingId;
      }

      id = R.id.image_upload_count_container;
      RelativeLayout imageUploadCountContainer = (RelativeLayout) rootView.findViewById(id);
      if (imageUploadCountContainer == null) {
        break missingId;
      }

      id = R.id.image_upload_label;
      TextView imageUploadLabel = (TextView) rootView.findViewById(id);
      if (imageUploadLabel == null) {
        break missingId;
      }

      // The container field is the root view cast directly, with no findViewById. Because of that,
      // id is not updated and no null check is needed. A root that is not a LinearLayout throws
      // ClassCastException right here, before the remaining lookups.
      LinearLayout modiusLifePostCreationContainer = (LinearLayout) rootView;

      // The remaining lookups follow the same pattern of setting id, finding the view and breaking
      // on null. A view that is present but of another type throws ClassCastException rather than
      // the missing-view error.
      id = R.id.multiImageRecyclerView;
      RecyclerView multiImageRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (multiImageRecyclerView == null) {
        break missingId;
      }

      id = R.id.post_entry;
      EditText postEntry = (EditText) rootView.findViewById(id);
      if (postEntry == null) {
        break missingId;
      }

      id = R.id.post_entry_header;
      RelativeLayout postEntryHeader = (RelativeLayout) rootView.findViewById(id);
      if (postEntryHeader == null) {
        break missingId;
      }

      id = R.id.post_image_view;
      ImageView postImageView = (ImageView) rootView.findViewById(id);
      if (postImageView == null) {
        break missingId;
      }

      id = R.id.post_text_container;
      LinearLayout postTextContainer = (LinearLayout) rootView.findViewById(id);
      if (postTextContainer == null) {
        break missingId;
      }

      id = R.id.profile_picture_post;
      // Library view classes are cast like platform ones, so the layout must declare
      // CircleImageView and CircularProgressButton, or subclasses of them, at these IDs.
      CircleImageView profilePicturePost = (CircleImageView) rootView.findViewById(id);
      if (profilePicturePost == null) {
        break missingId;
      }

      id = R.id.share_button_spinner;
      CircularProgressButton shareButtonSpinner = (CircularProgressButton) rootView.findViewById(id);
      if (shareButtonSpinner == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ActivityPostCreationBinding((LinearLayout) rootView, characterCount,
          imageAndTextContainer, imageUploadButton, imageUploadCountContainer, imageUploadLabel,
          modiusLifePostCreationContainer, multiImageRecyclerView, postEntry, postEntryHeader,
          postImageView, postTextContainer, profilePicturePost, shareButtonSpinner, userName);
    }
    // id still holds the ID of the lookup that returned null. For example, if post_entry is
    // absent, id is R.id.post_entry and the message ends with id/post_entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
