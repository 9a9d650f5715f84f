package com.telrania.cartoonfx.newViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView for use inside a ScrollView. Once expanded it measures itself to the full height of
 * all its rows instead of scrolling on its own, so the outer scroll view scrolls the whole grid.
 */
public class FKnewGridView extends GridView {

    /**
     * Off by default, so the grid measures and scrolls like a plain GridView.
     */
    private boolean expanded = false;

    public FKnewGridView(Context context) {
        super(context);
    }

    public FKnewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FKnewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The mode only takes effect in onMeasure, so a new layout pass is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest height a MeasureSpec can carry, as AT_MOST: the grid measures every row.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Kept in the layout params so the parent lays the grid out at its full height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
