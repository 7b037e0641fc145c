/*
 * Keeps a tagged child pinned at the top of the scroll view: the tagged view that has most
 * recently scrolled past the top is hidden and a copy of it is drawn over the visible top edge
 * with a shadow below, and the next tagged view pushes that copy up as it arrives. onLayout
 * collects tagged descendants, onLayout and onScrollChanged choose the pinned view and its offset,
 * dispatchDraw paints it, and touch handling maps presses on the copy to the real view. While a
 * view is pinned, a posted task invalidates its area every 16 ms.
 */
package com.sylevo.horse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.v1.guess.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 实现ScrollView滚动后View顶部固定的功能
 */
public class StickyScrollView extends ScrollView {
    
    /**
     * View currently drawn pinned at the top, or null.
     */
    private View stickyView;
    
    /**
     * Vertical shift of the pinned copy: 0, or negative while the next sticky view pushes it up.
     */
    private int stickyOffset;
    
    /**
     * Descendants whose tag text contains sticky, rebuilt on each changed layout.
     */
    private List<View> stickyViews;
    
    private Drawable shadowDrawable;
    
    /**
     * Shadow height in dp; dispatchDraw converts it to pixels with density.
     */
    private int shadowHeightDp = 10;
    
    /**
     * True when the next gesture's events may reach onTouchEvent without a DOWN first.
     */
    private boolean interceptTouch;
    
    /**
     * Whether the current gesture began on, and has stayed over, the pinned copy.
     */
    private boolean touchingSticky;
    
    private float density;
    
    public StickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        interceptTouch = true;
        shadowDrawable = context.getResources().getDrawable(R.drawable.sticky_shadow_default);
        stickyViews = new LinkedList<View>();
        density = context.getResources().getDisplayMetrics().density;
    }
    
    /**
     * A null tag becomes "null", which does not contain sticky, so untagged views are never
     * collected.
     */
    private String getTagText(View v) {
        Object tag = v.getTag();
        return String.valueOf(tag);
    }
    
    /**
     * Offsets use getTop, measured from each view's own parent, minus getScrollY; zero or negative
     * means at or above the visible top.
     */
    private void updateStickyView() {
        View stickyViewCandidate = null;
        View nextStickyView = null;
        for (View v : stickyViews) {
            int offset = v.getTop() - getScrollY();
            if (offset <= 0) {
                if (stickyViewCandidate == null || offset > stickyViewCandidate.getTop() - getScrollY()) {
                    // the lowest view that has scrolled past the top
                    stickyViewCandidate = v;
                }
            } else if (nextStickyView == null || offset < nextStickyView.getTop() - getScrollY()) {
                nextStickyView = v;
            }
        }
        
        if (stickyViewCandidate != null) {
            // Example: candidate 50 px tall and next view 30 px below the top gives min(0, 30 -
            // 50) = -20, so the copy is drawn 20 px higher; with the next view 80 px below it is
            // 0.
            this.stickyOffset = nextStickyView == null
                    ? 0
                    : Math.min(0, nextStickyView.getTop() - getScrollY() - stickyViewCandidate.getHeight());
            if (this.stickyView != null && this.stickyView != stickyViewCandidate) {
                this.stickyView.setVisibility(View.VISIBLE);
            }
            this.stickyView = stickyViewCandidate;
            post(redrawTask);
            
            // The real view is hidden so only the drawn copy shows; INVISIBLE keeps its layout
            // space.
            stickyViewCandidate.setVisibility(View.INVISIBLE);
        } else {
            if (this.stickyView != null) {
                this.stickyView.setVisibility(View.VISIBLE);
            }
            this.stickyView = null;
            removeCallbacks(redrawTask);
            
            if (nextStickyView != null) {
                nextStickyView.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    private Runnable redrawTask = new Runnable() {
        
        @Override
        public void run() {
            if (stickyView != null) {
                int l = stickyView.getLeft();
                int t = stickyView.getTop();
                int r = stickyView.getRight();
                // Bottom is in content coordinates: the visible top plus the copy's height and
                // offset.
                int b = getScrollY() + stickyView.getHeight() + stickyOffset;
                invalidate(l, t, r, b);
            }
            // Reposts itself every 16 ms until removeCallbacks in updateStickyView stops it.
            postDelayed(this, 16);
        }
    };
    
    private void collectStickyViews(ViewGroup vg) {
        if (vg == null) return;
        
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = vg.getChildAt(i);
            
            String tagText = getTagText(child);
            if (tagText.contains("sticky")) {
                stickyViews.add(child);
            }
            if (child instanceof ViewGroup) {
                collectStickyViews((ViewGroup) child);
            }
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyView != null) {
            canvas.save();
            // scrolling with parent view
            canvas.translate(0, getScrollY() + stickyOffset);
            
            // draw shadow
            if (shadowDrawable != null) {
                int l = 0;
                int t = stickyView.getHeight();
                int r = stickyView.getWidth();
                // Example: density 3 gives (int)(10 * 3 + 0.5) = 30 px of shadow.
                int b = t + (int) (shadowHeightDp * density + 0.5f);
                shadowDrawable.setBounds(l, t, r, b);
                shadowDrawable.draw(canvas);
            }
            
            canvas.clipRect(0, stickyOffset, stickyView.getWidth(), stickyView.getHeight());
            // View.draw paints without checking visibility, which only the parent checks, so the
            // hidden real view still supplies the copy.
            stickyView.draw(canvas);
            
            canvas.restore();
        }
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchingSticky = true;
        }
        // Once a gesture leaves the copy's area (below height + offset, or outside left..right) it
        // stays off the copy until the next DOWN.
        if (touchingSticky) {
            touchingSticky = stickyView != null;
            if (touchingSticky) {
                touchingSticky = !(ev.getY() > stickyView.getHeight() + stickyOffset || ev.getX() < stickyView.getLeft()
                        || ev.getX() > stickyView.getRight());
            }
        }
        
        if (touchingSticky) {
            // Moves the point from the copy to the real view: with scrollY 500, offset 0 and top
            // 400, a touch at y 20 becomes -80, which the 500 px scroll puts at content y 420, 20
            // px into the real view.
            ev.offsetLocation(0, -1 * (getScrollY() + stickyOffset - stickyView.getTop()));
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            stickyViews.clear();
            // ScrollView's single child is the root searched; with no child the search returns at
            // once.
            collectStickyViews((ViewGroup) getChildAt(0));
        }
        updateStickyView();
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyView();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchingSticky) {
            // Undoes the shift from dispatchTouchEvent so scrolling sees the original location.
            ev.offsetLocation(0, getScrollY() + stickyOffset - stickyView.getTop());
        }
        
        // replay a DOWN event before the first move so the scroll view starts tracking the gesture
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptTouch = false;
        }
        if (interceptTouch) {
            // A copy is sent so the real event keeps its own action.
            MotionEvent event = MotionEvent.obtain(ev);
            event.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(event);
            event.recycle();
            interceptTouch = false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Re-armed at gesture end so a next gesture whose DOWN went elsewhere gets a replayed
            // DOWN.
            interceptTouch = true;
        }
        
        return super.onTouchEvent(ev);
    }
    
}
