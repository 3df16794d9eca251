/*
 * Base for these screens. On creation it replaces the action bar's content with a full-width
 * custom header, which subclasses reach through headerView, and it hides the soft keyboard. The
 * show and hide helpers act on whichever view has focus and do nothing when no view does.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixravan.modius.R;

public class BaseNVActivity extends AppCompatActivity {

    protected ActionBar bar;
    protected View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowCustomEnabled(true);
            // The header is inflated without a parent, so MATCH_PARENT layout params are passed to
            // setCustomView directly; headerView stays null when the theme gives no action bar.
            headerView = getLayoutInflater().inflate(R.layout.modius_life_header_bar_layout, null);
            ActionBar.LayoutParams actionbarParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            bar.setCustomView(headerView, actionbarParams);
        }

        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
            }
        }
    }

    public void showSoftKeyboard() {
        View currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(currentFocusView, 0);
            }
        }
    }
}
