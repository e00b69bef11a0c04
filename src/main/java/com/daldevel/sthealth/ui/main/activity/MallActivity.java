/*
 * Shows one clinic's name, phone and address from the ClinicBean passed as the "data" extra, and
 * places the clinic on an AMap map together with the user's own location dot. initView reads the
 * bean and parses its coordinates into latlng. On the first pass it calls loc, which registers the
 * map with this activity as its LocationSource and starts an AMapLocationClient that reports back
 * to onLocationChanged. The map hands its listener to activate, and the first successful fix goes
 * through updatePosition, which feeds that listener, centres the camera on the clinic and adds a
 * marker there. isFirstLoc and mLocationClient are shared between these callbacks and the
 * permission callback.
 */
package com.daldevel.sthealth.ui.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.PermissionListener;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.ClinicBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MallActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    private AMap aMap;
    @BindView(R.id.mapview)
    MapView mMapView;
    private MyLocationStyle myLocationStyle;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private LatLng latlng;
    private MarkerOptions markerOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state here, and the matching overrides below drive it
        // through resume, pause, save and destroy.
        mMapView.onCreate(savedInstanceState);
        requestPermission(permissions, new PermissionListener() {
            @Override
            public void permissionDisallowed(List<String> forwardPermissions) {
                showTipsDialog();
            }

            @Override
            public void permissionAllowed() {
                // Once permission is granted, location restarts only if no fix has been handled
                // yet and loc has already created a client. Without a bean, loc never runs, so the
                // client stays null and nothing starts.
                if (isFirstLoc && mLocationClient != null) {
                    mLocationClient.startLocation();
                }
            }
        });
    }

    @Override
    public void initView() {
        ntb.setTitleText(getString(R.string.detail));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a "data" extra, the text views stay as laid out and the map is never set up.
        ClinicBean bean = (ClinicBean) getIntent().getSerializableExtra("data");
        if (bean!=null)
        {
            tvName.setText(bean.name);
            tvPhone.setText(bean.phone);
            tvAddress.setText(bean.address);
            // Coordinates arrive as strings, so a value that is not a number makes parseDouble
            // throw before the map is touched.
            latlng=new LatLng(Double.parseDouble(bean.latitude),Double.parseDouble(bean.longitude));
            // The null check means loc runs at most once per activity, even if initView is called
            // again.
            if (aMap == null) {
                aMap = mMapView.getMap();
                loc();
            }
        }

    }

    private void loc() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000L); //设置定位间隔，单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source makes the map call activate with the
        // listener that later draws the blue dot.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // The client is set for a single fix, and isFirstLoc still keeps any later callback from
        // moving the camera or adding a marker again.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000L);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void deactivate() {
        // The map calls this when its location layer stops. The client is stopped, destroyed and
        // nulled, so the permission callback cannot restart it afterwards.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Location state is shared by loc, the permission callback, activate, deactivate and
     * onLocationChanged. isFirstLoc starts true and turns false once the first successful fix is
     * shown.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;

    @Override
    public int getLayoutId() {
        return R.layout.act_mall;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }



    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix; any other code is logged with its info
            // and reported to the user in a toast.
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // Only the first successful fix moves the camera and adds the marker, so later
                // fixes add no duplicate markers.
                if (isFirstLoc)
                {
                    //记录第一次定位的位置
                    updatePosition(amapLocation);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 更新位置
     */
    private void updatePosition(AMapLocation loc)
    {
        // The user's own position is stored in the static AppConfig.mLatLng, outside this
        // activity.
        AppConfig.mLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        // mListener is the one the map passed to activate, and handing it the fix draws the user's
        // location dot.
        mListener.onLocationChanged(loc);// 显示系统小蓝点
        // The camera is zoomed to level 11 and then moved to the clinic's latlng rather than the
        // user's fix, so the clinic ends up centred.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11f));
        CameraUpdate cu = CameraUpdateFactory.changeLatLng(latlng);
        aMap.moveCamera(cu);

        aMap.setTrafficEnabled(true);//显示实时路况图层，aMap是地图控制器对象。
        aMap.setMapType(1);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        // An anchor of 0.5, 0.5 puts the centre of the marker image on the clinic's coordinates.
        markerOption.anchor(0.5f,0.5f);

        aMap.addMarker(markerOption);
        // Clearing the flag last makes every later fix skip this method.
        isFirstLoc = false;
    }
}
