// Stand-in for com.treebo.internetavailabilitychecker.InternetConnectivityListener (not served by
// the registry): told whether the device has a network with internet.
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
