/*
 * Hosts an album grid fragment above a horizontal strip of picked media and returns the picks to
 * the caller. Items reach the strip in two ways. A grid view calls startPickAnim, and when
 * PickAnim's flight ends, onPickAnimFinish adds the item to the MultiPickAdapter. A HomeEvent
 * tagged "GridTemp" instead replaces the whole strip. After each change the count label is
 * rewritten and the next button's state is recomputed; with the pick limit on, the button needs at
 * least two items. The next button returns the picked URIs and items, and an edit result with
 * REQUEST_EDIT_EXECUTE is passed straight back to the caller.
 */
package picture.image.photo.gallery.folder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import picture.image.photo.gallery.folder.AlbumPhotoFragment;
import picture.image.photo.gallery.folder.R;
import picture.image.photo.gallery.folder.adapters.MultiPickAdapter;
import picture.image.photo.gallery.folder.event.HomeEvent;
import picture.image.photo.gallery.folder.models.MediaItem;
import picture.image.photo.gallery.folder.utils.AppConfig;
import picture.image.photo.gallery.folder.utils.PickAnim;
import picture.image.photo.gallery.folder.utils.ServiceUtil;
import picture.image.photo.gallery.folder.utils.Utils;
import picture.image.photo.gallery.folder.widgets.DetailBottomMenu;

/**
 * Subclasses supply MultiGotoAlbumMore. The instance is registered on the default EventBus from
 * onCreate until onDestroy, so HomeEvents posted in that span reach onMessageEvent on the main
 * thread.
 */
public abstract class BaseGridPickActivity extends AppCompatActivity
        implements MultiPickAdapter.OnMultiPickerPanelChangeListener, PickAnim.OnPickAnimFinishListener, View.OnClickListener {
    /*Multi Mode*/
    private MultiPickAdapter mMultiPickAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.gallery_multi_next)
    TextView mMultiPickerNext;
    @BindView(R.id.gallery_multi_max)
    ShimmerTextView mMultiMaxShimmerView;

    @BindView(R.id.multi_picker_panel)
    LinearLayout mMultiPickerPanel;
    @BindView(R.id.multi_pick_list)
    RecyclerView mMultiPickList;

    @BindView(R.id.toolbar_title_blod)
    TextView mToolbar_title_blod;

    @BindView(R.id.album_children)
    FrameLayout albumChildren;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.menu_add)
    ImageView mlMenuAdd;
    @BindView(R.id.menu_gift)
    TextView mlMenuGift;

    @BindView(R.id.clear_picked)
    FrameLayout mClear_picked;
    @BindView(R.id.menu_unselect)
    LinearLayout menuUnselect;
    @BindView(R.id.menu_select)
    DetailBottomMenu menuSelect;




    @BindView(R.id.content)
    FrameLayout content;

    @BindView(R.id.bottom_layout)
    FrameLayout mBottom_layout;

    /**
     * Upper bound on picks, read from EXTRA_MULTI_MAX_PICK with a default of 1; onPickAnimFinish
     * drops any item that arrives once the strip already holds this many.
     */
    private int mMaxPicked;

    /**
     * When true, which is the default if ALBUM_PICK_LIMIT is absent, next stays disabled until at
     * least two items are picked; when false, any pick enables it.
     */
    public boolean mPickLimit;

    /**
     * Built in initMultiPicker, so startPickAnim must not run before onCreate has finished.
     */
    private PickAnim mPickAnim;

    /*EventBus message*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeEvent event) {
        // Dispatches on the event's string tag; unknown tags fall through and are ignored.
        switch (event.getTag()) {
            case "gridpick_onItemClick":
                // The strip stays hidden until onActivityResult makes it visible again.
                mMultiPickerPanel.setVisibility(View.INVISIBLE);
                // Hands the subclass the album title, the album's items and the current picks,
                // taken from the adapter.
                MultiGotoAlbumMore(event.getMessage(), event.getTempList(), getMultiMediadata());
                break;
            case "GridTemp":
                // A null list leaves the strip, the label and the button untouched.
                if (event.getTempList() != null) {
                    ArrayList<MediaItem> datalist = event.getTempList();
                    mMultiPickAdapter.setData(datalist);
                    // Enabled first and then disabled below if needed; for example, one item with
                    // the limit on ends disabled, while one item with the limit off stays enabled.
                    mMultiPickerNext.setEnabled(true);
                    mMultiPickAdapter.notifyDataSetChanged();

                    int count = datalist.size();
                    // Exactly nine items shows the max label filled with mMaxPicked; any other
                    // count, zero included, shows the selected label with that count.
                    if (count == 9){
                        mMultiMaxShimmerView.setText(getString(R.string.gallery_max, mMaxPicked));
                    } else {
                        mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, count));
                    }
                    if (count < 2 && mPickLimit) {
                        mMultiPickerNext.setEnabled(false);
                    }
                }
                break;
            case "finish":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The strip is restored on every result, cancelled ones included.
        mMultiPickerPanel.setVisibility(View.VISIBLE);
        // Only a successful edit that carries data is forwarded: the same intent becomes this
        // activity's result and the activity closes.
        if (resultCode == Activity.RESULT_OK
                && requestCode == AppConfig.REQUEST_EDIT_EXECUTE
                && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_grid_pick);
        int maxPick = getIntent().getIntExtra(AppConfig.EXTRA_MULTI_MAX_PICK, 1);
        mPickLimit =  getIntent().getBooleanExtra(AppConfig.ALBUM_PICK_LIMIT, true);
        mMaxPicked = maxPick;
        // Binds the @BindView fields; it must come after setContentView, and initView must come
        // after it because every field it touches is bound here.
        ButterKnife.bind(this);

        // The returned mode later decides whether the status-bar view gets STATEBAR_COLOR on
        // Lollipop and later.
        int lightMode = Utils.StatusBarLightMode(this, true);
        initView();

        // The arguments must be set before the commit below attaches the fragment.
        AlbumPhotoFragment fragment =(AlbumPhotoFragment) Fragment.instantiate(this, AlbumPhotoFragment.class.getName());
        fragment.setType(3);
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConfig.IS_ADD, false);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment,
                        fragment,
                        "Album_Grid_all").commit();

        /**适配沉浸式状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(lightMode==3) {
                stateBar.setBackgroundColor(AppConfig.STATEBAR_COLOR);
            }
        }
        ServiceUtil.initStateBar(this, stateBar);
        stateBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        mClear_picked.setOnClickListener(this);
        mBottom_layout.setVisibility(View.GONE);
        mToolbar_title_blod.setVisibility(View.GONE);
        mlMenuGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift text acts as a back button on this screen.
                onBackPressed();
            }
        });
        menuSelect.setmEnable(true);
        menuSelect.hideGrid();
        menuSelect.setVisibility(View.GONE);
        menuUnselect.setVisibility(View.GONE);
        mlMenuGift.setVisibility(View.VISIBLE);
        mlMenuAdd.setVisibility(View.GONE);
        // The cast requires content's parent to be a LinearLayout; zeroing the margin removes
        // space left for the hidden bottom menus.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) content.getLayoutParams();
        linearParams.bottomMargin = 0;
        content.setLayoutParams(linearParams);

        toolbarTitle.setText(getString(R.string.title_gallery_picker));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null right after setSupportActionBar; the default title is
        // turned off because toolbarTitle carries the text.
        actionBar.setDisplayShowTitleEnabled(false);
        initMultiPicker();
    }
    private void initMultiPicker() {
        mMultiPickerNext.setOnClickListener(this);
        mMultiPickerPanel.setVisibility(View.VISIBLE);
        mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, 0));
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMultiPickList.setLayoutManager(mLinearLayoutManager);
        mMultiPickList.setItemAnimator(new ScaleInAnimator());
        mMultiPickAdapter = new MultiPickAdapter(this);
        // A caller can restore earlier picks by passing back the list this activity returned under
        // "adapterData".
        ArrayList<MediaItem> datalist = getIntent().getParcelableArrayListExtra("adapterData");
        if (datalist != null) {
            mMultiPickAdapter.setData(datalist);
            mMultiPickerNext.setEnabled(true);

            int count = mMultiPickAdapter.getItemCount();
            // For example, three restored items with the limit on show the selected label with 3
            // and leave next enabled.
            if (count == 9 && mPickLimit){
                mMultiMaxShimmerView.setText(getString(R.string.gallery_max, mMaxPicked));
            } else {
                mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, count));
            }
            if (count < 2 && mPickLimit) {
                mMultiPickerNext.setEnabled(false);
            }
        }
        // The listener is registered before setAdapter, so the strip's first changes already reach
        // this activity's callbacks.
        mMultiPickAdapter.registerMultiPickerPanelChangeListener(this);
        mMultiPickList.setAdapter(mMultiPickAdapter);
        // The decor view serves as the container the thumbnail flies across, and this activity
        // receives the finish callback.
        mPickAnim = new PickAnim(this, (ViewGroup) getWindow().getDecorView(), this);
    }
    @Override
    public void onPickAnimFinish(Object animItem) {
        // The cap is checked when the flight lands, not when it starts. For example, with
        // mMaxPicked 3 and three items held, the landed item is dropped.
        int pickedCount = mMultiPickAdapter.getItemCount();
        if (pickedCount < mMaxPicked) {
            if (animItem instanceof MediaItem) {
                MediaItem item = (MediaItem) animItem;
                mMultiPickAdapter.addItem(item);

                int count = mMultiPickAdapter.getItemCount();
                if (count == 9 && mPickLimit){
                    mMultiMaxShimmerView.setText(getString(R.string.gallery_max, mMaxPicked));
                } else {
                    mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, count));
                }

                // && binds tighter than ||, so this reads (count > 1 && mPickLimit) ||
                // !mPickLimit.
                if (count > 1 && mPickLimit || !mPickLimit){
                    mMultiPickerNext.setEnabled(true);
                } else {
                    mMultiPickerNext.setEnabled(false);
                }
            }
        }
    }
    /** Flies the tapped thumbnail to the strip; onPickAnimFinish then adds the item. */
    public void startPickAnim(View thumb, MediaItem item) {
        mPickAnim.start(thumb, mMultiPickList, item);
    }
    @Override
    public void onMultiPickerItemAdd(MediaItem item) {
    }
    @Override
    public void onMultiPickerItemRemoved(MediaItem item) {
        int count = mMultiPickAdapter.getItemCount();
        if (count == 9 && mPickLimit){
            mMultiMaxShimmerView.setText(getString(R.string.gallery_max, mMaxPicked));
        } else {
            mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, count));
        }
        // A removal can disable next but never enables it.
        if (count <= 1 && mPickLimit) {
            mMultiPickerNext.setEnabled(false);
        }
    }
    @Override
    public void onMultiPickerClear() {
        // Clearing disables next even when the pick limit is off.
        mMultiPickerNext.setEnabled(false);
        int pickCount = 0;
        if (pickCount == 9 && mPickLimit){
            mMultiMaxShimmerView.setText(getString(R.string.gallery_max, mMaxPicked));
        } else {
            mMultiMaxShimmerView.setText(getString(R.string.gallery_selected, pickCount));
        }
    }

    /**打开相册更多页面*/
    protected abstract void MultiGotoAlbumMore(String title, ArrayList<MediaItem> mList, ArrayList<MediaItem> mListselect);

    /**获取当前已选数据*/
    public ArrayList<MediaItem> getMultiMediadata(){
        // Returns an empty list if called before initMultiPicker creates the adapter; otherwise it
        // returns whatever the adapter's getData returns.
        ArrayList<MediaItem> data = new ArrayList<>();
        if (mMultiPickAdapter!=null) {
            data = mMultiPickAdapter.getData();
        }
        return data;
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.gallery_multi_next) {
                Intent picIntent = new Intent();
                ArrayList<Uri> multiResults = mMultiPickAdapter.getMultiPicked();
                // A non-empty pick returns OK with the URIs under RESULT_MULTI_PICK and the
                // MediaItems under "adapterData". A null or empty pick returns CANCELED. Both
                // paths close the activity.
                if (multiResults != null && !multiResults.isEmpty()){
                    picIntent.putExtra(AppConfig.RESULT_MULTI_PICK, multiResults);
                    picIntent.putParcelableArrayListExtra("adapterData", mMultiPickAdapter.getData());
                    setResult(Activity.RESULT_OK, picIntent);
                } else {
                    setResult(Activity.RESULT_CANCELED, picIntent);
                }
                finish();
            } else if (id == R.id.clear_picked) {
                // The clear button empties the strip through the adapter.
                mMultiPickAdapter.clear();
            }
        }
    }
}
