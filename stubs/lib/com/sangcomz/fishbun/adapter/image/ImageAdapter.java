// Stand-in for FishBun's ImageAdapter (com.sangcomz.fishbun, not served by the registry): loads
// an image into an album cell.
package com.sangcomz.fishbun.adapter.image;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageAdapter {

    void loadImage(ImageView target, Uri uri);
}
