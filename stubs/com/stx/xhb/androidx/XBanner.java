// Stand-in for XBanner (com.stx.xhb.androidx.XBanner): only what this app calls.
package com.stx.xhb.androidx;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager of ImageViews, one per model, filled by the XBannerAdapter; an optional tip line shows the page's tip. */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /**
     * In this stub the pager turns only when the user swipes. XBanner turns pages by itself by
     * default (auto-play).
     */
    private final ViewPager pager;
    private final TextView tipView;
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x66000000);
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad * 2, pad, pad * 2, pad);
        tipView.setVisibility(View.GONE);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    /** Sets the pages' models and their tips (null for none) and rebuilds the pages. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        pages.clear();
        pager.setAdapter(new BannerPagerAdapter());
        showTip(pager.getCurrentItem());
    }

    /** Sets the image loader; pages already made are loaded again with it. */
    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            if (loader != null && position < models.size()) {
                loader.loadBanner(this, models.get(position), pages.valueAt(i), position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private void showTip(int position) {
        boolean has = tips != null && position >= 0 && position < tips.size();
        tipView.setText(has ? tips.get(position) : null);
        tipView.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(XBanner.this, models.get(position), v, position);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(position, image);
            if (loader != null) loader.loadBanner(XBanner.this, models.get(position), image, position);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (pages.get(position) == object) pages.remove(position);
        }
    }
}
