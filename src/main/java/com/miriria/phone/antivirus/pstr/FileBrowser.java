/*
 * The entries are listed once in onCreate and kept sorted in a File array field. The list shows
 * their names in that same order, so the click handler maps a position straight back to its File.
 */
package com.miriria.phone.antivirus.pstr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the folders and files of one folder, external storage's root unless the intent gives a
 * path. Tapping a folder opens a new FileBrowser on it, so back returns to this one.
 */
public class FileBrowser extends AppCompatActivity {
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        // listFiles gives null for a path that is missing, unreadable or not a folder; that case
        // becomes an empty list.
        files = (path == null ? Environment.getExternalStorageDirectory() : new File(path)).listFiles();
        if (files == null) {
            files = new File[0];
        }
        // File order compares whole paths, so within one folder it sorts by name, case-sensitively
        // on Android: Music comes before notes.txt.
        Arrays.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Taps on plain files do nothing.
                if (files[pos].isDirectory()) {
                    startActivity(new Intent(FileBrowser.this, FileBrowser.class).putExtra("path", files[pos].getPath()));
                }
            }
        });
        setContentView(listView);
    }
}
