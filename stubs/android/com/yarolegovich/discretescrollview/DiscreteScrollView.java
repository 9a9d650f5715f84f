// Replacement written for this project for the DiscreteScrollView library (not served by a
// registry): a RecyclerView that shows one item centred and slides one item at a time.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal carousel. The current item sits in the centre; a drag moves at most one item, a fling
 * moves one item (or more with slide-on-fling), and releasing between items snaps to the nearest.
 */
public class DiscreteScrollView extends RecyclerView {

    private static final int NO_TARGET = Integer.MIN_VALUE;

    private final Layout layout = new Layout();
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private boolean scrolling;
    private int notifiedPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setLayoutManager(layout);
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                return flingBy(velocityX);
            }
        });
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager manager) {
        if (manager != layout) {
            throw new IllegalArgumentException("DiscreteScrollView uses its own layout manager");
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        layout.current = 0;
        layout.scrolled = 0;
        layout.target = NO_TARGET;
        notifiedPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformation();
    }

    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public int getCurrentItem() {
        return layout.current;
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    private boolean flingBy(int velocityX) {
        int count = layout.getItemCount();
        if (count == 0 || velocityX == 0) {
            return false;
        }
        int steps = slideOnFling ? Math.max(1, Math.abs(velocityX) / Math.max(1, slideOnFlingThreshold)) : 1;
        int target;
        if (velocityX > 0) {
            target = layout.scrolled < 0 ? layout.current : layout.current + steps;
        } else {
            target = layout.scrolled > 0 ? layout.current : layout.current - steps;
        }
        if (!layout.smoothScrollTo(this, Math.max(0, Math.min(count - 1, target)))) {
            // Already there: settle now.
            stopScroll();
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                ViewHolder holder = findViewHolderForLayoutPosition(layout.current);
                if (holder != null) {
                    for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                        l.onScrollStart(holder, layout.current);
                    }
                }
            }
            return;
        }
        int size = layout.itemSize;
        if (size > 0 && layout.scrolled % size != 0) {
            // Released between two items: slide to the nearest one.
            int nearest = layout.current + Math.round(layout.scrolled / (float) size);
            layout.smoothScrollTo(this, Math.max(0, Math.min(layout.getItemCount() - 1, nearest)));
            return;
        }
        if (size > 0) {
            layout.current += layout.scrolled / size;
            layout.scrolled = 0;
        }
        layout.target = NO_TARGET;
        scrolling = false;
        ViewHolder holder = findViewHolderForLayoutPosition(layout.current);
        if (holder != null) {
            for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                l.onScrollEnd(holder, layout.current);
            }
        }
        notifyCurrentItemChanged();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx == 0 || layout.itemSize == 0) {
            return;
        }
        float position = -Math.max(-1f, Math.min(1f, layout.scrolled / (float) layout.itemSize));
        int newPosition = layout.scrolled > 0 ? layout.current + 1
                : layout.scrolled < 0 ? layout.current - 1 : layout.current;
        ViewHolder currentHolder = findViewHolderForLayoutPosition(layout.current);
        ViewHolder newHolder = newPosition >= 0 && newPosition < layout.getItemCount()
                ? findViewHolderForLayoutPosition(newPosition) : null;
        for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
            l.onScroll(position, layout.current, newPosition, currentHolder, newHolder);
        }
    }

    private void notifyCurrentItemChanged() {
        if (layout.current == notifiedPosition || layout.getItemCount() == 0) {
            return;
        }
        ViewHolder holder = findViewHolderForLayoutPosition(layout.current);
        notifiedPosition = layout.current;
        for (OnItemChangedListener l : new ArrayList<>(onItemChangedListeners)) {
            l.onCurrentItemChanged(holder, layout.current);
        }
    }

    private void applyTransformation() {
        if (itemTransformer == null || layout.itemSize == 0) {
            return;
        }
        float center = layout.centerX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (layout.getDecoratedLeft(child) + layout.getDecoratedRight(child)) / 2f;
            float position = (childCenter - center) / layout.itemSize;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void onLayoutDone() {
        applyTransformation();
        if (layout.current != notifiedPosition && !scrolling) {
            post(this::notifyCurrentItemChanged);
        }
    }

    /** Lays the items out side by side, the current one centred, each centred on the other axis. */
    private class Layout extends LayoutManager {
        int current;
        /** Pixels scrolled from the current item towards the next (positive) or previous (negative). */
        int scrolled;
        int itemSize;
        int target = NO_TARGET;

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

        /**
         * Horizontal only; the library can also lay its items out vertically through
         * setOrientation.
         */
        @Override
        public boolean canScrollHorizontally() {
            return getItemCount() > 0;
        }

        float centerX() {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            if (state.getItemCount() == 0) {
                removeAndRecycleAllViews(recycler);
                itemSize = 0;
                current = 0;
                scrolled = 0;
                return;
            }
            if (current >= state.getItemCount()) {
                current = state.getItemCount() - 1;
                scrolled = 0;
            }
            fill(recycler, state.getItemCount());
        }

        @Override
        public void onLayoutCompleted(State state) {
            super.onLayoutCompleted(state);
            onLayoutDone();
        }

        private void fill(Recycler recycler, int count) {
            detachAndScrapAttachedViews(recycler);
            View first = recycler.getViewForPosition(current);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            int size = getDecoratedMeasuredWidth(first);
            if (size != itemSize && itemSize > 0 && size > 0) {
                scrolled = Math.round(scrolled * size / (float) itemSize);
            }
            itemSize = size;
            float center = centerX() - scrolled;
            place(first, center);
            for (int i = current - 1; i >= 0 && size > 0; i--) {
                float c = center - (current - i) * (float) size;
                if (c + size / 2f <= 0) {
                    break;
                }
                place(add(recycler, i), c);
            }
            for (int i = current + 1; i < count && size > 0; i++) {
                float c = center + (i - current) * (float) size;
                if (c - size / 2f >= getWidth()) {
                    break;
                }
                place(add(recycler, i), c);
            }
            for (ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
                recycler.recycleView(holder.itemView);
            }
        }

        private View add(Recycler recycler, int position) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            return view;
        }

        private void place(View view, float centerX) {
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left = Math.round(centerX - w / 2f);
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
        }

        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            int count = state.getItemCount();
            if (count == 0 || itemSize == 0) {
                return 0;
            }
            int minItems = -1;
            int maxItems = 1;
            if (target != NO_TARGET) {
                minItems = Math.min(minItems, target - current);
                maxItems = Math.max(maxItems, target - current);
            }
            minItems = Math.max(minItems, -current);
            maxItems = Math.min(maxItems, count - 1 - current);
            int newScrolled = Math.max(minItems * itemSize, Math.min(maxItems * itemSize, scrolled + dx));
            int consumed = newScrolled - scrolled;
            scrolled = newScrolled;
            fill(recycler, count);
            applyTransformation();
            return consumed;
        }

        @Override
        public void scrollToPosition(int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            current = position;
            scrolled = 0;
            target = NO_TARGET;
            requestLayout();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            if (position < 0 || position >= state.getItemCount()) {
                return;
            }
            smoothScrollTo(recyclerView, position);
        }

        /** Returns false when there is nothing to slide. */
        boolean smoothScrollTo(RecyclerView recyclerView, int position) {
            if (itemSize == 0) {
                scrollToPosition(position);
                return false;
            }
            int distance = (position - current) * itemSize - scrolled;
            if (distance == 0) {
                return false;
            }
            target = position;
            int items = Math.max(1, Math.round(Math.abs(distance) / (float) itemSize));
            recyclerView.smoothScrollBy(distance, 0, new DecelerateInterpolator(), itemTransitionTimeMillis * items);
            return true;
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
