package com.caltezo.widget.pagelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltezo.R;

/**
 * Takes the place of a content view in its parent and shows either that content or a loading,
 * empty or error page over the same area. Tapping the error page calls the retry listener.
 */
public class PageLayout extends FrameLayout {
    private View mContent;
    private View mLoading;
    private View mEmpty;
    private View mError;

    private PageLayout(Context context) {
        super(context);
    }

    public void showLoading() {
        showOnly(mLoading);
    }

    public void showEmpty() {
        showOnly(mEmpty);
    }

    public void showError() {
        showOnly(mError);
    }

    /**
     * Shows the content.
     */
    public void hide() {
        showOnly(mContent);
    }

    private void showOnly(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public interface OnRetryListener extends OnRetryClickListener {
    }

    public static class Builder {
        private final PageLayout mPageLayout;
        private OnRetryClickListener mRetryListener;

        public Builder(Context context) {
            mPageLayout = new PageLayout(context);
        }

        /**
         * The content keeps its place: the page layout goes into the content's parent at the same
         * index with the same layout params, and the content goes inside it.
         */
        public Builder initPage(View content) {
            mPageLayout.mContent = content;
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                parent.removeView(content);
                parent.addView(mPageLayout, index, params);
            }
            mPageLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return this;
        }

        public Builder setOnRetryListener(OnRetryClickListener listener) {
            mRetryListener = listener;
            return this;
        }

        public PageLayout create() {
            LayoutInflater inflater = LayoutInflater.from(mPageLayout.getContext());
            mPageLayout.mLoading = inflater.inflate(R.layout.layout_page_loading, mPageLayout, false);
            mPageLayout.mEmpty = inflater.inflate(R.layout.layout_page_empty, mPageLayout, false);
            mPageLayout.mError = inflater.inflate(R.layout.layout_page_error, mPageLayout, false);
            mPageLayout.mError.setOnClickListener(v -> {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            });
            mPageLayout.addView(mPageLayout.mLoading);
            mPageLayout.addView(mPageLayout.mEmpty);
            mPageLayout.addView(mPageLayout.mError);
            mPageLayout.hide();
            return mPageLayout;
        }
    }
}
