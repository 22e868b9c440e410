/*
 * Lists the students of one course ten at a time and loads further pages when the footer is
 * reached. The course id comes from the launching intent; it is sent with every request and handed
 * to the search screen from the title bar. Each response goes into the list that backs the
 * adapter. The inherited page counter records the last page loaded, and a state layout around the
 * list shows empty, error and retry views for the first page only.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganCourseStudentEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.TitleBarLayout;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.OnLoadMoreListener;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganCourseStudentActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    PageLayout pageLayout;
    private List<OrganCourseStudentEntity> list = new ArrayList<>();
    private CommonAdapter<OrganCourseStudentEntity> adapter;
    private String id;
    /**
     * Starts this screen for one course; initView reads the id back under the same "id" key.
     */
    public static void newInstance(Context context,String id){
        Intent intent=new Intent(context,OrganCourseStudentActivity.class);
        intent.putExtra("id",id);
        PageSwitchUtil.start(context, intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_course_student;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The id is read first because the title bar's search action and every request depend on
        // it.
        id=getIntent().getStringExtra("id");
        initTitleBar();
        // The page layout must exist before the first request, since both callbacks use it; retry
        // always restarts from page 1.
        pageLayout=new PageLayout.Builder(mContext).initPage(recycler_view)
                .setOnRetryListener(() -> getData(1,false)).create();
        initRecyclerView();
        getData(1,false);

    }
    private void initTitleBar() {
        setTitleTxt("课程学员");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_IMG);
        getBaseTitleBar().setRightDrawable(R.mipmap.main_organ_icon_sousuo);
        getBaseTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganCourseStudentSearchActivity.newInstance(mContext,id);
            }
        });
    }
    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
        // The adapter renders the shared list directly, so changes to the list show only after
        // notifyDataSetChanged.
        adapter=new CommonAdapter<OrganCourseStudentEntity>(mContext,R.layout.layout_organ_course_student_rv_item,list) {
            @Override
            protected void convert(ViewHolder holder, OrganCourseStudentEntity organCourseStudentEntity, int position) {
               holder.setText(R.id.tv_user_name,organCourseStudentEntity.getUsername());
               holder.setText(R.id.tv_user_phone,organCourseStudentEntity.getMobile());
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
    /**
     * Requests one page: page 1 replaces the list and later pages append to it. The keyword is
     * always empty here, while the search screen sends the submitted text.
     */
    private void getData(int currentPage,boolean isSearch) {
        HttpParams params=new HttpParams();
        params.put("page",currentPage);
        params.put("page_size",10);
        params.put("course_id",id);
        params.put("keyword","");
        HttpRequestUtil.get(HttpUrl.OrganModule.COURSE_STUDENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<OrganCourseStudentEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganCourseStudentEntity> responseBean) {
                // For example, after page 1 the counter is 1, load-more asks for page 2, and its
                // success moves the counter to 2.
                if(currentPage==1){
                    pageLayout.hide();
                    page=1;
                    list.clear();
                }else {
                    page++;
                }
                if(responseBean.data.getList()!=null&&responseBean.data.getList().size()>0){
                    list.addAll(responseBean.data.getList());
                }else {
                    // Only an empty first page switches to the empty view; an empty later page
                    // leaves the rows already shown.
                    if(currentPage==1){
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // a full page means more may follow
                recycler_view.setLoadMoreEnable(responseBean.data.getList() != null && responseBean.data.getList().size() == 10);

            }
            @Override
            public void onError(Response<ResponseBean<OrganCourseStudentEntity>> response) {
                super.onError(response);
                // A failed later page keeps its rows and the counter, so the next load-more asks
                // for the same page again.
                if(currentPage==1){
                    pageLayout.showError();
                }
                if(response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
    /**
     * Asks for the page after the last one that loaded.
     */
    private void loadMoreData() {
        getData(page+1,false);
    }
}
