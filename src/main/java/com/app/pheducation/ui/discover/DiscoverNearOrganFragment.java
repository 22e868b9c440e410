/*
 * Shows a paged list of organisations near a location; each row can open the organisation's detail
 * page or start its group chat. On the first lazy initialisation it checks permissions, takes a
 * single location fix and then loads page 1. A city chosen elsewhere arrives as event 108,
 * replaces the coordinates and reloads the list. getData handles the first load, retry, reload and
 * load-more, and its callbacks share the list, adapter, coordinates and page counter. type selects
 * the sort flag sent to the server and must be set before the first request.
 */
package com.app.pheducation.ui.discover;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.entity.CityChooseEntity;
import com.app.pheducation.entity.IndexSubEntity;
import com.app.pheducation.entity.TotalEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 附近机构
 */
public class DiscoverNearOrganFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;

    private static final int PERMISSION_ID = 0x01;

    PageLayout pageLayout;
    private List<IndexSubEntity> list = new ArrayList<>();
    private CommonAdapter<IndexSubEntity> adapter;
    /**
     * Set through setType. A value of 1 sends newest=1, 2 sends hot=1, and any other value,
     * including the default 0, sends neither flag.
     */
    private int type;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Held as strings and sent unchanged. They stay null until a location fix or a city event
     * supplies them.
     */
    private String latitude;
    private String longitude;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_discover_near_organ;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // bLoaddata makes the permission and location sequence run only once per fragment
        // instance, even if lazy init fires again.
        if (bLoaddata) return;
        bLoaddata = true;
        requestPermissions();
    }

    @Override
    protected void initView(View rootView) {
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(recyclerView)
                .setOnRetryListener(() -> getData(1,false))
                .create();
        initRecyclerView();
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        adapter = new CommonAdapter<IndexSubEntity>(mContext, R.layout.layout_discover_near_organ_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, IndexSubEntity entity, int position) {
                holder.setOnClickListener(R.id.ll_content, view -> {
                    ARouter.getInstance().build("/app/OrganizationDetailsActivity")
                            .withString("id", entity.getOrgan_id())
                            .navigation();
                });
                GlideImageUtil.loadCenterCropImage(mContext, entity.getLogo(), holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, entity.getO_name());
                // The VIP badge appears only when ovip is positive and shows the number itself,
                // for example 3; zero or below hides it. Visibility is set in both branches
                // because row holders are reused.
                if (entity.getOvip() > 0) {
                    holder.setVisible(R.id.ll_vip, true);
                    holder.setText(R.id.tv_vip_level, entity.getOvip() + "");
                } else {
                    holder.setVisible(R.id.ll_vip, false);
                }
                if (entity.getBond() > 0) {
                    holder.setVisible(R.id.tv_margin, true);
                } else {
                    holder.setVisible(R.id.tv_margin, false);
                }
                // The distance field shows the entity's address string.
                holder.setText(R.id.tv_distance, entity.getAddress());
                holder.setOnClickListener(R.id.ll_add_chat, view -> {
                    IKnowDialog dialog=new IKnowDialog(mContext);
                    dialog.setContent("是否加入"+entity.getO_name()+"群聊");
                    dialog.setNoTxt("取消");
                    dialog.setYesTxt("确定");
                    dialog.setClickListener(new IKnowDialog.OnClickListener() {
                        @Override
                        public void onYesClick() {
                            // The numeric group id is turned into a string for the conversation
                            // target id, and the organisation name becomes the conversation title.
                            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.GROUP, entity.getTalk_group_id() + "", entity.getO_name());
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    dialog.show();
                });
                holder.setText(R.id.tv_content, entity.getContent());
            }

        };
        // Load-more fires only while setLoadMoreEnable last received true, which happens only
        // after a full page.
        recyclerView.setOnLoadMoreListener(() -> loadMoreData());
        recyclerView.setAdapter(adapter);
    }

    @Subscribe
    public void onEventThread(EventBusEvent eventBusEvent) {
        switch (eventBusEvent.getCode()) {
            // 选择城市
            case 108:
                // The event data is cast without a type check, so code 108 must always carry a
                // CityChooseEntity. A null payload is ignored and keeps the current coordinates.
                CityChooseEntity cityChooseEntity = (CityChooseEntity) eventBusEvent.getData();
                if (cityChooseEntity != null) {
                    longitude=cityChooseEntity.getLng();
                    latitude=cityChooseEntity.getLat();
                    getData(1,false);
                }
                break;
        }
    }

    private void getData(int currentPage,boolean isLoadMore) {
        // The loading overlay covers only the first page. Load-more asks for page 2 onward, so it
        // skips the overlay even though it passes false.
        if (currentPage==1&&!isLoadMore){
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        params.put("page_size", 10);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        if (type == 1) {
            params.put("newest", 1);
        } else if (type == 2) {
            params.put("hot", 1);
        }
        // The context's hash code is passed as the request tag.
        HttpRequestUtil.get(HttpUrl.DiscoverModule.ORGAN, mContext.hashCode(), params, new JsonCallback<ResponseBean<TotalEntity<List<IndexSubEntity>>>>() {
            @Override
            public void onDataSuccess(ResponseBean<TotalEntity<List<IndexSubEntity>>> response) {
                // A first-page response resets the counter and replaces the list. Any later page
                // adds one to the counter rather than copying currentPage; this matches because
                // loadMoreData always asks for page + 1.
                if (currentPage==1){
                    pageLayout.hide();
                    page=1;
                    list.clear();
                }else{
                    page++;
                }
                if (response.data.getList()!=null&&response.data.getList().size()>0){
                    list.addAll(response.data.getList());
                }else{
                    // An empty later page leaves the rows already shown. Only an empty first page
                    // shows the empty view.
                    if (currentPage==1){
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // 本页数据满一页时才允许加载更多
                recyclerView.setLoadMoreEnable(response.data.getList()!=null&&response.data.getList().size()==10);

            }

            @Override
            public void onError(Response<ResponseBean<TotalEntity<List<IndexSubEntity>>>> response) {
                super.onError(response);
                // A failure on a later page keeps the rows already shown. It only shows the server
                // message as a toast, and only when a body exists.
                if (currentPage==1){
                    pageLayout.showError();
                }
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loadMoreData() {
        // With page at 2, this requests page 3. page advances only when that response succeeds, so
        // a failed load-more asks for the same page next time.
        getData(page+1,false);
    }


    /**
     * 开始定位
     */
    public void initStartLocation() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    try {
                        if (null != location) {
                            //错误码, 0表示成功, 如果不为0, 则失败
                            if (0 == location.getErrorCode()) {
                                // Coordinates arrive as doubles and are stored in their string
                                // form.
                                longitude = location.getLongitude() + "";
                                latitude = location.getLatitude() + "";
                            }else{
                                showToast("定位失败");
                            }
                        } else {
                            showToast("定位失败");
                        }
                        // Stopping on the first callback, whether the fix succeeded or not, makes
                        // this a single fix, so the 2000 ms interval never yields a second
                        // reading. The list loads either way; after a failed fix it uses whatever
                        // coordinates were held before.
                        mLocationClient.stopLocation();
                        getData(1,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔
            mLocationOption.setInterval(2000);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置请求超时时间
            mLocationOption.setHttpTimeOut(10000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // All five permissions must be granted. If any is missing, the system prompt appears, and
        // once everything is granted EasyPermissions calls this method again through the
        // annotation.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Without mounted external storage the method returns early, so neither the location
            // nor the list is loaded.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }
            initStartLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian), PERMISSION_ID, perms);
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client before the base teardown, then clears the
        // reference. The null check covers a fragment that never started location.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty because a full grant is handled when EasyPermissions runs the annotated
     * requestPermissions again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(getString(R.string.meiyouxiangguanquanxian));
        // A permission denied with "don't ask again" can only be granted from the app settings
        // screen, so this dialog sends the user there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
