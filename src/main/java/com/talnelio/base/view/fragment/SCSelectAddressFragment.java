/*
 * Lets the user pick a point on a Baidu map inside SCSelectAddressActivity, then either return it
 * to the caller or open it in an installed navigation app. The chosen latitude, longitude and
 * address live on the host activity (dLatitude, dLongitude, Address). Map taps, POI taps,
 * MoveCamera and reverse-geocode replies write them, and the navigation dialog and SelectAddress
 * read them. onActivityCreated registers the event bus and runs InitData, which builds the map,
 * presenter, sensor manager and location client. onResume and onSaveInstanceState rely on those
 * objects existing. Location fixes arrive in MyLocationListener, orientation readings rotate the
 * location arrow, and an SCSelectAddressEvent makes the presenter submit.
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

import androidx.annotation.Nullable;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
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
import com.talnelio.base.present.SCSelectAddressPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.ui.ISelectAddressView;
import com.talnelio.base.xttlc.event.UpdateGPS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择地址
public class SCSelectAddressFragment extends SCBaseFragment implements  ISelectAddressView , SensorEventListener {

    /**
     * Package names checked by isAvilible to decide which dialog entries are marked as not
     * installed and which selections may launch an app.
     */
    public final static String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    public final static String TENCENT_PACKAGENAME = "com.tencent.map";
    public final static String GOOGLE_PACKAGENAME = "com.google.android.apps.maps";
    public final static String GAODE_PACKAGENAME = "com.autonavi.minimap";


    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";//强制用百度地图策略进行导航
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";//通过高德地图应用导航
    /**
     * Prefix for the Google navigation intent; goNaviByGoogleMap appends latitude, longitude and
     * address after it, separated by commas.
     */
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";
    private final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";

    String cityname = "\u6df1\u5733";
    boolean isLocation = false;

    /**
     * Host activity, set in onAttach; its dLatitude, dLongitude and Address fields are the shared
     * selection state for the whole fragment.
     */
    private SCSelectAddressActivity activity;

    /**
     * Carried through the saved-instance bundle under the key "Init", read back in onCreateView
     * and written in onSaveInstanceState.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    private SCSelectAddressPresent mPresenter;

    MapView gdMap;
    private BaiduMap aMap;

    BitmapDescriptor mCurrentMarker;

    private SensorManager mSensorManager;
    /**
     * Latest location fix, stored by MyLocationListener so onSensorChanged can rebuild
     * MyLocationData with a new direction without waiting for the next fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;

    LocationClient mLocationClient = null;

    /**
     * Set back to true each time the location client is started, so every start recenters the map
     * once on its first fix with a radius.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    /**
     * Heading in whole degrees, truncated from the orientation sensor's X value and reused in
     * every location update.
     */
    private int mCurrentDirection = 0;

    private MyLocationConfiguration.LocationMode mCurrentMode;


    LinearLayout ll_daohang;
    TextView adress;
    ImageView location;

    public static double EARTH_RADIUS = 6378245.0;
    public static double ee = 0.00669342162296594323;
    public static double pi = 3.14159265358979324;// π
    /**
     * Scales the coordinates inside the small sine and cosine corrections of the two
     * Baidu-to-GCJ-02 conversions below.
     */
    public static double x_pi = 52.35987755982988;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the flag saved by onSaveInstanceState; on a fresh start the bundle is null and
        // bInit keeps false.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        // Inflated with no parent, so layout params from a container are not applied to the root
        // view.
        View v = inflater.inflate(R.layout.sungocar_selectaddressfragment, null);

        gdMap = v.findViewById(R.id.bmapView);
        ll_daohang = v.findViewById(R.id.ll_daohang);
        adress = v.findViewById(R.id.adress);
        location = v.findViewById(R.id.location);

        ll_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A coordinate pair of exactly zero on both axes means nothing has been chosen
                // yet; the dialog is not shown in that case.
                if(activity.dLatitude == 0 && activity.dLongitude==0){
                    JKToast.Show("请选择需要导航的位置！",0);
                    return;
                }

                // Installation is checked before the dialog opens and captured in finals, so the
                // list labels and the selection branches agree.
                final boolean isgaode =isAvilible(getActivity(), GAODE_PACKAGENAME);
                final boolean isbaidu =isAvilible(getActivity(), BAIDU_PACKAGENAME);
                final boolean istencent =isAvilible(getActivity(), TENCENT_PACKAGENAME);
                boolean isgoogle =isAvilible(getActivity(), GOOGLE_PACKAGENAME);

                String item1 = isgaode ? "高德地图" : "高德地图(未安装)";
                String item2 = isbaidu ? "百度地图" : "百度地图(未安装)";
                String item3 = istencent ? "腾讯地图" : "腾讯地图(未安装)";
                String item4 = isgoogle ? "谷歌地图" : "谷歌地图(未安装)";

                // Positions 0 to 3 follow the item order Gaode, Baidu, Tencent, Google; the final
                // else branch therefore handles position 3.
                JKMessagebox.Selectbox(getActivity(), "选择地图", new String[]{item1, item2, item3,item4 }, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            if (isgaode) {
                                goNaviByGaoDeMap(activity.dLatitude, activity.dLongitude, activity.Address, "0");
                            } else {
                                JKToast.Show("高德地图未安装", 0);
                            }
                        } else if (position == 1) {
                            if (isbaidu) {

                                try {
                                    // Baidu coordinates go to the Baidu app unconverted, unlike
                                    // the Gaode and Tencent branches, which first convert them to
                                    // GCJ-02. A malformed URI lands in the catch and is only
                                    // printed.
                                    Intent intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:"+activity.dLatitude+","+activity.dLongitude+"|name:"+activity.Address+  //终点
                                            "&mode=driving&" +          //导航路线方式
                                            "region=" +
                                            "&src="+getActivity().getResources().getString(R.string.app_name)+"#Intent;" +
                                            "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    getActivity().startActivity(intent); //启动调用
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                JKToast.Show("百度地图未安装", 0);
                            }
                        }else if (position == 2) {
                            if (istencent) {
                                goNaviByTencentMap(activity.dLatitude + "", activity.dLongitude + "", activity.Address, getActivity().getResources().getString(R.string.app_name));
                            } else {
                                JKToast.Show("腾讯地图未安装", 0);
                            }
                        } else {
                            if (isgoogle) {
                                goNaviByGoogleMap(activity.dLatitude + "", activity.dLongitude + "", activity.Address);
                            } else {
                                JKToast.Show("谷歌地图未安装", 0);
                            }
                        }

                    }
                });
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the permission is granted at install time, so only newer
                // versions request it here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                        }
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_CODE_ACCESS_COARSE_LOCATION);
                    }
                }

                // The client is started straight away, even while a permission request is still
                // pending; resetting isFirstLoc makes the next fix recenter the map. After
                // onDestroyView the client is null and the tap does nothing.
                if (mLocationClient != null) {
                    mLocationClient.start();
                    isFirstLoc = true;
                }
            }
        });

        return v;
    }

    /**
     * 启动高德APP进行导航
     * @param lat 必填 纬度
     * @param lon 必填 经度
     * @param poiname 非必填 POI名称
     * @param style 未使用
     */
    private void goNaviByGaoDeMap(double lat, double lon, String poiname, String style) {
        // Uses the route-plan scheme; the Baidu coordinates are converted inline with the same
        // formula as bd09_To_Gcj02, then rounded to six decimals.
        String mapType = "androidamap://route/plan?sourceApplication=";//路线规划
        double dlat = lat;
        double dlng = lon;
        // 百度地图加密转为高德地图加密
        double x = dlng - 0.0065, y = dlat - 0.006;
        // Shift off the fixed offsets, move to polar form with small sine and cosine corrections,
        // then take sine and cosine of theta to get latitude and longitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math
                .atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double dlats = z * Math.sin(theta);
        double dlog = z * Math.cos(theta);
        dlats = dataDigit(6, dlats);
        dlog = dataDigit(6, dlog);
        StringBuffer stringBuffer = new StringBuffer(mapType)
                .append(getActivity().getResources().getString(R.string.app_name))
                .append("&dlat=")
                .append(dlats)
                .append("&dlon=")
                .append(dlog)
                .append("&dname=")
                .append(poiname)
                .append("&dev=")
                .append("0")
                .append("&t=")
                .append("0");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        // Started through the fragment, with no try block, so a missing handler for the URI
        // surfaces as an exception.
        startActivity(intent);
    }

    /**
     * Rounds half-up to six decimal places via BigDecimal, for example 113.1234567 becomes
     * 113.123457 and 22.5000005 becomes 22.500001.
     */
    double dataDigit(int digit, double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal bigDecimal1 = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bigDecimal1.doubleValue();
    }

    /**
     * 包名判断是否安装了某款软件，例如：高德 com.autonavi.minimap
     *
     * @param context
     * @param packageName
     * @return true 为安装, false为未安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Builds the full list of installed package names and checks membership; a null list
        // leaves it empty, so the result is false.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        // 判断是否安装了该包名的应用
        return packageNames.contains(packageName);

    }


    /**
     * 百度转国测局
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Shifts off the fixed offsets, applies small sine and cosine corrections to radius and
        // angle in polar form, then converts back; the result is {latitude, longitude}.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }


    private void goNaviByGoogleMap(String lat, String lng,String address) {

        // The coordinates are passed through as given, with no datum conversion, and the intent is
        // pinned to the Google Maps package.
        String uri = GOOGLE_MAP_NAVI_URI + lat + "," + lng + ","+address;
        Uri mUri = Uri.parse(uri);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage("com.google.android.apps.maps");
        getActivity().startActivity(mIntent);
    }


    /**
     * 腾讯地图地图
     *
     * @param bd_lat    百度纬度
     * @param bd_lon    百度经度
     * @param des       目的坐标描述
     * @param appName   app名称
     */
    private void goNaviByTencentMap(String bd_lat, String bd_lon, String des, String appName) {
        // bdlat holds the parsed longitude and bdlon the parsed latitude. Passing them as (bdlon,
        // bdlat) hands latitude first to bd09_To_Gcj02, matching its parameter order. A
        // non-numeric string throws NumberFormatException here, outside the try block.
        double bdlat = Double.parseDouble(bd_lon);
        double bdlon = Double.parseDouble(bd_lat);
        //腾讯地图不识别百度坐标，转为国测局坐标
        double[] doubles = bd09_To_Gcj02(bdlon, bdlat);

        String slat = doubles[0]+"";
        String slon = doubles[1]+"";

        // The from and fromcoord values are left empty, and tocoord is "lat,lon" in GCJ-02; des is
        // inserted into the URI without encoding.
        String url = "routeplan?type=drive&from=&fromcoord=&to=" + des + "&tocoord=" + slat + "," + slon + "&policy=1";
        String uri = "qqmap://map/" + url + "&referer=" + getActivity().getResources().getString(R.string.app_name);
        try {
            Intent intent = Intent.parseUri(uri, 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so SCSelectAddressEvent is only
        // handled while the view exists.
        EventBus.getDefault().register(this);
        gdMap.onCreate(getActivity(), savedInstanceState);
        // Must run before onResume, because it creates mSensorManager, which onResume uses, and
        // mPresenter, which onSaveInstanceState uses.
        InitData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gdMap.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter model is saved under "Backup"; onViewStateRestored reads it back only when
        // bRecycle is set.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than SCSelectAddressActivity throws ClassCastException here, because
        // every handler reads and writes the activity's selection fields.
        activity = (SCSelectAddressActivity) context;
    }

    // 该界面注册相应的传感器(方向传感器)
    @Override
    public void onResume() {
        super.onResume();
        // Map lifecycle calls mirror the fragment's: onResume and onPause here, onCreate in
        // onActivityCreated, onDestroy in onDestroyView.
        gdMap.onResume();
        // 注册监听函数
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        gdMap.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases happen in reverse of setup: event bus, shared geocoder, map view, then the
        // location client with its listener. Nulling the client makes later location taps and
        // permission results skip start().
        EventBus.getDefault().unregister(this);
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        gdMap.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient = null;
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectAddressEvent event) {
        // Delivered on the main thread; the presenter decides what submitting does with the
        // current selection.
        mPresenter.Submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Double lastX = 0.0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads the orientation sensor's X value in degrees. The arrow is only redrawn when that
        // value moved more than one degree since the previous event.
        double x = event.values[SensorManager.DATA_X];
        // lastX is updated on every event, not only on redraws. Readings of 10.0 then 10.6 cause
        // no update, and a following 11.8 differs by 1.2, so the direction becomes 11.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            // The position and accuracy come from the last fix, so only the heading changes here.
            aMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //Android 百度地图Api获取搜索推荐(sug)数据
    private ArrayAdapter<String> sugAdapter = null;


    /**
     * Asks for coarse location if missing, creates the adapter and presenter, then configures the
     * map and the location client. The map gets flat overlook, NORMAL location mode and
     * my-location drawing enabled.
     */
    void InitData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }

        }

        sugAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_dropdown_item_1line);
        mPresenter = new SCSelectAddressPresent(this);


        aMap = gdMap.getMap();
        aMap.setOnMapClickListener(clicklistener);
        //初始化传感器
        mSensorManager = (SensorManager) getActivity().getSystemService(
                Context.SENSOR_SERVICE);

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        aMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        MapStatus.Builder builder = new MapStatus.Builder();

        builder.overlook(0);//俯仰角度

        MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newMapStatus(builder.build());
        aMap.animateMapStatus(mapStatusUpdate);

        aMap.setMyLocationEnabled(true);

        // 定位初始化
        try {
            mLocationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            // gps打开
            option.setOpenGps(true);
            // bd09ll fixes are in the map's own datum, so they can be drawn and stored without
            // conversion.
            option.setCoorType("bd09ll");
            //设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
            int span = 1000;
            option.setScanSpan(span);
            mLocationClient.setLocOption(option);
            myLocationListener = new MyLocationListener();
            // 注册监听函数
            mLocationClient.registerLocationListener(myLocationListener);

            // With no stored point, either coordinate being zero, it starts locating the device.
            // Otherwise it passes the stored point to the presenter as longitude then latitude,
            // and no location request is started.
            if (activity.dLongitude == 0 || activity.dLatitude == 0) {
                mLocationClient.start();
                isFirstLoc = true;
            } else {
                mPresenter.MoveCamera(activity.dLongitude, activity.dLatitude);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both taps replace everything drawn on the map with one marker and store the point on the
     * activity immediately. The address arrives later, so activity.Address can still hold the
     * previous value until the reply lands.
     */
    BaiduMap.OnMapClickListener clicklistener = new BaiduMap.OnMapClickListener() {

        @Override
        public void onMapClick(final LatLng latLng) {
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //向地图添加Marker点
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            aMap.addOverlay(option);

            activity.dLatitude =latLng.latitude;
            activity.dLongitude =latLng.longitude;

            // One GeoCoder is shared by map taps, POI taps and MoveCamera; its listener is
            // replaced before every request, so only the latest listener handles replies.
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }
            //对地图事件的消息反馈
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                }

                @Override
                public void onGetReverseGeoCodeResult(
                        ReverseGeoCodeResult result) {

                    if (result != null) {
                        // 点击的位置坐标转换为地址
                        if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                            activity.Address = result.getPoiList().get(0).name;

                            adress.setText(activity.Address);
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            // The info window is a plain Button placed at the tapped point with a
                            // y offset of -100.
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            // 显示信息窗口
                            aMap.showInfoWindow(mInfoWindow);
                        } else {
                            activity.Address = result.getAddress();
                            adress.setText(activity.Address);
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            // 显示信息窗口
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }

            });
            //发起反地理位置请求
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }

        @Override
        public void onMapPoiClick(final MapPoi mapPoi) {
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //向地图添加Marker点
            OverlayOptions option = new MarkerOptions()
                    .position(mapPoi.getPosition())
                    .icon(bitmap);
            aMap.addOverlay(option);
            activity.dLatitude =mapPoi.getPosition().latitude;
            activity.dLongitude =mapPoi.getPosition().longitude;
            // A POI carries its own name, so the reverse geocode below runs only when that name is
            // null or empty.
            activity.Address = mapPoi.getName();
            if (activity.Address != null && activity.Address.length() > 0) {
                Button button = new Button(getActivity());
                button.setBackgroundResource(R.drawable.infowindow_bg);
                button.setText(activity.Address);
                adress.setText(activity.Address);
                button.setTextColor(Color.BLACK);
                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                // 显示信息窗口
                aMap.showInfoWindow(mInfoWindow);
            } else {
                if (geoCoder == null) {
                    geoCoder = GeoCoder.newInstance();
                }
                //对地图事件的消息反馈
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(
                            ReverseGeoCodeResult result) {

                        if (result != null) {
                            // 点击的位置坐标转换为地址
                            if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                                activity.Address = result.getPoiList().get(0).name;
                                Button button = new Button(getActivity());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                // 显示信息窗口
                                aMap.showInfoWindow(mInfoWindow);
                            } else {
                                activity.Address = result.getAddress();
                                Button button = new Button(getActivity());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                // 显示信息窗口
                                aMap.showInfoWindow(mInfoWindow);
                            }
                        }
                    }

                });
                //发起反地理位置请求
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapPoi.getPosition()));
            }
        }
    };

    //定位逻辑
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //权限请求返回
            case REQUEST_CODE_ACCESS_COARSE_LOCATION:
                // An empty grantResults array, as on a cancelled request, is treated as a denial
                // and only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mLocationClient != null) {
                        mLocationClient.start();
                        isFirstLoc = true;
                    }
                } else {
                    Toast.makeText(getActivity(), "未获取GPS定位权限，无法定位！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives periodic fixes from the location client. It stores them for the sensor handler,
     * updates the drawn location, and centers the map at zoom 20 once per start.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Fixes that arrive before the map exists, or null fixes, are dropped without touching
            // the stored position.
            if (location == null || gdMap == null || aMap == null) {
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            aMap.setMyLocationData(locData);

            // A fix without a radius updates the arrow but does not consume the first-location
            // recenter.
            if (isFirstLoc && location.hasRadius()) {//地图第一次打开就执行
                isFirstLoc = false;
                LatLng ll=new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(20.0f);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }


        }

    }

    // 定位SDK监听函数
    MyLocationListener myLocationListener;

    /**
     * Only forwards to ShowTips.
     */
    void Location() {
        ShowTips();
    }

    /**
     * Created lazily on first use and destroyed in onDestroyView; it stays null if no reverse
     * geocode was ever requested.
     */
    GeoCoder geoCoder = null;

    /**
     * ShowTips, HideTips, ChangeTips and ChangeLoading have empty bodies here, so calls to them do
     * not change this view.
     */
    @Override
    public void ShowTips() {

    }

    @Override
    public void HideTips() {

    }

    @Override
    public void ChangeTips() {

    }

    @Override
    public void ChangeLoading() {

    }

    @Override
    public void MoveCamera(int nZoom) {
    }

    /**
     * Unlike the tap handlers it does not clear the map first, and it jumps to zoom 20 without
     * animation. A stored address is shown directly; otherwise the address comes from a reverse
     * geocode of the point.
     */
    @Override
    public void MoveCamera(double dLongitude, double dLatitude) {
        //定义Maker坐标点
        final LatLng point = new LatLng(dLatitude, dLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_orange2);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        aMap.addOverlay(option);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(20f).build());
        aMap.setMapStatus(update);
        if (activity.Address != null && activity.Address.length() > 0) {
            Button button = new Button(getActivity());
            button.setBackgroundResource(R.drawable.infowindow_bg);
            button.setText(activity.Address);
            adress.setText(activity.Address);
            button.setTextColor(Color.BLACK);
            InfoWindow mInfoWindow = new InfoWindow(button, point, -100);
            // 显示信息窗口
            aMap.showInfoWindow(mInfoWindow);
        } else {
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }
            //对地图事件的消息反馈
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                }

                @Override
                public void onGetReverseGeoCodeResult(
                        ReverseGeoCodeResult result) {

                    if (result != null) {
                        // 点击的位置坐标转换为地址
                        if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                            activity.Address = result.getPoiList().get(0).name;
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, point, -100);
                            // 显示信息窗口
                            aMap.showInfoWindow(mInfoWindow);
                        } else {
                            activity.Address = result.getAddress();
                            Button button = new Button(getActivity());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            InfoWindow mInfoWindow = new InfoWindow(button, point, -100);
                            // 显示信息窗口
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }

            });
            //发起反地理位置请求
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(point));
        }
    }

    @Override
    public void SetRoute(String tRoute) {

    }

    @Override
    public void SetStreet(String tStreet) {

    }

    /**
     * Both zoom-taking overloads have empty bodies, so they move nothing.
     */
    @Override
    public void MoveCamera(double dLongitude, double dLatitude, int nZoom) {
    }

    void ClickNavi() {
    }


    /**
     * GetStreet and GetRoute return empty strings rather than reading any view.
     */
    @Override
    public String GetStreet() {
        return "";
    }

    @Override
    public String GetRoute() {
        return "";
    }

    /**
     * The parameters are not read; the result comes from the activity's stored point and address.
     */
    @Override
    public void SelectAddress(String tStreet, double dLongitude, double dLatitude) {

        // Refuses only when both coordinates are zero or negative; a point with one positive
        // coordinate is accepted.
        if (activity.dLongitude <= 0 && activity.dLatitude <= 0) {
            JKToast.Show("请选择GPS位置", 0);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Address", activity.Address);
            intent.putExtra("Longitude", activity.dLongitude);
            intent.putExtra("Latitude", activity.dLatitude);

            // The result intent carries "Address", "Longitude" and "Latitude". The UpdateGPS event
            // below is posted after finish() with the same values, for subscribers elsewhere.
            activity.setResult(Activity.RESULT_OK, intent);
            finish();

            UpdateGPS updateGPS = new UpdateGPS();
            updateGPS.setLatitude(activity.dLatitude);
            updateGPS.setLongitude(activity.dLongitude);
            updateGPS.setGPSAddress(activity.Address);
            EventBus.getDefault().post(updateGPS);
        }
    }


}
