/*
 * Static, stateless helpers: a connectivity check, plus thin wrappers over the ad network that add
 * its banner to a FrameLayout or request a full-screen ad.
 */
package com.miriria.phone.antivirus.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import ads.AdNetwork;

public class BannerAndFullAD {

    /**
     * True only when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void LoadBannerAd(FrameLayout adBar, Context context) {
        // Each call appends one more banner view; nothing already in adBar is removed first.
        adBar.addView(AdNetwork.banner(context));
    }

    public static void loadFullScreenAd(Context context) {
        AdNetwork.requestFullScreenAd(context);
    }
}
