// Stand-in for FishBun's GlideAdapter (com.sangcomz.fishbun, not served by the registry): loads
// album cells with Glide.
package com.sangcomz.fishbun.adapter.image.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public class GlideAdapter implements ImageAdapter {

    @Override
    public void loadImage(ImageView target, Uri uri) {
        Glide.with(target.getContext()).load(uri).centerCrop().into(target);
    }
}
