/*
 * Shows an organisation's profile, loads it from the server and lets the user edit it and save it
 * back. Every field has two sets of views: a read-only set and an edit set. setEnable switches
 * between them and flips the title bar's right-hand text. Edits arrive from several places. Text
 * values and a PoiItem come through EventBus in onEventThread, and picked images come through
 * onActivityResult. These are kept in the edit views or fields until save() uploads them. save()
 * then sends event 8 and calls getUserInfo() again, which repopulates both view sets and drops
 * back to read-only mode.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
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
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.req.FriendReq;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.ui.previewpictures.ImageGalleryActivity;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.PicturesSelectorUtil;
import com.caltezo.utils.StringUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.TitleBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述:机构个人信息
 */
public class OrganPersonalInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_ID = 1;
    /**
     * Request code for the yyzz image flow. It must differ from PERMISSION_ID so a grant re-runs
     * requestPermissionsYyzz() and not the avatar picker.
     */
    private static final int PERMISSION_YYZZ_ID = 2;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.iv_avatar_arrow)
    ImageView ivAvatarArrow;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_mdy_avatar)
    ImageView ivMdyAvatar;
    @BindView(R.id.tv_mdy_nick_name)
    TextView tvMdyNickName;

    @BindView(R.id.iv_service_desc_arrow)
    ImageView ivServiceDescArrow;
    @BindView(R.id.tv_service_desc)
    TextView tvServiceDesc;
    @BindView(R.id.tv_mdy_service_desc)
    TextView tvMdyServiceDesc;


    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_mdy_mobile)
    TextView tvMdyMobile;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mdy_address)
    TextView tvMdyAddress;
    @BindView(R.id.tv_dianhua)
    TextView tvDianhua;
    @BindView(R.id.tv_mdy_dianhua)
    TextView tvMdyDianhua;

    @BindView(R.id.iv_yyzz_arrow)
    ImageView ivYyzzArrow;
    @BindView(R.id.iv_yyzz)
    ImageView ivYyzz;
    @BindView(R.id.iv_mdy_yyzz)
    ImageView ivMdyYyzz;

    @BindView(R.id.layout_nick_name)
    LinearLayout layoutNickName;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.layout_service_desc)
    LinearLayout layoutServiceDesc;
    @BindView(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.layout_dianhua)
    LinearLayout layoutDianhua;
    @BindView(R.id.layout_yyzz)
    LinearLayout layoutYyzz;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * True while the edit views are showing; toggled only by the title bar's right-click listener
     * and reset to false after each successful load.
     */
    private boolean bMdy;
    /**
     * Local path of a newly picked avatar, null until one is chosen; save() uploads it as a file
     * only when non-empty.
     */
    private String logoPath;
    /**
     * Last profile returned by getUserInfo(); null until the first load succeeds, and several
     * click handlers do nothing while it is null.
     */
    private UserEntity userEntity;
    /**
     * Local path of a newly picked yyzz image, set in onActivityResult when mdyType is 2 and
     * uploaded by save() as the "business" file.
     */
    private String yyzzPath;
    //修改地址
    private String address;
    /**
     * These location fields are set together only by an event with code 103; until then they stay
     * null or 0.0.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Coordinates from the chosen PoiItem. save() sends them only when address is non-empty, so
     * the default 0.0 values are not uploaded.
     */
    private double longitude;
    private double latitude;
    /**
     * Tells onActivityResult which image the picked photo is for: 1 means avatar, 2 means yyzz. It
     * is set in onClick just before the permission check starts the picker.
     */
    private int mdyType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_personal_info;
    }

    /**
     * Stores checkId as the "id" extra. initView and setEnable read it with a default of 1, so 1
     * gives the editable title bar and any other value shows the fixed "认证中" label.
     */
    public static void newInstance(Context context, int checkId) {
        Intent intent = new Intent(context, OrganPersonalInfoActivity.class);
        intent.putExtra("id", checkId);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    public void initView(Bundle bundle) {
        // Registration is paired with unregister in onDestroy; events with codes 100–103 only
        // reach this screen while it is registered.
        EventBusUtils.register(this);
        // Only id 1 installs the right-click toggle. For other ids no listener is set, so the
        // title bar alone cannot switch to edit mode.
        if (getIntent().getIntExtra("id", 1) == 1) {
            initTitleBar();
        } else {
            setTitleTxt("机构信息");
            getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
            getBaseTitleBar().setRightTextString("认证中");
        }
        // The mobile row stays disabled in both modes because setEnable never touches
        // layoutMobile.
        layoutMobile.setEnabled(false);
        // Starts in read-only mode before data arrives; getUserInfo() applies the same state again
        // on success.
        setEnable(false);
        getUserInfo();
    }

    private void initTitleBar() {
        setTitleTxt("机构信息");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("修改");
        // Each tap flips bMdy and calls setEnable with the new value. Leaving edit mode keeps any
        // values already typed into the edit views or stored in fields, so a later save still
        // sends them.
        getBaseTitleBar().setOnRightClickListener(view -> {
            if (bMdy) {
                bMdy = false;
                setEnable(false);
            } else {
                bMdy = true;
                setEnable(true);
            }
        });
    }

    /**
     * Enables the editable rows and swaps visibility between each read-only view and its edit
     * counterpart. In edit mode the save button is shown; in read-only mode it is hidden.
     */
    private void setEnable(boolean b) {
        layoutAvatar.setEnabled(b);
        layoutNickName.setEnabled(b);
        layoutServiceDesc.setEnabled(b);
        layoutAddress.setEnabled(b);
        layoutDianhua.setEnabled(b);
        layoutYyzz.setEnabled(b);
        if (b) {
            // In edit mode the right text becomes "取消" (cancel) unless id is 2. In read-only mode
            // any id other than 1 shows "认证中", otherwise "修改".
            if (getIntent().getIntExtra("id", 1) == 2) {
                getBaseTitleBar().setRightTextString("认证中");
            } else {
                getBaseTitleBar().setRightTextString("取消");
            }
            ivAvatar.setVisibility(View.GONE);
            ivMdyAvatar.setVisibility(View.VISIBLE);
            ivAvatarArrow.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);
            tvMdyNickName.setVisibility(View.VISIBLE);
            tvServiceDesc.setVisibility(View.GONE);

            // An empty service description keeps its edit view hidden, so an empty row shows only
            // the arrow; code 101 in onEventThread makes it visible when text arrives.
            if (!TextUtils.isEmpty(tvMdyServiceDesc.getText().toString().trim())) {
                tvMdyServiceDesc.setVisibility(View.VISIBLE);
            } else {
                tvMdyServiceDesc.setVisibility(View.GONE);
            }
            ivServiceDescArrow.setVisibility(View.VISIBLE);
            tvMobile.setVisibility(View.GONE);
            tvMdyMobile.setVisibility(View.VISIBLE);

            tvAddress.setVisibility(View.GONE);
            tvMdyAddress.setVisibility(View.VISIBLE);
            tvDianhua.setVisibility(View.GONE);
            tvMdyDianhua.setVisibility(View.VISIBLE);
            ivYyzz.setVisibility(View.GONE);
            ivMdyYyzz.setVisibility(View.VISIBLE);
            ivYyzzArrow.setVisibility(View.VISIBLE);

            tvSave.setVisibility(View.VISIBLE);
        } else {
            if (getIntent().getIntExtra("id", 1) != 1) {
                getBaseTitleBar().setRightTextString("认证中");
            } else {
                getBaseTitleBar().setRightTextString("修改");
            }
            ivAvatar.setVisibility(View.VISIBLE);
            ivMdyAvatar.setVisibility(View.GONE);
            ivAvatarArrow.setVisibility(View.GONE);

            tvNickName.setVisibility(View.VISIBLE);
            tvMdyNickName.setVisibility(View.GONE);
            tvServiceDesc.setVisibility(View.VISIBLE);
            tvMdyServiceDesc.setVisibility(View.GONE);

            ivServiceDescArrow.setVisibility(View.GONE);

            tvMobile.setVisibility(View.VISIBLE);
            tvMdyMobile.setVisibility(View.GONE);

            tvAddress.setVisibility(View.VISIBLE);
            tvMdyAddress.setVisibility(View.GONE);
            tvDianhua.setVisibility(View.VISIBLE);
            tvMdyDianhua.setVisibility(View.GONE);

            ivYyzz.setVisibility(View.VISIBLE);
            ivMdyYyzz.setVisibility(View.GONE);
            ivYyzzArrow.setVisibility(View.GONE);

            tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * Applies values posted with codes 100–103 to the edit views or location fields. Empty strings
     * and a null PoiItem are ignored, so the previous value stays; other codes are ignored too.
     */
    @Subscribe
    public void onEventThread(EventBusEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 100:
                String nickName = (String) messageEvent.getData();
                if (!TextUtils.isEmpty(nickName)) {
                    tvMdyNickName.setText(nickName);
                }
                break;
            case 101:
                String serviceDesc = (String) messageEvent.getData();
                if (!TextUtils.isEmpty(serviceDesc)) {
                    tvMdyServiceDesc.setVisibility(View.VISIBLE);
                    tvMdyServiceDesc.setText(serviceDesc);
                }
                break;
            case 102:
                String dianhua = (String) messageEvent.getData();
                if (!TextUtils.isEmpty(dianhua)) {
                    tvMdyDianhua.setText(dianhua);
                }
                break;
            case 103:
                PoiItem poiItem = (PoiItem) messageEvent.getData();
                if (poiItem != null) {
                    // Joins the parts with no separator. For example, province "P", city "C",
                    // district "D" and snippet "S" give "PCDS". That joined text is what save()
                    // sends as "address".
                    address = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                    province = poiItem.getProvinceName();
                    city = poiItem.getCityName();
                    area = poiItem.getAdName();
                    tvMdyAddress.setText(address);
                    // getLatLonPoint() is dereferenced without a null check, so a PoiItem without
                    // a point would throw here.
                    longitude = poiItem.getLatLonPoint().getLongitude();
                    latitude = poiItem.getLatLonPoint().getLatitude();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled; cancelled pickers and other
        // request codes leave the current images unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果
            if (requestCode == 188) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && localMediaList.size() >= 1) {
                    // Prefers the compressed file and falls back to the original path when no
                    // compressed path was produced. Only the first selected item is used.
                    String avatar = localMediaList.get(0).getCompressPath();
                    if (TextUtils.isEmpty(avatar)) {
                        avatar = localMediaList.get(0).getPath();
                    }
                    // The same picker result updates only the preview and path for the target
                    // recorded in mdyType; any other value discards the pick.
                    if (mdyType == 1) {//头像
                        logoPath = avatar;
                        GlideImageUtil.loadCenterCropImage(mContext, logoPath, ivMdyAvatar);
                    } else if (mdyType == 2) {//营业执照
                        yyzzPath = avatar;
                        GlideImageUtil.loadCenterCropImage(mContext, yyzzPath, ivMdyYyzz);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base cleanup so the bus no longer delivers events to this
        // destroyed activity.
        EventBusUtils.unregister(this);
    }

    /**
     * 获取机构信息
     */
    private void getUserInfo() {
        // The dialog is closed in both the success and error callbacks, so every request path
        // dismisses it.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> data) {
                closeLoadingDialog();
                // A successful load always returns to read-only mode, including the reload that
                // save() triggers.
                bMdy = false;
                setEnable(false);

                // data.data is used without a null check; each field is written to both the
                // read-only view and the edit view so both modes start from the server values.
                userEntity = data.data;
                GlideImageUtil.loadCenterCropImage(mContext, data.data.getLogo(), ivAvatar);
                GlideImageUtil.loadCenterCropImage(mContext, data.data.getLogo(), ivMdyAvatar);
                tvNickName.setText(data.data.getO_name());
                tvMdyNickName.setText(data.data.getO_name());
                tvServiceDesc.setText(data.data.getContent());
                tvMdyServiceDesc.setText(data.data.getContent());

                // The mobile number is shown only when the nested user object exists; otherwise
                // both mobile views keep their previous text.
                if (data.data.getUser() != null) {
                    tvMobile.setText(StringUtil.formatPhone(data.data.getUser().getMobile()));
                    tvMdyMobile.setText(StringUtil.formatPhone(data.data.getUser().getMobile()));
                }
                tvAddress.setText(data.data.getAddress());
                tvMdyAddress.setText(data.data.getAddress());
                tvDianhua.setText(data.data.getPhone());
                tvMdyDianhua.setText(data.data.getPhone());
                GlideImageUtil.loadCenterCropImage(mContext, data.data.getBusiness(), ivYyzz);
                GlideImageUtil.loadCenterCropImage(mContext, data.data.getBusiness(), ivMdyYyzz);
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * 保存
     */
    private void save() {
        // Builds a partial update: each parameter is added only when its value is non-empty, so
        // untouched fields are left out of the request.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(logoPath)) {
            params.put("logo", new File(logoPath));
        }
        if (!TextUtils.isEmpty(tvMdyNickName.getText().toString().trim())) {
            params.put("o_name", tvMdyNickName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvMdyServiceDesc.getText().toString().trim())) {
            params.put("content", tvMdyServiceDesc.getText().toString().trim());
        }
        // The address, coordinates and region names are sent as one group. Because address is set
        // only from a PoiItem, all six values come from the same pick.
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("province", province);
            params.put("city", city);
            params.put("area", area);
        }
        if (!TextUtils.isEmpty(tvMdyDianhua.getText().toString().trim())) {
            params.put("phone", tvMdyDianhua.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(yyzzPath)) {
            params.put("business", new File(yyzzPath));
        }
        // On success it shows a toast, posts an EventBusEvent with code 8 and reloads the profile
        // so both view sets reflect what the server stored.
        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_EDIT, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> data) {
                closeLoadingDialog();
                showToast("修改成功");
                EventBusUtils.sendEvent(new EventBusEvent(8));
                getUserInfo();
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    /**
     * One handler serves all bound rows and images. layout_mobile is bound but has no case, so
     * tapping it does nothing.
     */
    @OnClick({R.id.layout_nick_name, R.id.layout_avatar, R.id.layout_service_desc, R.id.tv_save, R.id.layout_address, R.id.layout_dianhua, R.id.layout_yyzz, R.id.iv_yyzz, R.id.iv_mdy_yyzz, R.id.iv_mdy_avatar, R.id.iv_avatar, R.id.layout_mobile})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address chooser through ARouter with an empty FriendReq and id 2. The
            // address fields here change only when onEventThread receives code 103.
            case R.id.layout_address: {
                FriendReq obj = new FriendReq();
                ARouter.getInstance().build("/app/ChooseAddressActivity")
                        .withSerializable("date", obj).withInt("id", 2).navigation();
            }
            break;
            case R.id.tv_save:
                save();
                break;
            // Both the row and the edit image start the yyzz pick; mdyType must be set before the
            // permission call because the result comes back later in onActivityResult.
            case R.id.layout_yyzz:
            case R.id.iv_mdy_yyzz:
                mdyType = 2;
                requestPermissionsYyzz();
                break;
            case R.id.iv_yyzz:
                // Read-only image taps open the server URL in the gallery, not any newly picked
                // local file, and do nothing before the first load.
                if (userEntity != null) {
                    ImageGalleryActivity.show(mContext, userEntity.getBusiness(), false);
                }
                break;
            case R.id.layout_dianhua:
                // Each editor screen receives the current edit-view text, so it starts from any
                // value already changed on this screen.
                if (userEntity != null) {
                    OrganDianhuaActivity.newInstance(mContext, tvMdyDianhua.getText().toString().trim());
                }
                break;
            case R.id.layout_service_desc:
                if (userEntity != null) {
                    OrganServiceDescActivity.newInstance(mContext, tvMdyServiceDesc.getText().toString().trim());
                }
                break;
            case R.id.layout_nick_name:
                if (userEntity != null) {
                    OrganNickNameActivity.newInstance(mContext, tvMdyNickName.getText().toString().trim());
                }
                break;
            // Avatar taps set mdyType to 1 so the picked photo goes to logoPath and ivMdyAvatar.
            case R.id.layout_avatar:
            case R.id.iv_mdy_avatar:
                mdyType = 1;
                requestPermissions();
                break;
            case R.id.iv_avatar:
                if (userEntity != null) {
                    ImageGalleryActivity.show(mContext, userEntity.getLogo(), false);
                }
                break;
        }
    }

    /**
     * 授权
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        // Camera and both storage permissions must all be granted. If some are missing,
        // EasyPermissions asks for them and calls this method again after a full grant because of
        // @AfterPermissionGranted.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Even with permissions granted, the picker is not opened unless external storage is
            // mounted; the user gets a toast instead.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //判断sd
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }
            PicturesSelectorUtil.chooseSinglePhotos(this, true, false);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.qingshouyuxiangguanquanxian),
                    PERMISSION_ID,
                    perms);
        }
    }

    /**
     * Same flow as requestPermissions(), but with its own request code and a picker call with
     * different arguments for the yyzz image.
     */
    @AfterPermissionGranted(PERMISSION_YYZZ_ID)
    private void requestPermissionsYyzz() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //判断sd
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }
            PicturesSelectorUtil.chooseSinglePhotos(this, false, false, 3, 2);
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.qingshouyuxiangguanquanxian),
                    PERMISSION_YYZZ_ID,
                    perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Any denial shows a toast. If some permission was permanently denied, the system settings
     * dialog is offered, since asking again would not prompt the user.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(getString(R.string.meiyouxiangguanquanxian));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which drives onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted re-invocation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
