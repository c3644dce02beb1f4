// Stand-in for Gloading (com.billy.android.loading.Gloading): only what this app calls.
package com.billy.android.loading;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps a view in a frame and swaps the adapter's status views (loading, failed, empty) over it. */
public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    /** Supplies the view for a status; convertView is the view it gave last time for that status, or null. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private final Adapter adapter;

    private Gloading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static Gloading from(Adapter adapter) {
        return new Gloading(adapter);
    }

    /** Puts a FrameLayout in the view's place in its parent (same index and layout params) with the view inside. */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(wrapper, index, lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, wrapper, view);
    }

    public static class Holder {
        private final Adapter adapter;
        private final FrameLayout wrapper;
        private final View content;
        private final SparseArray<View> statusViews = new SparseArray<>();
        private Runnable retryTask;
        private Object data;

        private Holder(Adapter adapter, FrameLayout wrapper, View content) {
            this.adapter = adapter;
            this.wrapper = wrapper;
            this.content = content;
        }

        public Holder withRetry(Runnable task) {
            retryTask = task;
            return this;
        }

        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /** Success shows the content; any other status shows the adapter's view for it in place of the content. */
        private void showLoadingStatus(int status) {
            View shown = content;
            if (status != STATUS_LOAD_SUCCESS && adapter != null) {
                View old = statusViews.get(status);
                View view = adapter.getView(this, old, status);
                if (view != null) {
                    if (old != null && old != view) wrapper.removeView(old);
                    if (view.getParent() != wrapper) {
                        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                        wrapper.addView(view, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    statusViews.put(status, view);
                    shown = view;
                }
            }
            for (int i = 0; i < wrapper.getChildCount(); i++) {
                View child = wrapper.getChildAt(i);
                child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
            }
        }

        /** The frame that took the wrapped view's place and holds it. */
        public ViewGroup getWrapper() {
            return wrapper;
        }

        public Context getContext() {
            return wrapper.getContext();
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) data;
        }
    }
}
