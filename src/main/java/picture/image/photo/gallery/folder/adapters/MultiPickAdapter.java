/*
 * Holds the picked photos in order and mirrors each change in the strip: addItem appends, a row's
 * remove control takes out that row, and clear empties everything. Every change is then reported
 * to the registered listener, which must be set before any of them. getMultiPicked turns the picks
 * into media-store Uris in pick order.
 */
package picture.image.photo.gallery.folder.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import picture.image.photo.gallery.folder.R;
import picture.image.photo.gallery.folder.models.MediaItem;

/** The picked strip: one thumbnail per pick, each with a remove control. */
public class MultiPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private ArrayList<MediaItem> data = new ArrayList<>();
    private OnMultiPickerPanelChangeListener mListener;

    public MultiPickAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<MediaItem> data) {
        // Keeps the caller's list, not a copy, so later adds and removes change it too; no notify
        // is sent here.
        this.data = data;
    }

    public ArrayList<MediaItem> getData() { return data; }

    public void addItem(MediaItem item) {
        // Appends even if an equal item is already present.
        data.add(item);
        notifyItemInserted(data.size() - 1);
        mListener.onMultiPickerItemAdd(item);
    }

    public ArrayList<Uri> getMultiPicked() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : data) {
            // For example, picks with ids 12 then 7 give [.../media/12, .../media/7].
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
        mListener.onMultiPickerClear();
    }

    public void registerMultiPickerPanelChangeListener(OnMultiPickerPanelChangeListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.gallery_pick_item, parent, false)) { };
        holder.itemView.findViewById(R.id.gallery_pick_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since earlier removals shift the rows; NO_POSITION marks a
                // row already on its way out.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The item is removed before the notify so that the adapter count already
                    // matches, and the listener learns which photo left.
                    MediaItem item = data.remove(position);
                    notifyItemRemoved(position);
                    mListener.onMultiPickerItemRemoved(item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext).load(new File(data.get(position).getFilePath())).centerCrop()
                .into((ImageView) holder.itemView.findViewById(R.id.gallery_pick_thumb));
    }

    @Override
    public int getItemCount() { return data.size(); }

    public interface OnMultiPickerPanelChangeListener {
        void onMultiPickerItemAdd(MediaItem item);
        void onMultiPickerItemRemoved(MediaItem item);
        void onMultiPickerClear();
    }
}
