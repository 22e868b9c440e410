/*
 * Lists chat groups for one tab of the nearby-groups screen, ordered by popularity or by distance
 * according to the type the host sets. On first lazy init it checks location and storage
 * permissions, requires mounted external storage, then starts an AMap location client. The
 * location callback stops the client and loads page 1 with the coordinates it has, which are 0.0
 * if the fix failed. Pages of 10 replace or extend list, and a full page enables load-more.
 * Tapping a row's join control asks the server about membership, then opens the RongIM group chat
 * or offers to join first.
 */
package com.app.pheducation.ui.discover;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.entity.AboutUsEntity;
import com.app.pheducation.entity.DiscoverNearGroupEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DiscoverNearGroupFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_ID = 1;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;
    /**
     * Wraps recyclerView to show loading, empty and error states. Its retry reloads page 1.
     */
    PageLayout pageLayout;
    private CommonAdapter<DiscoverNearGroupEntity> adapter;
    private List<DiscoverNearGroupEntity> list = new ArrayList<>();
    /**
     * Filled by the location callback and sent with every list request. They stay 0.0 until a fix
     * succeeds.
     */
    private double longitude, latitude;
    /**
     * 1 sends order "hot" and 2 sends order "nearby"; any other value sends no order. It must be
     * set before the first getData.
     */
    private int type;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_discover_near_group;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // bLoaddata keeps a repeated lazy init from asking for permissions and loading again.
        if (bLoaddata) {
            return;
        }
        bLoaddata = true;
        requestPermissions();
    }

    @Override
    protected void initView(View view) {
        pageLayout = new PageLayout.Builder(mContext).initPage(recyclerView).setOnRetryListener(() -> getData(1, false)).create();
        initRecyclerView();
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        adapter = new CommonAdapter<DiscoverNearGroupEntity>(mContext, R.layout.layout_discover_near_group_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, final DiscoverNearGroupEntity adapterBo, int position) {

                // Taps on the row body do nothing; only the join control acts.
                holder.setOnClickListener(R.id.ll_content, view -> {
                });

                GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getImage(),
                        (ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, adapterBo.getName());
                // The distance is shown as the server value with "KM" appended, e.g. 1.5 becomes
                // "1.5KM".
                holder.setText(R.id.tv_distance, adapterBo.getDistance() + "KM");
                holder.setOnClickListener(R.id.ll_add_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpParams params = new HttpParams();
                        params.put("talk_group_id", adapterBo.getTalk_group_id());
                        // Asks the server about this group. An is_quit of 0 opens the group
                        // conversation directly. Any other value shows a confirm dialog that joins
                        // through talk/add_talk before opening the conversation.
                        HttpRequestUtil.get(HttpUrl.HOST_URL + "talk/group_view", mContext.hashCode(), params, new JsonCallback<ResponseBean<AboutUsEntity>>() {
                            @Override
                            public void onDataSuccess(ResponseBean<AboutUsEntity> aboutUsEntityResponseBean) {
                                if (aboutUsEntityResponseBean.data.getIs_quit() == 0) {
                                    // The group id is turned into a string because RongIM
                                    // identifies conversation targets by string ids.
                                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                                            adapterBo.getTalk_group_id() + "", adapterBo.getName());
                                } else {
                                    IKnowDialog iKnowDialog = new IKnowDialog(mContext);
                                    iKnowDialog.setContent("是否加入" + adapterBo.getName() + "群聊");
                                    iKnowDialog.setNoTxt("取消");
                                    iKnowDialog.setYesTxt("确定");
                                    iKnowDialog.setClickListener(new IKnowDialog.OnClickListener() {
                                        @Override
                                        public void onYesClick() {
                                            // Joining posts the same talk_group_id, and the chat
                                            // opens only after the server accepts.
                                            HttpParams params = new HttpParams();
                                            params.put("talk_group_id", adapterBo.getTalk_group_id());
                                            HttpRequestUtil.post(HttpUrl.HOST_URL + "talk/add_talk", mContext.hashCode(), params, new JsonCallback<ResponseBean<AboutUsEntity>>() {
                                                @Override
                                                public void onDataSuccess(ResponseBean<AboutUsEntity> aboutUsEntityResponseBean) {
                                                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP,
                                                            adapterBo.getTalk_group_id() + "", adapterBo.getName());
                                                }

                                                @Override
                                                public void onError(Response<ResponseBean<AboutUsEntity>> response) {
                                                    super.onError(response);
                                                    if (response.body() != null) {
                                                        ToastUtil.show(response.body().msg);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onNoClick() {

                                        }
                                    });
                                    iKnowDialog.show();
                                }
                            }

                            @Override
                            public void onError(Response<ResponseBean<AboutUsEntity>> response) {
                                super.onError(response);
                                if (response.body() != null) {
                                    ToastUtil.show(response.body().msg);
                                }
                            }
                        });
                    }
                });
            }
        };
        // Load-more asks for page + 1. page advances only when a response succeeds, so a failed
        // load-more asks for the same page next time.
        recyclerView.setOnLoadMoreListener(() -> loadMoreData());
        recyclerView.setAdapter(adapter);
    }

    private void getData(int currentPage, boolean pull) {
        // The full-page loading view appears only for a first-page load not started by a pull;
        // later pages keep the list visible.
        if (currentPage == 1 && !pull) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        // Example: with page at 2, loadMoreData sends page=3, page_size=10 and the current
        // coordinates.
        params.put("page", currentPage);
        params.put("page_size", 10);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        if (type == 1) {
            //热门
            params.put("order", "hot");
        } else if (type == 2) {
            //附近
            params.put("order", "nearby");
        }
        HttpRequestUtil.get(HttpUrl.UserModule.TALK_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<DiscoverNearGroupEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<DiscoverNearGroupEntity> data) {
                // A page-1 response resets page and clears the list, so a reload replaces the list
                // instead of appending. Any other successful response raises page by one.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                // An empty first page shows the empty state; an empty later page leaves the list
                // as it was.
                if (data.data.getList() != null && data.data.getList().size() > 0) {
                    list.addAll(data.data.getList());
                } else {
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // Load-more stays on only when exactly 10 items came back. For example, 10 keeps
                // it on and 7 turns it off, since a short page is taken as the last.
                recyclerView.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<DiscoverNearGroupEntity>> response) {
                super.onError(response);
                // A page-1 error replaces the list with the error view, whose retry reloads page
                // 1. For any page, the server msg is toasted when the body parsed.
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
        getData(page + 1, false);
    }

    /**
     * Sets up a high-accuracy client with a 2 s interval, address lookup and a 10 s HTTP timeout,
     * then starts it. The listener stops the client on its first callback, so one location result
     * drives one page-1 load.
     */
    public void initStartLocation() {
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    try {
                        if (null != aMapLocation) {
                            //解析定位结果
                            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                longitude = aMapLocation.getLongitude();//获取经度
                                latitude = aMapLocation.getLatitude();//获取纬度
                            } else {
                                showToast("定位失败");
                            }
                        } else {
                            showToast("定位失败");
                        }
                        // Stopping after the first result, successful or not, and then loading
                        // page 1 means the list loads even without coordinates.
                        mLocationClient.stopLocation();
                        getData(1, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //单位是毫秒
            mLocationOption.setHttpTimeOut(10000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before the location client was ever created,
        // such as when permissions were refused.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 请求系统权限
     */
    @AfterPermissionGranted(1)
    private void requestPermissions() {
        // The @AfterPermissionGranted(1) value matches PERMISSION_ID, so EasyPermissions calls
        // this method again once every permission is granted, and that call takes the first
        // branch.
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String sdCardStatus = Environment.getExternalStorageState();
            // Location starts only when external storage is mounted. Otherwise a toast is shown
            // and no list request is made.
            if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }
            initStartLocation();
        } else {
            // Results come back through onPermissionsGranted, onPermissionsDenied and the
            // annotated method.
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian), PERMISSION_ID, perms);
        }
    }

    /**
     * Nothing is needed here, because the annotated requestPermissions runs again once all
     * permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(getString(R.string.meiyouxiangguanquanxian));
        // A permission marked never-ask-again can only be granted from the app settings screen, so
        // the settings dialog is opened.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
