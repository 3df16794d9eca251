/*
 * Binds a TutorialInitialFragment's video view and exit button, and attaches debounced click
 * listeners so the exit button calls exit and the start button calls next. Only the exit button is
 * stored on the fragment. The start button is held just in this binding so unbind can detach its
 * listener. unbind may be called only once.
 */
package com.ixravan.modius.ui.fragments.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class TutorialInitialFragment_ViewBinding implements Unbinder {
    private TutorialInitialFragment target;

    private View viewExit;
    private View viewStart;

    public TutorialInitialFragment_ViewBinding(final TutorialInitialFragment target, View source) {
        this.target = target;

        View view;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_tutorial_initial, "field 'videoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.btn_tutorial_initial_exit, "field 'exitButton' and method 'exit'");
        target.exitButton = Utils.castView(view, R.id.btn_tutorial_initial_exit, "field 'exitButton'", Button.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
        // The start button has no fragment field, so viewStart is the only reference available for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.btn_tutorial_initial_start, "method 'next'");
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        TutorialInitialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.exitButton = null;

        // Clearing the listeners releases the fragment that each anonymous listener captured.
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
    }
}
