/*
 * Shows the attachments chosen for a post as thumbnails, inflating an image row or a video preview
 * row depending on isImageMode. Each row loads its picture from a URL or from a local file.
 * Tapping the thumbnail or its delete icon asks for confirmation, then posts a PictureRemoved
 * event carrying the row position. The list is used by reference and never changed here, so rows
 * only update after refresh or another notify call.
 */
package com.ixravan.modius.ui.adapters.modiuslife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixravan.modius.R;
import com.ixravan.modius.models.events.PictureRemoved;
import com.ixravan.modius.models.modiuslife.MLAttachment;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PostMultiImageRecyclerViewAdapter extends RecyclerView.Adapter<PostMultiImageRecyclerViewAdapter.ViewHolder> {
    private final List<MLAttachment> attachments;
    /**
     * Both flags are fixed for the adapter's lifetime. isImageMode chooses the row layout, the
     * dialog text, and whether rows get a content description.
     */
    private final boolean isEditMode;
    private final boolean isImageMode;

    public PostMultiImageRecyclerViewAdapter(List<MLAttachment> attachments, boolean isEditMode, boolean isImageMode) {
        this.attachments = attachments;
        this.isEditMode = isEditMode;
        this.isImageMode = isImageMode;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_image_thumbnail)
        ImageView imageThumb;

        @BindView(R.id.btnDelete)
        ImageView deleteButton;

        @BindView(R.id.selected_image_container)
        RelativeLayout container;

        @BindView(R.id.play_overlay)
        ImageView playOverlay;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.selected_image_thumbnail, R.id.btnDelete})
        void removePhoto() {
            Context context = itemView.getContext();
            NVUtil.showConfirmationDialog(context,
                    context.getString(R.string.remove),
                    context.getString(isImageMode ? R.string.remove_picture_confirm_message : R.string.remove_video_confirm_message),
                    context.getString(R.string.remove),
                    sweetAlertDialog -> {
                        // getAdapterPosition is read when the user confirms, not when the dialog
                        // opens, so the event carries the row's position at confirmation time.
                        EventBus.getDefault().post(new PictureRemoved(getAdapterPosition()));
                        sweetAlertDialog.dismiss();
                    });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(isImageMode ? R.layout.post_multi_image_item : R.layout.video_post_preview_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        String url = attachments.get(position).getImageUrl();
        // The network is used only in edit mode with an S3 URL; every other case is loaded as a
        // file. For example, a URL containing s3.amazonaws.com goes to loadImage in edit mode but
        // to loadImageFromFile outside it.
        boolean isS3Url = url.contains("s3.amazonaws.com");

        if (isEditMode && isS3Url) {
            GlideUtils.loadImage(context, url, holder.imageThumb, R.drawable.image_view_placeholder);
        } else {
            GlideUtils.loadImageFromFile(context, url, holder.imageThumb, R.drawable.image_view_placeholder);
        }

        if (holder.playOverlay != null) {
            holder.playOverlay.setVisibility(View.VISIBLE);
        }

        if (isImageMode) {
            // Labels image rows by their one-based position, so row 0 is described as Thumbnail1
            // and row 2 as Thumbnail3.
            holder.container.setContentDescription(String.format(Locale.getDefault(), "%s%d", "Thumbnail", position + 1));
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    /**
     * Redraws every row. The adapter keeps no copy of the attachments list, so this is how changes
     * made elsewhere become visible.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
