/*
 * Binds the two views of a StressScoreIndicatorFragment from its inflated layout and clears them
 * on unbind. The constructor looks up each view by resource id and stores it in the fragment's
 * field. unbind may run only once, because a second call throws.
 */
package com.ixravan.modius.ui.fragments.stress;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.views.StressScoreIndicatorView;

public class StressScoreIndicatorFragment_ViewBinding implements Unbinder {
    private StressScoreIndicatorFragment target;

    public StressScoreIndicatorFragment_ViewBinding(StressScoreIndicatorFragment target, View source) {
        this.target = target;

        target.stressScoreIndicatorView = Utils.findRequiredViewAsType(source, R.id.stress_score_indicator, "field 'stressScoreIndicatorView'", StressScoreIndicatorView.class);
        target.stressScoreExplanation = Utils.findRequiredViewAsType(source, R.id.txt_stress_score_explanation, "field 'stressScoreExplanation'", TextView.class);
    }

    @Override
    public void unbind() {
        StressScoreIndicatorFragment target = this.target;
        // The target field doubles as the bound flag: null means unbind already ran, so a repeat
        // call fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stressScoreIndicatorView = null;
        target.stressScoreExplanation = null;
    }
}
