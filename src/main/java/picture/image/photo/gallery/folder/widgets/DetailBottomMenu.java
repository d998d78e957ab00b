/*
 * Enables or disables the menu together with its direct children, and hides the child tagged
 * "grid" on request.
 */
package picture.image.photo.gallery.folder.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Bottom menu; its entries are the children the layout gives it, the grid entry tagged "grid". */
public class DetailBottomMenu extends LinearLayout {
    public DetailBottomMenu(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setmEnable(boolean enable) {
        setEnabled(enable);
        // Only direct children; views nested deeper keep their state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
    }

    public void hideGrid() {
        View grid = findViewWithTag("grid");
        // With no grid entry in the layout, hideGrid does nothing.
        if (grid != null) {
            grid.setVisibility(GONE);
        }
    }
}
