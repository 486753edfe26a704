/*
 * Shows a PagerAdapter's pages by changing the group's own vertical scroll rather than moving the
 * children. populate keeps adapter items only for curItem and its neighbours, and onLayout places
 * each child by the position of the item it belongs to. Touch handling tracks the finger and hands
 * the release to settle, which picks a target page and calls setCurrentItemInternal. A smooth
 * change runs a Scroller that PageSettleTask advances one frame at a time through settleStep.
 * Selection, scroll offsets and scroll state go to the page listener when one is set.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Pages stacked top to bottom, one pager height each. A vertical drag moves them and the release
 * settles on a page; only the current page and its two neighbours are kept. Page events use
 * ViewPager's listener and scroll states.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * Keeps items ordered after populate appends new entries.
     */
    static final Comparator<ItemInfo> COMPARATOR = new ItemOrderComparator();
    /**
     * In dp; init converts it to pixels, so density 3 gives 1200 px/s.
     */
    private static final int MIN_FLING_VELOCITY_DP = 400;
    /**
     * In ms: a full-page move takes this long, shorter moves take proportionally less, down to a
     * floor of 100.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * After each populate it holds at most three entries, curItem and its neighbours, sorted by
     * COMPARATOR.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * One shared instance, so removeCallbacks can cancel any pending settle frame.
     */
    private final PageSettleTask settleTask = new PageSettleTask(this);
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageListener;
    private int curItem;
    /**
     * Changed only through setScrollState, which notifies the listener.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Set on ACTION_DOWN; slop and direction checks measure from here.
     */
    private float initialMotionX;
    private float initialMotionY;
    /**
     * Finger y at the previous step; each move scrolls by the difference from it.
     */
    private float lastMotionY;
    private boolean beingDragged;

    /**
     * Pairs an adapter object with its page index; infoForChild maps views back to it.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    public VerticalViewPager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = (int) (MIN_FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Items held for the old adapter are destroyed inside one startUpdate/finishUpdate pair, and
     * the pager returns to page 0 at scroll 0 without any onPageSelected call. With a null
     * adapter, populate does nothing.
     */
    public final void setPagerAdapter(PagerAdapter pagerAdapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (ItemInfo ii : this.items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            this.items.clear();
            removeAllViews();
            this.curItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = pagerAdapter;
        populate();
    }

    public final void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Jumps to the page without animation.
     */
    public final void setCurrentPage(int item) {
        setCurrentItemInternal(item, false);
    }

    /**
     * Steps one page down, from the last page back to the first.
     */
    public final void scrollToNextPage() {
        // With 3 pages and curItem 2, (2 + 1) % 3 gives 0, an animated jump back to the top.
        if (this.adapter != null && this.adapter.getCount() > 0) {
            setCurrentItemInternal((this.curItem + 1) % this.adapter.getCount(), true);
        }
    }

    /**
     * Would queue the next step of PagerAutoScrollTask; nothing in the module turns auto-scroll on.
     */
    static void advanceAutoScroll(VerticalViewPager pager) {
    }

    void setCurrentItemInternal(int item, boolean smooth) {
        // No adapter or no pages: the request is ignored.
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            return;
        }
        // With 5 pages, item 7 becomes 4 and item -2 becomes 0.
        item = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        boolean changed = item != this.curItem;
        this.curItem = item;
        // Pages are instantiated before scrolling, so the target and its neighbours exist when
        // they come into view.
        populate();
        // Selected before the scroll, so a settle that ends at once already sees the selection.
        if (changed && this.pageListener != null) {
            this.pageListener.onPageSelected(item);
        }
        // Before layout the height is 0, so destY is 0; onSizeChanged later scrolls to curItem.
        int destY = item * getHeight();
        if (smooth && destY != getScrollY()) {
            int dy = destY - getScrollY();
            // With height 1000 and dy -300 this gives 180 ms; a 50 px move gives 30, raised to 100
            // by the next line.
            int duration = getHeight() > 0 ? Math.min(MAX_SETTLE_DURATION, Math.abs(dy) * MAX_SETTLE_DURATION / getHeight()) : 0;
            this.scroller.startScroll(0, getScrollY(), 0, dy, Math.max(duration, 100));
            setScrollState(ViewPager.SCROLL_STATE_SETTLING);
            ViewCompat.postOnAnimation(this, this.settleTask);
        } else {
            // Any running settle is stopped, and the pager jumps straight to the target.
            this.scroller.abortAnimation();
            scrollTo(0, destY);
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    /**
     * One animation frame of a settle; posted again until the scroller finishes.
     */
    final void settleStep() {
        // A drag sets DRAGGING, so a frame still queued when the finger lands does nothing.
        if (this.scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        // Returns true while the scroll is running and updates getCurrY.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(0, this.scroller.getCurrY());
            dispatchScrolled();
        }
        if (this.scroller.isFinished()) {
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
        } else {
            ViewCompat.postOnAnimation(this, this.settleTask);
        }
    }

    private void populate() {
        if (this.adapter == null) {
            return;
        }
        // With 10 pages: curItem 0 keeps 0..1, curItem 5 keeps 4..6, curItem 9 keeps 8..9.
        int first = Math.max(0, this.curItem - 1);
        int last = Math.min(this.adapter.getCount() - 1, this.curItem + 1);
        this.adapter.startUpdate(this);
        // Backwards, so removing index i does not shift entries still to be visited.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            ItemInfo ii = this.items.get(i);
            if (ii.position < first || ii.position > last) {
                this.items.remove(i);
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = this.adapter.instantiateItem(this, pos);
                this.items.add(ii);
            }
        }
        Collections.sort(this.items, COMPARATOR);
        ItemInfo current = infoForPosition(this.curItem);
        // With zero pages, first is 0 and last is -1, so nothing is kept and the primary item is
        // null.
        this.adapter.setPrimaryItem(this, this.curItem, current != null ? current.object : null);
        this.adapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : this.items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : this.items) {
            // Children that match no held item give null and are skipped by onLayout.
            if (this.adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private void setScrollState(int state) {
        // Repeating the current state stays silent.
        if (this.scrollState != state) {
            this.scrollState = state;
            if (this.pageListener != null) {
                this.pageListener.onPageScrollStateChanged(state);
            }
        }
    }

    private void dispatchScrolled() {
        int height = getHeight();
        // Skipped at height 0 to avoid dividing by zero. Example: height 1000, scrollY 2350 gives
        // page 2, offset 0.35, 350 pixels.
        if (this.pageListener != null && height > 0) {
            int y = getScrollY();
            this.pageListener.onPageScrolled(y / height, (y % height) / (float) height, y % height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured to exactly the pager's own size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                // Page p spans p*height to (p+1)*height; with height 800, page 2 sits at
                // 1600..2400, so scrolling to curItem*height shows it.
                child.layout(0, ii.position * height, r - l, (ii.position + 1) * height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A settle frame still queued then finds the scroller finished and reports idle.
        this.scroller.abortAnimation();
        scrollTo(0, this.curItem * h);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops settle frames from running after detach.
        removeCallbacks(this.settleTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.initialMotionX = ev.getX();
            this.initialMotionY = ev.getY();
            this.lastMotionY = this.initialMotionY;
            // A touch on a settling page catches it.
            if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                startDrag();
            }
        } else if (action == MotionEvent.ACTION_MOVE && !this.beingDragged) {
            float dy = Math.abs(ev.getY() - this.initialMotionY);
            // With slop 16, dy 30 and dx 20 the pager takes the gesture; with dx 40 it stays with
            // the child.
            if (dy > this.touchSlop && dy > Math.abs(ev.getX() - this.initialMotionX)) {
                // Restarting from here keeps the first drag step from jumping by the slop.
                this.lastMotionY = ev.getY();
                startDrag();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // UP and CANCEL are not added to the tracker here.
            endDrag();
            return false;
        }
        trackVelocity(ev);
        return this.beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false with no pages gives up the gesture.
        if (this.adapter == null || this.adapter.getCount() <= 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.initialMotionX = ev.getX();
                this.initialMotionY = ev.getY();
                this.lastMotionY = this.initialMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Unlike the intercept path, direction is not checked here.
                if (!this.beingDragged && Math.abs(ev.getY() - this.initialMotionY) > this.touchSlop) {
                    this.lastMotionY = ev.getY();
                    startDrag();
                }
                if (this.beingDragged) {
                    int maxY = (this.adapter.getCount() - 1) * getHeight();
                    // Example: 4 pages of 1000 give maxY 3000; scrollY 1200 with lastMotionY 500
                    // and the finger at 450 gives 1250, so moving up reveals the next page.
                    int y = (int) (getScrollY() + this.lastMotionY - ev.getY());
                    this.lastMotionY = ev.getY();
                    scrollTo(0, Math.max(0, Math.min(maxY, y)));
                    dispatchScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.beingDragged) {
                    // Pixels per second, capped at maxFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    settle((int) this.velocityTracker.getYVelocity());
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.beingDragged) {
                    // Zero velocity means settle picks the nearest page.
                    settle(0);
                }
                endDrag();
                break;
            default:
                break;
        }
        // Every event is consumed while there are pages, so the gesture stays here.
        return true;
    }

    /**
     * A fling picks the page in its direction (a downward fling goes to the previous page);
     * otherwise the nearest page wins.
     */
    private void settle(int velocityY) {
        int height = getHeight();
        // At height 0 the current page is kept.
        int target = this.curItem;
        if (height > 0) {
            float offset = getScrollY() / (float) height;
            if (Math.abs(velocityY) > this.minFlingVelocity) {
                // Example: height 1000, scrollY 1300 gives offset 1.3; an upward fling picks page
                // 2, a downward one page 1, and a slow release rounds to 1.
                target = velocityY > 0 ? (int) offset : (int) offset + 1;
            } else {
                target = Math.round(offset);
            }
        }
        setCurrentItemInternal(target, true);
    }

    private void startDrag() {
        this.beingDragged = true;
        // Stopping the scroller and its queued frame keeps settleStep from fighting the finger.
        this.scroller.abortAnimation();
        removeCallbacks(this.settleTask);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from taking the rest of the gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        this.beingDragged = false;
        if (this.velocityTracker != null) {
            // Recycled at each gesture end; trackVelocity obtains a fresh one on the next event.
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // Only the page index is saved.
        ss.position = this.curItem;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restored without animation; this does nothing if no adapter with pages is set yet.
        setCurrentItemInternal(ss.position, false);
    }

    /**
     * Keeps the current page across a state restore.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the same order writeToParcel writes: superclass state first, then the index.
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
        }
    }
}
