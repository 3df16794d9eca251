// Stand-in for com.treebo.internetavailabilitychecker.InternetAvailabilityChecker (not served by
// the registry). It asks no outside host: it hands on to ConnectivityManager, tracking the
// networks with internet capability through a network callback. A listener is told the current
// state when it is added, and every listener is told each change; all on the main thread.
package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The connected flag starts from the active network at construction, then follows a set of
 * internet-capable networks updated on the main thread, and turns false only when the last of them
 * is lost; listeners hear only real changes of it, plus the one current-state post each gets when
 * added.
 */
public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<InternetConnectivityListener> mListeners = new ArrayList<>();
    private final Set<Network> mNetworks = new HashSet<>();
    private boolean mConnected;

    private InternetAvailabilityChecker(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        mConnected = active != null && active.isConnected();
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mMainHandler.post(() -> {
                    mNetworks.add(network);
                    setConnected(true);
                });
            }

            @Override
            public void onLost(Network network) {
                mMainHandler.post(() -> {
                    mNetworks.remove(network);
                    setConnected(!mNetworks.isEmpty());
                });
            }
        });
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    /** Null before init. */
    public static InternetAvailabilityChecker getInstance() {
        return sInstance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        mMainHandler.post(() -> {
            if (mListeners.contains(listener)) {
                listener.onInternetConnectivityChanged(mConnected);
            }
        });
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        mListeners.remove(listener);
    }

    private void setConnected(boolean connected) {
        if (connected == mConnected) {
            return;
        }
        mConnected = connected;
        for (InternetConnectivityListener listener : new ArrayList<>(mListeners)) {
            listener.onInternetConnectivityChanged(connected);
        }
    }
}
