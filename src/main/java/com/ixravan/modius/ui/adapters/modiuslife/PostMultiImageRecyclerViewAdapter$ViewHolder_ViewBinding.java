/*
 * Binds one attachment preview row. The delete icon and the thumbnail are required views, and
 * tapping either calls the holder's removePhoto. The container and the play overlay are optional
 * lookups. unbind clears the holder's four fields and both listeners, and throws if called a
 * second time.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class PostMultiImageRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostMultiImageRecyclerViewAdapter.ViewHolder target;

  private View deleteButtonView;

  private View imageThumbView;

  public PostMultiImageRecyclerViewAdapter$ViewHolder_ViewBinding(final PostMultiImageRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'deleteButton' and method 'removePhoto'");
    target.deleteButton = Utils.castView(view, R.id.btnDelete, "field 'deleteButton'", ImageView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePhoto();
      }
    });
    // The thumbnail is clickable as well, so tapping the picture itself also asks to remove it.
    view = Utils.findRequiredView(source, R.id.selected_image_thumbnail, "field 'imageThumb' and method 'removePhoto'");
    target.imageThumb = Utils.castView(view, R.id.selected_image_thumbnail, "field 'imageThumb'", ImageView.class);
    imageThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePhoto();
      }
    });
    // Optional lookups return null when the id is absent from the inflated row. That is why the
    // adapter checks playOverlay for null and uses container only in image mode.
    target.container = Utils.findOptionalViewAsType(source, R.id.selected_image_container, "field 'container'", RelativeLayout.class);
    target.playOverlay = Utils.findOptionalViewAsType(source, R.id.play_overlay, "field 'playOverlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostMultiImageRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
    target.imageThumb = null;
    target.container = null;
    target.playOverlay = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    imageThumbView.setOnClickListener(null);
    imageThumbView = null;
  }
}
