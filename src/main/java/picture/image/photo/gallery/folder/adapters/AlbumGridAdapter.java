/*
 * Renders the fragment's flat list and picks the layout by item type: a MediaItem inflates a
 * thumbnail cell that Glide loads from its file, and anything else is taken as an album list and
 * becomes a title with its name and photo count. Clicks pass the item itself to the listener.
 */
package picture.image.photo.gallery.folder.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picture.image.photo.gallery.folder.R;
import picture.image.photo.gallery.folder.models.MediaItem;

/**
 * Thumbnail grid: a MediaItem is a photo cell, an album's list of photos its title row. Photos in
 * picks (when not null) are shown checked.
 */
public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passed in; the caller changes it and then calls a notify
     * method.
     */
    private final ArrayList<Object> mItems;
    private final ArrayList<MediaItem> mPicks;
    private final OnItemClickListener mListener;

    public AlbumGridAdapter(ArrayList<Object> items, ArrayList<MediaItem> picks, OnItemClickListener listener) {
        mItems = items;
        mPicks = picks;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means photo cell and 0 title row; onCreateViewHolder relies on the same numbers.
        return mItems.get(position) instanceof MediaItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.gallery_thumb : R.layout.gallery_album_title, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, because rows shift
                // after later changes; NO_POSITION means the row is being removed, so the click is
                // dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The listener must be non-null; a null one fails on the first click.
                    mListener.onItemClick(v, mItems.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        View view = holder.itemView;
        if (item instanceof MediaItem) {
            Glide.with(view.getContext()).load(new File(((MediaItem) item).getFilePath())).centerCrop()
                    .into((ImageView) view.findViewById(R.id.gallery_thumb));
            view.findViewById(R.id.gallery_check)
                    .setVisibility(mPicks != null && mPicks.contains(item) ? View.VISIBLE : View.GONE);
        } else {
            // The title layout's root must be a TextView, and the album must be non-empty for
            // get(0).
            List<?> album = (List<?>) item;
            ((TextView) view).setText(view.getContext().getString(R.string.gallery_album_title,
                    ((MediaItem) album.get(0)).getAlbumName(), album.size()));
        }
    }

    @Override
    public int getItemCount() { return mItems.size(); }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item);
    }
}
