/*
 * Connects AlertFragment's view fields to the views of the inflated layout and wires the read-all
 * button's click to readAll(). The constructor looks up each required view by id and casts it to
 * the field's type; unbind clears those fields and the click listener again. unbind works once per
 * instance; a second call throws.
 */
package com.ixravan.modius.ui.fragments.modiuslife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixravan.modius.R;

public class AlertFragment_ViewBinding implements Unbinder {
    private AlertFragment target;

    /**
     * Keeps the read-all button so unbind can remove its click listener.
     */
    private View view2131231579;

    public AlertFragment_ViewBinding(final AlertFragment target, View source) {
        this.target = target;

        View view;
        target.alertView = Utils.findRequiredViewAsType(source, R.id.newsfeed_recycler_view, "field 'alertView'", RecyclerView.class);
        target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.alert_loading_spinner, "field 'loadingSpinner'", ProgressBar.class);
        target.alertfeedBody = Utils.findRequiredViewAsType(source, R.id.alert_feed_body, "field 'alertfeedBody'", SwipeRefreshLayout.class);
        // The button is looked up once and serves both the readAll field and the click handler.
        view = Utils.findRequiredView(source, R.id.read_all_button, "field 'readAll' and method 'readAll'");
        target.readAll = Utils.castView(view, R.id.read_all_button, "field 'readAll'", CircularProgressButton.class);
        view2131231579 = view;
        // The debouncing listener drops rapid repeated clicks before calling the fragment's
        // readAll().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.readAll();
            }
        });
        target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alerts_title, "field 'alertTitle'", TextView.class);
        target.alertContainer = Utils.findRequiredViewAsType(source, R.id.alerts_container, "field 'alertContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlertFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertView = null;
        target.loadingSpinner = null;
        target.alertfeedBody = null;
        target.readAll = null;
        target.alertTitle = null;
        target.alertContainer = null;

        // Removing the listener stops the button from calling back into the fragment after
        // unbinding.
        view2131231579.setOnClickListener(null);
        view2131231579 = null;
    }
}
