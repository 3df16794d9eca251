/*
 * Lock screen with six-digit PINs that treats "forgot PIN" as a logout request: it broadcasts a
 * logout action and closes itself. PIN success and failure need no extra handling.
 */
package com.ixravan.modius.ui.activities.auth;

import android.content.Intent;
import android.os.Bundle;

import com.github.orangegangsters.lollipin.lib.managers.AppLockActivity;

public class CustomPinActivity extends AppLockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showForgotDialog() {
        // The intent carries only an action string, so the logout must be done by a receiver
        // registered for that action.
        Intent broadCastIntent = new Intent("main_activity_log_out");
        sendBroadcast(broadCastIntent);
        this.finish();
    }

    @Override
    public void onPinFailure(int attempts) {

    }

    @Override
    public void onPinSuccess(int attempts) {

    }

    @Override
    public int getPinLength() {
        return 6;
    }
}
