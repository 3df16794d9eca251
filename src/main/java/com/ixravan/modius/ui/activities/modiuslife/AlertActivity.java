/*
 * Shows an alert screen by inflating the shared base layout and adding an alert fragment, which
 * gets the launching intent's extras as its arguments.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.os.Bundle;

import com.ixravan.modius.R;
import com.ixravan.modius.ui.fragments.modiuslife.AlertFragment;
import com.ixravan.modius.utils.NVUtil;

public class AlertActivity extends BaseNVActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_nv_activity);

        AlertFragment alertFragment = new AlertFragment();

        // Hand the intent extras over to the alert fragment
        Bundle extras = getIntent().getExtras();
        // Extras may be null when the intent carries none, and the fragment then has no arguments.
        alertFragment.setArguments(extras);
        NVUtil.addModiusLifeFragment(alertFragment, getSupportFragmentManager(), AlertFragment.TAG);
    }
}
