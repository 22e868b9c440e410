/*
 * Lists the news articles of one category as a paged list that loads more on scroll. The owner
 * sets the category with setArt_categoryid. The first time the fragment is shown, onLazyInitView
 * requests page 1, and reaching the footer requests the next page. Both paths go through getData,
 * which replaces the list on page 1 and appends on later pages, keeping the inherited page counter
 * equal to the last page loaded. Tapping a row opens that article's detail screen.
 */
package com.app.pheducation.ui.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.DiscoverNewsEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.OnLoadMoreListener;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNewsFragment extends BaseFragment {

  PageLayout pageLayout;
  @BindView(R.id.recycler_view)
  RecyclerViewWithFooter recycler_view;

  private CommonAdapter<DiscoverNewsEntity> adapter;
  private List<DiscoverNewsEntity> list = new ArrayList<>();
  /**
   * Sent as art_categoryid with every request; it stays 0 until setArt_categoryid is called, so it
   * must be set before the first load.
   */
  private int art_categoryid;

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_discover_news;
  }

  @Override
  protected void initView(View view) {
    pageLayout = new PageLayout.Builder(mContext)
        .initPage(recycler_view)
        .setOnRetryListener(() -> getData(1, false))
        .create();
    initRecyclerView();
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    // bLoaddata is inherited; setting it keeps the first load from running more than once for this
    // fragment.
    if (bLoaddata) {
      return;
    }
    bLoaddata = true;
    getData(1, false);
  }

  public void setArt_categoryid(int art_categoryid) {
    this.art_categoryid = art_categoryid;
  }

  private void initRecyclerView() {
    RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
    adapter = new CommonAdapter<DiscoverNewsEntity>(mContext, R.layout.layout_discover_news_rv_item, list) {
      @Override
      protected void convert(ViewHolder holder, DiscoverNewsEntity adapterBo, int position) {
        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The numeric id is turned into a String because newInstance takes one.
            DiscoverNewsDetailActivity.newInstance(mContext, adapterBo.getId() + "");
          }
        });
        holder.setText(R.id.tv_title, adapterBo.getArt_title());
        // create_time is in seconds, so it is multiplied by 1000 to get milliseconds.
        holder.setText(R.id.tv_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(adapterBo.getCreate_time()) * 1000L, "yyyy-MM-dd"));
        // The else branch is needed because a recycled holder keeps the image visibility of the
        // row it showed before.
        if (!TextUtils.isEmpty(adapterBo.getMain_img())) {
          holder.setVisible(R.id.iv_image, true);
          GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getMain_img(), (ImageView) holder.getView(R.id.iv_image));
        } else {
          holder.setVisible(R.id.iv_image, false);
        }
      }
    };

    recycler_view.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMoreData();
      }
    });
    recycler_view.setAdapter(adapter);
  }

  private void getData(final int currentPage, boolean isSilent) {
    // Only a first-page, non-silent load covers the list with the loading state; later pages keep
    // the rows visible while the footer loads.
    if (currentPage == 1 && !isSilent) {
      pageLayout.showLoading();
    }
    HttpParams params = new HttpParams();
    params.put("page", currentPage);
    params.put("page_size", 10);
    params.put("art_categoryid", art_categoryid);
    HttpRequestUtil.get(HttpUrl.DiscoverModule.ARTICLE, mContext.hashCode(), params, new JsonCallback<ResponseBean<DiscoverNewsEntity>>() {
      @Override
      public void onDataSuccess(ResponseBean<DiscoverNewsEntity> data) {
        // For example, after page 1 succeeds, page is 1; load-more asks for page 2, and success
        // moves page to 2. A failed load-more leaves page unchanged, so the next attempt asks for
        // the same page.
        if (currentPage == 1) {
          pageLayout.hide();
          page = 1;
          list.clear();
        } else {
          page++;
        }
        // An empty result on page 1 shows the empty state; on later pages it simply adds nothing.
        if (data.data.getList() != null && data.data.getList().size() > 0) {
          list.addAll(data.data.getList());
        } else {
          if (currentPage == 1) {
            pageLayout.showEmpty();
          }
        }
        // With page_size 10, a page of 7 items turns load-more off, while exactly 10 items leave
        // it on even if the next page turns out to be empty.
        adapter.notifyDataSetChanged();
        // a full page means more may follow
        recycler_view.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10);
      }

      @Override
      public void onError(Response<ResponseBean<DiscoverNewsEntity>> response) {
        super.onError(response);
        // A failure on a later page leaves the loaded rows shown; only a first-page failure
        // replaces them with the error state.
        if (currentPage == 1) {
          pageLayout.showError();
        }
        if (response.body() != null) {
          ToastUtil.show(response.body().msg);
        }
      }
    });
  }

  private void loadMoreData() {
    // Requests the page after the last one loaded; since this is not page 1, no full loading state
    // appears.
    getData(page + 1, false);
  }
}
