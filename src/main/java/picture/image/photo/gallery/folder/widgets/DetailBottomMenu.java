package picture.image.photo.gallery.folder.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetailBottomMenu extends LinearLayout {
    public DetailBottomMenu(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setmEnable(boolean enable) { }
    public void hideGrid() { }
}
