/*
 * Holds app-wide constants shared by the gallery screens: intent and bundle keys, request, result
 * and handler message codes, MediaStore column names and content URIs, colors, storage paths,
 * action strings and fragment tags. Every member is static and the class has no methods. Colors,
 * the SDK flag and the DCIM paths are computed once, when the class is first loaded. Fields
 * declared without final can be reassigned at run time, and every reader then sees the new value.
 */
package picture.image.photo.gallery.folder.utils;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

/**
 * A key here only works if the sender and the receiver of an intent or bundle both use it; for
 * example, the grid pick activity reads EXTRA_MULTI_MAX_PICK and ALBUM_PICK_LIMIT from its
 * launching intent.
 */
public class AppConfig {
    /**
     * SRTATEBAR
     * */
    public final static int STATEBAR_COLOR_BLACK = Color.parseColor("#1a1a1a");
    /**
     * The grid pick activity uses this as the status-bar background when the light-mode helper
     * returns 3 on Lollipop and later.
     */
    public final static int STATEBAR_COLOR = Color.parseColor("#aaaaaa");

    /**
     * RECYCLE
     * */
    public static final  int RECYCLE_COLOR_BLACK = Color.parseColor("#262626");

    public static final String TAG = "CCGalleryBaseFragment";
    public static final String TITLE = "title";
    public static final String DETAIL_DATA_KEY_POSITION = "position";
    public static final String DETAIL_DATA_KEY_DATA_SET = "dataSet";
    public static final String DETAIL_DATA_KEY_DATA_SET_ADD = "dataSet_add";
    public static final String DETAIL_DATA_KEY_SHARE = "shareElement";
    public static final String DETAIL_FILTER_TYPE =  "filterType";
    public static final String DETAIL_FOLD_TYPE = "foldType";
    /**
     * The fold-type values are stored under DETAIL_FOLD_TYPE.
     */
    public static final int DETAIL_FOLD_TYPE_FOLD = 2;
    public static final int DETAIL_FOLD_TYPE_UNFOLD = 1;
    public static final String DETAIL_USE_ADOMBE = "use_adombe";
    public static final String DETAIL_FROM_CAMERA = "from_camera";
    public static final String SAVE_SATE_CUR_SESSION =  "saveState_current_session";
    public static final String SAVE_SATE_PICK =  "saveState_PICK";

    public final static int PRIMARY_COLOR = Color.parseColor("#ededed");
    public final static int WHITE_COLOR = Color.parseColor("#FFFFFF");
    public final static int BLACK_COLOR = Color.parseColor("#000000");

    /**
     * Evaluated once at class load from the running SDK level.
     */
    public final static boolean HAS_SCENE_TRANSITION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public final static String IS_TIME_TYPE = "IS_TIME_TYPE";
    public static final String UPDATE_FINISH = "gallery.updateThumbnail";
    public static final String IS_ADD = "is_add";
    public static final String ALBUM_NAME = "ALBUM_NAME";
    /**
     * THUMBNAIL URI
     */
    public final static Uri THUMBNAIL_URI = Images.Thumbnails.EXTERNAL_CONTENT_URI;
    /**
     * P_ names are image-table columns and V_ names are video-table columns. Both come from the
     * MediaStore constants, so queries built from them match the platform's column names.
     */
    public final static String P_ID = Images.Media._ID;
    /**
     * DATA holds the media file's path on disk.
     */
    public final static String P_PATH = Images.Media.DATA;
    public final static String P_SIZE = Images.Media.SIZE;
    public final static String P_TITLE = Images.Media.TITLE;
    public final static String P_ALBUM_ID = Images.Media.BUCKET_ID;
    public final static String P_DATE_ADDED = Images.Media.DATE_ADDED;
    /**
     * DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds, so scale
     * before comparing them.
     */
    public final static String P_DATE = Images.Media.DATE_TAKEN;
    public final static String P_DATE_MODIFIED = Images.Media.DATE_MODIFIED;
    public final static String P_ALBUM_NAME = Images.Media.BUCKET_DISPLAY_NAME;
    public final static String V_ID = Video.Media._ID;
    public final static String V_PATH = Video.Media.DATA;
    public final static String V_TITLE = Video.Media.TITLE;
    public final static String V_SIZE = Video.Media.SIZE;
    public final static String V_ALBUM_ID = Video.Media.BUCKET_ID;
    public final static String V_DATE_MODIFIED = Video.Media.DATE_MODIFIED;
    public final static String V_DATE_ADDED = Video.Media.DATE_ADDED;
    public final static String V_DATE = Video.Media.DATE_TAKEN;
    public final static String V_ALBUM_NAME = Video.Media.BUCKET_DISPLAY_NAME;
    /**
     * Video length in milliseconds.
     */
    public final static String V_DURATION = Video.Media.DURATION;
    /**
     * Rotation of the stored image, in degrees.
     */
    public final static String P_ORIENTATION = Images.Media.ORIENTATION;
    /**
     * EXTERNAL URI
     */
    public static final Uri I_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public final static Uri V_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    // for pick
    public static final String MESSAGE = "message";
    public static final String ICON = "icon";
    /**
     * Shares the string "icon" with ICON, so either key reads the same bundle entry.
     */
    public static final String KEY_INFO_LAYOUT_ICON = "icon";
    public static final String KEY_INFO_LAYOUT_SUMMERY = "summery";
    public static final String KEY_INFO_LAYOUT_TITLE = "title";
    //use tinyPlanet
    public static final String TINY_PLANET_ACTION = "com.android.camera.action.TINY_PLANET";
    //request code
    public static final int REQUEST_PICK = 51;
    //result code
    public static final int RESULT_PICK_MULTI_IMAGE = 4;
    //handler msg
    public static final int MSG_HIDE_STATUS_NAV_BAR = 3;
    /**
     * This 4 is a handler message code, while RESULT_PICK_MULTI_IMAGE's 4 is an activity result
     * code; they are used in different places and don't collide.
     */
    public static final int MSG_SHOW_STATUS_NAV_BAR = 4;
    public static final int MSG_DELAY_DISMISS_UI = 5;
    public static final int HANDLE_MSG_DELAY_FINISH_SELECT = 6;//延迟
    public static final int HANDLE_MSG_DELAY_ON_BACK = 7;
    public static final int HANDLE_MSG_DELAY_FINISH_DELETE_HINT = 8;
    //多级ACTION
    public static final int SORTED_ACTION_TIMELINE = 1;
    public static final int SORTED_ACTION_ALBUM = 2;
    /**
     * The sorted-action value, 1 or 2 above, is stored under this key.
     */
    public static final String KEY_SORTED_ACTION = "sorted_action";

    public static final String FULL_AD_SHOWN = "FULL_AD_SHOWN";

    /**
     * grid pick
     * */
    public static final String EXTRA_GRID_PICK = "grid_pick";
    /**
     * The grid pick activity reads this with a default of 1, so leaving it out allows a single
     * pick.
     */
    public static final String EXTRA_MULTI_MAX_PICK = "max_pick";
    public static final int RESULT_PICK_CREATE_ALBUM = 34;
    /**
     * Extra key for the ArrayList of picked Uris that the grid pick activity returns with
     * RESULT_OK.
     */
    public static final String RESULT_MULTI_PICK = "result_multi_pick";
    public static final String RESULT_KEY_DELETE_LIST = "delete_list";
    public static final String RESULT_KEY_ADDED_LIST = "added_list";
    public static final String RESULT_KEY_MEDIA = "media";
    public static final int REQUEST_CAPTURE_IMAGE = 16;
    public static final int REQUEST_ADD_TO_ALBUM = 18;
    /**
     * The grid pick activity forwards an OK result with this request code and non-null data as its
     * own result.
     */
    public static final int REQUEST_EDIT_EXECUTE = 9;
    public static final int REQUEST_EDIT_OTHER = 101;//sdk编辑数据
    public static final int REQUEST_PERMISSION_STORAGE = 101;
    public static final int RESULT_EDIT_GRID = 5;

    /**
     * more
     * */

    public static final String MORE_DATA_KEY_DATA_SET = "dataSet";
    public static final String MORE_DATA_KEY_DATA_TITLE = "title";
    public static final String MORE_DATA_KEY_ISPICK = "ISPICK";
    // 用于判断是否为黑色主题（为黑色，返回到TimeLine为黑色）
    public static final String MORE_THEME_BLACK = "MORE_THEME_BLACK";
    //查询创建相册
    public static final int CREATE_ALBUM = 19;
    public static final String FREGMENT_TAG_MORE = "album_more";
    /**
     * A mutable static, so a write here is seen everywhere in the process until the process ends.
     */
    public static boolean IS_CAMERA = false;

    /**
     * Camera
     */
    public static final String EXTERNAL_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    /**
     * EXTERNAL_DIR and DCIM both resolve to the public DCIM directory, so DEFAULT_CAMERA_DIR and
     * DIRECTORY name the same Camera path.
     */
    public static final String DEFAULT_CAMERA_DIR = AppConfig.EXTERNAL_DIR + "/Camera";
    /**
     * Resolved once at class load; a later change of storage location is not reflected here.
     */
    public static final String DCIM =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();

    public static final String DIRECTORY = DCIM + "/Camera";
    /**
     * Marks the absence of a resource id.
     */
    public static final int RES_NULL = -1;

    /**
     * Media kind codes: 1 for images, 2 for videos.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Media Type
     */
    public static final String MIME_TYPE_IMAGE = "image/*";
    /**
     * Wildcard MIME types that match any image or any video subtype.
     */
    public static final String MIME_TYPE_VIDEO = "video/*";
    public static final String LAUNCH_FULLSCREEN = "launch-fullscreen";

    /**
     * ts
     */
    public static final String TS_NAME_PHOTO = "photo_";
    public static final String TS_NAME_VIDEO = "video_";
    public static final String TS_NAME_SET = "set_";

    /**
     * Dialog text
     */
    public static final String DIALOG_TYPE = "dialog_type";
    /**
     * Dialog button layouts, stored under DIALOG_TYPE.
     */
    public static final int DIALOG_ALL = 0;
    public static final int DIALOG_OK_ONLY = 1;
    public static final int DIALOG_CANCEL_ONLY = 2;

    /**
     * edit action
     */
    public static final String ACTION_NEXTGEN_EDIT = "action_nextgen_edit";
    public static final String ACTION_APP_INTERNAL_EDIT = "net.fenvaro.kximagefilter.APP_INTERNAL_EDIT";


    /**
     * update
     */
    public static final String UPDATE = "refresh";

    /**
     * recevie camera
     */
    public static final String CAMERA_ACTION = "android.media.action.GALLERY_CAMERA";
    public static final String CAMERA_INDEX = "CAMERA_INDEX";
    public static final int CAMERA_ONE = 11;
    public static final int CAMERA_TWO = 2;
    public static final int CAMERA_THREE = 3;
    public static final int CAMERA_KX = 4;

    public static final String GRID_ACTION = "android.intent.action.CCGGridActivity";

    /**
     * 128 × 1024 × 1024 = 134,217,728 bytes; the long literals keep the product in long
     * arithmetic.
     */
    public static final long LIMIT_SUPPORTS_HIGHRES = 128L * 1024L * 1024L;
    public static final String KEY_SROTAGE_PATH = "pref_camera_storage_key";
    private static final String LOGTAG = "FilterShowActivity";

    public static final String TEST_DEVICE = "YOUR_TEST_DEVICE_ID";
    // for ad
    public static String BANNER_AD_KEY = "YOUR_BANNER_AD_UNIT_ID";
    public static String BANNER_AD_HIGHT_KEY = "YOUR_BANNER_AD_HIGH_UNIT_ID";
    public static String FULL_AD_KEY = "YOUR_FULL_AD_UNIT_ID";
    public static String FULL_AD_HIGHT_KEY = "YOUR_FULL_AD_HIGH_UNIT_ID";

    // for adombe
    public static boolean USE_ADOMBE = false;


    /** 对应于CCGalleryActivity的Fregment */
    public static String TIME_ALL                   = "TimeLine_all";
    public static String TIME_PHOTO              = "TimeLine_photo";
    public static String ALBUM_ALL                 = "Album_all";
    public static String ALBUM_PHOTO            = "Album_photo";


    /**
     * pick intent filter
     */
    public static String ACTION_GALLERY          = "android.intent.action.CCGalleryActivity";
    /**
     * An activity only receives these actions if its manifest intent filter declares the same
     * string.
     */
    public static String ACTION_GRID_PICK        = "android.intent.action.GridPickActivity";
    public static String ACTION_GALLERY_PICK     = "android.intent.action.CCGalleryActivityPick";
    public static String ACTION_GALLERY_DETAIL   = "android.intent.action.CCGalleryDetailActivity";
    public static String ACTION_GALLERY_ALBUM_PICK = "android.intent.action.AlbumPickActivity";
    /**
     * Boolean extra key; the grid pick activity treats a missing value as true, which then
     * requires at least two picks before next is enabled.
     */
    public static String ALBUM_PICK_LIMIT = "Album_pick_limit";





    /**
     * type
     */
    public static final int DETAIL_FILTER_TYPE_PHOTO_AND_VIDEO  = 1;
    /**
     * Values stored under DETAIL_FILTER_TYPE to choose photos and videos, photos only, or videos
     * only.
     */
    public static final int DETAIL_FILTER_TYPE_PHOTO            = 2;
    public static final int DETAIL_FILTER_TYPE_VIDEO            = 3;
}
