/*
 * Shows a list of users grouped under initial letters, with a sticky header per group and a side
 * letter bar for jumping to a group. initView builds the PageLayout, wires the side bar, sets up
 * the RecyclerView and adapter over mList, then calls getData. getData posts SHARE_FANLIST and
 * flattens the returned map of key to user list into mList, tagging each entity with its key. The
 * adapter and the sticky-header decoration read that shared list. Tapping an item opens
 * /app/AddFriendActivity with that user's uid.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.adapter.MyFensiAdapter;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.FriendEntity;
import com.app.pheducation.entity.MyFensiEntity;
import com.app.pheducation.entity.TotalEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.widget.expand.StickyRecyclerHeadersDecoration;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.MyFensiSideBar;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFensiActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sidbar)
    MyFensiSideBar sideBar;
    @BindView(R.id.tv_lable)
    StateTextView tvLable;
    PageLayout pageLayout;

    private MyFensiAdapter mAdapter;
    /**
     * Shared with the adapter, which is built on this same list instance, so getData refills it in
     * place and then calls mAdapter.notifyData().
     */
    private List<MyFensiEntity> mList = new ArrayList<>();

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MyFensiActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_fensi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        // PageLayout wraps flContent and switches it between loading, empty, error and content
        // states; its retry button calls getData again.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(flContent)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        getData();
                    }
                })
                .create();
        // The side bar shows the letter being touched in tvLable.
        sideBar.setTextView(tvLable);
        sideBar.setOnTouchingLetterChangedListener(new MyFensiSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no item matches the touched letter, so the list stays where
                // it is.
                if (position != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }

            }
        });

        // The side-bar listener above reads mAdapter, which is only assigned here. That works
        // because the listener runs later, on a touch.
        initRecyclerView();
        getData();
    }

    private void initTitleBar() {
        setTitleTxt("我的粉丝");
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        mAdapter = new MyFensiAdapter(mContext, mList);
        recyclerView.setAdapter(mAdapter);
        // onChanged invalidates the cached sticky headers, so the headers are rebuilt whenever the
        // adapter reports a full data change.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecor);
        mAdapter.setOnItemCityClick(myFensiEntity -> {
            // The uid is concatenated with an empty string to turn it into the String extra "id".
            ARouter.getInstance().build("/app/AddFriendActivity").withString("id",myFensiEntity.getUid()+"").navigation();
        });
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void getData() {
        // The loading state stays up until onDataSuccess hides it or onError replaces it with the
        // error page.
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.SHARE_FANLIST, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<TotalEntity<Map<String, List<MyFensiEntity>>>>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<TotalEntity<Map<String, List<MyFensiEntity>>>> responseBean) {
                        pageLayout.hide();
                        // Clearing first means a retry or a repeat load replaces the rows instead
                        // of appending duplicates.
                        mList.clear();
                        // This reads responseBean.data without a null check. Only a null or empty
                        // map takes the else branch to the empty page.
                        if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                            for (Map.Entry<String, List<MyFensiEntity>> entry : responseBean.data.getList().entrySet()) {
                                // Groups with an empty key or a null or empty list are skipped.
                                // For example, {"A": [x, y], "": [z]} gives mList = [x, y], both
                                // with initials "A". If every group is skipped, the list ends up
                                // empty but the page stays hidden rather than showing the empty
                                // state.
                                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (MyFensiEntity fensiEntity : entry.getValue()) {
                                        fensiEntity.setInitials(entry.getKey());
                                        mList.add(fensiEntity);
                                    }
                                }
                            }
                        } else {
                            pageLayout.showEmpty();

                        }
                        // Called on both branches, so an empty response also clears the rows
                        // already on screen.
                        mAdapter.notifyData();

                    }

                    @Override
                    public void onError(Response<ResponseBean<TotalEntity<Map<String, List<MyFensiEntity>>>>> response) {
                        super.onError(response);
                        // The error page offers retry through the PageLayout listener. The server
                        // message is toasted only when a response body exists.
                        pageLayout.showError();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The wait dialog is closed on both success and error. On success, response data is passed
        // to /app/AddFriendActivity under the key "date".
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.SHARE_FANLIST, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<FriendEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<FriendEntity> responseBean) {
                        closeLoadingDialog();
                        ARouter.getInstance().build("/app/AddFriendActivity")
                                .withSerializable("date", responseBean.data)
                                .navigation();

                    }

                    @Override
                    public void onError(Response<ResponseBean<FriendEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

}
