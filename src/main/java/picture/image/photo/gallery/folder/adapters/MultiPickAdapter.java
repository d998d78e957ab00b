package picture.image.photo.gallery.folder.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import picture.image.photo.gallery.folder.models.MediaItem;

public class MultiPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MediaItem> data = new ArrayList<>();

    public MultiPickAdapter(Context context) { }
    public void setData(ArrayList<MediaItem> data) { }
    public ArrayList<MediaItem> getData() { return data; }
    public void addItem(MediaItem item) { }
    public ArrayList<Uri> getMultiPicked() { return null; }
    public void clear() { }
    public void registerMultiPickerPanelChangeListener(OnMultiPickerPanelChangeListener listener) { }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

    @Override
    public int getItemCount() { return data.size(); }

    public interface OnMultiPickerPanelChangeListener {
        void onMultiPickerItemAdd(MediaItem item);
        void onMultiPickerItemRemoved(MediaItem item);
        void onMultiPickerClear();
    }
}
