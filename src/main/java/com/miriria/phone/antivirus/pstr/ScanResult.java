/*
 * Splash.resultList is read once in onCreate, so the screen shows what the last search left there
 * and does not change if the list changes later.
 */
package com.miriria.phone.antivirus.pstr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of the last search, Splash.resultList, by name and path in the order found.
 */
public class ScanResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> items = new ArrayList<>();
        for (File file : Splash.resultList) {
            // Each row has two lines: the file name over its full path.
            items.add(file.getName() + "\n" + file.getPath());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        setContentView(listView);
    }
}
