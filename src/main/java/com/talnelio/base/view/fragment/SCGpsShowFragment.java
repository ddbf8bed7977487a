/*
 * Shows a Baidu map inside SCSelectAddressActivity. The user picks a point by tapping the map or a
 * POI, and the fragment returns the chosen coordinates and address to that activity. The pick
 * lives in the host activity's dLatitude, dLongitude and Address fields. Map taps,
 * reverse-geocoder callbacks and MoveCamera write them, and the navigation button and
 * SelectAddress read them. A LocationClient feeds MyLocationListener and the orientation sensor
 * feeds onSensorChanged; both rebuild the my-location dot from the shared mCurrentLat,
 * mCurrentLon, mCurrentAccracy and mCurrentDirection. InitData, run from onActivityCreated, must
 * come before onResume and the click handlers, because it creates the presenter, map handle,
 * sensor manager and location client they use.
 */
package com.talnelio.base.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSelectAddressEvent;
import com.talnelio.base.data.model.SCSelectAddressModel;
import com.talnelio.base.present.SCSelectAddressPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.ui.ISelectAddressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISelectAddressView so SCSelectAddressPresent can call back into the map view, and
 * SensorEventListener to receive compass headings for the location dot.
 */
public class SCGpsShowFragment extends SCBaseFragment implements ISelectAddressView, SensorEventListener
{
    /**
     * Request code shared by InitData and the locate button when asking for coarse location;
     * onRequestPermissionsResult matches on it to start locating once the user grants access.
     */
    private final static int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    //START 地图定位
    public static final String GOOGLE_PACKAGENAME = "com.google.android.apps.maps";
    /**
     * These package names are passed to isAvilible to label the navigation chooser and gate each
     * launch; GOOGLE_PACKAGENAME is also set as the explicit target package of the navigation
     * intent.
     */
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";

    public static double EARTH_RADIUS = 6378245.0;
    public static double ee = 0.00669342162296594323;
    public static double pi =3.1415926535897932384626;
    /**
     * Scales the coordinates inside the sine and cosine correction terms of bd09_To_Gcj02.
     */
    public static double x_pi = 52.35987755982988;

    // 定位
    private BaiduMap aMap = null;
    /**
     * MapView from the layout; the fragment forwards its onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy calls from the matching fragment callbacks.
     */
    MapView gdMap;

    /**
     * Saved under the key "Init" in onSaveInstanceState and read back in onCreateView when a saved
     * bundle exists.
     */
    private boolean bInit = false;
    /**
     * When true, onViewStateRestored reloads the presenter model from the "Backup" entry and
     * resets the flag, so the reload happens once per restore.
     */
    private boolean bRecycle = false;

    MyLocationListener myLocationListener;
    //定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    LocationClient mLocationClient;
    BitmapDescriptor mCurrentMarker;
    /**
     * Set to true each time locating is (re)started, so the next fix that carries a radius
     * recenters the camera; MyLocationListener clears it after that first move.
     */
    private boolean isFirstLoc = true;
    private MyLocationData locData;


    // 当前方向与位置
    private int mCurrentDirection = 0;
    /**
     * Last fix recorded by MyLocationListener, kept so onSensorChanged can redraw the heading
     * without waiting for a new fix; these stay 0.0 until the first fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;

    /**
     * Previous orientation reading; onSensorChanged overwrites it on every event, whether or not
     * the dot was redrawn.
     */
    private Double lastX = 0.0;
    private SensorManager mSensorManager;
    //END 地图定位

    private ArrayAdapter<String> sugAdapter = null;

    /**
     * Created in InitData; onSaveInstanceState, onViewStateRestored and onMessageEvent dereference
     * it, so they depend on InitData having run first.
     */
    private SCSelectAddressPresent mPresenter;

    LinearLayout ll_daohang;
    TextView adress;
    ImageView location;

    /**
     * Host activity set in onAttach; it holds the picked coordinates and address that this
     * fragment reads and writes.
     */
    private SCSelectAddressActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the init flag is restored here; the presenter model is restored later, in
        // onViewStateRestored.
        if( savedInstanceState != null )
            bInit = savedInstanceState.getBoolean("Init", false);

        View root = inflater.inflate(R.layout.sungocar_selectaddressfragment, null);

        gdMap = (MapView) root.findViewById(R.id.bmapView);
        ll_daohang =(LinearLayout) root.findViewById(R.id.ll_daohang);
        adress=(TextView)root.findViewById(R.id.adress);
        location=(ImageView)root.findViewById(R.id.location);

        // The navigation button offers four external map apps and launches the chosen one toward
        // the picked point.
        ll_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates exactly 0 counts as no point picked, so the button refuses to
                // navigate.
                if(activity.dLatitude == 0 && activity.dLongitude == 0) {
                    JKToast.Show("请选择需要导航的位置！", 0);
                }else{
                    // Each isAvilible call scans the whole installed-package list, so opening the
                    // chooser performs four scans.
                    boolean isgaode = isAvilible(getActivity(), GAODE_PACKAGENAME);
                    boolean isbaidu = isAvilible(getActivity(), BAIDU_PACKAGENAME);
                    boolean istencent = isAvilible(getActivity(), TENCENT_PACKAGENAME);
                    boolean isgoogle = isAvilible(getActivity(), GOOGLE_PACKAGENAME);

                    // The order is fixed so the dialog index maps 0 to GAODE, 1 to BAIDU, 2 to
                    // TENCENT and any other index to GOOGLE; missing apps stay listed with a
                    // suffix and only show a toast when picked.
                    String[] items=new String[]{
                            (isgaode ? "高德地图":"高德地图(未安装)"),
                            (isbaidu ? "百度地图":"百度地图(未安装)"),
                            (istencent ? "腾讯地图":"腾讯地图(未安装)"),
                            (isgoogle ? "谷歌地图":"谷歌地图(未安装)")
                    };
                    JKMessagebox.Selectbox(getActivity(), "选择地图", items, new MaterialDialog.ListCallback(){
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            if(which==0){
                                if (isgaode) {
                                    goNaviByGaoDeMap(activity.dLatitude,activity.dLongitude,activity.Address,"0");
                                }else{
                                    JKToast.Show("高德地图未安装", 0);
                                }
                            }else if(which==1){
                                if (isbaidu) {
                                    try {
                                        // Coordinates go to the Baidu app without conversion
                                        // because locating uses bd09ll. The address is inserted
                                        // into the URI as is, and any parse or launch exception is
                                        // only printed.
                                        Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                                                +activity.dLatitude+","+activity.dLongitude
                                                +"|name:"+activity.Address+"&mode=driving&region=" +
                                                "&src="+getActivity().getResources().getString(R.string.app_name)+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        getActivity().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    JKToast.Show("百度地图未安装", 0);
                                }
                            }else if(which==2){
                                if (istencent) {
                                    // The app name is passed as the fourth argument, toCity.
                                    goNaviByTencentMap(activity.dLatitude+"",activity.dLongitude+"",activity.Address,getActivity().getResources().getString(R.string.app_name));
                                }else{
                                    JKToast.Show("腾讯地图未安装", 0);
                                }
                            }else{
                                if (isgoogle) {
                                    goNaviByGoogleMap(activity.dLatitude+"",activity.dLongitude+"",activity.Address);
                                }else{
                                    JKToast.Show("谷歌地图未安装", 0);
                                }
                            }
                        }
                    });

                }
            }
        });

        // Asks for permission if it is missing but starts the client either way; a later grant
        // also starts it through onRequestPermissionsResult. Resetting isFirstLoc makes the next
        // fix recenter the map.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                    }
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
                }
                mLocationClient.start();
                isFirstLoc = true;
            }
        });

        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        // Runs before InitData, which obtains the BaiduMap from this view and configures it.
        gdMap.onCreate(getActivity(), savedInstanceState);
        InitData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // *important*
        gdMap.onSaveInstanceState(outState);

        outState.putBoolean("Init", bInit);
        // Stores the presenter's model so a recreated fragment can reload it in
        // onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // Restoring the presenter model is gated on bRecycle, not on the bundle alone.
        if( bRecycle == true )
        {
            bRecycle = false;

            SCSelectAddressModel model = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(model);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to SCSelectAddressActivity; attaching it to any other
        // activity throws ClassCastException.
        activity = (SCSelectAddressActivity) context;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        gdMap.onResume();
        // Uses mSensorManager, which InitData assigns, so this relies on onActivityCreated having
        // run; readings arrive at UI rate from the orientation sensor.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop()
    {
        // The listener is registered in onResume and removed in onStop, so headings keep arriving
        // while the fragment is paused but not yet stopped.
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gdMap.onPause();
    }

    @Override
    public void onDestroyView()
    {
        // Tears down in reverse of setup: event subscription, map view, location client with its
        // listener, then the shared geocoder. Each is nulled so later callbacks find nothing to
        // use.
        EventBus.getDefault().unregister(this);
        gdMap.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient = null;
        }
        //释放地址解析对象
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroyView();
    }


    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectAddressEvent event){
        // Any SCSelectAddressEvent posted on the default bus makes the presenter submit, delivered
        // on the main thread.
        mPresenter.Submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[DATA_X] from the orientation sensor is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The dot is redrawn only when the reading moves more than one degree from the previous
        // event. Because lastX updates every time, readings 10.0, 10.8 and 11.5 redraw nothing,
        // while 10.0 then 11.2 does.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            // Reuses the last fix's position and accuracy, so before any fix the dot is placed at
            // 0,0.
            aMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    void InitData()
    {
        // The permission is requested up front; setup continues without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
        }

        sugAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);

        mPresenter = new SCSelectAddressPresent(this);
        aMap = gdMap.getMap();
        // clicklistener is a field set at construction, so it exists here; its handlers use
        // activity and adress, which onAttach and onCreateView have already set.
        aMap.setOnMapClickListener(clicklistener);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // 定位图层显示方式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with direction enabled lets onSensorChanged rotate the dot without moving
        // the camera.
        aMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        MapStatus.Builder builder = new MapStatus.Builder();
        // Overlook 0 animates the map to a flat, untilted view.
        builder.overlook(0);
        aMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
        // Must be enabled for setMyLocationData calls from the listener and sensor to draw
        // anything.
        aMap.setMyLocationEnabled(true);

        try	{
            mLocationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // bd09ll fixes share the map's coordinate system, so they can be drawn and passed to
            // the Baidu app directly; fixes are requested every 1000 ms.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);
            mLocationClient.setLocOption(option);
            //初始化定位
            myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
            // If the host already carries a point (both values nonzero), the presenter shows it
            // instead of starting GPS; otherwise the client starts and the first fix centers the
            // map.
            if (activity.dLongitude != 0 && activity.dLatitude != 0)
            {
                mPresenter.MoveCamera(activity.dLongitude, activity.dLatitude);
            }
            else
            {
                mLocationClient.start();
                isFirstLoc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void Location()
    {
        ShowTips();
    }

    @Override
    public void MoveCamera(int nZoom) {

    }

    @Override
    public void MoveCamera(double dLongitude, double dLatitude, int nZoom) {

    }

    @Override
    public void MoveCamera(double dLongitude, double dLatitude) {
        // Arguments come longitude first, but LatLng takes latitude first, hence the swap.
        LatLng latLng = new LatLng(dLatitude,dLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_orange2);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        // Unlike the click handlers, this adds the marker without clearing earlier overlays.
        aMap.addOverlay(option);
        // Jumps straight to zoom 20 with no animation.
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(20).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        aMap.setMapStatus(mMapStatusUpdate);

        // A known address is shown directly; only an empty or null one triggers reverse geocoding
        // of the point.
        if(activity.Address != null && activity.Address.length() >0 ){
            Button button = new Button(getActivity());
            button.setBackgroundResource(R.drawable.infowindow_bg);
            button.setText(activity.Address);
            adress.setText(activity.Address);
            button.setTextColor(Color.BLACK);
            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
            aMap.showInfoWindow(mInfoWindow);
        }else {
            // One GeoCoder is created on first need and shared by MoveCamera and both click
            // handlers; each request replaces its listener, and onDestroyView releases it.
            if (geoCoder == null)
            {
                //1.创建地址解析对象
                geoCoder = GeoCoder.newInstance();
            }
            //2.给地址解析器对象设置监听
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                //地理编码 根据地址得到经纬度
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }
                //反向地理编码 根据经纬度得到地址
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // Results arrive asynchronously. The first nearby POI name is preferred, then
                    // the formatted address; a null result leaves Address and the label unchanged.
                    if(reverseGeoCodeResult!=null){
                        if(reverseGeoCodeResult.getPoiList()!=null && reverseGeoCodeResult.getPoiList().size()> 0 ){
                            activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            aMap.showInfoWindow(mInfoWindow);
                        }else{
                            activity.Address = reverseGeoCodeResult.getAddress();
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }
            });
            //3.发起反向地理编码
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    @Override
    public void SelectAddress(String tStreet, double dLongitude, double dLatitude) {
        // Rejects only when both values are zero or negative, so a point with one positive
        // coordinate is accepted.
        if( activity.dLongitude <= 0 && activity.dLatitude <= 0)
        {
            JKToast.Show("请选择GPS位置", 0);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Address", activity.Address);
        intent.putExtra("Longitude", activity.dLongitude);
        intent.putExtra("Latitude", activity.dLatitude);
        // The result goes to whatever started SCSelectAddressActivity, with extras Address,
        // Longitude and Latitude taken from the activity fields, not from the parameters.
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Part of ISelectAddressView; this fragment does nothing for these callbacks.
     */
    @Override
    public void ChangeTips() {

    }

    @Override
    public void ChangeLoading() {

    }

    @Override
    public void ShowTips() {

    }

    @Override
    public void HideTips() {

    }

    @Override
    public void SetStreet(String tStreet) {

    }

    /**
     * Street and route getters return a constant value regardless of what was picked.
     */
    @Override
    public String GetStreet() {
        return "";
    }

    @Override
    public String GetRoute() {
        return "";
    }

    @Override
    public void SetRoute(String tRoute) {

    }

    void ClickNavi()
    {
    }

    /**
     * Calls super first, so it runs twice for other request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length <= 0  || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "未获取GPS定位权限，无法定位！", Toast.LENGTH_SHORT).show();
            }else{
                // Starts the client that InitData created and set up; the first fix after the
                // grant recenters the map.
                mLocationClient.start();
                isFirstLoc = true;
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives fixes from mLocationClient, records them for onSensorChanged, and moves the camera
     * once per start.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes arriving after the map is gone are ignored.
            if (location == null || gdMap == null || aMap == null) {
                return;
            }
            // Saved so heading updates from the sensor keep the dot at the latest position.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            aMap.setMyLocationData(locData);
            // Fixes without a radius never move the camera. After one qualifying fix, later fixes
            // only move the dot until isFirstLoc is set again.
            if (isFirstLoc && location.hasRadius()) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(20.0f);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }


    GeoCoder geoCoder = null;
    String cityname = "深圳";
    boolean isLocation = false;
    /**
     * Handles both plain taps and POI taps by replacing the marker and updating the activity's
     * pick; the address comes from the POI name or from reverse geocoding.
     */
    BaiduMap.OnMapClickListener clicklistener=new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(final LatLng point) {
            // Clearing removes the previous marker and any info window, so only one pick is shown
            // at a time.
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //构建MarkerOption， 用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
            //在地图上添加Maker，并显示
            aMap.addOverlay(option);
            // Coordinates are stored before the address resolves, so SelectAddress can run with an
            // address from an earlier pick until the callback fires.
            activity.dLatitude = point.latitude;
            activity.dLongitude = point.longitude;
            if (geoCoder == null)
            {
                //1.创建地址解析对象
                geoCoder = GeoCoder.newInstance();
            }
            //2.给地址解析器对象设置监听
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                //地理编码 根据地址得到经纬度
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }
                //反向地理编码 根据经纬度得到地址
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // The label and info window update only when a result object arrives.
                    if(reverseGeoCodeResult!=null){
                        if(reverseGeoCodeResult.getPoiList()!=null && reverseGeoCodeResult.getPoiList().size()> 0 ){
                            activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                            adress.setText(activity.Address);
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, point, -100);
                            aMap.showInfoWindow(mInfoWindow);
                        }else{
                            activity.Address = reverseGeoCodeResult.getAddress();
                            adress.setText(activity.Address);
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, point, -100);
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }
            });
            //3.发起反向地理编码
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        }
        @Override
        public void onMapPoiClick(final MapPoi mapPoi) {
            // Same flow as onMapClick, except that a named POI skips geocoding.
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(mapPoi.getPosition()).icon(bitmap);
            //在地图上添加Marker，并显示
            aMap.addOverlay(option);
            activity.dLatitude = mapPoi.getPosition().latitude;
            activity.dLongitude = mapPoi.getPosition().longitude;
            // The POI's own name is used first; geocoding runs only when that name is null or
            // empty.
            activity.Address = mapPoi.getName();
            if( activity.Address != null && activity.Address.length() > 0) {
                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.infowindow_bg);
                button.setText(activity.Address);
                adress.setText(activity.Address);
                button.setTextColor(Color.BLACK);
                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                aMap.showInfoWindow(mInfoWindow);
            }else{
                if (geoCoder == null)
                {
                    //1.创建地址解析对象
                    geoCoder = GeoCoder.newInstance();
                }
                //2.给地址解析器对象设置监听
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    //地理编码 根据地址得到经纬度
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }
                    //反向地理编码 根据经纬度得到地址
                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Anchored at the POI position captured by the enclosing call.
                        if(reverseGeoCodeResult!=null){
                            if(reverseGeoCodeResult.getPoiList()!=null && reverseGeoCodeResult.getPoiList().size()> 0 ){
                                activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                                Button button = new Button(getActivity());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                aMap.showInfoWindow(mInfoWindow);
                            }else{
                                activity.Address = reverseGeoCodeResult.getAddress();
                                Button button = new Button(getActivity());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                aMap.showInfoWindow(mInfoWindow);
                            }
                        }
                    }
                });
                //3.发起反向地理编码
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
            }
        }
    };

    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";//百度地图URI
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";//高德地图URI
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";//谷歌地图URI
    private final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";

    /**
     * Builds a route-plan URI for the app named by GAODE_PACKAGENAME, converting the BD-09 target
     * to GCJ-02 first.
     */
    private void goNaviByGaoDeMap(double slat, double slon, String dname, String dev){
        //百度BD-09坐标转为高德GCJ-02坐标
        double bd_lat;
        double bd_lon;
        // Index 0 is latitude and index 1 is longitude, matching what bd09_To_Gcj02 returns.
        double[]baidu_coor=bd09_To_Gcj02(slat,slon);

        bd_lat=dataDigit(6,baidu_coor[0]);
        bd_lon=dataDigit(6,baidu_coor[1]);
        StringBuffer sBuffer =new StringBuffer("androidamap://route/plan?sourceApplication=");
        sBuffer.append(getActivity().getResources().getString(R.string.app_name));
        sBuffer.append("&dlat=").append(bd_lat);
        sBuffer.append("&dlon=").append(bd_lon);
        sBuffer.append("&dname=").append(dname);

        // The dev and t values are written as the literal 0.
        sBuffer.append("&dev=").append("0");
        sBuffer.append("&t=").append("0");

        Intent intent =new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // No package is set, so Android resolves the app by the URI scheme; startActivity throws
        // if nothing handles it.
        intent.setData(Uri.parse(sBuffer.toString()));
        startActivity(intent);
    }

    /**
     * Rounds to six decimal places with half-up rounding on the exact binary value of the double;
     * for example, 22.5412345678 becomes 22.541235.
     */
    double dataDigit(int digit,double bitDat){
        BigDecimal bd=new BigDecimal(bitDat);
        bd=bd.setScale(6,BigDecimal.ROUND_HALF_UP);
        return   bd.doubleValue();
    }
    /**
     * 百度坐标系 (BD-09) 转火星坐标系 (GCJ-02)
     * @return {纬度, 经度}
     */
    public double[] bd09_To_Gcj02(double gg_lat,double gg_lon) {
        // Removes fixed offsets from longitude (x) and latitude (y), then corrects the radius with
        // a sine term and the angle with a cosine term. It converts back to Cartesian form to get
        // the GCJ-02 longitude and latitude.
        double x = gg_lon- 0.0065, y = gg_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat2 = z * Math.sin(theta);
        // Latitude comes first, the reverse of the argument order used for x and y.
        double[] latlon={gg_lat2,gg_lng};
        return latlon;
    }

    private void goNaviByGoogleMap(String slat, String slon, String dname){
        // Produces google.navigation:q=lat,lon,name from the raw BD-09 strings, without
        // conversion.
        Uri  mUri = Uri.parse(GOOGLE_MAP_NAVI_URI + slat + "," + slon+ "," + dname);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage(GOOGLE_PACKAGENAME);
        getActivity().startActivity(mIntent);
    }

    /**
     * 启动腾讯地图客户端进行导航
     *
     */

    private void goNaviByTencentMap(String slat, String slon,
                                    String tname, String toCity) {


        // Converts the string coordinates to GCJ-02; a non-numeric string throws
        // NumberFormatException before any intent is built.
        double[]bd_lon=bd09_To_Gcj02(Double.parseDouble(slat),Double.parseDouble(slon));
        slat=bd_lon[0]+"";
        slon=bd_lon[1]+"";

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("qqmap://map/");
        // The from and fromcoord values are left blank, and the destination name is appended as
        // is.
        paramBuilder.append("routeplan?type=drive&from=");
        paramBuilder.append("&fromcoord=");
        paramBuilder.append("&to=");
        paramBuilder.append(tname);
        paramBuilder.append("&tocoord=");
        paramBuilder.append(slat + ",");
        paramBuilder.append(slon);
        paramBuilder.append("&policy=1");
        paramBuilder.append("&referer=");
        paramBuilder.append(getActivity().getResources().getString(R.string.app_name));
        Intent intent;
        try {
            // Parse or launch failures, including no app handling the scheme, are caught and only
            // printed.
            intent = Intent.parseUri(paramBuilder.toString(), 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            // Collects every installed package name, then returns whether the target is among
            // them; a null list gives false.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
