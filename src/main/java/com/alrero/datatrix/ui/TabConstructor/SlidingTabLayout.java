/*
 * Horizontally scrolling tab strip bound to a ViewPager. setViewPager clears the strip, registers
 * a PageListener, builds one TextView tab per adapter page and puts the indicator on the current
 * page. While the user swipes, PageListener passes the page index and fractional offset to
 * TabStrip, which redraws the indicator between the two tabs. Tapping a tab sets the pager's
 * current item. setDistributeEvenly only affects tabs built later, so call it before setViewPager.
 */
package com.alrero.datatrix.ui.TabConstructor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, a tap selects its page, and an indicator in the
 * colorizer's colour follows the selected page while swiping.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for a page position; with no colorizer set, the indicator is
     * white.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private TabColorizer mTabColorizer;
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport(true) stretches the strip to the scroll view's width when the tabs are
        // narrower, so evenly distributed tabs can share the full width.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling this again rebuilds the strip instead of
        // appending to it.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
            // Puts the indicator on the pager's current page, because no scroll event has arrived
            // yet.
            mTabStrip.onPageChanged(viewPager.getCurrentItem(), 0f);
        }
    }

    private void populateTabStrip() {
        // The pager must already have its adapter set, because getCount is called on it below.
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = dp(16);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            // The adapter gives no titles, so page 0 (the order fragment) and the rest (options)
            // get fixed words.
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : (i == 0 ? "Order" : "Options"));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setAllCaps(true);
            tab.setPadding(padding, padding, padding, padding);
            if (mDistributeEvenly) {
                // A width of 0 with weight 1 gives every tab an equal share. For example, two tabs
                // in a 720 px strip get 360 px each.
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                mTabStrip.addView(tab);
            }
            // Copied into a final local so the anonymous listener can capture this iteration's
            // index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
        }
    }

    private int dp(int value) {
        // Converts dp to pixels. At density 2.0, dp(16) is 32 px, and the cast drops any fraction.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset is the fraction of the way toward page position + 1. Halfway from
            // page 0 to page 1 gives position 0 and offset 0.5.
            mTabStrip.onPageChanged(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored so onPageSelected can tell a swipe from a jump made in code.
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // A jump without a swipe reports no scrolling, so the indicator is moved here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onPageChanged(position, 0f);
            }
            View tab = mTabStrip.getChildAt(position);
            if (tab != null) {
                // Scrolls the strip so the selected tab's left edge lines up with the view's left
                // edge, bringing the tab into view.
                smoothScrollTo(tab.getLeft(), 0);
            }
        }
    }

    /**
     * The row of tabs; it draws the indicator under the selected tab, sliding towards the next one
     * by the swipe offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private int mSelectedPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void onPageChanged(int position, float offset) {
            mSelectedPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt returns null for a position that has no tab, such as before the tabs
            // exist, and then nothing is drawn.
            View selected = getChildAt(mSelectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mOffset > 0f && next != null) {
                // Linear interpolation toward the next tab. If the selected tab spans 0 to 200,
                // the next spans 200 to 400 and the offset is 0.25, the indicator spans 50 to 250.
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            mPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(mSelectedPosition) : Color.WHITE);
            // A bar 3 dp high along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - dp(3), right, getHeight(), mPaint);
        }
    }
}
