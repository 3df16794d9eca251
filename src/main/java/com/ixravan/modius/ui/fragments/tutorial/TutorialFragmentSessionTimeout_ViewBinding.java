/*
 * Binds the single circleImage view of a TutorialFragmentSessionTimeout and nulls it on unbind. No
 * click listeners are attached, and a second unbind throws.
 */
package com.ixravan.modius.ui.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class TutorialFragmentSessionTimeout_ViewBinding implements Unbinder {
    private TutorialFragmentSessionTimeout target;


    public TutorialFragmentSessionTimeout_ViewBinding(TutorialFragmentSessionTimeout target, View source) {
        this.target = target;

        // Fails at bind time if the id is missing from the layout or the view is not an ImageView.
        target.circleImage = Utils.findRequiredViewAsType(source, R.id.logo_image_circle, "field 'circleImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TutorialFragmentSessionTimeout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImage = null;
    }
}
