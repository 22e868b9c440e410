/*
 * Lets the user browse news by category. A POST fetches the categories, a made-up 推荐 entry with id
 * 0 is put first, and each entry gets its own DiscoverNewsFragment page and tab. The same list
 * also feeds a four-column grid of category chips. Tapping the content area swaps in that grid,
 * and picking a chip or swiping a page keeps the selected flag in step with the current page. The
 * back key closes the grid before it leaves the activity.
 */
package com.app.pheducation.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.DiscoverNewsEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.CommonViewPagerAdapter;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.DividerGridItemDecoration;
import com.caltezo.widget.PagerSlidingTabStrip;
import com.caltezo.widget.TitleBarLayout;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新资讯
 */
public class DiscoverNewsActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;

    /**
     * 选择的position
     */
    private int selIndex;
    /**
     * Shared by the chip grid and the pager: position i in this list is page i, and both the page
     * listener and the chip clicks rely on that.
     */
    private List<DiscoverNewsEntity> list = new ArrayList<>();
    private CommonAdapter<DiscoverNewsEntity> adapter;
    PageLayout pageLayout;
    private List<Fragment> fragements;


    /**
     * 启动最新资讯页面
     *
     * @param mContex  上下文对象
     * @param selIndex 选择的分类index
     */
    public static void newInstance(Context mContex, int selIndex) {
        Intent intent = new Intent(mContex, DiscoverNewsActivity.class);
        intent.putExtra("selIndex", selIndex);
        PageSwitchUtil.start(mContex, intent);
    }

    /**
     * 启动最新资讯页面
     *
     * @param mContex 上下文对象
     */
    public static void newInstance(Context mContex) {
        Intent intent = new Intent(mContex, DiscoverNewsActivity.class);
        PageSwitchUtil.start(mContex, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Counts the 推荐 entry that is put first, so 0 opens 推荐 and 1 opens the first category from
        // the server.
        selIndex = getIntent().getIntExtra("selIndex", 0);
        initTitleBar();
        // The loading, empty and error states cover the content panel. Retry fetches the
        // categories again.
        pageLayout = new PageLayout.Builder(mContext).initPage(llContent).setOnRetryListener(() -> getData()).create();
        initRecyclerView();
        getData();
    }

    private void initTitleBar() {
        setTitleTxt("最新资讯");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_IMG);
        getBaseTitleBar().setRightDrawable(R.mipmap.discover_sousuo);
        getBaseTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewAcitvity(DiscoverNewsSearchActivity.class);
            }
        });
    }


    /**
     * 初始化滑动Fragment
     */
    private void initPstViewpager() {
        fragements = new ArrayList<>();
        // Runs after the list is filled, so there is one title and one fragment per entry, in the
        // same order.
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getName();
            DiscoverNewsFragment fragment = new DiscoverNewsFragment();
            // Each page receives its category id; the 推荐 page gets id 0.
            fragment.setArt_categoryid(list.get(i).getId());
            fragements.add(fragment);
        }
        viewpager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragements, titles));
        psts.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping clears every bSelect flag and sets only the current page's entry, so
                // exactly one chip is highlighted.
                for (DiscoverNewsEntity discoverClassifyEntity : list) {
                    discoverClassifyEntity.setbSelect(0);
                }
                list.get(position).setbSelect(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalGridLayout(recycler_view, 4);
        recycler_view.addItemDecoration(new DividerGridItemDecoration(mContext, R.drawable.shape_recylerview_15dp_width_15dp_height_ffffff_divider));
        adapter = new CommonAdapter<DiscoverNewsEntity>(mContext, R.layout.layout_discover_news_classify_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, DiscoverNewsEntity adapterBo, int position) {
                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same single-selection rule as swiping: clear all flags, mark this chip,
                        // then close the grid and jump to the page at the same position.
                        for (DiscoverNewsEntity discoverClassifyEntity : list) {
                            discoverClassifyEntity.setbSelect(0);
                        }
                        adapterBo.setbSelect(1);
                        // This is the adapter's own notify, which redraws the chips.
                        notifyDataSetChanged();
                        llContent.setVisibility(View.VISIBLE);
                        llClassify.setVisibility(View.GONE);
                        viewpager.setCurrentItem(position);
                    }
                });
                holder.setText(R.id.tv_title, adapterBo.getName());
                // A bSelect of 1 means selected. Both branches set the colour and background
                // because grid holders are reused.
                if (adapterBo.getbSelect() == 1) {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#32A7E1"));
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_32a7e1_stroke_f1faff_bg);
                } else {
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"));
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_dddddd_stroke_f6f6f6_bg);
                }
            }
        };
        recycler_view.setAdapter(adapter);
    }

    private void getData() {
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.DiscoverModule.ARTCATEGORY, mContext.hashCode(), params, new JsonCallback<ResponseBean<DiscoverNewsEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<DiscoverNewsEntity> response) {
                // A missing or empty category list is treated as empty, and the pager is not
                // built.
                if (response.data != null && response.data.getList() != null && response.data.getList().size() > 0) {
                    pageLayout.hide();
                    list.clear();
                    DiscoverNewsEntity avatarEntity = new DiscoverNewsEntity();
                    avatarEntity.setName("推荐");
                    avatarEntity.setId(0);
                    list.add(avatarEntity);
                    list.addAll(response.data.getList());
                    // Marks 推荐 as selected at first. The page listener moves the flag if selIndex
                    // picks another page.
                    list.get(0).setbSelect(1);
                    adapter.notifyDataSetChanged();
                    // The pager is built only at this point because its titles and fragments come
                    // from the fetched categories.
                    initPstViewpager();
                    // An index past the last category is clamped by ViewPager to the last page.
                    viewpager.setCurrentItem(selIndex);
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<DiscoverNewsEntity>> response) {
                super.onError(response);
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    @Override
    public void actionBackClickEvent() {
        // While the category grid is open, back only closes it; otherwise the activity's normal
        // back runs.
        if (llClassify.getVisibility() == View.VISIBLE) {
            llContent.setVisibility(View.VISIBLE);
            llClassify.setVisibility(View.GONE);
        } else {
            super.actionBackClickEvent();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Sends the hardware back key through the same grid check.
        actionBackClickEvent();
    }


    @OnClick(R.id.ll_content)
    public void onClick() {
        // Tapping the content area opens the category grid in its place.
        llContent.setVisibility(View.GONE);
        llClassify.setVisibility(View.VISIBLE);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_discover_news;
    }
}
