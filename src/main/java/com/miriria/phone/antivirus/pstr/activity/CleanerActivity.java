/*
 * onCreate shows a text line over a Clean button. It then starts an AsyncTask that walks the cache
 * folders off the main thread through addFiles, which fills the cacheFiles list and the size
 * total. Clean deletes the listed files, counts only the bytes truly removed, and empties the
 * list, so a second click frees 0 bytes.
 */
package com.miriria.phone.antivirus.pstr.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the files in this app's cache folder and in every app's cache folder on external storage
 * (Android/data/package/cache), shows their count and size, and deletes them on clean.
 */
public class CleanerActivity extends AppCompatActivity {
    /**
     * Filled by addFiles during the background walk; read and emptied by the Clean button.
     */
    List<File> cacheFiles = new ArrayList<>();
    long size;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        Button clean = new Button(this);
        clean.setText("Clean");
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long freed = 0;
                for (File file : cacheFiles) {
                    // Read before deleting, since a deleted file reports length 0.
                    long length = file.length();
                    // A file that fails to delete adds nothing to freed, but it is still dropped
                    // by the clear below.
                    if (file.delete()) {
                        freed += length;
                    }
                }
                cacheFiles.clear();
                textView.setText(freed + " bytes freed");
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textView);
        layout.addView(clean);
        setContentView(layout);

        new AsyncTask<Integer, Integer, String>() {
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = ProgressDialog.show(CleanerActivity.this, "", "Finding cache files...");
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Integer... params) {
                addFiles(getCacheDir());
                // Each child of Android/data is taken as one app's folder; listFiles gives null
                // when that folder is missing or unreadable.
                File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
                if (apps != null) {
                    for (File app : apps) {
                        // Only each app's cache subfolder is walked, so files elsewhere, such as
                        // under files, are left alone.
                        addFiles(new File(app, "cache"));
                    }
                }
                return cacheFiles.size() + " cache files, " + size + " bytes";
            }

            @Override
            protected void onPostExecute(String result) {
                dialog.dismiss();
                textView.setText(result);
                super.onPostExecute(result);
            }
        }.execute(0);
    }

    /**
     * Recurses into folders and adds every other entry with its length; a folder whose listing is
     * null adds nothing.
     */
    void addFiles(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    addFiles(file);
                } else {
                    cacheFiles.add(file);
                    size += file.length();
                }
            }
        }
    }
}
