/*
 * Runs the institution certification screen. It shows a waiting, rejected or editable form panel
 * according to the stored check status. In the form the user picks a logo, a business licence
 * image and agreement images, picks a map location, and then submits. Form state lives in fields
 * shared by all callbacks; onPause saves it as a draft and initView restores it. Submission is a
 * strict chain: uploadLogo, uploadYyzz, uploadHzxy and post each start the next step only on
 * success, carrying the server URLs forward in logoPath, yyzzPath and hzxyPaths. The agreement
 * template download fetches a comma-separated URL list and downloads the files one after another.
 */
package com.app.pheducation.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;
import com.app.pheducation.R;
import com.app.pheducation.adapter.HwAddImageAdapter;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.InstitutionalCertificationEntity;
import com.app.pheducation.entity.OrganAgreeEntity;
import com.app.pheducation.entity.OrganAttestationEntity;
import com.app.pheducation.entity.UserManger;
import com.app.pheducation.entity.req.FriendReq;
import com.app.pheducation.http.HttpRequestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DownloadUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PicturesSelectorUtil;
import com.caltezo.utils.SDCardUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.EditTextScrollView;
import com.caltezo.widget.PhoneEditText;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.state_view.StateTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 机构认证
 **/
public class OrganAttestationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the storage permissions behind the agreement download. EasyPermissions
     * re-invokes requestDownloadPermissions, which is annotated with this code, once all those
     * permissions are granted.
     */
    private final static int PERMISSION_DOWNLOAD_ID = 1;

    /**
     * Request code for the camera and storage permissions needed before opening the picture
     * picker. requestPermissions carries it in its annotation, so it runs again after a grant.
     */
    private final static int PERMISSION_ID = 2;

    /**
     * Wraps llContent in a page-state layout whose retry action re-runs getData.
     */
    PageLayout pageLayout;

    @BindView(R.id.tv_reattestation)
    StateTextView tvReattestation;
    @BindView(R.id.parent_sv)
    NestedScrollView parentSv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_post_success)
    LinearLayout llPostSuccess;
    @BindView(R.id.tv_comfirm)
    StateTextView tvComfirm;
    @BindView(R.id.ll_checking)
    LinearLayout llChecking;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_fail_reson)
    TextView tvFailReson;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.img_yyzz)
    ImageView img_yyzz;
    @BindView(R.id.et_organ_name)
    ClearEditText etOrganName;//机构名称
    @BindView(R.id.tv_hzxy)
    TextView tvHzxy;

    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.et_mobile)
    PhoneEditText etMobile;//机构电话
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.parent_content_sv)
    EditTextScrollView parentContentSv;
    @BindView(R.id.et_service_desc)
    ClearEditText etServiceDesc;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.ll_yyzz)
    LinearLayout llYyzz;
    @BindView(R.id.ll_hzxy)
    LinearLayout llHzxy;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_yyzz)
    TextView tvYyzz;
    @BindView(R.id.tv_hzxy_download)
    TextView tvHzxyDownload;
    @BindView(R.id.tv_commit)
    StateTextView tvCommit;

    //机构Logo
    private String logoPath;
    //营业执照
    private String yyzzPath;
    //合作协议
    private List<String> hzxyPaths;


    /**
     * Set just before requestPermissions and read in onActivityResult, because the picker result
     * itself does not say which slot the picked images belong to.
     */
    private int photoSelType = 1;//1 机构LOGO,2，营业执照,3,合作协议

    //机构logo压缩本地图片
    private String logoLocalPath;
    //营业执照压缩本地图片
    private String yyzzLocalPath;
    //合作协议压缩本地图片
    private List<String> hzxyLoaclPaths;

    /**
     * The coordinates and region parts come either from the restored draft or from a chosen
     * location event, and post sends them unchanged.
     */
    private double longitude;
    private double latitude;

    private String province;
    private String city;
    private String area;

    /**
     * The address used by the commit check and by post. It is set from the draft or from the
     * location event, not read back from tvAddress.
     */
    private String address;
    /**
     * organName, phone and serviceDesc are captured from the inputs only during the commit checks,
     * then read by post after the uploads finish.
     */
    private String organName;

    private String phone;
    private String serviceDesc;


    /**
     * Grid adapter over the same hzxyLoaclPaths list object, so changes to that list appear once
     * setNewData is called.
     */
    private BaseQuickAdapter adapter;

    /**
     * Draft record read at startup and written back in onPause.
     */
    private InstitutionalCertificationEntity entity;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_attestation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(this::getData)
                .create();

        // Restores the last saved draft, copying each saved local image path and text value back
        // into fields and views.
        entity = UserManger.getInstitutionalCertificationhEntity(getApplicationContext());

        if (entity != null) {
            GlideImageUtil.loadCenterCropImage(mContext, entity.getLogoLocalPath(), ivLogo);
            logoLocalPath = entity.getLogoLocalPath();

            // The licence image is loaded only when its path is non-empty, and only then does its
            // label switch to the re-upload text.
            if (entity.getYyzzLocalPath() != null && !entity.getYyzzLocalPath().equals("")) {
                GlideImageUtil.loadCenterCropImage(mContext, entity.getYyzzLocalPath(), img_yyzz);
                yyzzLocalPath = entity.getYyzzLocalPath();
                tvYyzz.setText("重新上传");
            }


            if (hzxyLoaclPaths == null) {
                hzxyLoaclPaths = new ArrayList<>();
            }

            // onPause stores agreement paths without the empty entry, so one empty entry is
            // appended here. onItemClick treats an empty item as the add-image tile.
            hzxyLoaclPaths.addAll(entity.getHzxyLoaclPaths());

            hzxyLoaclPaths.add("");

            longitude = entity.getLongitude();
            latitude = entity.getLatitude();

            province = entity.getProvince();
            city = entity.getCity();
            area = entity.getArea();

            address = entity.getAddress();


            etOrganName.setText(entity.getOrganName());
            etMobile.setText(entity.getPhone());

            tvAddress.setText(entity.getAddress());

            etServiceDesc.setText(entity.getServiceDesc());


        } else {
            // With no draft, the list starts as just the empty add tile.
            if (hzxyLoaclPaths == null) {
                hzxyLoaclPaths = new ArrayList<>();
                hzxyLoaclPaths.add("");
            }
        }


        // Registers for EventBus so the location event can reach this screen; onDestroy
        // unregisters.
        EventBusUtils.register(this);
        setTitleTxt("机构认证");
        initServiceDesc();
        // Chooses which panel is visible from the stored check status.
        getData();

        // Three columns of agreement thumbnails, with the last cell being the add tile.
        rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HwAddImageAdapter(hzxyLoaclPaths);
        rvImg.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            OrganAttestationActivity.this.onItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrganAttestationActivity.this.OnItemChildClick(adapter, view, position);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the current form as a draft so reopening the screen restores it. Only non-null
        // image paths overwrite the stored ones.
        if (logoLocalPath != null) {
            entity.setLogoLocalPath(logoLocalPath);
        }

        if (yyzzLocalPath != null) {
            entity.setYyzzLocalPath(yyzzLocalPath);
        }
        if (hzxyLoaclPaths != null) {
            // Copies only real paths and drops the empty add-tile entry; for example, [a, b, ""]
            // is stored as [a, b].
            List<String> list = new ArrayList<>();
            if (hzxyLoaclPaths.size() > 0) {
                for (int i = 0; i < hzxyLoaclPaths.size(); i++) {
                    if (!hzxyLoaclPaths.get(i).equals("")) {

                        list.add(hzxyLoaclPaths.get(i));
                    }
                }
            }
            entity.setHzxyLoaclPaths(list);
        }

        entity.setLongitude(longitude);
        entity.setLatitude(latitude);

        entity.setProvince(province);
        entity.setCity(city);
        entity.setArea(area);

        // Text values are saved straight from the views, not from the fields that are set during a
        // commit attempt.
        entity.setOrganName(etOrganName.getText().toString());
        entity.setPhone(etMobile.getPhoneText());
        entity.setAddress(tvAddress.getText().toString());

        entity.setServiceDesc(etServiceDesc.getText().toString());

        UserManger.saveInstitutionalCertificationEntity(getApplicationContext(), entity);
    }

    /**
     * Only the empty add-tile item reacts; tapping a real image does nothing here. The counted
     * size includes the add tile, so with eight images plus the tile the size is 9 and the limit
     * message appears.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty((String) adapter.getItem(position))) {

            if (hzxyLoaclPaths.size() >= 9) {
                showToast("最多添加9张");
            } else {
                this.photoSelType = 3;
                requestPermissions();
            }
        }
    }

    /**
     * Removes the item by position from the shared list and hands the same list back to the
     * adapter to redraw.
     */
    private void OnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_remove:
                hzxyLoaclPaths.remove(position);
                adapter.setNewData(hzxyLoaclPaths);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Handles an event with code 103 that carries a PoiItem. The shown address is the province,
     * city, area name and snippet joined together, and those parts plus the coordinates are kept
     * for post. Any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        switch (event.getCode()) {
            case 103:
                PoiItem item = (PoiItem) event.getData();
                if (item != null) {
                    address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                    this.province = item.getProvinceName();
                    this.city = item.getCityName();
                    this.area = item.getAdName();
                    this.tvAddress.setText(address);
                    this.longitude = item.getLatLonPoint().getLongitude();
                    this.latitude = item.getLatLonPoint().getLatitude();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        if (photoSelType == 3) {
                            // Agreement picks replace the whole list rather than adding to it, so
                            // previously chosen agreement images are dropped.
                            if (hzxyLoaclPaths == null) {
                                hzxyLoaclPaths = new ArrayList<>();
                            }
                            hzxyLoaclPaths.clear();
                        }
                        for (LocalMedia localMedia : selectList) {
                            if (localMedia != null) {
                                String imgUri;
                                // Prefers the compressed file, then the cropped file, and
                                // otherwise the original path.
                                if (localMedia.isCompressed()) {
                                    imgUri = localMedia.getCompressPath();
                                } else {
                                    if (localMedia.isCut()) {
                                        imgUri = localMedia.getCutPath();
                                    } else {
                                        imgUri = localMedia.getPath();
                                    }
                                }

                                // The logo and licence take only the first picked image, then
                                // return from the method at once.
                                if (photoSelType == 1) {
                                    logoLocalPath = imgUri;
                                    GlideImageUtil.loadCenterCropImage(mContext, logoLocalPath, ivLogo);
                                    return;
                                } else if (photoSelType == 2) {
                                    yyzzLocalPath = imgUri;
                                    GlideImageUtil.loadCenterCropImage(mContext, yyzzLocalPath, img_yyzz);
                                    tvYyzz.setText("已上传");
                                    return;
                                } else if (photoSelType == 3) {
                                    // Each image is appended, the existing empty entry is removed
                                    // and a fresh one is appended, which keeps the add tile last.
                                    // Trace for picks a and b: [] becomes [a, ""], then [a, "", b]
                                    // becomes [a, b, ""].
                                    hzxyLoaclPaths.add(imgUri);
                                    if (hzxyLoaclPaths.size() > 0) {
                                        for (int i = 0; i < hzxyLoaclPaths.size(); i++) {
                                            if (hzxyLoaclPaths.get(i).equals("")) {
                                                hzxyLoaclPaths.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    hzxyLoaclPaths.add("");
                                    adapter.setNewData(hzxyLoaclPaths);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Links the description's scroll view to the outer scroll view and the description field, and
     * passes a limit of 3 lines.
     */
    private void initServiceDesc() {
        parentContentSv.setParentScrollview(parentSv, etServiceDesc);
        parentContentSv.setLimitLineCount(3);
    }

    /**
     * 根据审核状态显示页面
     */
    private void getData() {
        // Status 1 shows the checking panel, -1 shows the rejection panel, and any other value
        // shows the editable form. The success panel stays hidden in every case.
        if (LoginManger.getCheckStatus() == 1) {
            parentSv.setVisibility(View.GONE);
            llPostSuccess.setVisibility(View.GONE);
            llChecking.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
        } else if (LoginManger.getCheckStatus() == -1) {
            parentSv.setVisibility(View.GONE);
            llPostSuccess.setVisibility(View.GONE);
            llChecking.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
        } else {
            parentSv.setVisibility(View.VISIBLE);
            llPostSuccess.setVisibility(View.GONE);
            llChecking.setVisibility(View.GONE);
            llFail.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_reattestation, R.id.ll_address, R.id.ll_hzxy, R.id.ll_logo, R.id.ll_yyzz, R.id.tv_comfirm, R.id.tv_hzxy_download, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address://机构地址
                // requestEach emits one result per permission. Only the coarse-location grant
                // navigates, so one tap opens the chooser at most once.
                new RxPermissions(this)
                        .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                if (!Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
                                    return;
                                }
                                // Opens the address chooser route with an empty request object and
                                // id 1.
                                FriendReq req = new FriendReq();
                                ARouter.getInstance()
                                        .build("/app/ChooseAddressActivity")
                                        .withSerializable("date", req)
                                        .withInt("id", 1)
                                        .navigation();
                            } else {
                                // When the system will no longer show a rationale, the user is
                                // told to enable location in settings.
                                if (!permission.shouldShowRequestPermissionRationale) {
                                    showToast("请打开设置获取定位权限");
                                }
                            }
                        });
                break;
            case R.id.ll_logo://机构Logo
                photoSelType = 1;
                requestPermissions();
                break;
            case R.id.ll_yyzz://营业执照
                photoSelType = 2;
                requestPermissions();
                break;
            case R.id.tv_hzxy_download://合作协议
                requestDownloadPermissions();
                break;
            case R.id.tv_reattestation://重新认证
                // Re-certification only swaps the rejection panel for the form, keeping any
                // restored draft.
                llFail.setVisibility(View.GONE);
                parentSv.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_comfirm://确认
                // Posts event code 11 before closing this screen.
                EventBusUtils.sendEvent(new EventBusEvent(11));
                finishCurrentAty(mContext);
                break;
            case R.id.tv_commit://提交认证
                // The checks run in a fixed order and stop at the first missing value, each with
                // its own message.
                if (TextUtils.isEmpty(logoLocalPath)) {
                    showToast("请上传机构logo");
                    return;
                }

                organName = etOrganName.getText().toString().trim();
                if (TextUtils.isEmpty(organName)) {
                    showToast("请输入机构名称");
                    return;
                }

                // getPhoneText is used instead of getText, matching what onPause saves.
                phone = etMobile.getPhoneText();

                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入机构电话");
                    return;
                }

                serviceDesc = etServiceDesc.getText().toString().trim();
                if (TextUtils.isEmpty(serviceDesc)) {
                    showToast("请输入服务简介");
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    showToast("请选择机构地址");
                    return;
                }

                if (TextUtils.isEmpty(yyzzLocalPath)) {
                    showToast("请上传营业执照");
                    return;
                }

                // A list holding only the add tile counts as empty.
                if (hzxyLoaclPaths == null || hzxyLoaclPaths.size() <= 0
                        || (hzxyLoaclPaths.size() == 1 && TextUtils.isEmpty(hzxyLoaclPaths.get(0)))) {
                    showToast("请上传合作协议");
                    return;
                }

                // Starts the upload chain. The loading dialog opened there stays up until post
                // succeeds or any step fails.
                uploadLogo();

                break;
        }
    }

    /**
     * 上传logo
     */
    private void uploadLogo() {
        showUnCancelableWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        // Every upload posts to the same endpoint. is_only_url names the file field being sent,
        // and the response data is read as the stored file URL.
        httpParams.put("is_only_url", "logo");
        httpParams.put("logo", new File(logoLocalPath));
        HttpRequestUtil.post(HttpUrl.UserModule.UPLOAD_ADD, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<String>>() {

            @Override
            public void onDataSuccess(ResponseBean<String> responseBean) {
                // An empty URL counts as failure: the chain stops here and the dialog closes.
                if (!TextUtils.isEmpty(responseBean.data)) {
                    logoPath = responseBean.data;
                    uploadYyzz();
                } else {
                    closeLoadingDialog();
                    showToast("提交失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The server message is shown only when an error body was parsed.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    /**
     * 上传营业执照
     */
    private void uploadYyzz() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("is_only_url", "business");
        httpParams.put("business", new File(yyzzLocalPath));
        HttpRequestUtil.post(HttpUrl.UserModule.UPLOAD_ADD, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<String>>() {

            @Override
            public void onDataSuccess(ResponseBean<String> responseBean) {
                if (!TextUtils.isEmpty(responseBean.data)) {
                    yyzzPath = responseBean.data;
                    // Only a received licence URL continues the chain to the agreement upload.
                    uploadHzxy();
                } else {
                    closeLoadingDialog();
                    showToast("提交失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * 上传合作协议
     */
    private void uploadHzxy() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("is_only_url", "agree");

        // Each real image is sent as agree[i]. The empty add tile is skipped, and because it is
        // last it leaves no gap in the indexes.
        for (int i = 0; i < hzxyLoaclPaths.size(); i++) {
            if (!hzxyLoaclPaths.get(i).equals("")) {
                httpParams.put("agree[" + i + "]", new File(hzxyLoaclPaths.get(i)));
            }
        }

        HttpRequestUtil.post(HttpUrl.UserModule.UPLOAD_ADD, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<OrganAttestationEntity>>() {

            @Override
            public void onDataSuccess(ResponseBean<OrganAttestationEntity> responseBean) {
                if (responseBean.data != null) {
                    // The returned list of uploaded URLs replaces hzxyPaths. A missing or empty
                    // list ends the chain as a failure.
                    if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                        if (hzxyPaths == null) {
                            hzxyPaths = new ArrayList<>();
                        }
                        hzxyPaths.clear();
                        hzxyPaths.addAll(responseBean.data.getList());
                        post();
                    } else {
                        closeLoadingDialog();
                        showToast("提交失败");
                    }
                } else {
                    closeLoadingDialog();
                    showToast("提交失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<OrganAttestationEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * 提交认证信息
     */
    private void post() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", LoginManger.getUserId());
        httpParams.put("o_name", organName);
        httpParams.put("content", serviceDesc);
        httpParams.put("logo", logoPath);
        httpParams.put("business", yyzzPath);

        // Joins the agreement URLs with commas, adding a separator only once agree is non-empty;
        // for [u1, u2] this gives u1,u2.
        String agree = "";
        for (String str : hzxyPaths) {
            if (!TextUtils.isEmpty(agree)) {
                agree = agree + ",";
            }
            agree = agree + str;
        }

        httpParams.put("agree", agree);
        httpParams.put("address", address);
        httpParams.put("longitude", longitude);
        httpParams.put("latitude", latitude);

        httpParams.put("phone", phone);
        httpParams.put("province", province);
        httpParams.put("city", city);
        httpParams.put("area", area);
        HttpRequestUtil.post(HttpUrl.UserModule.ORGAN_COMMIT, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {

            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                // On success only the submitted panel is shown, and the dialog opened in
                // uploadLogo closes here.
                parentSv.setVisibility(View.GONE);
                llPostSuccess.setVisibility(View.VISIBLE);
                llChecking.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    //记录下载的个数
    private int downloadNumber = 0;

    /**
     * URLs split from the comma-separated template value; downloadNumber indexes the next one to
     * fetch.
     */
    private List<String> downloadFilePathList;
    /**
     * Fetches the value stored under organ_agree and starts the sequential download from the first
     * URL.
     */
    private void agreedown() {
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", "organ_agree");
        HttpRequestUtil.post(HttpUrl.SysModule.GET_AGREMENT, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<OrganAgreeEntity>>() {

            @Override
            public void onDataSuccess(ResponseBean<OrganAgreeEntity> responseBean) {
                closeLoadingDialog();
                if (responseBean.data.getOrgan_agree() != null) {
                    // Resets the counter and the list so that a repeated tap starts over.
                    downloadNumber = 0;

                    if (downloadFilePathList == null) {
                        downloadFilePathList = new ArrayList<>();
                    }

                    downloadFilePathList.clear();

                    String[] str = responseBean.data.getOrgan_agree().split(",");

                    for (int i = 0; i < str.length; i++) {
                        downloadFilePathList.add(str[i]);
                    }

                    downloadHzxyFile();


                } else {
                    showToast("下载失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<OrganAgreeEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    private void downloadHzxyFile() {

        // Stops once the counter passes the last URL, closing the dialog and reporting the folder.
        if (downloadNumber >= downloadFilePathList.size()) {
            closeLoadingDialog();
            showToast("已下载至SD卡：examplesoft/image");
            return;
        }

        String downloadFilePath = downloadFilePathList.get(downloadNumber);

        // The target file name comes from the URL, so a file that already exists there is skipped
        // and the next URL is tried.
        File downloadFileFolder = new File(Environment.getExternalStorageDirectory(), "examplesoft/image");
        File downloadFile = new File(downloadFileFolder, DownloadUtil.getNameFromUrl(downloadFilePath));
        if (downloadFile.exists()) {
            downloadNumber++;
            downloadHzxyFile();
        } else {
            showLoadingDialog("正在下载...", false);
            // Downloads into the same folder, relative to external storage.
            DownloadUtil.get().download(downloadFilePath, "examplesoft/image", new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {

                    //刷新保存到图库的图片
                    SDCardUtil.scanPhoto(getBaseContext(), new File(downloadFileFolder, DownloadUtil.getNameFromUrl(downloadFilePath)));


                    // The next file starts on the UI thread only after this one completes, so the
                    // files are fetched one after another.
                    OrganAttestationActivity.this.runOnUiThread(() -> {
                        downloadNumber++;
                        downloadHzxyFile();
                    });


                }

                @Override
                public void onDownloading(int progress) {
                    OrganAttestationActivity.this.runOnUiThread(() -> {

                    });
                }

                @Override
                public void onDownloadFailed() {
                    // A failed file stops the whole sequence, and the later URLs are not tried.
                    OrganAttestationActivity.this.runOnUiThread(() -> {
                        closeLoadingDialog();
                        showToast("下载失败");
                    });
                }
            });
        }
    }


    /**
     * Runs the download when the storage permissions are held and external storage is mounted.
     * Otherwise it asks for them, and the annotation makes EasyPermissions call it again after a
     * full grant.
     */
    @AfterPermissionGranted(PERMISSION_DOWNLOAD_ID)
    private void requestDownloadPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                agreedown();
            } else {
                showToast("没有外部存储");
            }
        } else {
            EasyPermissions.requestPermissions(this, "请授予相关权限", PERMISSION_DOWNLOAD_ID, perms);
        }
    }

    /**
     * Same pattern for the picker: the logo and licence open single-photo selection, while
     * agreements open multi-photo selection with 5 passed as its argument.
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (photoSelType == 1) {
                    PicturesSelectorUtil.chooseSinglePhotos(this, false, false);
                } else if (photoSelType == 2) {
                    PicturesSelectorUtil.chooseSinglePhotos(this, false, false);
                } else if (photoSelType == 3) {
                    PicturesSelectorUtil.chooseMulitPhotos(this, 5);
                }
            } else {
                showToast("没有外部存储");
            }
        } else {
            EasyPermissions.requestPermissions(this, "请授予相关权限", PERMISSION_ID, perms);
        }
    }

    /**
     * Nothing happens here; after a grant, the flow re-runs through the annotated request methods.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Any denial shows a toast, and a permanently denied permission also opens the app settings
     * dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("没有相关权限");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Forwards the results to EasyPermissions, which dispatches to the callbacks above and to the
     * annotated request methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
