/*
 * Shows a searchable, letter-indexed list of cities read from a bundled city.json, with sections
 * for the current location, past choices and hot cities at the top. On start it asks for location,
 * storage and phone permissions. With them it takes one location fix and then builds the list; a
 * denial or unmounted storage builds the list straight away with the default city. resolverCity
 * parses the file off the main thread and fills mList, which the adapter shares. Choosing a city
 * stores it, posts an event and closes the screen, and the fields longitude, latitude and city
 * carry the fix into the list.
 */
package com.app.pheducation.ui.index;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.pheducation.R;
import com.app.pheducation.adapter.CityChooseAdapter;
import com.app.pheducation.entity.CityChooseEntity;
import com.app.pheducation.widget.expand.StickyRecyclerHeadersDecoration;
import com.caltezo.base.BaseActivity;
import com.caltezo.utils.GsonUtils;
import com.caltezo.utils.LocalJsonResolutionUtils;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.utils.sqllite.SQLiteDBUtil;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.SideBar;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.state_view.StateTextView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 城市选择
 */

public class CityChooseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final static int PERMISSION_ID = 1;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rl_titlebar_ex)
    RelativeLayout rlTitlebarEx;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_lable)
    StateTextView tvLable;
    @BindView(R.id.sideBar)
    SideBar sideBar;

    /**
     * Rows shown by the adapter and shared with it by reference: the section rows followed by
     * every parsed city. Searches show a filtered copy, and clearing the search shows this list
     * again.
     */
    private List<CityChooseEntity> mList = new ArrayList<>();
    /**
     * Cities as parsed from city.json; resolverCity writes this on the io thread, and it is read
     * again when building the history section.
     */
    private List<CityChooseEntity> list = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * The history section row, kept so that deleting history can remove exactly that row from
     * mList; it is null when no history section is shown.
     */
    private CityChooseEntity historyEntity;
    private CityChooseAdapter mAdapter;
    PageLayout pageLayout;

    //定位的经度
    private double longitude;
    //定位的纬度
    private double latitude;
    /**
     * Used as the current-location city until a successful fix replaces it, so a failed or skipped
     * location still lists this name, with coordinates 0.0.
     */
    private String city = "厦门市";

    /**
     * hotCity, hotlng and hotlat are parallel arrays indexed together, so all three must keep the
     * same length and order.
     */
    private String[] hotCity = {"北京市", "上海市", "广州市", "深圳市", "青岛市", "沈阳市", "济南市", "郑州市", "武汉市", "长沙市", "重庆市", "成都市", "杭州市", "南京市", "太原市", "长春市"};
    //热门城市经度
    private String[] hotlng = {"116.405", "121.473", "113.281", "114.086", "120.37", "123.429", "117.001", "113.665", "114.299", "112.982", "106.505", "104.066", "120.154", "118.767", "112.549", "125.325"};
    //热门城市纬度
    private String[] hotlat = {"39.905", "31.2317", "23.1252", "22.547", "36.0944", "41.7968", "36.6758", "34.758", "30.5844", "28.1941", "29.5332", "30.6595", "30.2875", "32.0415", "37.857", "43.8868"};

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_city_choose;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();

        // Retry on the error page runs the whole parse again, so a failed load can be repeated
        // without restarting the screen.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(flContent)
                .setOnRetryListener(() -> resolverCity())
                .create();
        pageLayout.showLoading();

        sideBar.setTextView(tvLable);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to a row position; -1 means it has no
                // section for that letter, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        // Loading starts from the permission flow, because it depends on whether a location fix
        // can be taken first.
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        // Clearing disposes a parse that is still running, so its callbacks never touch the views
        // of a destroyed activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        showActionBar(false);
        // The bar height is the title bar dimension plus the status bar height; for example, 48 px
        // plus 24 px gives 72 px, so the bar extends under the status bar.
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rlTitlebarEx.getLayoutParams();
            p.height = statusBarHeight;
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning true consumes it,
                // and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new ClearEditText.OnClickListener() {
            @Override
            public void onClearIconListener() {
                // Clearing or emptying the text shows the full list again, but only once mList has
                // been loaded.
                if (mList != null && mList.size() > 0) {
                    mAdapter.notifyData(mList);
                }
            }

            @Override
            public void onTextChanged(CharSequence s) {
                if (s == null || s.length() <= 0) {
                    if (mList != null && mList.size() > 0) {
                        mAdapter.notifyData(mList);
                    }
                }
            }
        });
    }

    public void startSearch() {
        // A blank or whitespace-only query only shows a toast.
        if (etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            showToast("搜索内容不能为空");
        } else {
            try {
                List<CityChooseEntity> entities = new ArrayList<>();
                String key = etSearch.getText().toString().trim();
                // The first character is uppercased to compare with a row's initials. For a key of
                // "b", every row with initials "B" is kept, plus any other row whose city name
                // contains "b" as typed.
                char firstChar = key.toUpperCase().charAt(0);
                // mList also holds the section rows, so they are matched the same way as plain
                // cities.
                for (CityChooseEntity entity : mList) {
                    if (String.valueOf(firstChar).equals(entity.getInitials())) {
                        entities.add(entity);
                    } else {
                        if (!TextUtils.isEmpty(entity.getCity())) {
                            if (entity.getCity().contains(key)) {
                                entities.add(entity);
                            }
                        }
                    }
                }
                // When nothing matches, the list shown before the search stays on screen.
                if (entities.size() > 0) {
                    mAdapter.notifyData(entities);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        // The adapter gets mList itself, so later changes to mList followed by a notify reach the
        // list without a new adapter.
        mAdapter = new CityChooseAdapter(mContext, mList);
        recyclerView.setAdapter(mAdapter);

        // The decoration draws section headers from the adapter, which is why every data change
        // below invalidates them.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecor);

        mAdapter.setOnItemCityClick(new CityChooseAdapter.OnItemCityClick() {
            @Override
            public void onCityClick(CityChooseEntity entity) {
                //保存历史记录
                saveHistoryRecord(entity.getCity());
                // The choice is saved to history, stored under "city" in preferences and posted as
                // event 108 with the whole row, and then the screen closes.
                SPUtils.getInstance().setString(mContext, "city", entity.getCity());
                EventBusUtils.sendEvent(new EventBusEvent<CityChooseEntity>(108, entity));
                actionBackClickEvent();
            }

            @Override
            public void onDeleteHistory() {
                // All history is deleted from the database, and the history row, if shown, is
                // removed from mList so the section disappears without a reload.
                deleteAllHistoryRecord();
                if (historyEntity != null) {
                    mList.remove(historyEntity);
                    mAdapter.notifyData();
                    historyEntity = null;
                }
            }
        });
        // React to dataset changes
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void resolverCity() {
        Observable<List<CityChooseEntity>> result = Observable.create(new ObservableOnSubscribe<List<CityChooseEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CityChooseEntity>> e) throws Exception {
                // Reading and parsing run on an io thread. Nothing is emitted when the file is
                // empty or parsing gives null, but completion is always signalled, so the loading
                // page is hidden.
                String json = LocalJsonResolutionUtils.getJson(mContext, "city.json");
                if (!TextUtils.isEmpty(json)) {
                    list = GsonUtils.jsonToArrayList(json, CityChooseEntity.class);
                    if (list != null) {
                        e.onNext(list);
                    }
                }
                e.onComplete();
            }
        });

        DisposableObserver<List<CityChooseEntity>> disposableSubscriber = new DisposableObserver<List<CityChooseEntity>>() {
            @Override
            protected void onStart() {
                super.onStart();
                // onStart runs at subscription, so the loading page shows again on each retry.
                pageLayout.showLoading();
            }

            @Override
            public void onNext(List<CityChooseEntity> list) {
                // An empty parse leaves mList and the screen as they were.
                if (list != null && list.size() > 0) {
                    mList.clear();

                    // The first row is the current-location section, type 1; its coordinates are
                    // turned into strings, so with no fix they read "0.0".
                    CityChooseEntity currentEntity = new CityChooseEntity();
                    currentEntity.setType(1);
                    currentEntity.setInitials("当前定位城市");
                    currentEntity.setCity(city);
                    currentEntity.setLng(longitude + "");
                    currentEntity.setLat(latitude + "");
                    mList.add(currentEntity);

                    // History names from the database are matched against parsed cities by exact
                    // name to get coordinates. Each match adds one row, so a name absent from
                    // city.json is dropped, and the section keeps the database's order.
                    List<String> historyList = getSearchHistoryRecord();
                    if (historyList != null && historyList.size() > 0) {
                        historyEntity = new CityChooseEntity();
                        historyEntity.setType(2);
                        historyEntity.setInitials("历史选择");
                        List<CityChooseEntity> entities = new ArrayList<>();
                        for (String historyKey : historyList) {
                            for (int i = 0; i < CityChooseActivity.this.list.size(); i++) {
                                if (TextUtils.equals(historyKey, CityChooseActivity.this.list.get(i).getCity())) {
                                    CityChooseEntity e = new CityChooseEntity();
                                    e.setCity(historyKey);
                                    e.setLat(CityChooseActivity.this.list.get(i).getLat());
                                    e.setLng(CityChooseActivity.this.list.get(i).getLng());
                                    entities.add(e);
                                }
                            }
                        }
                        historyEntity.setList(entities);
                        mList.add(historyEntity);
                    }

                    // Hot cities, type 3, are built from the parallel arrays; for example, index 0
                    // gives 北京市 with latitude 39.905 and longitude 116.405.
                    CityChooseEntity hotentity = new CityChooseEntity();
                    hotentity.setType(3);
                    hotentity.setInitials("热门城市");
                    List<CityChooseEntity> el = new ArrayList<>();
                    for (int i = 0; i < hotCity.length; i++) {
                        CityChooseEntity e = new CityChooseEntity();
                        e.setCity(hotCity[i]);
                        e.setLat(hotlat[i]);
                        e.setLng(hotlng[i]);
                        el.add(e);
                    }
                    hotentity.setList(el);
                    mList.add(hotentity);

                    // Parsed cities follow the section rows, so the order is location, optional
                    // history, hot cities, then all cities.
                    mList.addAll(CityChooseActivity.this.list);

                    // The adapter and decoration are set up only once data exists, since the
                    // adapter is built around mList.
                    initRecyclerView();
                }
            }

            @Override
            public void onError(Throwable e) {
                pageLayout.showError();
            }

            @Override
            public void onComplete() {
                // onComplete follows onNext, so the page is hidden after the list is in place.
                pageLayout.hide();
            }
        };
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableSubscriber);
        // Tracking the observer lets onDestroy dispose it.
        mCompositeDisposable.add(disposableSubscriber);
    }

    private List<String> getSearchHistoryRecord() {
        return selectAllHistoryRecord();
    }

    private void saveHistoryRecord(String city) {
        SQLiteDBUtil.getInstance(mContext).saveSearchGlu(city);
    }

    private List<String> selectAllHistoryRecord() {
        List<String> list = SQLiteDBUtil.getInstance(mContext).queryAllSearchGlu();
        return list;
    }

    private void deleteAllHistoryRecord() {
        SQLiteDBUtil.getInstance(mContext).deleteAllSearchGlu();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        actionBackClickEvent();
    }


    /**
     * 初始化定位
     */
    public void initStartLocation() {
        try {
            //初始化客户端
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    try {
                        if (amapLocation != null) {
                            // An error code of 0 means a fix; only then are the coordinates and
                            // city overwritten, otherwise the earlier values stay.
                            if (amapLocation.getErrorCode() == 0) {
                                //定位成功，记录经纬度和城市

                                longitude = amapLocation.getLongitude();
                                latitude = amapLocation.getLatitude();
                                city = amapLocation.getCity();
                            } else {
                                //定位失败提示
                                showToast("定位失败");
                            }
                        } else {
                            showToast("定位失败");
                        }

                        // Location stops after the first callback, whether it succeeded or not, so
                        // only one result is used before the list is built.
                        mLocationClient.stopLocation();
                        resolverCity();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The options are high accuracy, 2000 ms between updates, address lookup so the city
            // name is returned, and a 10000 ms request timeout.
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置定位超时时间
            mLocationOption.setHttpTimeOut(10000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求定位、存储等权限
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        // All five permissions are checked together; hasPermissions is true only when every one
        // has been granted.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Without mounted external storage, location is not started and the list loads with
            // the default city.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showToast(getString(R.string.meiyouwaibucunchu));
                resolverCity();
                return;
            }

            // The list is built later, from the location callback, once the fix has arrived.
            initStartLocation();
        } else {
            // The request shows the rationale string, and the outcome comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian),
                    PERMISSION_ID, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial still loads the list with the default city. If a permission was denied for
        // good, the app settings dialog is shown, since the system will not ask again.
        showToast(getString(R.string.meiyouxiangguanquanxian));
        resolverCity();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions send the result to the callbacks above and to the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
