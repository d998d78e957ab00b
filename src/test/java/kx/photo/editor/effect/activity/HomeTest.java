/*
 * Robolectric tests of HomeActivity's main screen, using three JPEGs in a media store: the photo
 * pager with its blurred background, the storage and camera permission dialogs, opening and
 * deleting a photo, editing, camera capture, the gallery picker, and the ad on every third tap.
 * setUp seeds the files and preferences before each test, and launch() builds the activity after
 * granting the chosen permissions. click(), run() and answer() form a loop: press a button, build
 * the screen it started from that Intent, then pass that screen's result back to home and return
 * whatever home starts next. idle() pumps the looper while background loading ends.
 */
package kx.photo.editor.effect.activity;

import android.app.*;
import android.content.ContentValues;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.adobe.creativesdk.aviary.AdobeImageEditorActivity;
import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.AdView;

import net.fenvaro.android.xmlparser.SharePareUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;

import kx.photo.editor.effect.Launch;
import kx.photo.editor.effect.R;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** IMG_0..2 in DCIM/Camera, newest last: two white, the newest half black | half white. */
    @Before
    public void setUp() throws Exception {
        // Robolectric gives every test a fresh application, so the provider, the folder and the
        // files are set up again each time.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        new File(AppConfig.DIRECTORY).mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(AppConfig.DIRECTORY, "IMG_" + i + ".jpg");
            // Only i == 2 gets the black half, and with date 1002 that file is the newest.
            write(new FileOutputStream(file), i == 2);
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getPath());
            values.put(Media.DATE_MODIFIED, 1000 + i);
            app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        }
        // Stored as false so that the launch does not first start the splash screen (SplashTest
        // sees it started with request code 7).
        SharePareUtils.setParam(app, "is_splash_show_again", false);
        // everyThirdTapShowsAdThenResumes shows that a count of 0 makes the first tap show the ad;
        // starting at 1 keeps the first tap here ad-free.
        HomeActivity.adTapCount = 1;
    }

    private static void write(OutputStream out, boolean halves) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // A default Paint fills with opaque black, so the left 100 of the 200 columns turn black.
        if (halves) new Canvas(bitmap).drawRect(0, 0, 100, 200, new Paint());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    private static void idle() throws Exception {
        // Twenty rounds of looper idling with 40 ms real sleeps, about 0.8 s, to let background
        // decoding and blurring finish.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
        }
    }

    /** Launches HomeActivity, through pause and resume too (MobclickAgent). */
    private void launch(String... granted) throws Exception {
        shadowOf(app).grantPermissions(granted);
        home = Robolectric.buildActivity(HomeActivity.class).setup().pause().resume().get();
        idle();
    }

    private int pages() {
        return ((ViewPager) home.findViewById(R.id.main_pager)).getAdapter().getCount();
    }

    private IntentForResult click(int id) throws Exception {
        home.findViewById(id).performClick();
        idle();
        // Gives null when the click started nothing for result.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T run(Class<T> type, IntentForResult started) {
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private IntentForResult answer(Activity screen, IntentForResult started) throws Exception {
        // Hands home the screen's result code and Intent, then returns what home starts next, or
        // null.
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void photosNewestFirstOnBlurredBackground() throws Exception {
        launch(READ_EXTERNAL_STORAGE);
        // One page per photo in the media store.
        assertEquals(3, pages());
        Bitmap bg = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.bg_img)).getDrawable()).getBitmap();
        // The background comes from the first page, the newest photo IMG_2, whose centre lies on
        // the black-white edge. Without blurring, its red value would sit near 0 or 255.
        int middle = Color.red(bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
        assertTrue(middle > 60 && middle < 200); // black | white edge blurred to grey
        assertNotNull(((ImageView) home.findViewById(R.id.blur_img_bg)).getDrawable());
        assertTrue(((ViewGroup) home.findViewById(R.id.adview)).getChildAt(0) instanceof AdView);
        // The latest dialog is the guide; tapping its text closes it.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.guide_text).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void deniedPermissionDialogs() throws Exception {
        launch();
        String[] storage = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED};
        // Request code 1 is the storage request. Denied with no rationale, it gives a dialog whose
        // negative button opens this app's settings screen.
        home.onRequestPermissionsResult(1, storage, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Without CAMERA granted, the camera button asks for it with code 102.
        click(R.id.camera_btn);
        Object asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(102, ((ShadowActivity.PermissionsRequest) asked).requestCode);
        home.onRequestPermissionsResult(102, new String[]{CAMERA}, denied);
        // After the camera is denied, the positive button leaves home open.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(home.isFinishing());

        // With a rationale now due, the storage dialog's negative button asks for permission
        // again, so the last request changes. The positive button then finishes home.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(1, storage, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        home.onRequestPermissionsResult(1, storage, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tapOpensDetailWhoseDeleteReloadsHomeOnSamePage() throws Exception {
        launch(READ_EXTERNAL_STORAGE);
        ViewPager pager = home.findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        idle();
        // A down and an up at (5, 5) on the shown page make a tap, which opens the detail screen
        // with request 8.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        CCGalleryDetailActivity detail = run(CCGalleryDetailActivity.class, started);
        ViewPager photos = detail.findViewById(R.id.detail_pager);
        assertEquals(3, photos.getAdapter().getCount());
        // The detail screen opens on the tapped page, index 1, which is IMG_1.
        assertEquals(1, photos.getCurrentItem());
        detail.findViewById(R.id.detail_delete).performClick();
        assertFalse(new File(AppConfig.DIRECTORY, "IMG_1.jpg").exists());
        // Finishing sets the result, with delete_list holding the deleted item. Home then reloads
        // two pages and stays on index 1.
        detail.finish();
        assertTrue(shadowOf(detail).getResultIntent().<MediaItem>getParcelableArrayListExtra("delete_list")
                .get(0).getFilePath().endsWith("IMG_1.jpg"));
        answer(detail, started);
        assertEquals(2, pages());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void editedPhotoOpensInDetailUneditedAddsNothing() throws Exception {
        launch(READ_EXTERNAL_STORAGE);
        // Done with no edit still writes extra-output, so home must ask for a save even without
        // changes. Because bitmap-changed is false, home starts nothing and adds no item.
        IntentForResult edit = click(R.id.share_btn);
        AdobeImageEditorActivity editor = run(AdobeImageEditorActivity.class, edit);
        Launch.press(editor, "Done");
        assertNull(answer(editor, edit));
        assertTrue(new File(edit.intent.getStringExtra("extra-output")).exists());
        assertTrue(home.mediaItemList.isEmpty());

        edit = click(R.id.share_btn);
        editor = run(AdobeImageEditorActivity.class, edit);
        // After Invert, Done returns bitmap-changed true. Home puts the saved file first in
        // mediaItemList and opens detail at position 0.
        Launch.press(editor, "Invert");
        Launch.press(editor, "Done");
        IntentForResult detail = answer(editor, edit);
        String saved = edit.intent.getStringExtra("extra-output");
        assertEquals(saved, home.mediaItemList.get(0).getFilePath());
        assertTrue(Color.red(BitmapFactory.decodeFile(saved).getPixel(50, 100)) > 200); // black half inverted
        assertEquals(0, detail.intent.getIntExtra(AppConfig.DETAIL_DATA_KEY_POSITION, -1));
    }

    @Test
    public void cameraShotOpensInEditorAndJoinsList() throws Exception {
        launch(READ_EXTERNAL_STORAGE, CAMERA);
        IntentForResult camera = click(R.id.camera_btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the shot into the EXTRA_OUTPUT Uri, as a camera app would, before the RESULT_OK
        // with null data.
        write(app.getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), true);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // Request 3 is the editor, opened on the file the store holds for the shot, named IMG_
        // followed by 8 digits, an underscore and 6 digits.
        assertEquals(3, edit.requestCode);
        assertTrue(edit.intent.getData().getPath().matches(AppConfig.DIRECTORY + "/IMG_\\d{8}_\\d{6}\\.jpg"));
        // the media store's copy of the shot
        assertEquals(new File(edit.intent.getData().getPath()).getName(),
                new File(home.mediaItemList.get(0).getFilePath()).getName());
    }

    @Test
    public void pickedPhotoOpensInEditor() throws Exception {
        launch(READ_EXTERNAL_STORAGE);
        IntentForResult pick = click(R.id.gallery_btn);
        CCGalleryPickActivity picker = run(CCGalleryPickActivity.class, pick);
        GridView grid = picker.findViewById(R.id.pick_grid);
        assertEquals(3, grid.getCount());
        // Rows get ids 1 to 3 in insert order, so id 3 at position 0 shows that the picker lists
        // the newest first.
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        assertEquals(Media.EXTERNAL_CONTENT_URI + "/3", answer(picker, pick).intent.getData().toString());
    }

    @Test
    public void everyThirdTapShowsAdThenResumes() throws Exception {
        HomeActivity.adTapCount = 0;
        launch(READ_EXTERNAL_STORAGE);
        boolean[] ads = new boolean[4];
        for (int tap = 0; tap < 4; tap++) {
            IntentForResult started = click(R.id.gallery_btn);
            // The latest AlertDialog can be one from an earlier tap, so only a showing dialog
            // counts as an ad.
            AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
            ads[tap] = ad != null && ad.isShowing();
            if (ads[tap]) {
                // While the ad shows, nothing starts; dismissing it lets the gallery start go
                // ahead with request 2.
                assertNull(started);
                ad.dismiss();
                idle();
                started = shadowOf(home).getNextStartedActivityForResult();
            }
            assertEquals(2, started.requestCode);
        }
        // Counting from 0, taps 0 and 3 show the ad: every third tap.
        assertArrayEquals(new boolean[]{true, false, false, true}, ads);
    }
}
