/*
 * Gives typed, final access to the views of the fragment_comments layout: the comment list, the
 * input field and its character count, the share button, two progress spinners, a tick image and a
 * background frame. inflate creates the layout and hands the root to bind. bind looks up each
 * child in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * root has to be a ConstraintLayout and is stored both as rootView and as
 * postDrillThroughContainer. Only bind calls the private constructor, and it checks each argument
 * first, so a binding object never holds a null view field.
 */
package com.ixravan.modius.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixravan.modius.R;

public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final FrameLayout commentBackground;

  @NonNull
  public final RelativeLayout commentEntryContainer;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final ImageButton commentShareButton;

  @NonNull
  public final ProgressBar commentsLoadingSpinner;

  /**
   * Refers to the root view itself, filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout postDrillThroughContainer;

  @NonNull
  public final ProgressBar sendSpinner;

  @NonNull
  public final ImageView tick;

  private FragmentCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView characterCount, @NonNull FrameLayout commentBackground,
      @NonNull RelativeLayout commentEntryContainer, @NonNull EditText commentInput,
      @NonNull RecyclerView commentRecyclerView, @NonNull ImageButton commentShareButton,
      @NonNull ProgressBar commentsLoadingSpinner,
      @NonNull ConstraintLayout postDrillThroughContainer, @NonNull ProgressBar sendSpinner,
      @NonNull ImageView tick) {
    this.rootView = rootView;
    this.characterCount = characterCount;
    this.commentBackground = commentBackground;
    this.commentEntryContainer = commentEntryContainer;
    this.commentInput = commentInput;
    this.commentRecyclerView = commentRecyclerView;
    this.commentShareButton = commentShareButton;
    this.commentsLoadingSpinner = commentsLoadingSpinner;
    this.postDrillThroughContainer = postDrillThroughContainer;
    this.sendSpinner = sendSpinner;
    this.tick = tick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below does any attaching. The parent is passed only so the inflater can
    // give the root that parent's layout params.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the throw below with id set
    // to the lookup that failed.
    missingId: {
      // This id and most of the ids below come from com.ixravan.modius.R, while
      // comment_background uses this package's R. Each lookup succeeds only if the inflated layout
      // carries that exact id value.
      id = com.ixravan.modius.R.id.characterCount;
      TextView characterCount = rootView.findViewById(id);
      if (characterCount == null) {
        break missingId;
      }

      // Only this id is taken from com.ixravan.modius.R. Changing which R class an id comes
      // from changes the value being searched for.
      id = R.id.comment_background;
      // R here is the imported com.ixravan.modius.R, so this id and the fully qualified ids around
      // it are read from the same class.
      FrameLayout commentBackground = rootView.findViewById(id);
      if (commentBackground == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentEntryContainer;
      RelativeLayout commentEntryContainer = rootView.findViewById(id);
      if (commentEntryContainer == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentInput;
      EditText commentInput = rootView.findViewById(id);
      if (commentInput == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentRecyclerView;
      RecyclerView commentRecyclerView = rootView.findViewById(id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentShareButton;
      ImageButton commentShareButton = rootView.findViewById(id);
      if (commentShareButton == null) {
        break missingId;
      }

      id = com.ixravan.modius.R.id.commentsLoadingSpinner;
      ProgressBar commentsLoadingSpinner = rootView.findViewById(id);
      if (commentsLoadingSpinner == null) {
        break missingId;
      }

      // This view is cast rather than looked up, so the root itself fills
      // postDrillThroughContainer. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the seven ids above have been found.
      ConstraintLayout postDrillThroughContainer = (ConstraintLayout) rootView;

      id = com.ixravan.modius.R.id.sendSpinner;
      ProgressBar sendSpinner = rootView.findViewById(id);
      if (sendSpinner == null) {
        break missingId;
      }

      // tick is checked after sendSpinner, so a layout missing both of them reports sendSpinner.
      id = com.ixravan.modius.R.id.tick;
      ImageView tick = rootView.findViewById(id);
      if (tick == null) {
        break missingId;
      }

      return new FragmentCommentsBinding((ConstraintLayout) rootView, characterCount,
          commentBackground, commentEntryContainer, commentInput, commentRecyclerView,
          commentShareButton, commentsLoadingSpinner, postDrillThroughContainer, sendSpinner, tick);
    }
    // Example: for a layout without commentInput, the first three lookups pass and the block
    // breaks with id equal to R.id.commentInput. The exception message then carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
