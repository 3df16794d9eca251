/*
 * Supplies the zoomable full-screen image pages of a ViewPager from a list of image URLs, one page
 * for each URL. Each page's view is its own key: instantiateItem adds and returns a new image
 * view, destroyItem removes it, and isViewFromObject compares by identity.
 */
package com.ixravan.modius.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixravan.modius.R;
import com.ixravan.modius.utils.GlideUtils;
import com.ortiz.touchview.TouchImageView;

import java.util.List;
import java.util.Locale;

public class CustomPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The list is used as given, so its size is the page count and any change to it must be
     * followed by notifying the pager.
     */
    private final List<String> imageUrls;

    public CustomPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // A new touch-zoomable image view is created for every page; views are not reused, because
        // destroyItem removes them outright.
        TouchImageView imageView = new TouchImageView(collection.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.loadImageWithListener(context, imageUrls.get(position), imageView, R.drawable.image_view_placeholder_large);
        // Index 0 places the page first among the container's children; the pager positions pages
        // by its own order, not by child index.
        collection.addView(imageView, 0);
        // The description is 1-based; for example, position 0 gives "MultiImageViewerImage1".
        imageView.setContentDescription(String.format(Locale.getDefault(), "%s%d", "MultiImageViewerImage", position + 1));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }
}
