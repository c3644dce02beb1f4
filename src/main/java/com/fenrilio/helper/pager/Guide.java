/*
 * A ViewPager that pages through views inflated from layouts and reports once when the user
 * reaches a blank page after the last one. addLayoutId appends pages and refreshes the adapter. A
 * page-change listener fires OnEndListener when that extra page is selected.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages from layouts. An empty page follows the last one: swiping on to it past the last page
 * calls the OnEndListener.
 */
public class Guide extends ViewPager {

    public interface OnEndListener {
        void onEnd();
    }

    private final List<View> pages = new ArrayList<>();
    private OnEndListener onEndListener;
    /**
     * Set on the first end notification and never reset, so onEnd runs at most once per Guide,
     * even if the user swipes back and then forward again.
     */
    private boolean ended;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With no pages there is no trailing page either; three layouts, for example, give
                // positions 0 to 3, with 3 blank.
                return pages.isEmpty() ? 0 : pages.size() + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The blank page is a new View each time it is instantiated, while layout pages
                // are the same instances added again; that works because destroyItem removes them
                // first.
                View page = position < pages.size() ? pages.get(position) : new View(getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position pages.size() is the blank page. If no listener is set yet, ended stays
                // false, so a later visit still notifies.
                if (position == pages.size() && !ended && onEndListener != null) {
                    ended = true;
                    onEndListener.onEnd();
                }
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as parent and attachToRoot false gives the pages the pager's layout
        // params without adding them; instantiateItem adds them.
        for (int id : layoutIds) pages.add(inflater.inflate(id, this, false));
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }
}
