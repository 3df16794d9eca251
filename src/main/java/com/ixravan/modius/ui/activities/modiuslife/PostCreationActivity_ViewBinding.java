/*
 * Connects PostCreationActivity's fields and click handlers to the views under a root view, and
 * later undoes that. The constructor finds each required view, casts it and stores it in the
 * activity. Four views also get click listeners that call chooseAttachment, goToProfile or
 * onShareClicked on the activity. unbind clears every field it set and detaches those listeners,
 * and it may run only once.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostCreationActivity_ViewBinding implements Unbinder {
  private PostCreationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, as are the other three View fields
   * below.
   */
  private View imageUploadButtonView;

  private View imageUploadLabelView;

  private View profilePicPostView;

  private View shareBtnView;

  public PostCreationActivity_ViewBinding(PostCreationActivity target) {
    // Searches from the window's decor view, so any view in the window can be found. The content
    // view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PostCreationActivity_ViewBinding(final PostCreationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type. A layout change that drops or retypes a view fails
    // here instead of leaving a null field.
    target.postCreationContainer = Utils.findRequiredViewAsType(source, R.id.modius_life_post_creation_container, "field 'postCreationContainer'", LinearLayout.class);
    target.postEntry = Utils.findRequiredViewAsType(source, R.id.post_entry, "field 'postEntry'", EditText.class);
    // Clickable views are fetched as a plain View, then cast and kept in a field, because the
    // listener is set on that view and unbind must remove it later.
    view = Utils.findRequiredView(source, R.id.image_upload_button, "field 'imageUploadButton' and method 'chooseAttachment'");
    target.imageUploadButton = Utils.castView(view, R.id.image_upload_button, "field 'imageUploadButton'", ImageButton.class);
    imageUploadButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls chooseAttachment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_upload_label, "field 'imageUploadLabel' and method 'chooseAttachment'");
    target.imageUploadLabel = Utils.castView(view, R.id.image_upload_label, "field 'imageUploadLabel'", TextView.class);
    imageUploadLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAttachment();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_picture_post, "field 'profilePicPost' and method 'goToProfile'");
    target.profilePicPost = Utils.castView(view, R.id.profile_picture_post, "field 'profilePicPost'", CircleImageView.class);
    profilePicPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    target.usernameTitle = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'usernameTitle'", TextView.class);
    target.postImage = Utils.findRequiredViewAsType(source, R.id.post_image_view, "field 'postImage'", ImageView.class);
    target.characterCount = Utils.findRequiredViewAsType(source, R.id.character_count, "field 'characterCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button_spinner, "field 'shareBtn' and method 'onShareClicked'");
    target.shareBtn = Utils.castView(view, R.id.share_button_spinner, "field 'shareBtn'", CircularProgressButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.multiImageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.imageUploadContainer = Utils.findRequiredViewAsType(source, R.id.image_upload_count_container, "field 'imageUploadContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PostCreationActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception rather than reach the
    // listener views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCreationContainer = null;
    target.postEntry = null;
    target.imageUploadButton = null;
    target.imageUploadLabel = null;
    target.profilePicPost = null;
    target.usernameTitle = null;
    target.postImage = null;
    target.characterCount = null;
    target.shareBtn = null;
    target.imageRecyclerView = null;
    target.imageUploadContainer = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    imageUploadButtonView.setOnClickListener(null);
    imageUploadButtonView = null;
    imageUploadLabelView.setOnClickListener(null);
    imageUploadLabelView = null;
    profilePicPostView.setOnClickListener(null);
    profilePicPostView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
