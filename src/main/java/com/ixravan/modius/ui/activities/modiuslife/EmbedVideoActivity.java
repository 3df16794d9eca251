package com.ixravan.modius.ui.activities.modiuslife;

import android.os.Bundle;

import com.ixravan.modius.R;
import com.ixravan.modius.databinding.EmbedVideoFragmentBinding;
import com.ixravan.modius.models.events.VideoAddedToPostEvent;
import com.ixravan.modius.models.modiuslife.MLFileCapture;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a video link and a thumbnail picture for a post. Done hands both to PostCreationActivity,
 * which stays registered on the event bus below this screen.
 */
public class EmbedVideoActivity extends BaseImageUploadActivity {

    private EmbedVideoFragmentBinding binding;
    private MLFileCapture thumbnail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EmbedVideoFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // One picture, from the camera or the gallery, with no video option and no crop.
        binding.videoThumbnailLabel.setOnClickListener(v -> selectOption(1, 0, false, false));
        binding.videoThumbnailPlaceholder.setOnClickListener(v -> selectOption(1, 0, false, false));
        binding.videoDoneButtonSpinner.setOnClickListener(v -> done());
    }

    @Override
    void mediaCaptured(List<MLFileCapture> media) {
        if (media.isEmpty()) return;
        thumbnail = media.get(0);
        GlideUtils.loadImageFromFile(this, thumbnail.getFilePath(), binding.videoThumbnailContainer, R.drawable.image_view_placeholder);
    }

    private void done() {
        String link = binding.videoLinkEditText.getText().toString().trim();
        if (link.isEmpty() || thumbnail == null) {
            NVUtil.showError(this, getString(R.string.embed_video_incomplete));
            return;
        }
        EventBus.getDefault().post(new VideoAddedToPostEvent(thumbnail, link));
        finish();
    }
}
