// Stand-in for EasyNavigationBar (com.next.easynavigation.view.EasyNavigationBar): only what this app calls.
package com.next.easynavigation.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment container above a row of tabs (icon over title). build() adds the fragments to the
 * FragmentManager in the container (its host must be attached: the activity's onCreate has begun) and shows tab 0; a tab click shows its fragment and hides the others
 * unless the OnTabClickListener returns true. The shown fragment gets userVisibleHint true, the others false.
 */
public class EasyNavigationBar extends LinearLayout {
    /**
     * The two title colours are fixed in this stub. EasyNavigationBar lets the caller set them
     * with normalTextColor and selectTextColor.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECT_COLOR = 0xFF333333;
    private static final String TAG = "easy_navigation_";

    public interface OnTabClickListener {
        /** Returns true to keep the current tab. */
        boolean onTabClickEvent(View view, int position);
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private Anim anim;

    private FrameLayout container;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private int selected = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] items) {
        titleItems = items;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] items) {
        normalIconItems = items;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] items) {
        selectIconItems = items;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        fragmentList = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        icons.clear();
        titles.clear();
        container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View divider = new View(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(22), dp(22)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) {
                        selectTab(position);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
        }
        selected = -1;
        addFragments();
        selectTab(0);
        return this;
    }

    /** Shows the fragment of the tab at position (hiding the others) and marks the tab selected. */
    public void selectTab(int position) {
        if (position < 0 || position >= titles.size()) return;
        boolean changed = position != selected;
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            boolean on = i == position;
            int[] iconItems = on ? selectIconItems : normalIconItems;
            if (i < iconItems.length) icons.get(i).setImageResource(iconItems[i]);
            titles.get(i).setTextColor(on ? SELECT_COLOR : NORMAL_COLOR);
        }
        if (changed && anim == Anim.Swing) {
            ObjectAnimator.ofFloat(icons.get(position), "rotation", 0f, 15f, -15f, 8f, -8f, 0f).setDuration(400).start();
        }
        showFragment();
    }

    /** Adds every fragment to the container, all but the first hidden. */
    private void addFragments() {
        if (fragmentManager == null) return;
        FragmentTransaction tx = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            f.setUserVisibleHint(i == 0);
            if (!f.isAdded()) tx.add(container.getId(), f, TAG + i);
            if (i != 0) tx.hide(f);
        }
        tx.commitNow();
    }

    private void showFragment() {
        if (fragmentManager == null || selected < 0 || selected >= fragmentList.size()) return;
        FragmentTransaction tx = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (i == selected) tx.show(f); else tx.hide(f);
        }
        try {
            tx.commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            tx.commitAllowingStateLoss();
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (i != selected && f.getUserVisibleHint()) f.setUserVisibleHint(false);
        }
        Fragment shown = fragmentList.get(selected);
        if (!shown.getUserVisibleHint()) shown.setUserVisibleHint(true);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
