/*
 * The PREFS file and TOKEN key link this push registration to MarshmallowPermission, which reads
 * the token back to upload it. Until myGCM has stored a token, an empty one is sent.
 */
package com.miriria.phone.antivirus.pstr;

import android.app.Activity;
import android.content.Context;

import push.PushService;

public class MyCustomGCM {
    public static final String PREFS = "gcm";
    public static final String TOKEN = "token";

    /**
     * Registers this device for push messages under appId and appName and keeps the token that
     * the push service gives in the app's SharedPreferences.
     */
    public static void myGCM(Activity activity, String appId, String appName) {
        String token = PushService.register(activity, appId, appName);
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply();
    }
}
