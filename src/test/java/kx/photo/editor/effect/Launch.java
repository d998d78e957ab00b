/*
 * Test support that builds the device state, launches home through its splash and presses screen
 * controls by their visible text; GridEditActivityTest reuses it. The start test prints the
 * pager's photo count and writes the home screenshot.
 */
package kx.photo.editor.effect;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import kx.photo.editor.effect.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import picture.image.photo.gallery.folder.utils.AppConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the media store holds a few photos in DCIM/Camera, storage is
 * granted, and the launcher opens HomeActivity. Prints what the home screen shows and saves a
 * screenshot to target/home.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The device's part: a media store with photos of the given colours, newest last. */
    public static void putPhotos(int... colors) throws Exception {
        // Registers the media provider under the "media" authority, so inserts and queries through
        // the content resolver reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(AppConfig.DIRECTORY);
        dir.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // Solid 300 by 300 images saved as JPEG at quality 90, which is why tests compare
            // colours with a tolerance.
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            // Not HomeTest's names: Glide's cache, kept across tests, holds photos by path.
            File file = new File(dir, "DSC_" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // 1000 + i makes each later colour newer, so a newest-first sort shows the last colour
            // first.
            values.put(MediaStore.Images.Media.DATE_MODIFIED, 1000 + i);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Permissions are granted after the files exist and before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches HomeActivity; a splash it opens is run to its end and its result handed back. */
    public static HomeActivity launch() throws Exception {
        // setup runs create, start and resume, so home's first screen is built before the check
        // below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult splash = shadowOf(home).getNextStartedActivityForResult();
        // Only a start for result with request code 7 is treated as the splash; any other start
        // goes straight to the waiting loop.
        if (splash != null && splash.requestCode == 7) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(splash.intent.getComponent().getClassName()).asSubclass(Activity.class),
                    splash.intent).setup().get();
            // Advances the main looper three seconds so that anything the splash posted with a
            // delay runs.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Passes the splash's result code and data to home, as the system would when the
            // splash returns.
            shadowOf(home).receiveResult(splash.intent, shadowOf(screen).getResultCode(),
                    shadowOf(screen).getResultIntent());
        }
        // The gallery query and Glide's decoding run on background threads.
        for (int i = 0; i < 40; i++) {
            // Each round runs the main looper for 50 ms, then sleeps 50 ms of real time so worker
            // threads can post; 40 rounds give about 2 s of each.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return home;
    }

    /** Clicks the view of the screen that shows the given word. */
    public static void press(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match in tree order; with no match, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    @Test
    public void start() throws Exception {
        putPhotos(Color.RED, Color.GREEN, Color.BLUE);
        HomeActivity home = launch();
        ViewPager pager = home.findViewById(R.id.main_pager);
        // A pager without an adapter counts as 0 photos.
        System.out.println("Home screen: " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount())
                + " photos in the pager, showing page " + pager.getCurrentItem());
        View root = home.getWindow().getDecorView();
        // The decor must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
