/*
 * Shows the detail of one course. The id passed in the launching Intent is appended to the course
 * URL, the server record is fetched, and its banner, name, organ name, price, coupon badge and
 * HTML summary are written into the bound views. A PageLayout wrapped around rl_content covers the
 * screen with loading, empty or error states, and its retry action reruns getData. initView reads
 * rl_content and rlTop, so it depends on the ViewBinding class having filled the view fields
 * first.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganCourseDetailEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.URLImageGetter;
import com.caltezo.utils.Util;
import com.caltezo.widget.pagelayout.PageLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;

public class OrganCourseDetailActivity extends BaseActivity {

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Not bound from the layout. initView builds it around rl_content, so it is null until then
     * and getData must not run earlier.
     */
    PageLayout pageLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_use_coupon)
    TextView tvUseCoupon;
    @BindView(R.id.tv_look_xy)
    TextView tvLookXy;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private LayoutInflater layoutInflater;

    private String id;

    private OrganCourseDetailEntity organCourseDetailEntity;

    /**
     * Starts this screen with the course id stored under the key "id", which is the same key
     * initView reads back.
     */
    public static void newInstance(Context mContext, String id) {
        Intent intent = new Intent(mContext, OrganCourseDetailActivity.class);
        intent.putExtra("id", id);
        PageSwitchUtil.start(mContext, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitleBar();
        layoutInflater = LayoutInflater.from(mContext);
        pageLayout = new PageLayout.Builder(mContext).initPage(rl_content).setOnRetryListener(() -> {
            getData();
        }).create();
        getData();
    }

    private void initTitleBar() {
        showActionBar(false);
        // The top bar height is this dimension plus the status bar height, so the bar also spans
        // the status bar area; for example, 120 px + 60 px gives 180 px. The new height is applied
        // only on API 19 and later.
        int actionBarHeight = getResources().getDimensionPixelSize(
                R.dimen.titlebar_statusbar_height);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int titlebarheight = actionBarHeight + statusBarHeight;
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
            layoutParams.height = titlebarheight;
        }
    }

    private void getData() {
        pageLayout.showLoading();
        HttpParams httpParams = new HttpParams();
        HttpRequestUtil.get(HttpUrl.OrganModule.COURSE + "/" + id, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<OrganCourseDetailEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganCourseDetailEntity> data) {
                // A response without data shows the empty state. Otherwise the views are filled
                // before the overlay is hidden, so the unfilled layout is never uncovered.
                if (data.data != null) {
                    organCourseDetailEntity = data.data;
                    initData();
                    pageLayout.hide();
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<OrganCourseDetailEntity>> response) {
                // On failure the error state with its retry action is shown. The server's message
                // is toasted only when a body came back.
                super.onError(response);
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void initData() {
        // The loader is registered before setBannerData and casts every banner item to
        // OrganCourseDetailEntity, so getBanner must hold that type or the cast throws
        // ClassCastException; each item's main image is loaded into its page.
        xbanner.loadImage((banner, model, view, position) -> {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            OrganCourseDetailEntity model1 = (OrganCourseDetailEntity) model;
            GlideImageUtil.loadCenterCropImage(mContext, model1.getMain_img_url(), imageView);
        });
        xbanner.setBannerData(organCourseDetailEntity.getBanner());
        tvTitle.setText(organCourseDetailEntity.getName());
        tvOrganName.setText(organCourseDetailEntity.getO_name());
        tvMoney.setText(Util.formatMoneyWithUnit(organCourseDetailEntity.getPrice()));
        // Only an is_coupon value of exactly 1 shows the coupon label; 0 or any other value hides
        // it.
        if (organCourseDetailEntity.getIs_coupon() == 1) {
            tvUseCoupon.setVisibility(View.VISIBLE);
        } else {
            tvUseCoupon.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing summary leaves the text blank.
        // Otherwise the summary is parsed as HTML, and URLImageGetter fetches any img sources into
        // tvContent.
        if (!TextUtils.isEmpty(organCourseDetailEntity.getSummary())) {
            //可点击问题
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            URLImageGetter mURLImageGetter = new URLImageGetter(mContext, tvContent);
            // 解析文本
            CharSequence mCharSequence = Html.fromHtml(organCourseDetailEntity.getSummary(), mURLImageGetter, null);
            tvContent.setText(mCharSequence);
        } else {
            tvContent.setText("");
        }

    }

    /**
     * Both clicks arrive through the binding class. tv_look_xy opens OrganCourseStudentActivity
     * for the same course id, and iv_back runs the base back action.
     */
    @OnClick({R.id.tv_look_xy, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_xy:
                OrganCourseStudentActivity.newInstance(mContext, id);
                break;
            case R.id.iv_back:
                actionBackClickEvent();
                break;
            default:
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_course_detail;
    }
}
