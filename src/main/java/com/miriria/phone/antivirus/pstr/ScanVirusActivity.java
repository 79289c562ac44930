/*
 * onCreate shows a bare TextView. An AsyncTask then scans off the main thread behind a progress
 * dialog and puts its summary in that TextView. Package names are matched exactly against the
 * threat array.
 */
package com.miriria.phone.antivirus.pstr;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Scans every installed app against the threat list, R.array.threats, and shows how many apps
 * were scanned, how many threats were found and the package name of each.
 */
public class ScanVirusActivity extends AppCompatActivity {
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = new TextView(this);
        setContentView(textView);
        new AsyncTask<Integer, Integer, String>() {
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = ProgressDialog.show(ScanVirusActivity.this, "", "Scanning...");
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Integer... params) {
                // contains compares whole strings, so matching is exact and case-sensitive, with a
                // linear search for each package.
                List<String> threats = Arrays.asList(getResources().getStringArray(R.array.threats));
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                StringBuilder found = new StringBuilder();
                int count = 0;
                for (PackageInfo info : packages) {
                    if (threats.contains(info.packageName)) {
                        found.append("\n").append(info.packageName);
                        count++;
                    }
                }
                // E.g. 40 packages with one listed give "40 apps scanned, 1 threats found" and
                // then that name on a new line; with none listed, nothing follows "found".
                return packages.size() + " apps scanned, " + count + " threats found" + found;
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the main thread, so the views may be changed here.
                dialog.dismiss();
                textView.setText(result);
                super.onPostExecute(result);
            }
        }.execute(0);
    }
}
