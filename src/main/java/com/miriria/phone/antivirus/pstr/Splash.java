/*
 * Home screen activity: it registers through MyCustomGCM and loads a banner ad when a network is
 * available. It wires six image buttons to the cleaner, virus scan, file browser, a store listing,
 * an info dialog and a file search. The search runs from openDialog: its OK button starts an
 * AsyncTask that clears the static resultList, walks external storage with the recursive GetFiles
 * on a worker thread, and then starts ScanResult with the matches left in resultList. onResume
 * asks MarshmallowPermission for the phone-state and storage permissions each time the screen
 * returns, and Back opens MoreApps.
 */
package com.miriria.phone.antivirus.pstr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.miriria.phone.antivirus.pstr.activity.CleanerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity {

    ImageButton imgbtnSearch, imgBtnScan, imgBtnInfo, imgbtnAppList, imgBtnScanCache, imageBtnOther, imgBtnSort, imgBtnAudio, imgBtnVideo;
    /**
     * Search field of the current search dialog, replaced each time openDialog inflates a new
     * layout; GetFiles and the search task read the term from it, and it is null until the first
     * dialog opens.
     */
    EditText editText;
    /**
     * Public and static so the match list outlives this activity; openDialog replaces it,
     * onPreExecute clears it and GetFiles appends to it.
     */
    public static List<File> resultList;
    FrameLayout adBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MyCustomGCM.myGCM(Splash.this, "YOUR_APP_ID", "Antivirus - Total Security(Example Dev)");
        adBar = findViewById(R.id.adBar);
        // The banner is requested only when a network is available; otherwise no banner load is
        // started and adBar stays as laid out.
        if (BannerAndFullAD.isNetworkAvailable(getApplicationContext())) {
            BannerAndFullAD.LoadBannerAd(adBar, getApplicationContext());
        }

        imgbtnSearch = findViewById(R.id.imgBtnSearch);
        imgBtnScan = findViewById(R.id.imgBtnScan);
        imgBtnInfo = findViewById(R.id.imgBtnInfo);
        imgbtnAppList = findViewById(R.id.imgBtnApplist);
        imgBtnScanCache = findViewById(R.id.imgBtnScanCache);
        imageBtnOther = findViewById(R.id.imageBtnOther);

        imgBtnScanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                startActivity(new Intent(Splash.this, CleanerActivity.class));
            }
        });

        imageBtnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme with an id parameter asks an installed store app to open the
                // listing for that package.
                intent.setData(Uri.parse("market://details?id=" + "com.god.myphone.screen.lock.pstr"));
                startActivity(intent);
            }
        });

        imgBtnScan.setOnClickListener(new View.OnClickListener() {//To scan virus
            @Override
            public void onClick(View v) {
                BannerAndFullAD.loadFullScreenAd(getApplicationContext());
                Intent intent2 = new Intent();
                intent2.setClass(Splash.this, ScanVirusActivity.class);
                startActivity(intent2);
            }
        });
        imgbtnAppList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(Splash.this, FileBrowser.class);
                startActivity(intent2);
            }
        });
        imgBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog();
            }
        });
        imgbtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default handling finishes this activity first, so Back replaces the home screen with
        // MoreApps instead of leaving the app.
        super.onBackPressed();
        startActivity(new Intent(Splash.this, MoreApps.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Each request has its own try block so an exception from the first still lets the
            // second run; both run on every resume, not just at launch.
            MarshmallowPermission.readPhoneStatePermission(Splash.this, "http://gcm.example/gcm_server_php/register.php", "AntiVirus");
        } catch (Exception e) {

        }

        try {
            MarshmallowPermission.readExternalStoragePermission(Splash.this, getApplicationContext());
        } catch (Exception e) {

        }
    }


    /**
     * Depth-first walk that adds each regular file whose name contains the search term to
     * resultList, recursing into every subfolder; it never clears the list, so callers clear it
     * first. Example: with the term doc, mydoc.pdf matches but Doc.txt does not, because the match
     * is case-sensitive.
     */
    public void GetFiles(File filePath) {
        File[] files = filePath.listFiles();
        //listFiles returns null for unreadable paths or non-directories
        if (files != null) {
            //loops in all files in folder
            for (int i = 0, len = files.length; i < len; i++) {
                if (files[i].isDirectory()) {
                    GetFiles(files[i]); //self call again if its sub-folder
                } else {
                    // The Editable is passed as a CharSequence, so the term is read as typed,
                    // spaces included, for every file checked.
                    if (files[i].getName().contains(editText.getText()))
                        resultList.add(files[i]); //add the file
                }
            }
        }
    }

    private void openDialog() {
        // A fresh list for each dialog; onPreExecute clears it again before each search.
        resultList = new ArrayList<>();
        LayoutInflater factory = LayoutInflater.from(this);
        final View subView = factory.inflate(R.layout.dialog_layout, null);
        editText = subView.findViewById(R.id.dialogEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("File Search");
        builder.setView(subView);
        AlertDialog alertDialog = builder.create();
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onPreExecute and onPostExecute run on the UI thread and doInBackground on a
                // worker; the Integer parameter 0 and the returned array are not used.
                new AsyncTask<Integer, Integer, String[]>() {
                    private ProgressDialog dialog;

                    @Override
                    protected void onPreExecute() {
                        resultList.clear();
                        dialog = ProgressDialog.show(Splash.this, "", "Searching...");
                        super.onPreExecute();
                    }

                    @Override
                    protected String[] doInBackground(Integer... params) {
                        // Walks storage only when it is mounted and the term is non-empty; with an
                        // empty term nothing is searched and onPostExecute shows the prompt
                        // instead.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !editText.getText().toString().equals("")) {
                            try {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File path = Environment.getExternalStorageDirectory();
                                    GetFiles(path);
                                }
                            } catch (Exception e) {
                                // An exception midway keeps whatever matches were already added to
                                // resultList.
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String[] result) {
                        // The progress dialog is dismissed before either outcome. With a non-empty
                        // term ScanResult opens even if storage was unmounted and the list is
                        // empty.
                        dialog.dismiss();
                        if (editText.getText().toString().equals("")) {
                            Toast.makeText(Splash.this, "Please enter text to search",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Splash.this, "Search completed",
                                    Toast.LENGTH_LONG).show();
                            Intent in = new Intent();
                            in.setClass(Splash.this, ScanResult.class);
                            startActivity(in);
                        }
                        super.onPostExecute(result);
                    }
                }.execute(0);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // show() builds a new dialog from the builder's current settings, so both buttons and the
        // non-cancelable setting apply to the dialog shown.
        builder.show();
    }

    private void openInfoDialog() {
        LayoutInflater inflater = getLayoutInflater();
        // The cast requires the root of R.layout.textview to be a ScrollView.
        ScrollView sv = (ScrollView) inflater.inflate(R.layout.textview, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("AntiVirus");
        builder.setView(sv);
        AlertDialog alertDialog = builder.create();
        builder.setCancelable(false);
        alertDialog.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


}
