/*
 * Shows the signed-in user's profile and lets each field be edited. initView registers for
 * EventBus events and calls getUserInfo, whose callback stores userEntity, fills the rows and
 * saves the entity through LoginManger. Row clicks either open another editor screen or change the
 * field here: sex and birthday go through cached dialogs that post to the shared update endpoint,
 * and the avatar goes through a permission check, the picture selector, onActivityResult and a
 * file upload. Other screens report changes back through onEventThread, and the activity stays
 * registered until onDestroy. Several click handlers do nothing until userEntity has loaded.
 */
package com.app.pheducation.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.CommonTypeDialog;
import com.app.pheducation.dialog.TimeDialog;
import com.app.pheducation.entity.CommonTypeEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.ui.previewpictures.ImageGalleryActivity;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.PicturesSelectorUtil;
import com.caltezo.utils.StringUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.TimePickerDialog.data.Type;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @desc: 个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_ID = 1;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.layout_nick_name)
    LinearLayout layoutNickName;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.layout_real_name)
    LinearLayout layoutRealName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.layout_sex)
    LinearLayout layoutSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.layout_mobile)
    LinearLayout layoutMobile;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.layout_email)
    LinearLayout layoutEmail;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.layout_born)
    LinearLayout layoutBorn;
    @BindView(R.id.tv_born)
    TextView tvBorn;
    @BindView(R.id.layout_sign)
    LinearLayout layoutSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.layout_pass)
    LinearLayout layoutPass;

    /**
     * Latest profile from getUserInfo, null until the first successful response; the update
     * callbacks and events patch it in place so values passed to editor screens match the rows.
     */
    UserEntity userEntity;
    /**
     * Created on the first sex-row click and reused afterwards; its item list, preselection and
     * listener are fixed at that moment.
     */
    private CommonTypeDialog sexDialog;
    /**
     * Created lazily by showBorn and reused, so its range and starting position come from the
     * first time it is opened.
     */
    private TimeDialog bornDialog;


    /**
     * Takes no extras, because the screen fetches its data from the server itself.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("个人信息");
        EventBusUtils.register(this);
        // A disabled row does not perform clicks, so the mobile case in onViewClick is not reached
        // from this row.
        layoutMobile.setEnabled(false);
        getUserInfo();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_info;
    }
    /**
     * Birthday in epoch milliseconds, seeded from userEntity when the date dialog is first built
     * and overwritten with each pick before it is formatted and sent.
     */
    private long bornT=0;
    /**
     * One handler for every row, switching on view id. Tapping the avatar image previews the
     * loaded avatar; only while the profile is still missing does it fall back to the picker flow
     * used by the avatar row.
     */
    @OnClick({R.id.layout_avatar, R.id.iv_avatar, R.id.layout_nick_name, R.id.layout_real_name,
            R.id.layout_sex, R.id.layout_mobile, R.id.layout_email, R.id.layout_born, R.id.layout_sign,
            R.id.layout_pass})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (userEntity != null) {
                    ImageGalleryActivity.show(mContext, userEntity.getAvatar(), false);
                } else {
                    requestPermissions();
                }
                break;
            case R.id.layout_avatar:
                requestPermissions();
                break;
            case R.id.layout_email:
                if (userEntity != null) {
                    BindEmailActivity.newInstance(PersonalInfoActivity.this, userEntity.getEmail());
                }
                break;
            case R.id.layout_mobile:
                startNewAcitvity(ChangeMobileActivity.class);
                break;
            case R.id.layout_nick_name:
                if (userEntity != null) {
                    // An empty nickname and the fixed placeholder string both reach the editor as
                    // "", so the placeholder is never shown as editable text.
                    if (TextUtils.isEmpty(userEntity.getNickname()) || "未设置昵称".equals(userEntity.getNickname())) {
                        NickNameActivity.newInstance(PersonalInfoActivity.this, "");
                    } else {
                        NickNameActivity.newInstance(PersonalInfoActivity.this, userEntity.getNickname());
                    }
                }
                break;
            case R.id.layout_real_name:
                if (userEntity != null) {
                    RealNameActivity.newInstance(PersonalInfoActivity.this, userEntity.getUsername());
                }
                break;
            case R.id.layout_sex:
                // Ids 1 and 2 are the same values mdySex and getUserInfo map to the two labels.
                // Example: choosing the second item gives position 1, list.get(1).getId() is 2,
                // and the request sends sex=2.
                if (null == sexDialog) {
                    List<CommonTypeEntity> list = new ArrayList<>();
                    CommonTypeEntity typeEntity = new CommonTypeEntity();
                    typeEntity.setName("男");
                    typeEntity.setId(1);
                    list.add(typeEntity);
                    CommonTypeEntity typeEntity2 = new CommonTypeEntity();
                    typeEntity2.setName("女");
                    typeEntity2.setId(2);
                    list.add(typeEntity2);
                    // Any sex value other than 1 or 2, or a profile not yet loaded, leaves neither
                    // item preselected.
                    if(userEntity!=null){
                        if(userEntity.getSex()==1){
                            typeEntity.setIsSelect(1);
                        }else if(userEntity.getSex()==2){
                            typeEntity2.setIsSelect(1);
                        }
                    }
                    sexDialog = new CommonTypeDialog(mContext, list);
                    sexDialog.setListener(position -> {
                        mdySex(list.get(position).getId());
                    });
                }
                sexDialog.show();
                break;
            case R.id.layout_born:
                showBorn();
                break;
            case R.id.layout_sign:
                if (userEntity != null) {
                    SignActivity.newInstance(PersonalInfoActivity.this, userEntity.getIntroduce());
                }
                break;
            case R.id.layout_pass:
                startNewAcitvity(ChangePassActivity.class);
                break;

        }
    }

    /**
     * Posts only the sex field, tagging the request with the context's hash code. The cached
     * entity and the label change only in the success callback, and a value other than 1 or 2
     * leaves the label as it was.
     */
    private void mdySex(int sex) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("sex",sex);
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params,
        new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> voidResponseBean) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                if (userEntity != null) {
                    userEntity.setSex(sex);
                }
                if (sex==1) {
                    tvSex.setText("男");
                } else if(sex==2) {
                    tvSex.setText("女");
                }

            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The error toast appears only when a response body was parsed; otherwise the
                // dialog just closes.
                if(response.body()!=null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });


    }

    /**
     * Builds the date picker once, limited to the range from 1900-01-01 up to the time of that
     * first build, and starting on the stored birthday when the profile is loaded, otherwise on
     * the current time.
     */
    private void showBorn() {
        if (null == bornDialog) {
            long max=System.currentTimeMillis();
            long min=DateUtil.getStringToDate("1900-01-01","yyyy-MM-dd");
            long current=System.currentTimeMillis();
            if(userEntity!= null) {
                // The birthday string is parsed with the same yyyy-MM-dd pattern that mdyYMD
                // sends, so a value saved from here round-trips to the same wheel position.
                bornT = DateUtil.getStringToDate(userEntity.getBirthday(), "yyyy-MM-dd");
                current = bornT;
            }
            // Each confirmed pick is kept in bornT, then converted to a yyyy-MM-dd string and
            // posted; the lambda's true result is returned to TimeDialog.
            bornDialog = new TimeDialog.Builder().setCallBack((timeDialog, time) -> {
                bornT = time;
                mdyYMD(DateUtil.getDateToYMDString(bornT, "yyyy-MM-dd"));
                return true;
            })
                    //取消文字
                    .setCancelStringId("取消")
                    //确定文字
                    .setSureStringId("确定")
                    //标题文字
                    .setTitleStringId("选择开始时间")
                    //年文字
                    .setYearText("年")
                    //月文字
                    .setMonthText("月")
                    //日文字
                    .setDayText("日")
                    //是否循环滚动
                    .setCyclic(false)
                    //最小时间
                    .setMinMillseconds(min)
                    //最大时间
                    .setMaxMillseconds(max)
                    //当前时间
                    .setCurrentMillseconds(current)
                    //主题颜色
                    .setThemeColor(Color.parseColor("#ffffff"))
                    //显示类型
                    .setType(Type.YEAR_MONTH_DAY)
                    //滚轮默认字体颜色
                    .setWheelItemTextNormalColor(Color.parseColor("#999999"))
                    //滚轮选中字体颜色
                    .setWheelItemTextSelectorColor(Color.parseColor("#333333"))
                    //滚轮字体大小
                    .setWheelItemTextSize(15)
                    //滚轮可见项数
                    .setWheelVisibleItems(3)
                    .build(mContext);
        }
        bornDialog.show();
    }

    /**
     * Posts the birthday as the yyyy-MM-dd string; on success that exact string goes into the
     * entity and the row, so the row keeps the format the server returns from getUserInfo.
     */
    private void mdyYMD(String date) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("birthday",date);
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params,
        new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> voidResponseBean) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                if (userEntity != null) {
                    userEntity.setBirthday(date);
                }
                tvBorn.setText(date);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if(response.body()!=null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
    // set when this screen itself sent the user-updated event, so it skips reloading
    private boolean bInActivity=false;
    /**
     * Code 8 reloads the profile unless bInActivity is set, and the flag is cleared either way, so
     * only the single event following this screen's own upload is skipped. Codes 9 and 10 carry a
     * new email or mobile string; an empty value or a profile not yet loaded is ignored.
     */
    @Subscribe
    public void onEventThread(EventBusEvent event) {
        switch (event.getCode()) {
            case 8:
                if(!bInActivity) {
                    getUserInfo();
                }
                bInActivity=false;
                break;
            case 9:
                // The event data is cast straight to String, so senders of this code must put a
                // String in it.
                String email = (String) event.getData();
                if (!TextUtils.isEmpty(email) && userEntity != null) {
                    userEntity.setEmail(email);
                    mTvEmail.setText(email);
                }
                break;
            case 10:
                String mobile = (String) event.getData();
                if (!TextUtils.isEmpty(mobile) && userEntity != null) {
                    userEntity.setMobile(mobile);
                    // Unlike getUserInfo, this path shows the mobile as received, without
                    // StringUtil.formatPhone.
                    mTvMobile.setText(mobile);
                }
                break;
        }
    }

    /**
     * Unregistering here pairs with the register call in initView, so events stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Sends a GET with no parameters and replaces userEntity wholesale with the returned data.
     * Rows are filled field by field, and the whole entity is saved through LoginManger so later
     * reads see the refreshed profile.
     */
    private void getUserInfo() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                closeLoadingDialog();
                userEntity = responseBean.data;
                // TextUtils.isEmpty is true for both null and "", so a null avatar is turned into
                // "" before it reaches Glide.
                if (TextUtils.isEmpty(responseBean.data.getAvatar())) {
                    responseBean.data.setAvatar("");
                }
                GlideImageUtil.loadCenterCropImage(mContext, responseBean.data.getAvatar(), mIvAvatar);
                // For an empty or placeholder nickname the row keeps whatever text it already
                // shows.
                if (!TextUtils.isEmpty(responseBean.data.getNickname()) && !"未设置昵称".equals(responseBean.data.getNickname())) {
                    mTvNickName.setText(responseBean.data.getNickname());
                }
                tvRealName.setText(responseBean.data.getUsername());
                if (responseBean.data.getSex()==1) {
                    tvSex.setText("男");
                } else if (responseBean.data.getSex()==2) {
                    tvSex.setText("女");
                }
                // The mobile is passed through StringUtil.formatPhone before display.
                mTvMobile.setText(StringUtil.formatPhone(responseBean.data.getMobile()));
                mTvEmail.setText(responseBean.data.getEmail());
                tvBorn.setText(responseBean.data.getBirthday());
                tvSign.setText(responseBean.data.getIntroduce());
                LoginManger.saveUserEntity(mContext, responseBean.data);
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
     * Acts only on RESULT_OK for the picture selector's request code. The first selected item is
     * used, and its compressed path is preferred, with the original path used when compression
     * produced none.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection sends nothing and shows no message.
                    if (null != selectList && selectList.size() >= 1) {
                        String compressPath = selectList.get(0).getCompressPath();
                        mdyAvatar(TextUtils.isEmpty(compressPath) ? selectList.get(0).getPath() : compressPath);
                    }
                    break;
            }
        }
    }
    /**
     * Uploads the picked image as a file parameter named avatar on the same update endpoint. On
     * success the local path becomes the cached avatar and is loaded straight into the view,
     * without waiting for a server URL.
     */
    private void mdyAvatar(String avatar) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("avatar", new File(avatar));
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                if (userEntity != null) {
                    userEntity.setAvatar(avatar);
                }
                GlideImageUtil.loadCenterCropImage(mContext, avatar, mIvAvatar);
                // The flag has to be set before sendEvent, because this activity is itself a
                // subscriber; if the event is delivered during the post, onEventThread must
                // already see the flag or it would reload the profile.
                bInActivity=true;
                EventBusUtils.sendEvent(new EventBusEvent<>(8));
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

    /**
     * Needs camera plus external storage read and write. With all granted it opens the
     * single-photo picker, but stops with a toast when external storage is not mounted; without
     * them it asks through EasyPermissions, and the annotation runs this method again after the
     * grant.
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }

            PicturesSelectorUtil.chooseSinglePhotos(PersonalInfoActivity.this, true, true);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian), PERMISSION_ID, perms);
        }
    }

    /**
     * The toast is shown on every denial; the settings dialog is added only when some permission
     * is permanently denied, because the system prompt will not appear again for it.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(getString(R.string.meiyouxiangguanquanxian));
        if (EasyPermissions.somePermissionPermanentlyDenied(PersonalInfoActivity.this, perms)) {
            new AppSettingsDialog.Builder(PersonalInfoActivity.this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Forwarding the result to EasyPermissions is what triggers onPermissionsDenied,
     * onPermissionsGranted and the annotated requestPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
