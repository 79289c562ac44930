/*
 * Robolectric tests that drive the app as a user would, from the start grid to Splash and on to
 * each screen its buttons open, and then assert on the views built there. setUp runs AsyncTask
 * work inline and marks external storage as mounted. The helpers tap a view and return the Intent
 * it started, open such an Intent as a new activity and return its root view, and write
 * zero-filled files. Each test sets up its own files, packages and network state.
 */
package com.miriria.phone.antivirus.pstr;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.miriria.phone.antivirus.pstr.activity.CleanerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Context app = RuntimeEnvironment.getApplication();
    File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Background work then runs on the calling thread, while results still post to the main
        // looper, which the helpers drain with idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the app at its launcher and taps the start image, as a user reaches Splash. */
    ActivityController<Splash> splash() {
        // setup runs create, start and resume, so the grid and its listeners exist before the tap.
        StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
        return Robolectric.buildActivity(Splash.class, tap(start, R.id.iv_start)).setup();
    }

    Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs the work the click posted before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started, and removes the Intent it returns, so each started
        // activity is seen once.
        return shadowOf(activity).getNextStartedActivity();
    }

    View open(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame holds what setContentView set, so its first child is the screen's root
        // view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    File write(String path, int bytes) throws IOException {
        // A leading / marks an absolute path, such as one under the app's cache dir.
        File file = new File(path.startsWith("/") ? path : storage + "/" + path);
        file.getParentFile().mkdirs();
        // The file holds that many zero bytes, so its length equals bytes, e.g. 100 for
        // write(path, 100).
        return Files.write(file.toPath(), new byte[bytes]).toFile();
    }

    void noNetwork() {
        // After this, the app's connectivity check is false, so these tests expect no banner, and
        // a No Internet toast instead of a store link.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startScreenOpensStoreLinksPrivacyPolicyAndSplash() {
        StartApps start = Robolectric.buildActivity(StartApps.class).setup().get();
        GridView grid = start.findViewById(R.id.startappgrid);
        assertEquals(21, grid.getCount());
        assertEquals(11, grid.getNumColumns());
        // With a null view the grid's item listener still runs, here for position 1.
        grid.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.number.location.tracker.pstr", shadowOf(start).getNextStartedActivity().getDataString());
        noNetwork();
        grid.performItemClick(null, 2, 2);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("https://privacy.example/privacy-policy/", tap(start, R.id.iv_pp).getDataString());
        assertEquals(Splash.class.getName(), tap(start, R.id.iv_start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void splashShowsButtonsBannerKeepsTokenAndAsksPermissions() {
        ActivityController<Splash> controller = splash();
        Splash splash = controller.get();
        for (int id : new int[]{R.id.imgBtnSearch, R.id.imgBtnScan, R.id.imgBtnInfo, R.id.imgBtnApplist, R.id.imgBtnScanCache, R.id.imageBtnOther}) {
            assertTrue(splash.findViewById(id).isShown());
        }
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.adBar)).getChildCount());
        assertNotNull(app.getSharedPreferences(MyCustomGCM.PREFS, 0).getString(MyCustomGCM.TOKEN, null));
        // Storage is requested as READ then WRITE, so index 1 is WRITE.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(splash.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The test expects Splash to ask for phone state next, on this pause and resume after the
        // grant.
        controller.pause().resume();
        assertEquals(READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        noNetwork();
        assertEquals(0, ((ViewGroup) splash().get().findViewById(R.id.adBar)).getChildCount());
    }

    @Test
    public void grantedPhoneStateSendsTokenAndAppNameToPushServer() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        HttpServer server = PushServer.start(0, new PrintStream(received, true));
        Splash splash = splash().get();
        shadowOf(splash.getApplication()).grantPermissions(READ_PHONE_STATE);
        MarshmallowPermission.readPhoneStatePermission(splash, "http://localhost:" + server.getAddress().getPort() + "/gcm_server_php/register.php", "AntiVirus");
        // The post runs on its own thread, so this polls up to 100 times at 100 ms, about 10 s,
        // until the server has printed something.
        for (int i = 0; i < 100 && received.size() == 0; i++) {
            Thread.sleep(100);
        }
        server.stop(0);
        String token = app.getSharedPreferences(MyCustomGCM.PREFS, 0).getString(MyCustomGCM.TOKEN, null);
        // The server prints the decoded body, so it must match the stored token and the name as
        // they were posted.
        assertEquals("registered: regId=" + token + "&name=AntiVirus", received.toString().trim());
    }

    ListView search(Splash splash, String text) {
        tap(splash, R.id.imgBtnSearch);
        // The search button shows a dialog; filling its field and pressing the positive button
        // acts as a user would.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the search finish and start ScanResult before its Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // null means no result screen was started, as with empty search text.
        return intent == null ? null : (ListView) open(ScanResult.class, intent);
    }

    @Test
    public void fileSearchListsMatchingFilesCaseSensitively() throws IOException {
        // One match at the root and one in a subfolder, so the search must descend into folders;
        // notes.txt must not match.
        File song = write("song.mp3", 1), tune = write("sub/tune.mp3", 1);
        write("notes.txt", 1);
        Splash splash = splash().get();
        ListView found = search(splash, "mp3");
        assertEquals("Search completed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, found.getCount());
        String items = found.getItemAtPosition(0) + "\n" + found.getItemAtPosition(1);
        assertTrue(items.contains("song.mp3\n" + song) && items.contains("tune.mp3\n" + tune));
        assertEquals(0, search(splash, "MP3").getCount());
        assertNull(search(splash, ""));
        assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void virusScanNamesInstalledThreats() {
        for (String name : new String[]{"com.svpeng.mobilebank", "com.example.notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Read after the installs rather than fixed, since the package manager may list other
        // packages too.
        int installed = app.getPackageManager().getInstalledPackages(0).size();
        View result = open(ScanVirusActivity.class, tap(splash().get(), R.id.imgBtnScan));
        assertEquals(installed + " apps scanned, 1 threats found\ncom.svpeng.mobilebank", text(result));
    }

    @Test
    public void cleanerShowsAndDeletesCacheFiles() throws IOException {
        // Files of 100 and 200 bytes in two apps' cache folders (one nested), plus 50 bytes in the
        // app's own cache, give 3 files and 350 bytes. The 10-byte file under files is outside any
        // cache folder and must survive.
        File first = write("Android/data/com.a/cache/a.tmp", 100), second = write("Android/data/com.b/cache/sub/b.tmp", 200);
        File own = write(app.getCacheDir() + "/c.tmp", 50), kept = write("Android/data/com.a/files/keep.txt", 10);
        // Child 0 is the text line and child 1 the Clean button, in the order the activity adds
        // them.
        ViewGroup screen = (ViewGroup) open(CleanerActivity.class, tap(splash().get(), R.id.imgBtnScanCache));
        assertEquals("3 cache files, 350 bytes", text(screen.getChildAt(0)));
        screen.getChildAt(1).performClick();
        assertEquals("350 bytes freed", text(screen.getChildAt(0)));
        assertFalse(first.exists() || second.exists() || own.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void fileBrowserListsStorageAndOpensFolders() throws IOException {
        write("Music/song.mp3", 1);
        write("notes.txt", 1);
        ListView list = (ListView) open(FileBrowser.class, tap(splash().get(), R.id.imgBtnApplist));
        assertEquals(2, list.getCount());
        assertEquals("Music", list.getItemAtPosition(0));
        assertEquals("notes.txt", list.getItemAtPosition(1));
        list.performItemClick(null, 0, 0);
        Activity root = (Activity) list.getContext();
        ListView music = (ListView) open(FileBrowser.class, shadowOf(root).getNextStartedActivity());
        assertEquals("song.mp3", music.getItemAtPosition(0));
    }

    @Test
    public void infoShowsAppInfoText() {
        tap(splash().get(), R.id.imgBtnInfo);
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole dialog view tree for the info string; exactly one view must show it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.info), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void otherOpensScreenLockStorePage() {
        Intent intent = tap(splash().get(), R.id.imageBtnOther);
        assertEquals("market://details?id=com.god.myphone.screen.lock.pstr", intent.getDataString());
    }

    @Test
    public void backOnSplashOpensMoreApps() {
        Splash splash = splash().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // MoreApps shows the same 21-entry grid as the start screen.
        assertEquals(21, ((GridView) open(MoreApps.class, shadowOf(splash).getNextStartedActivity()).findViewById(R.id.startappgrid)).getCount());
    }
}
