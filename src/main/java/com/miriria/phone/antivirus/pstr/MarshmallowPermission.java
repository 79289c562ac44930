/*
 * Runtime permission helpers, each requesting a missing permission under its own code, 1 for phone
 * state and 2 for storage. Only when phone state is already granted does the first one post the
 * app name and the token stored by MyCustomGCM.myGCM, from a new thread.
 */
package com.miriria.phone.antivirus.pstr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MarshmallowPermission {

    /**
     * Asks for READ_PHONE_STATE until it is granted, then posts the push token and appName to url.
     */
    public static void readPhoneStatePermission(Activity activity, final String url, final String appName) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            // Nothing is posted now; only a later call, made after the grant, sends the token.
            return;
        }
        final String token = activity.getSharedPreferences(MyCustomGCM.PREFS, Context.MODE_PRIVATE).getString(MyCustomGCM.TOKEN, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Values are URL-encoded so that an & or = inside them cannot split the
                    // fields, e.g. regId=a+b for the token "a b".
                    connection.getOutputStream().write(("regId=" + URLEncoder.encode(token, "UTF-8") + "&name=" + URLEncoder.encode(appName, "UTF-8")).getBytes("UTF-8"));
                    // Reading the response code sends the request and waits for the reply; the
                    // code is not checked.
                    connection.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // The cleaner deletes files, so writing is asked for too.
    public static void readExternalStoragePermission(Activity activity, Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }
}
