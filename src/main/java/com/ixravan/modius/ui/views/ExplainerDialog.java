/*
 * Shows a one-button message dialog. It inflates the explainer layout, puts the given string
 * resource into the body text view and makes the continue button close the dialog.
 */
package com.ixravan.modius.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ixravan.modius.R;

public class ExplainerDialog {

    public static void showExplainerDialog(@NonNull Activity activity, @StringRes int notificationResourceId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_explainer, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.setView(view);

        ((TextView)view.findViewById(R.id.txt_explainer_body)).setText(notificationResourceId);
        // The lambda captures this dialog instance, so the button closes only this dialog; nothing
        // is reported back to the caller.
        view.findViewById(R.id.btn_explainer_continue).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
