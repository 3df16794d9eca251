/*
 * Receives new messaging tokens and, when a current user exists, registers the token with the
 * backend API under that user's auth token.
 */
package com.ixravan.modius.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ixravan.modius.dao.NVUserDao;
import com.ixravan.modius.models.NVUser;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.utils.NVUtil;

public class NVFirebaseInstanceIdService extends FirebaseMessagingService {

    private final static String TAG = "NVFirebaseInstanceIdService";

    @Override
    public void onNewToken(String mToken) {
        super.onNewToken(mToken);

        NVUserDao nvUserDao = new NVUserDao();

        NVUser mUser = nvUserDao.getCurrentUser();
        // No registration happens when getCurrentUser returns null or the token is null or empty,
        // so that token is never sent from here.
        if (mUser != null && !NVUtil.isNullOrEmpty(mToken)) {
            ModiusLifeApi.getInstance(getApplicationContext())
                .registerDeviceForNotifications(mUser.getAuthToken(), mToken, TAG);
        }
    }
}
