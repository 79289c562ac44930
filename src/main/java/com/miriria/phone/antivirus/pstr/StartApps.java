/*
 * Full-screen launch screen: a start image opens Splash and finishes this activity, and a policy
 * image opens a web page. A grid shows promoted apps built by fill_with_data. Tapping an item
 * opens its URL with ACTION_VIEW when isonline reports a connected network, or shows a toast
 * otherwise.
 */
package com.miriria.phone.antivirus.pstr;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StartApps extends AppCompatActivity {
    MoreAppAdapter adapter;
    /**
     * Public and static; fill_with_data assigns it and onCreate assigns its return value again, so
     * both refer to the same list.
     */
    public static List<Data> data;
    ImageView iv_pp;

    GridView grid;
    ImageView iv_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the title bar and
        // fullscreen flags are set ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startapp);

        iv_start = findViewById(R.id.iv_start);
        iv_pp = findViewById(R.id.iv_pp);



        iv_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Splash.class);
                startActivity(i);
                // Finishing here keeps this screen out of the back stack, so Back from Splash does
                // not return to it.
                finish();
            }
        });
        iv_pp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/privacy-policy/"));
                startActivity(intent);
            }
        });


        data = fill_with_data();
        grid = findViewById(R.id.startappgrid);
        adapter = new MoreAppAdapter(this, data);
        grid.setAdapter(adapter);

        // Half the item count, rounded up, lays the grid out in two rows: 21 entries give
        // ceil(10.5) = 11 columns, with 11 items in the first row and 10 in the second.
        int columns = (int) Math.ceil((double) data.size() / 2);
        grid.setNumColumns(columns);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                if (isonline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // pos indexes the same list the adapter was given, so the tapped cell maps to
                    // its entry, whose getTxt holds the URL.
                    i.setData(Uri.parse(data.get(pos).getTxt()));
                    startActivity(i);
                } else {
                    Toast.makeText(StartApps.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds 21 entries in display order, each pairing a drawable with a store URL, and also
     * replaces the static data field as a side effect.
     */
    public List<Data> fill_with_data() {
        data = new ArrayList<>();

        data.add(new Data(R.drawable.app1, "https://play.google.com/store/apps/developer?id=Example+Developer"));
        data.add(new Data(R.drawable.app2, "https://play.google.com/store/apps/details?id=com.number.location.tracker.pstr"));
        data.add(new Data(R.drawable.app3, "https://play.google.com/store/apps/details?id=pstr.maker.video.reverse.com.reversevideo"));
        data.add(new Data(R.drawable.app4, "https://play.google.com/store/apps/details?id=com.voice.video.custom.pstr"));
        data.add(new Data(R.drawable.app5, "https://play.google.com/store/apps/details?id=com.gallery3d.animation.pstr"));
        data.add(new Data(R.drawable.app6, "https://play.google.com/store/apps/details?id=com.wedding.biodata.profilemaker.pstr"));
        data.add(new Data(R.drawable.app7, "https://play.google.com/store/apps/details?id=com.miriria.phone.antivirus.pstr"));
        data.add(new Data(R.drawable.app8, "https://play.google.com/store/apps/details?id=com.mypackage.rto"));
        data.add(new Data(R.drawable.app9, "https://play.google.com/store/apps/details?id=com.god.hologram.pstr"));
        data.add(new Data(R.drawable.app10, "https://play.google.com/store/apps/details?id=com.selfie.photo.editor.pstr"));
        data.add(new Data(R.drawable.app11, "https://play.google.com/store/apps/details?id=com.video.reverse.pstr"));

        data.add(new Data(R.drawable.app12, "https://play.google.com/store/apps/details?id=com.gallery.ringtone.mixer.pstr"));
        data.add(new Data(R.drawable.app13, "https://play.google.com/store/apps/details?id=com.total.hd.video.converter.pstr"));
        data.add(new Data(R.drawable.app14, "https://play.google.com/store/apps/details?id=com.fl.Forest.Bus.Drive"));
        data.add(new Data(R.drawable.app15, "https://play.google.com/store/apps/details?id=com.fl.maze.balance.ball.pstr"));
        data.add(new Data(R.drawable.app16, "https://play.google.com/store/apps/details?id=com.fl.snow.ski.snowboard.skiing"));
        data.add(new Data(R.drawable.app17, "https://play.google.com/store/apps/details?id=com.fl.game.sniper.rifleshooter"));
        data.add(new Data(R.drawable.app18, "https://play.google.com/store/apps/details?id=com.fl.Snow.bus.driver"));
        data.add(new Data(R.drawable.app19, "https://play.google.com/store/apps/details?id=com.fl.snow.racing.powerboat"));
        data.add(new Data(R.drawable.app20, "https://play.google.com/store/apps/details?id=com.fl.game.vr.zombie.shooter"));
        data.add(new Data(R.drawable.app21, "https://play.google.com/store/apps/details?id=com.fl.dragon.monster.truck.pster"));
        return data;
    }
    /**
     * Returns true only when there is an active network that is both available and connected; with
     * no active network getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isonline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
