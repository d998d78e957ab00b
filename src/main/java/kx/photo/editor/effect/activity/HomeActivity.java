/*
 * Runs the home screen: a full-screen pager over the images that a media-store query finds under
 * AppConfig.DIRECTORY, with blurred copies of the current page behind it, and buttons that start
 * camera capture, a single-image pick, a multi-image grid pick or the image editor. Startup may
 * show a splash and sets up ads and PromotionSDK, then checks storage permission before loadData
 * starts the cursor loader whose result builds HomeViewPagerAdapter. External screens are started
 * for a result, and onActivityResult sends each request code on to its next step, so the editor,
 * grid and detail screens chain back through this activity. An interstitial sits in front of
 * several actions: the static adTapCount decides when it shows, and interstitialTypeCode tells the
 * close listener which action to resume.
 */
package kx.photo.editor.effect.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import fz.com.gridlibrary.grid.GridConfig;
import fz.com.gridlibrary.grid.GridEditActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kx.photo.editor.effect.R;
import kx.photo.editor.effect.util.CustomDialog;
import kx.photo.editor.effect.util.CustomDialogListener;
import kx.photo.editor.effect.util.ImageUtil;
import kx.photo.editor.effect.view.Blur;
import kx.photo.editor.effect.view.GuidePage;

import net.fenvaro.android.xmlparser.ExitListener;
import net.fenvaro.android.xmlparser.GiftActivity;
import net.fenvaro.android.xmlparser.GiftEntity;
import net.fenvaro.android.xmlparser.LoadAppInfoListener;
import net.fenvaro.android.xmlparser.PromotionSDK;
import net.fenvaro.android.xmlparser.splash.AbstractSplashActivity;
import net.fenvaro.android.xmlparser.splash.SplashParams;

import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.models.PhotoItem;
import picture.image.photo.gallery.folder.utils.AppConfig;

import static android.Manifest.permission.CAMERA;

/**
 * Acts as its own click, loader, pager-page, promotion-info and exit listener, so these callbacks
 * all land in this one object and share its fields.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, LoadAppInfoListener, ExitListener, LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    /**
     * Counts ad chances across the gallery, grid, editor, detail-return and exit checks together.
     * Each check runs adTapCount++ % 3 == 0 only after its other conditions pass, so an ad that is
     * not loaded does not advance the count. With an ad loaded, counts 0, 3 and 6 show it, while
     * 1, 2, 4 and 5 do not. Because the field is static, the count outlives this activity
     * instance.
     */
    public static int adTapCount = 0;
    /**
     * Request code for the storage pair. onRequestPermissionsResult calls loadData when no
     * permission in that result is denied.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the camera permission. When it is granted, onRequestPermissionsResult
     * continues straight into openCamera.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 102;
    private static final String TAG = "HomeActivity";
    /**
     * Request code for the detail screen that share opens. onActivityResult merges that screen's
     * result and also gives an ad chance on return.
     */
    static final int REQUEST_EDIT_EXECUTE = 8;
    /**
     * Both storage permissions are requested together, but the checks in onCreate, Home and the
     * splash result load the gallery when either one is granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private LoaderManager mLoaderManager;
    private ViewPager mViewpager;
    /**
     * Path of the page shown in the pager. The adapter's setPrimaryItem sets it, the share button
     * and page clicks read it, and it becomes null when the primary item is not a PhotoViewHolder.
     */
    private String currentPath;
    /**
     * File name generated in openCamera and read again when the capture result arrives, so both
     * steps build the same path under GridConfig.getPath().
     */
    private String mCameraPhotoTitle;
    /**
     * Passed unchanged to both shouldShowSplash calls in onCreate and to the splash builder.
     */
    private boolean isShowOnFirstTime = false;
    /**
     * Last selected pager page. onLoadFinished restores it only when the new cursor still has more
     * rows than that index.
     */
    private int mGalleryPagePosition = 0;
    public HomeViewPagerAdapter mAdapter;
    private ImageView mBlurImage;
    /**
     * Each use checks get() for null before setting a bitmap on the blur view.
     */
    private WeakReference<ImageView> mBlurImageRef;
    /**
     * Items added by edits, camera captures and grid results, newest first at index 0, where
     * getFirstImage reads. The pager's page count comes from the cursor, not from this list.
     */
    ArrayList<MediaItem> mediaItemList = new ArrayList<MediaItem>();
    private AdView bannerView;
    /**
     * Image held for the editor while an interstitial is showing. The close listener opens it when
     * interstitialTypeCode is 0.
     */
    private Uri tempUri;
    /**
     * Second background view. It receives a blurred bitmap whenever the blur image view is
     * updated.
     */
    ImageView bgImg;
    /**
     * Action to resume when the interstitial closes: 0 opens the editor on tempUri, 1 the grid
     * multi-pick, 2 the single pick, and 3 nothing, because it comes from the return from the
     * detail screen.
     */
    int interstitialTypeCode = 0;
    private InterstitialAd interstitial;
    /**
     * True for a normal editor launch. When false, an editor result belongs to a grid cell: case 3
     * of onActivityResult replaces that cell instead of adding a new item, and onResume reopens
     * the grid editor. fromAdobeToGridEditActivity sets it back to true.
     */
    public boolean isClickThisToAdobeImageIntent = true;
    /**
     * Grid state kept while a cell is edited. tempList holds the items, tempDataSet holds the URIs
     * at matching indexes, and tempPosition is the index the edited image replaces, so both lists
     * must hold that index.
     */
    public ArrayList<MediaItem> tempList;
    public ArrayList<Uri> tempDataSet;
    public int tempPosition;
    /**
     * Set in every onCreate, so the static field refers to the most recently created home screen.
     */
    public static HomeActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent status flag is applied before super.onCreate and before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initNotificationBar();
        }
        super.onCreate(savedInstanceState);
        instance = this;
        // When the splash is shown, the permission check and gallery load below are skipped.
        // The SPLASH_REQUEST_CODE result in onActivityResult runs the same check.
        if (PromotionSDK.shouldShowSplash(this, isShowOnFirstTime)) {
            // Built only when a splash is due. The splash's result comes back under
            // SPLASH_REQUEST_CODE.
            SplashParams splashParams = new SplashParams.Builder()
                    .splashType(0)
                    .backgroundResource(R.color.splashBackgroundColor)
                    .isSplashTopVisibility(false)
                    .agreeTextColor(ContextCompat.getColor(this, R.color.splashTextColor))
                    .privacyTextColor(ContextCompat.getColor(this, R.color.splashPrivacyTextColor))
                    .checkboxCheckedColor(ContextCompat.getColor(this, R.color.splashCheckBoxCheckColor))
                    .checkBoxUnCheckedColor(ContextCompat.getColor(this, R.color.splashCheckBoxUnCheckColor))
                    .isShowOnFirstTime(isShowOnFirstTime)
                    .build();
            PromotionSDK.showSplash(this, splashParams);
        }
        // The layout is set whether or not the splash shows, so initView finds its views in both
        // paths.
        setContentView(R.layout.activity_home);
        // Fills the AppConfig ad keys and flags before any picker or grid screen can be started
        // from here.
        initGalleryConfig();

        initView();

        // Starts loading the promotion list. The loaded list arrives in onAppInfoLoaded through
        // the LoadAppInfoListener that this activity implements.
        PromotionSDK.init(this, this, "V2/PhotoAppList.xml");
        PromotionSDK.set_Is_Show_Gift_Icon_When_No_New(this, true);
        PromotionSDK.startAppInfoLoadTask(this);

        // One interstitial serves every ad point, and the close listener below decides what runs
        // next.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(GridConfig.AD_FULL_KEY_LOW);
        // Declared final so the close listener can reuse the request to load the next ad.
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // isExit is set by ExitListener just before it shows an ad. When that ad is closed
                // the app exits instead of resuming an action, and no new ad is loaded.
                if (isExit) {
                    PromotionSDK.exitWithProgress(HomeActivity.this);
                } else {
                    // Each branch resumes the action that showed the ad. Code 3 comes from
                    // showAdBackFromDetail, where the action has already happened, so nothing
                    // follows it.
                    if (interstitialTypeCode == 0) {
                        if (tempUri != null) {
                            // The same editor intent that gotoAdobeImageEditor builds: the result
                            // comes back under request code 3, and the output goes to a new
                            // timestamped file under GridConfig.getPath().
                            Intent imageEditorIntent = new AdobeImageIntent.Builder(HomeActivity.this)
                                    .setData(tempUri)
                                    .saveWithNoChanges(true)
                                    .withOutput(new File(GridConfig.getPath(),
                                            System.currentTimeMillis() + "_adobe.jpg"))
                                    .withVibrationEnabled(true)
                                    .withSharedElementTransition(true)
                                    .build();
                            startActivityForResult(imageEditorIntent, 3);
                        }
                    } else if (interstitialTypeCode == 1) {
                        pickImageMultiFromGallery(AppConfig.RESULT_PICK_MULTI_IMAGE);
                    } else if (interstitialTypeCode == 2) {
                        pickImageFromGallery(2);
                    } else if (interstitialTypeCode == 3) {

                    }
                    // Loads the next ad after every close that does not exit, so later chances can
                    // find it ready.
                    interstitial.loadAd(adRequest);
                }
            }
        });


        // The promotion icon opens the gift list screen directly, without any ad check.
        findViewById(R.id.promotion_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, GiftActivity.class));
            }
        });

        if (!PromotionSDK.shouldShowSplash(this, isShowOnFirstTime)) {
            // Storage is a runtime permission only from Android M. Earlier versions grant it at
            // install, so Home runs straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Either storage permission counts as enough. The request is shown only when both
                // are missing.
                if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || permissionWrite == PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSION_REQUEST_CODE);
                } else {
                    Home();
                }
            } else {
                Home();
            }
        }
    }

    /**
     * Loads the gallery when storage is usable and otherwise requests it. The answer arrives in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE. On M and later it checks again
     * even when its caller has just checked.
     */
    private void Home() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionRead == PackageManager.PERMISSION_GRANTED || permissionWrite == PackageManager.PERMISSION_GRANTED) {
                loadData();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSION_REQUEST_CODE);
            }
        } else {
            loadData();
        }
    }

    /**
     * Writes static AppConfig fields on every onCreate. Later gallery screens then read the ad
     * keys from GridConfig and see the USE_ADOMBE and IS_CAMERA flags set to true.
     */
    private void initGalleryConfig() {
        AppConfig.BANNER_AD_HIGHT_KEY = GridConfig.AD_BANNER_KEY_HIGH;
        AppConfig.BANNER_AD_KEY = GridConfig.AD_BANNER_KEY_LOW;
        AppConfig.FULL_AD_HIGHT_KEY = GridConfig.AD_FULL_KEY_HIGH;
        AppConfig.FULL_AD_KEY = GridConfig.AD_FULL_KEY_LOW;
        AppConfig.USE_ADOMBE = true;
        AppConfig.IS_CAMERA = true;
    }

    /**
     * Removes an item from mediaItemList by index. The pager reads the cursor, so its pages do not
     * change. An index outside the list throws IndexOutOfBoundsException.
     */
    public void deleteAction(int pos) {
        mediaItemList.remove(pos);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true unless a denied result is found. The follow-up action runs only while it is
        // still true.
        boolean isAllowAll = true;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The loop stops at the first denied permission, so each result shows at most one
                // dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllowAll = false;
                        // After a denial, shouldShowRequestPermissionRationale returns false once
                        // the user has chosen not to be asked again. In that case this dialog
                        // offers the app settings screen instead of another request.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            CustomDialog dialog = new CustomDialog(this, R.style.MyCustomDialog, getString(R.string.dlg_cancel), getString(R
                                    .string.permission), new CustomDialogListener() {
                                @Override
                                public void OnClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.positiveButton:
                                            // The positive button closes the home screen. The
                                            // negative button opens this app's details page in
                                            // system settings.
                                            finish();
                                            break;
                                        case R.id.negativeButton:
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            // Rationale path: mode 1 makes the dialog's positive button finish the
                            // activity and its negative button request again.
                            showDialog(1, getString(R.string.dlg_cancel), getString(R.string.permission));
                        }
                        break;
                    }
                }
                if (isAllowAll) {
                    loadData();
                }
                break;
            case REQUEST_PERMISSION_CAMERA:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllowAll = false;
                        // Same as the storage case, but the listener has no case for the positive
                        // button, so the activity stays open and the camera does not start.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            CustomDialog dialog = new CustomDialog(this, R.style.MyCustomDialog, getString(R.string.cancel), getString(R
                                    .string.permission_camera), new CustomDialogListener() {
                                @Override
                                public void OnClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.negativeButton:
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            // Mode 2 keeps the activity open when the positive button is pressed.
                            showDialog(2, getString(R.string.cancel), getString(R.string.permission_camera));
                        }
                        break;
                    }
                }
                if (isAllowAll) {
                    // Permission came from the camera button, so granting it goes straight on to
                    // the capture.
                    openCamera();
                }
                break;
        }
    }

    /**
     * camera selects the mode: 1 for storage, where the positive button finishes the activity, and
     * 2 for camera, where it does nothing. The negative button first requests storage again, and
     * returns, when both storage permissions are missing. Otherwise it requests the camera if that
     * permission is missing.
     */
    private void showDialog(final int camera, String tit, String content) {
        CustomDialog dialog = new CustomDialog(this, R.style.MyCustomDialog, tit, content, new
                CustomDialogListener() {
                    @Override
                    public void OnClick(View view) {
                        switch (view.getId()) {
                            case R.id.positiveButton:
                                if (camera == 1) {
                                    finish();
                                }
                                break;
                            case R.id.negativeButton:
                                int permissionCamera = ContextCompat.checkSelfPermission(HomeActivity.this, CAMERA);
                                int permissionWriter = ActivityCompat.checkSelfPermission(HomeActivity
                                        .this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                                        .PERMISSION_GRANTED && permissionWriter != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS_STORAGE,
                                            PERMISSION_REQUEST_CODE);
                                    return;
                                }

                                if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{CAMERA},
                                            REQUEST_PERMISSION_CAMERA);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
        dialog.show();

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries external images whose file path starts with AppConfig.DIRECTORY (LIKE with a
        // trailing %), newest modification first. All columns are returned, but the adapter reads
        // only DATA.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Files.FileColumns.DATA + " LIKE ?",
                new String[]{AppConfig.DIRECTORY + "%"}, MediaStore
                .Files.FileColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Builds a new adapter for each delivered cursor. Because getItemPosition returns
        // POSITION_NONE, later notifyDataSetChanged calls rebuild every page.
        if (data != null) {
            mAdapter = new HomeViewPagerAdapter(this, data);
            mViewpager.setAdapter(mAdapter);
            int count = data.getCount();
            // Example: a saved page 4 is restored when the cursor has 10 rows, but with 3 rows the
            // pager stays on page 0. Page 0 itself needs no call.
            if (mGalleryPagePosition > 0 && mGalleryPagePosition < count) {
                mViewpager.setCurrentItem(mGalleryPagePosition);
            }
            // Runs after every load, but showGuide checks a stored flag, so the guide appears only
            // on the first load.
            showGuide();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter so no page goes on reading the cursor the loader is resetting.
        mViewpager.setAdapter(null);
    }

    /**
     * Makes the status bar translucent and tints it, so the layout can draw behind it.
     */
    private void initNotificationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.transparent);//通知栏所需颜色
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so any return from the detail screen, including a
        // cancel, gives an ad chance.
        if (requestCode == REQUEST_EDIT_EXECUTE) {
            showAdBackFromDetail();
        }

        // Only successful results go further. A cancelled picker, camera or editor does nothing
        // more here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A single image picked from CCGalleryPickActivity. Its URI goes to the editor,
                // which may show an ad first.
                case 2:
                    Log.e("test", "RESULT_OPEN_GALLERY");
                    if (data != null) {
                        Uri imageUri = data.getData();
                        gotoAdobeImageEditor(imageUri);
                    }
                    break;
                case 1:
                    Log.e("test", "RESULT_CAPTURE_IMAGE");

                    try {
                        // The same path that openCamera passed as EXTRA_OUTPUT, rebuilt from the
                        // title saved at that time.
                        String path = GridConfig.getPath() + File.separator + mCameraPhotoTitle;
                        File file = new File(path);
                        // The editor launch comes first. The capture is then added to the media
                        // store and to mediaItemList.
                        gotoAdobeImageEditor(Uri.parse(path));
                        // insertImage copies the file into the media store and returns the new
                        // content URI as a string, which is then queried for its stored row.
                        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file
                                .getName());
                        Cursor cursor = getContentResolver().query(Uri.parse(uri), null, null, null, null);
                        long photoId = 0;
                        String photoName = "";
                        String photoPath = "";
                        long albumId = 0;
                        String albumName = "";
                        long photoSize = 0;
                        // A single-item URI yields one row. If there are more, the last row's
                        // values are the ones kept.
                        while (cursor.moveToNext()) {
                            photoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            photoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            photoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        }
                        MediaItem mediaItem = new PhotoItem(photoId, photoName, photoPath, albumId, albumName, photoSize);
                        // Inserting at index 0 keeps the list newest first. The pager is then
                        // reset to page 0 and redrawn.
                        mediaItemList.add(0, mediaItem);
                        mAdapter.initCurrentPos();
                        mAdapter.notifyDataSetChanged();
                        if (mBlurImageRef.get() != null) {
                            try {
                                // A blur failure is ignored, so the capture stays recorded.
                                mBlurImageRef.get().setImageBitmap(Blur.fastblur(photoPath, 19));
                                bgImg.setImageBitmap(Blur.fastblur(photoPath, 19));
                            } catch (Exception e) {
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
                case 3:
                    Log.e("test", "RESULT_EDIT_PIC");
                    if (data != null) {
                        Bundle extra = data.getExtras();
                        if (extra != null) {
                            // Only a changed image is recorded. An unchanged result is ignored.
                            boolean isEdit = extra.getBoolean("bitmap-changed");
                            if (isEdit) {
                                Uri uri = data.getParcelableExtra("extra-output-uri");
                                // The output URI is passed to ImageUtil.scanPhotos and then
                                // queried for its media-store row.
                                ImageUtil.scanPhotos(uri.toString(), this);
                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                long photoId = 0;
                                String photoName = "";
                                String photoPath = "";
                                long albumId = 0;
                                String albumName = "";
                                long photoSize = 0;
                                while (cursor.moveToNext()) {
                                    photoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                    photoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                                    photoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                                    photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                                    albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                                }
                                // Normal launch: the edit joins the list at index 0 and the detail
                                // screen opens on it.
                                if (isClickThisToAdobeImageIntent) {
                                    MediaItem mediaItem = new PhotoItem(photoId, photoName, photoPath, albumId, albumName, photoSize);
                                    mediaItemList.add(0, mediaItem);
                                    mAdapter.notifyDataSetChanged();
                                    share(0, true);

                                } else {
                                    // Grid cell edit: the edited image replaces the cell's entry
                                    // in both grid lists, with no album, and the grid editor is
                                    // reopened with them.
                                    tempDataSet.set(tempPosition, uri);
                                    tempList.set(tempPosition, new PhotoItem(photoId, photoName, photoPath, 0, null, photoSize));
                                    fromAdobeToGridEditActivity(data);
                                }
                                // Close the cursor
                                cursor.close();
                            }
                        }
                    }
                    break;
                case AppConfig.RESULT_PICK_MULTI_IMAGE://多选照片
                    Log.e("test", "RESULT_PICK_MULTI_IMAGE");
                    if (data != null) {
                        // The picker's result intent is reused and retargeted at CCGGridActivity,
                        // carrying its extras. The grid's result comes back as RESULT_EDIT_GRID.
                        data.setClass(this, CCGGridActivity.class);
                        data.putParcelableArrayListExtra("adapterData", data.getParcelableArrayListExtra("adapterData"));
                        startActivityForResult(data, AppConfig.RESULT_EDIT_GRID);
                    }
                    break;
                case AppConfig.RESULT_EDIT_GRID:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The grid's output URI is queried for its row, added at index 0, and
                        // shown in the detail screen, as with an editor result.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        long photoId = 0;
                        String photoName = "";
                        String photoPath = "";
                        long albumId = 0;
                        String albumName = "";
                        long photoSize = 0;
                        while (cursor.moveToNext()) {
                            photoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            photoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            photoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        }
                        MediaItem mediaItem = new PhotoItem(photoId, photoName, photoPath, albumId, albumName, photoSize);
                        mediaItemList.add(0, mediaItem);
                        mAdapter.notifyDataSetChanged();
                        share(0, true);
                        cursor.close();
                    }
                    break;
                case AbstractSplashActivity.SPLASH_REQUEST_CODE:
                    // interstitial is assigned in onCreate, before any result can arrive here, so
                    // this check only guards the permission step.
                    if (interstitial != null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || permissionWrite == PackageManager.PERMISSION_GRANTED)) {
                                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, PERMISSION_REQUEST_CODE);
                            } else {
                                Home();
                            }
                        } else {
                            Home();
                        }
                    break;
                case 6://gridEdit中的adobe
                    Log.e("test", "RESULT_PICK_CHANGE");
                    if (data != null) {
                        // The grid editor's own image choice replaces the cell at tempPosition,
                        // and the grid editor reopens. Control then continues into the
                        // REQUEST_EDIT_EXECUTE case with the same intent, so any added_list or
                        // delete_list extras in it are applied too.
                        Uri imageUri = data.getData();
                        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
                        long photoId = 0;
                        String photoName = "";
                        String photoPath = "";
                        long photoSize = 0;
                        while (cursor.moveToNext()) {
                            photoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            photoSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                            photoName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        }
                        cursor.close();
                        tempDataSet.set(tempPosition, imageUri);
                        tempList.set(tempPosition, new PhotoItem(photoId, photoName, photoPath, 0, null, photoSize));
                        fromAdobeToGridEditActivity(data);
                    }
                    // fall through
                case REQUEST_EDIT_EXECUTE:
                    if (data != null) {
                        // Items added in the detail screen are appended at the end, after the
                        // newest-first entries.
                        ArrayList<MediaItem> list = data.getParcelableArrayListExtra("added_list");
                        if (list != null) {
                            mediaItemList.addAll(list);
                        }
                        ArrayList<MediaItem> delete_list = data.getParcelableArrayListExtra("delete_list");
                        // A delete list means files may be gone, so the gallery reloads instead of
                        // updating in place.
                        if (delete_list != null) {
                            loadData();
                        } else {
                            // No deletions: the current path and both backgrounds follow the first
                            // list item, then the gallery reloads and the pager returns to page 0.
                            if (mAdapter.getFirstImage() != null) {
                                mAdapter.setCurrentPath(mAdapter.getFirstImage().getFilePath());
                            }
                            if (mBlurImageRef.get() != null) {
                                if (mAdapter.getFirstImage() != null) {
                                    // Blur.fastblur may return null, in which case both views keep
                                    // their old image.
                                    Bitmap bitmap = Blur.fastblur(mAdapter.getFirstImage().getFilePath(), 19);
                                    if (bitmap != null) {
                                        mBlurImageRef.get().setImageBitmap(bitmap);
                                        bgImg.setImageBitmap(bitmap);
                                    }
                                }
                            }
                            // initLoader with an existing id reuses that loader, so this call does
                            // not start a new query by itself.
                            loadData();
                            mAdapter.initCurrentPos();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Public redraw hook. Because of POSITION_NONE, every attached page is rebuilt.
     */
    public void adapterNotify() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the given intent with its extras, points it at GridEditActivity and attaches the two
     * grid lists. The grid editor's result comes back under RESULT_EDIT_GRID.
     */
    public void fromAdobeToGridEditActivity(Intent data) {
        data.setClass(this, GridEditActivity.class);
        data.putParcelableArrayListExtra("result_multi_pick", tempDataSet);
        data.putParcelableArrayListExtra("adapterData", tempList);
        startActivityForResult(data, AppConfig.RESULT_EDIT_GRID);
        // The fields are cleared after the extras are put, so the started screen still gets the
        // lists. Resetting the flag stops onResume from starting the grid editor again.
        tempList = null;
        tempDataSet = null;
        isClickThisToAdobeImageIntent = true;
    }

    public void initView() {
        bgImg = findViewById(R.id.bg_img);
        mViewpager = findViewById(R.id.main_pager);
        // Keeps two pages on each side of the current one, so up to five pages are attached at
        // once, within the holder pool's size of ten.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(this);


        mBlurImage = findViewById(R.id.blur_img_bg);
        mBlurImageRef = new WeakReference<ImageView>(mBlurImage);


        // The banner is built in code and added to the adview container. onDestroy destroys it.
        bannerView = new AdView(this);
        bannerView.setAdUnitId(GridConfig.AD_BANNER_KEY_LOW);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout linearLayout = findViewById(R.id.adview);
        linearLayout.addView(bannerView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);


    }

    /**
     * Id 101 names the single gallery loader. onCreateLoader builds it the first time, and
     * onLoadFinished receives its cursor.
     */
    public void loadData() {
        mLoaderManager = getSupportLoaderManager();
        mLoaderManager.initLoader(101, null, this);
    }

    private void showGuide() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as the first run. The flag is committed before the guide shows, so
        // the guide appears once even if it is closed early.
        if (settings.getBoolean("isFirst", true)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
            GuidePage guidePage = new GuidePage(HomeActivity.this);
            guidePage.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        PromotionSDK.onResume(this);
        // While a grid cell is being edited the flag is false, so coming back here starts the grid
        // editor again with the saved lists.
        if (!isClickThisToAdobeImageIntent) {
            fromAdobeToGridEditActivity(new Intent());
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. The exit goes through PromotionSDK, and this activity's
        // ExitListener callback below shows an ad or finishes.
        PromotionSDK.init(null, this, "V2/PhotoAppList.xml");
        PromotionSDK.exitWithRate(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner here is the one initView created during onCreate.
        bannerView.destroy();
        PromotionSDK.onDes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // currentPath stays null until a page becomes primary, so an early tap does
                // nothing.
                if (currentPath != null) {
                    gotoAdobeImageEditor(Uri.parse(currentPath));
                }
                break;
            case R.id.camera_btn:
                // Capture needs the camera permission. When it is missing, the permission result
                // continues into openCamera.
                if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{CAMERA},
                            REQUEST_PERMISSION_CAMERA);
                } else {
                    openCamera();
                }
                break;
            case R.id.gallery_btn:
                openGallery();
                break;
            case R.id.grid_btn:
                // Ad check first. With no loaded ad, or on a count that does not show one, the
                // grid picker opens directly.
                if (interstitial != null && interstitial.isLoaded() && adTapCount++ % 3 == 0) {
                    interstitialTypeCode = 1;
                    interstitial.show();
                } else {
                    pickImageMultiFromGallery(AppConfig.RESULT_PICK_MULTI_IMAGE);
                }
                break;
        }
    }

    private void pickImageMultiFromGallery(int requestcode) {
        Intent i = new Intent(this, GridPickActivity.class);
        // Allows at most 9 images. The picked set returns under the given request code.
        i.putExtra(AppConfig.EXTRA_MULTI_MAX_PICK, 9);
        startActivityForResult(i, requestcode);
    }

    public void showAdBackFromDetail() {
        // Ad chance on return from the detail screen. Code 3 means nothing runs when the ad
        // closes.
        if (interstitial != null && interstitial.isLoaded() && adTapCount++ % 3 == 0) {
            interstitialTypeCode = 3;
            interstitial.show();
        }
    }

    /**
     * The title is stored in a field before capture, because the result arrives in a later
     * callback that rebuilds the path from it.
     */
    private void openCamera() {
        final File dir = new File(GridConfig.getPath());
        mCameraPhotoTitle = ImageUtil.getPhotoFileName();

        if (!dir.exists()) {
            // mkdirs also creates a missing parent, so the capture target exists.
            dir.mkdirs();
        }

        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getUriForFile(this, new File(dir, mCameraPhotoTitle));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(captureIntent, 1);
    }

    /**
     * Returns a FileProvider content URI on Android N and later, where passing file URIs to other
     * apps throws FileUriExposedException. Older versions get a file URI. The authority must match
     * a provider declared in the manifest.
     */
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "picture.image.photo.gallery.folder5", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void openGallery() {
        // Same counter rule as the other ad points. Code 2 makes the close listener open the
        // single picker afterwards.
        if (interstitial != null && interstitial.isLoaded() && adTapCount++ % 3 == 0) {
            interstitialTypeCode = 2;
            interstitial.show();
        } else {
            pickImageFromGallery(2);
        }
    }

    public void pickImageFromGallery(int requestCode) {
        Intent intent = new Intent(this, CCGalleryPickActivity.class);
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void share(int pos, boolean isFromSave) {
        // Opening from position 0 resets the pager to the first page. The REQUEST_EDIT_EXECUTE
        // result applies the added_list and delete_list extras.
        if (mAdapter != null && pos == 0) {
            mAdapter.initCurrentPos();
            mAdapter.notifyDataSetChanged();
        }
        startActivityForResult(CCGalleryDetailActivity.getDetailTimeIntent(this, 5, true, pos), REQUEST_EDIT_EXECUTE);
    }

    public void gotoAdobeImageEditor(Uri uri) {
        // A grid cell's edit shows no ad: the grid has closed, and onResume would reopen it.
        if (isClickThisToAdobeImageIntent && interstitial != null && interstitial.isLoaded() && adTapCount++ % 3 == 0) {
            tempUri = uri;
            interstitialTypeCode = 0;
            interstitial.show();
        } else {
            // Output goes to a new file named from the current time in milliseconds plus
            // _adobe.jpg under GridConfig.getPath(), so each edit writes its own file. The result
            // arrives under request code 3.
            Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                    .setData(uri)
                    .saveWithNoChanges(true)
                    .withOutput(new File(GridConfig.getPath(), System.currentTimeMillis() + "_adobe.jpg"))
                    .withVibrationEnabled(true)
                    .withSharedElementTransition(true)
                    .build();
            startActivityForResult(imageEditorIntent, 3);
        }
    }

    @Override
    public void onAppInfoLoaded(ArrayList<GiftEntity> arrayList) {
        // Hands the loaded promotion entries to PromotionSDK and refreshes its new-item count.
        PromotionSDK.InitAppInfoList(arrayList);
        PromotionSDK.UpdateNewcount(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so onLoadFinished can restore this page after a reload.
        mGalleryPagePosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Converts dp to pixels, adding 0.5 to round to the nearest pixel: at density 2.0, 20 dp gives
     * 40.5, cast to 40; at density 1.5 it gives 30.5, cast to 30.
     */
    public int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void ExitListener() {
        // Marks the exit first, so the ad close listener exits instead of resuming an action.
        isExit = true;
        // Same counter rule as the other ad points. When no ad shows, the activity finishes at
        // once.
        if (interstitial.isLoaded() && adTapCount++ % 3 == 0) {
            interstitial.show();
        } else {
            finish();
        }
        // Reset after every exit attempt, so the next ad check starts at 0 and shows if an ad is
        // loaded.
        adTapCount = 0;
    }

    /**
     * Set only by ExitListener and read by the interstitial close listener.
     */
    boolean isExit = false;

    /**
     * One pager page: the inflated view, its image view and the image path. The touch fields
     * detect taps.
     */
    private class PhotoViewHolder {
        final View itemView;
        ImageView photo;
        String path;

        /**
         * Touch state: the start position and time are saved on down and the end position on up.
         * All of them reset after each up.
         */
        float x = 0;
        float y = 0;
        float sx = 0;
        float sy = 0;
        long st = 0;


        public PhotoViewHolder(View itemView, View.OnClickListener l) {
            this.itemView = itemView;
            photo = itemView.findViewById(R.id.edit_pic);
            this.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            st = System.currentTimeMillis();
                            sx = event.getX();
                            sy = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            x = event.getX();
                            y = event.getY();
                            // Tap rule: under 200 ms and under 20 dp of movement on each axis.
                            // Example at density 2.0: a 30 px drift passes, since the limit is 40
                            // px, but a 45 px drift does not.
                            if (System.currentTimeMillis() - st < 200 && Math.abs(x - sx) < dip2px(20) && Math.abs(y - sy) < dip2px(20)) {
                                if (mAdapter != null) {
                                    // currentPos stays -1 until a page becomes primary, so a tap
                                    // before then opens nothing.
                                    if (mAdapter.getCurrentPos() >= 0) {
                                        share(mAdapter.getCurrentPos(), false);
                                    }
                                }
                            }
                            x = 0;
                            y = 0;
                            sx = 0;
                            sy = 0;
                            st = 0;
                            break;
                    }
                    // Returning true for every event keeps the gesture coming to this view through
                    // ACTION_UP.
                    return true;
                }
            });
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Pages over the loader's cursor: the page count is the cursor's row count, and each page
     * shows the DATA path at its position. Holders are recycled through a pool, and the primary
     * page drives the background images and currentPath.
     */
    private class HomeViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context context;
        private Cursor cursor;
        private LayoutInflater inflater;

        /**
         * Keeps up to 10 released holders for instantiateItem to reuse.
         */
        Pools.SimplePool<PhotoViewHolder> photoViewPool;
        private int currentPos;
        /**
         * Records whether the background load has started for the current primary page. It resets
         * when the page changes or when a load returns no usable bitmap.
         */
        private boolean hasBitmapSuccess;

        public HomeViewPagerAdapter(@NonNull Context context, Cursor data) {
            this.cursor = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.photoViewPool = new Pools.SimplePool<>(10);
            // -1 means no page has become primary yet.
            currentPos = -1;
            hasBitmapSuccess = false;
        }

        public int getCurrentPos() {
            return currentPos;
        }

        /**
         * Marks page 0 as current and moves the pager there. An exception is logged instead of
         * thrown.
         */
        public void initCurrentPos() {
            currentPos = 0;
            try {
                mViewpager.setCurrentItem(0);
            } catch (Exception e) {
                Log.e("err", "e" + e);
            }
        }

        @Override
        public int getCount() {
            // Zero while there is no cursor or after it is closed, so the pager then shows no
            // pages.
            return (cursor != null && !cursor.isClosed()) ? cursor.getCount() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are holders, so a view matches when it is that holder's itemView.
            return object instanceof PhotoViewHolder ? view == ((PhotoViewHolder) object).itemView : view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A pooled holder keeps the touch listener it got at construction, so only new holders
            // are inflated.
            PhotoViewHolder vh = photoViewPool.acquire();
            if (vh == null) {
                View v = inflater.inflate(R.layout.home_pager_item, null);
                // The inflated view has no parent yet. addView below attaches it to the pager.
                vh = new PhotoViewHolder(v, this);
            }
            container.addView(vh.itemView);
            onBindPhotoViewHolder(vh, position);
            return vh;
        }

        /**
         * Reads mediaItemList, not the cursor, so the result can differ from page 0.
         */
        public MediaItem getFirstImage() {
            return mediaItemList != null && mediaItemList.size() > 0 ? mediaItemList.get(0) : null;
        }

        private void onBindPhotoViewHolder(PhotoViewHolder holder, int position) {
            // Binds nothing on a closed cursor or an out-of-range position, which leaves the
            // holder's previous image and path.
            if (!cursor.isClosed()) {
                if (cursor.moveToPosition(position)) {
                    final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                    holder.setPath(path);
                    // Glide loads the file downscaled to 550 by 550 into the page's image view.
                    Glide.with(context)
                            .load(path)
                            .override(550, 550)
                            .into(holder.photo);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) object;
                container.removeView(photoViewHolder.itemView);
                // instantiateItem reuses released holders. Pools.SimplePool keeps at most 10 and
                // throws if the same holder is released twice.
                photoViewPool.release(photoViewHolder);
            }
        }

        /**
         * ViewPager calls this repeatedly for the same page, so hasBitmapSuccess limits the
         * background load to once per page change.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, final int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (currentPos != position)
                hasBitmapSuccess = false;
            currentPos = position;
            if (object instanceof PhotoViewHolder) {
                if (!hasBitmapSuccess) {
                    hasBitmapSuccess = true;
                    currentPath = ((PhotoViewHolder) object).path;
                    // Loads a 250 by 250 bitmap. The blur image view gets it as it is, and bgImg
                    // gets the result of Blur.doBlur on it with 19.
                    Glide.with(context)
                            .load(currentPath)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(250, 250) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (resource != null && !resource.isRecycled()) {
                                        if (mBlurImageRef.get() != null) {
                                            mBlurImageRef.get().setImageBitmap(resource);
                                            if (bgImg != null && context != null && resource != null) {
                                                bgImg.setImageBitmap(Blur.doBlur(context, resource, 19, false));
                                            }
                                        }
                                    } else {
                                        // A null or recycled bitmap clears the flag, so the next
                                        // setPrimaryItem call tries again.
                                        hasBitmapSuccess = false;
                                    }
                                }
                            });
                }
            } else {
                // A primary item that is not a holder leaves no current path, so share and page
                // clicks do nothing.
                currentPath = null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all attached
            // pages, which picks up cursor or list changes.
            return POSITION_NONE;
        }

        public String getCurrentPath() {
            return currentPath;
        }

        /**
         * Moves the cursor to row 0, which changes the position that binding also uses. Returns
         * null when the cursor is closed or empty.
         */
        public String getFirstPath() {
            if (!cursor.isClosed()) {
                if (cursor.moveToPosition(0))
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            }
            return null;
        }

        public void setCurrentPath(String newPath) {
            currentPath = newPath;
        }

        @Override
        public void onClick(View v) {
            // Same guard as the share button: no page path, no editor launch.
            if (currentPath != null) {
                gotoAdobeImageEditor(Uri.parse(currentPath));
            }
        }

    }
}
