/*
 * Runs the home screen: app tiles fetched from the server fill two grids, a paged news list sits
 * in an overlay, and the screen also checks credit, checks for app updates and handles QR scans.
 * onCreate binds the views and hands off to InitData, which wires every listener and starts a
 * silent update check. onResume runs each time the screen returns: it redraws the identity header,
 * then reloads the apps, the first news page and the credit state. Tile taps all go through
 * onclick, which switches on the tile name. The list/list2 fields feed the grids, pageIndex,
 * hasNextPage, isLoading and isBottom drive news paging, and mttFullVideoAd, mIsLoaded and isClose
 * drive the ad flow.
 */
package com.zenveRex.xttQPYTL.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.debug.JKException;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zenveRex.xttQPYTL.R;
import com.zenveRex.xttQPYTL.TTAdManagerHolder;
import com.talnelio.base.adapter.HomeGVAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.UpdateBean;
import com.talnelio.base.data.bean.MyApps;
import com.talnelio.base.data.bean.MyCredit;
import com.talnelio.base.data.bean.NewsBean;
import com.talnelio.base.data.bean.SCCustomLBSMessage;
import com.talnelio.base.data.bean.SCCustomMessage;
import com.talnelio.base.data.bean.SCCustomRebackMessage;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.data.request.SCPagedParamRequest;
import com.talnelio.base.data.response.MyCreditResponse;
import com.talnelio.base.data.response.SCEditGroup2Response;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCKeyResponse;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.qpq.DYCompareActivity;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.xttlc.XTTLCActivity;
import com.talnelio.base.xttlc.response.XTTLCNewsResponse;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.shared.util.DataManagerUtilKt;
import com.talnelio.shared.util.NetUtilKt;
import com.talnelio.wallet.activity.CompanyWalletActivity;
import com.talnelio.wallet.activity.WalletActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

import retrofit2.HttpException;

/**
 * Its state lives in instance fields that the network callbacks change on the main thread. Each
 * RxJava request uses subscribeOn(io) with observeOn(mainThread), so its callbacks can touch views
 * directly.
 */
public class SCHomeActivity extends SCBaseActivity {

    public static boolean isShowNumberMarket;
    /**
     * Static, so it outlives this activity instance. The IM connect callback sets it, and once it
     * is true a tap on the talk button only opens the chat screen, with no new key fetch and no
     * reconnect.
     */
    public static boolean isSuccess;

    /**
     * Set to this in onCreate and passed as the Activity argument to the ad SDK from inside
     * anonymous listener classes.
     */
    private SCHomeActivity activity;
    private Badge badge;

    JKToolBar jktbToolBar;
    JKImageView jkivUser;
    ImageView scan;
    TextView tv_version;
    JKTextView jktvTitle, jktvTalk, net;
    /**
     * The pull-to-refresh container. A pull reloads the apps and restarts news at page 1, and it
     * is switched off while the news overlay is open or while the news list is scrolled down.
     */
    SwipeRefreshLayout spl;
    /**
     * gv shows the tiles whose lever is not 1 (from list), and gv2 shows the tiles whose lever is
     * 1 (from list2).
     */
    GridView gv, gv2;
    /**
     * homeGVAdapter backs gv and list, and adapter backs gv2 and list2. The names cross over, so
     * match them by the setAdapter calls in InitData.
     */
    HomeGVAdapter adapter,homeGVAdapter;
    TextView btnClose;
    ListView lv_news;
    /**
     * line separates the two grids and is only visible when both of them have tiles. rlyNews is
     * the container of the news overlay.
     */
    View line,rlyNews;
    JKImageView refresh;

    /**
     * Copied from the last page's HasNextPage flag. The scroll listener only asks for more when
     * this is true.
     */
    boolean hasNextPage = false;
    /**
     * The next news page to request. It starts at 1, goes up by one after each successful page
     * that reports more pages, and is reset to 1 by onResume and by pull-to-refresh.
     */
    int pageIndex = 1;
    SearchNewsAdapter newsAdapter;
    List<NewsBean> listNews;
    /**
     * Recomputed on every onScroll from how close the visible rows are to the end of the list.
     */
    boolean isBottom;
    /**
     * Set true just before a news request and set false in that request's onSuccess. While it is
     * true the scroll listener sends no second request.
     */
    boolean isLoading;

    /**
     * The localized text that forms the first part of the back-press exit message.
     */
    String tExitProgram;
    String tImageUrl;

    /**
     * The loaded full-screen video ad. It is set in onFullScreenVideoAdLoad, shown from
     * onFullScreenVideoCached, and cleared after it closes, completes, is skipped or fails to
     * load.
     */
    TTFullScreenVideoAd mttFullVideoAd;
    boolean mIsLoaded = false;
    /**
     * Guards the three ad-finish callbacks so that one playback opens XTTLCActivity only once.
     */
    boolean isClose = false;

    private boolean bInit = false;
    private boolean bRecycle = false;
    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");

    /**
     * Request codes for the group screen and the user detail screen opened after a scan. Neither
     * of them is handled in onActivityResult.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 2;
    private final int ACTIVITYRESULT_USER = 3;

    /**
     * Inflates the layout, registers for EventBus, reads the exit text and the HeadImage extra,
     * binds the views and wires the scan and close buttons. InitData runs last because it uses
     * every view bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_home);
        // Registering needs at least one @Subscribe method on this class, and onMessageEvent
        // provides it. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        tExitProgram = getResources().getString(R.string.tExitProgram);
        tImageUrl = getIntent().getStringExtra("HeadImage");

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        spl = findViewById(R.id.spl);
        jkivUser = (JKImageView) findViewById(R.id.jkivUser);
        refresh = findViewById(R.id.refresh);

        tv_version = findViewById(R.id.tv_version);
        // getAppVersionName returns "" in slot 0 when the package lookup fails, so the label then
        // reads just "V_".
        tv_version.setText("V_" + getAppVersionName()[0]);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        scan = findViewById(R.id.scan);
        // The scan button first asks for storage and camera permissions. Only once they are
        // granted does it start the ZXing scan, with portrait locked, no beep, QR formats only and
        // QRCodeActivity as the capture screen. The result comes back through onActivityResult
        // under IntentIntegrator.REQUEST_CODE.
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.INSTANCE.check(SCHomeActivity.this,new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        new IntentIntegrator(SCHomeActivity.this).setOrientationLocked(true)
                            .setBeepEnabled(false)
                            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                            .setCaptureActivity(QRCodeActivity.class).initiateScan();
                    }
                },false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
            }
        });

        jktvTalk = (JKTextView) findViewById(R.id.jktvTalk);

        gv = (GridView) findViewById(R.id.gv);
        gv2 = (GridView) findViewById(R.id.gv2);

        lv_news = findViewById(R.id.lv_news);
        btnClose = findViewById(R.id.btnClose);
        rlyNews = findViewById(R.id.rlyNews);
        // Undoes the show half of the "news" tile: it hides the overlay and the list and turns
        // pull-to-refresh back on.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlyNews.setVisibility(View.GONE);
                lv_news.setVisibility(View.GONE);
                spl.setEnabled(true);
            }
        });
        net = findViewById(R.id.net);
        line = findViewById(R.id.line);

        InitData();
    }

    /**
     * Requests page pageIndex of the news, 30 items at a time. Page 1 replaces listNews and later
     * pages are appended. When the response reports another page, pageIndex moves on. For example,
     * the first call asks for page 1, gets 30 items with HasNextPage true, and leaves pageIndex at
     * 2. A scroll near the end then asks for page 2 and appends it.
     */
    private void getNews() {
        SCPagedParamRequest pagedParamRequest = new SCPagedParamRequest();
        pagedParamRequest.setPageIndex(pageIndex);
        pagedParamRequest.setPageSize(30);
        // Set before subscribing, so a burst of scroll events cannot start a second request while
        // this one is in flight.
        isLoading = true;
        XTTLCSend.SearchNews(pagedParamRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCNewsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCNewsResponse xttlcNewsResponse) {
                        isLoading = false;
                        // When the response is null, the news list and the paging fields stay as
                        // they were.
                        if(xttlcNewsResponse == null){
                            //数据异常
                            SCAccountManager.GetInstance().getXtt().equals(SCAccountManager.GetInstance().GetIdentityID());
                        }else {
                            if(xttlcNewsResponse.getSucceed()){
                                // An empty result leaves the visible list alone, but the paging
                                // flags below are still updated from HasNextPage.
                                if(xttlcNewsResponse.getResult() != null && xttlcNewsResponse.getResult().size() > 0){
                                    if(listNews == null){
                                        listNews = new ArrayList<>();
                                    }
                                    ArrayList<NewsBean> listTemp = xttlcNewsResponse.getResult();
                                    // On page 1 the response's own list becomes listNews, so a
                                    // list left over from an earlier load is dropped rather than
                                    // added to.
                                    if(pageIndex == 1){
                                        listNews = listTemp;
                                    }else {
                                        listNews.addAll(listTemp);
                                    }
                                    // The adapter is given the list again because page 1 swaps in
                                    // a new list object.
                                    newsAdapter.setList(listNews);
                                    newsAdapter.notifyDataSetChanged();
                                }
                                // HasNextPage is a Boolean, so a null value counts as no more
                                // pages. That stops further loading until the next refresh.
                                if(xttlcNewsResponse.HasNextPage != null && xttlcNewsResponse.HasNextPage){
                                    hasNextPage = true;
                                    pageIndex++;
                                }else {
                                    hasNextPage = false;
                                }
                            }
                        }
                    }

                    // Clears list and list2, shows a toast asking the user to refresh and stops
                    // the spinner. listNews and isLoading are not changed here.
                    @Override
                    public void onError(Throwable e) {
                        list.clear();
                        list2.clear();
                        ToastUtils.showShort("获取失败,刷新重试！");
                        RefreshFinish();
                    }
                });

    }

    /**
     * Unregisters from EventBus to match onCreate and drops the reference to the video ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }

    /**
     * Hides the keyboard, then opens the user detail screen for ID with Talk set to true, under
     * ACTIVITYRESULT_USER.
     */
    public void GotoUserDetail(final String ID) {
        JKSystem.CloseKeyboard();
        Intent intent = new Intent(this, SCUserDetailInfoActivity.class);
        intent.putExtra("ID", ID);
        intent.putExtra("Talk", true);
        startActivityForResult(intent, ACTIVITYRESULT_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan's RESULT_OK goes through the scan handling; the user and group screens
        // opened from it answer with other request codes.
        if (resultCode == RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            // The scan result is parsed here. If the library found no contents, the text is read
            // from the "QRCode" extra that the capture activity put on the result intent.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            // Stays "" when parseActivityResult returns null, and that "" is then what gets sent
            // to the lookup below.
            String tScanResult = "";
            if (result != null) {
                if (result.getContents() == null) {
                    tScanResult = data.getStringExtra("QRCode");
                } else {
                    tScanResult = result.getContents();

                }
            }
            // Copied into a final local so the anonymous observer can use the scanned ID.
            final String finalTScanResult = tScanResult;
            // Locks the screen before the lookup. Every path in onSuccess and onError calls
            // UnlockScreen, so the lock cannot be left on.
            LockScreen("获取用户信息...");
            // Looks up what the scanned ID refers to. Type 0 is a user and goes to the user detail
            // screen. Any other non-null type opens the private-group screen with Talk set to
            // true.
            SCNetSend.GetStuffById(tScanResult).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                            if (scGetStuffByIdResponse != null) {
                                if (scGetStuffByIdResponse.getSucceed() != null && scGetStuffByIdResponse.getSucceed()) {
                                    if (scGetStuffByIdResponse.getType() != null) {
                                        if (scGetStuffByIdResponse.getType() == 0) {
                                            GotoUserDetail(finalTScanResult);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("ID", finalTScanResult);
                                            intent.putExtra("Talk", true);
                                            StartActivityForResult(SCShowPrivateGroupActivity1.class, intent, ACTIVITYRESULT_EXITGROUP);
                                        }
                                    } else {
                                        // A response that succeeded but carries no type can be
                                        // routed nowhere, so the user only gets a toast.
                                        JKToast.Show("用户类型有误！", 1);
                                    }
                                } else {
                                    JKToast.Show(scGetStuffByIdResponse.getMessage(), 1);
                                }
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                            UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            UnlockScreen();
                            // HTTP errors and unknown-host errors both show the network toast. A
                            // CancellationException is silent, and any other error shows the
                            // data-error toast.
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {
                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
    }

    /**
     * 初始化数据
     */
    void InitData() {
        // Sets up the toolbar and avatar, pull-to-refresh, the silent update check, the two grid
        // adapters, the news list with its paging and clicks, and the throttled talk button.
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The toolbar's navigation button closes the home screen.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Tapping the avatar replaces this screen with the identity picker, using the base
        // activity's ReplaceActivity.
        jkivUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ReplaceActivity(SCSelectIdentityActivity.class);
            }
        });

        // A pull reloads the tiles and restarts news from page 1. listNews is reset to an empty
        // list, but the adapter keeps showing the old list until getNews hands it page 1.
        spl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApps();
                listNews = new ArrayList<>();
                pageIndex = 1;
                getNews();
            }
        });

        // false means the check stays silent, so no toast appears when there is no newer version.
        update(false);
        // Both grids start out empty. getApps later supplies list and list2 through setList.
        homeGVAdapter = new HomeGVAdapter(this,new ArrayList<MyApps.AppInfo>());
        adapter = new HomeGVAdapter(this,new ArrayList<MyApps.AppInfo>());
        gv.setAdapter(homeGVAdapter);
        gv2.setAdapter(adapter);

        listNews = new ArrayList<>();
        newsAdapter = new SearchNewsAdapter(this,listNews);
        lv_news.setAdapter(newsAdapter);
        lv_news.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on every scroll-state change, idle included. It only loads when no request
                // is running, the last visible row is near the end, and the server reported
                // another page.
                if(!isLoading && isBottom && hasNextPage){
                    //还有下一页
                    getNews();//加载更多数据
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near the end means the last visible row is within five rows of the total. For
                // example, first=20, visible=8 and total=30 give 28 ≥ 25. The pageIndex > 1
                // condition holds only after page 1 reported a next page, so a single-page list
                // never asks for more.
                isBottom =
                        firstVisibleItem + visibleItemCount >= totalItemCount - 5 &&
                                pageIndex > 1 ;
                // Pull-to-refresh only works when the first row is at the top. Otherwise a
                // downward swipe scrolls the news list instead of starting a reload.
                if (firstVisibleItem == 0) {
                    spl.setEnabled(true);
                } else {
                    spl.setEnabled(false);
                }
            }
        });

        // Opens the tapped article's Link in SCWebviewActivity. Items with no Link, or a null
        // item, do nothing.
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(newsAdapter == null){
                    return;
                }
                NewsBean item = newsAdapter.getItem(position);
                if(item == null){
                    return;
                }
                if(item.Link != null){
                    startActivity(new Intent(SCHomeActivity.this,SCWebviewActivity.class).putExtra("Url",item.Link));
                }
            }
        });

        // Tiles in both grids are dispatched by their name through onclick.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(homeGVAdapter == null){
                    return;
                }
                MyApps.AppInfo item = homeGVAdapter.getItem(position);
                if(item == null){
                    return;
                }
                String name = homeGVAdapter.getItem(position).getName();
                onclick(item);
            }

        });
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(adapter == null){
                    return;
                }
                MyApps.AppInfo item = adapter.getItem(position);
                if(item == null){
                    return;
                }
                String name = adapter.getItem(position).getName();
                onclick(item);
            }
        });

        // Both lists are created here. The onError callbacks of getApps and getNews call clear on
        // them, so they have to exist before any request returns.
        list = new ArrayList<>();
        list2 = new ArrayList<>();

        // throttleFirst lets only the first tap in each 500 ms window through. A quick double tap
        // therefore opens the chat screen once.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Uses the HeadImage extra from the launch intent, falling back to the
                        // shared SCAccountManager.headimg when it is null or empty.
                        String imageUrl = getIntent().getStringExtra("HeadImage");
                        if(imageUrl == null || imageUrl.length() <= 0){
                            imageUrl = SCAccountManager.headimg;
                        }
                        // The chat screen is opened first. The IM key fetch and connect below only
                        // run while isSuccess is still false.
                        GotoTalk(imageUrl);
                        if(isSuccess){
                            return;
                        }
                        SCNetSend.RongCloudAPPKey().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCKeyResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCKeyResponse scKeyResponse) {
                                        if(scKeyResponse != null && scKeyResponse.getSucceed() != null && scKeyResponse.getSucceed()
                                                && scKeyResponse.getResult() != null){
                                            // The key response holds two values separated by a
                                            // comma. For a result like "A,B", split[0] is A and
                                            // split[1] is B, and any further parts are ignored.
                                            // With no comma the split has one part and nothing
                                            // more happens.
                                            String[] split = scKeyResponse.getResult().split(",");
                                            if(split == null || split.length <= 1){
                                                return;
                                            }
                                            // getKey initializes the IM client with the key and
                                            // secret and registers the message types. That has to
                                            // happen before Connect, which follows directly.
                                            getKey(split[0], split[1]);
                                            RongCloudIM.GetInstance().Connect(SCAccountManager.GetInstance().GetToken(), new
                                                    BaseIMListener() {
                                                        @Override
                                                        public void Receive(boolean paramBoolean, String paramString) {
                                                            // The connect outcome is saved under "isSuccess" as
                                                            // a string and also copied into the static flag
                                                            // checked above.
                                                            SCAccountManager.GetInstance().save("isSuccess",paramBoolean+"");
                                                            isSuccess = paramBoolean;
                                                        }
                                                    });
                                        }
                                    }

                                    // Errors are ignored, so isSuccess stays false and the next
                                    // tap tries again.
                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    }
                });
    }
    /**
     * Initializes the IM client with the server-supplied key and secret, then registers three
     * custom message types. If one registration throws AnnotationNotFoundException, the
     * registrations after it in the block are skipped and the trace is only printed.
     */
    private void getKey(String key, String secret) {
        RongCloudIM.GetInstance().Init(key,secret);
        try {
            RongIMClient.registerMessageType(SCCustomMessage.class);
            RongIMClient.registerMessageType(SCCustomLBSMessage.class);
            RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the spinner only when spl is bound and refreshing, so callbacks can call it however
     * their load began.
     */
    public void RefreshFinish() {
        if (spl != null) {
            if (spl.isRefreshing()) {
                spl.setRefreshing(false);
            }
        }
    }

    /**
     * Back presses are handed to JKException.SecondExitProgram with a 2000 ms value and a message
     * of tExitProgram followed by the app name in double quotes.
     */
    @Override
    public void onBackPressed() {
        JKException.SecondExitProgram(this, 2000, tExitProgram + "\""+JKSystem.GetApplicationName()+"\"");
    }

    /**
     * Picks the header image from three sources in turn: the shared headimg, then the config file
     * entry keyed by the identity ID (which is cached back into headimg), then the launch intent's
     * extra. It then styles the header for a personal or a company identity and reloads the apps,
     * news page 1 and credit.
     */
    @Override
    public void onResume() {
        super.onResume();
        String imageUrl = SCAccountManager.headimg;
        if(imageUrl == null){
            JKConfig Config = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            // The config key is the literal prefix joined to the current identity ID, so each
            // identity has its own stored image.
            imageUrl = Config.Get("SUNGOCAR_HEADIMG"+ SCAccountManager.GetInstance().GetIdentityID());
            SCAccountManager.headimg = imageUrl;
        }
        if(imageUrl == null){
            imageUrl = getIntent().getStringExtra("HeadImage");
        }
        // The identity ID equals the user ID when the user has their own identity selected rather
        // than a company. The personal header uses white title text, a visible refresh icon and a
        // circular avatar, while the company header uses the accent colour, no refresh icon and a
        // square image.
        if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())){
            jktvTitle.setText("点击切换公司身份使用公司钱包");
            jktvTitle.setTextColor(getResources().getColor(R.color.white));
            refresh.setVisibility(View.VISIBLE);
            jkivUser.SetLoadingImage(R.drawable.btn_user_small);
            jkivUser.SetFailImage(R.drawable.btn_user_small);
            jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(imageUrl));
        }else {
            jktvTitle.setText("点击即可进行身份切换");
            jktvTitle.setTextColor(getResources().getColor(R.color.colorAccent));
            refresh.setVisibility(View.GONE);
            jkivUser.SetLoadingImage(R.drawable.btn_group);
            jkivUser.SetFailImage(R.drawable.btn_group);
            jkivUser.SetImageHttp(SCAlgorithm.GetThumbPath(imageUrl));
        }

        getApps();
        // Reset before getNews so the first page replaces listNews instead of being appended to
        // it.
        pageIndex = 1;
        getNews();
        getCredit();
    }
    /**
     * Tiles for gv (list) and for gv2 (list2), filled in getApps and handed to the adapters after
     * each load.
     */
    List<MyApps.AppInfo> list,list2;
    /**
     * The allowed tile names. getApps keeps only server apps whose name is in this array, and
     * onclick has a case for each of the 13 names.
     */
    String[] apps = new String[]{"service","xtt_back","xttlc","xtt_ea","xtt","xtt_qcd","compare","numberMarket","company","ea","wallet",
    "news","credit"};
    /**
     * Chooses the action by tile name. Tiles reach here only through getApps' name filter, so the
     * name is never null when the switch is applied.
     */
    private void onclick(MyApps.AppInfo appInfo) {
        String name = appInfo.getName();
        switch (name){
            // Customer service: Key is the service group's ID. The group is fetched first for its
            // name, then the conversation between the current identity and that group (type 0) is
            // looked up. The chat opens with that conversation's ID as TargetID, and the
            // conversation is then stored locally.
            case "service":
                String Key = appInfo.Key;
                // Without a Key neither the group lookup nor the conversation lookup can be made,
                // so the user only gets a toast.
                if(Key == null){
                    JKToast.Show("客服id为空",0);
                    return;
                }
                SCNetSend.GetTargetGroupInfo1(Key).enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                    @Override
                    public void setData(SCGetGroupByIdResponse response) {
                        SCGroupBean result = response.getResult();
                        if (result == null) {
                            JKToast.Show("获取客服公司信息失败",0);
                            return;
                        }
                        SCNetSend.FindConversation1(SCAccountManager.GetInstance().GetIdentityID(), Key, 0).enqueue(new BaseCallBack<SCFindConversationResponse>() {
                            @Override
                            public void setData(SCFindConversationResponse scFindConversationResponse) {
                                if (scFindConversationResponse.getResult() != null && scFindConversationResponse.getResult().getId() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("Type", 0);
                                    intent.putExtra("UserType", 1);
                                    intent.putExtra("TargetID", scFindConversationResponse.getResult().getId());
                                    intent.putExtra("ID", Key);
                                    intent.putExtra("Title", result.getGroupName());
                                    StartActivity(SCChatActivity.class, intent);
                                    Conversation result1 = scFindConversationResponse.getResult();
                                    result1.setConversationId(result1.getId());
                                    result1.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                    if (result1.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        result1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + result1.getFromId() + "_0");
                                    } else {
                                        result1.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + result1.getTargetId() + "_0");
                                    }
                                    // Runs after StartActivity, so the chat screen is already on
                                    // its way when the row is saved.
                                    ConversationDatabase.getInstance(SCHomeActivity.this).getConversationDao().insert(scFindConversationResponse.getResult());
                                } else {
                                    ToastUtils.showShort("联系对象不存在！");
                                }
                            }
                        });
                    }
                });
                break;
            // Initializes the ad SDK if it has not been set up yet, clears isClose and requests a
            // preloaded full-screen video. Every outcome ends at XTTLCActivity after
            // GetCacheLogin: straight away on load error, after the ad ends, or straight away when
            // the ad is not ready once it is cached.
            case "xttlc":
                if (!TTAdManagerHolder.sInit) {
                    TTAdManagerHolder.init(this);
                }
                isClose = false;
                TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId("YOUR_AD_CODE_ID") //穿山甲在线视频代码位
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                        .build(), new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // On load failure the ad is skipped entirely and the user goes straight on
                        // to XTTLCActivity.
                        mttFullVideoAd = null;
                        SCAccountManager.GetInstance().GetCacheLogin();
                        //获取失败，跳过广告
                        Intent intent = new Intent(SCHomeActivity.this, XTTLCActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // Plays the ad only when onFullScreenVideoAdLoad has stored one. The
                        // interaction listener is attached right after the show call.
                        if (mttFullVideoAd != null && mIsLoaded) {
                            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdShow() {

                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                // Close, complete and skip each try to open XTTLCActivity, and
                                // isClose lets only the first of them act. For example, if
                                // complete fires and then close, complete sets isClose and
                                // navigates, and close just resets the flag and returns.
                                @Override
                                public void onAdClose() {
                                    mttFullVideoAd = null;
                                    if (isClose) {
                                        isClose = false;
                                        return;
                                    }
                                    isClose = true;
                                    SCAccountManager.GetInstance().GetCacheLogin();
                                    Intent intent = new Intent(SCHomeActivity.this, XTTLCActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onVideoComplete() {
                                    mttFullVideoAd = null;
                                    if (isClose) {
                                        isClose = false;
                                        return;
                                    }
                                    isClose = true;
                                    SCAccountManager.GetInstance().GetCacheLogin();
                                    Intent intent = new Intent(SCHomeActivity.this, XTTLCActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onSkippedVideo() {
                                    mttFullVideoAd = null;
                                    if (isClose) {
                                        isClose = false;
                                        return;
                                    }
                                    isClose = true;
                                    SCAccountManager.GetInstance().GetCacheLogin();
                                    Intent intent = new Intent(SCHomeActivity.this, XTTLCActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            SCAccountManager.GetInstance().GetCacheLogin();
                            Intent intent = new Intent(SCHomeActivity.this, XTTLCActivity.class);
                            startActivity(intent);
                        }
                    }

                    // This overload is left empty, and the no-argument onFullScreenVideoCached
                    // above is the one that shows the ad.
                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                    }

                    //获得广告，当有广告的视频素材加载完毕，在播放前会回调
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The ad and the loaded flag are stored so that the cached callback can
                        // decide to show it.
                        mttFullVideoAd = ad;
                        mIsLoaded = true;
                    }
                });
                break;
            case "compare":
                // Opens the compare screen directly, with no extras.
                startActivity(new Intent(this, DYCompareActivity.class));
                break;
            case "numberMarket":
                // The shared action field is set to "numberMarket" before SDK_WebApp starts, so it
                // is already there when that screen reads it.
                SCAccountManager.action = "numberMarket";
                Intent intentNM = new Intent(this, SDK_WebApp.class);
                // SDK_WebApp receives a relative app path in Url rather than a full address.
                intentNM.putExtra("Url", "/apps/com.zenveRex.xttNumber");
                startActivity(intentNM);
                break;
            case "credit":
                // With the personal identity the credit tile opens WalletActivity on tab 1. With a
                // company identity it opens CompanyWalletActivity on tab 1, with isFirst set
                // first.
                if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                    //跳转积分
                    GotoPersonCredit();
                }else {
                    CompanyWalletActivity.isFirst = true;
                    Intent intent = new Intent(this, CompanyWalletActivity.class);
                    intent.putExtra("tab",1);
                    startActivity(intent);
                }
                break;
            // Creating a company: a dialog asks for a name. The button rejects an empty or blank
            // name, then creates the group. On success it makes the new group the current identity
            // (ID, name, member number, phone, head image), calls onResume to redraw and reload,
            // and closes the dialog.
            case "company":
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog_soft_input);
                View view = View.inflate(this,R.layout.layout_alert_create_company,null);
                EditText tv_name = view.findViewById(R.id.et_company_name);
                TextView view1 = view.findViewById(R.id.tv_create_company);
                builder.setView(view);
                AlertDialog alertDialog = builder.create();
                view1.setOnClickListener(new ClickListener(view1) {
                    @Override
                    public void onClick(View v) {
                        Editable text = tv_name.getText();
                        // Trimming means a name of only spaces is rejected the same way as an
                        // empty one.
                        if(text == null || text.toString().trim().length() <= 0){
                            JKToast.Show("请输入公司名称",0);
                            return;
                        }
                        SCNetSend.CallEditPrivateGroup(text.toString()).enqueue(new BaseCallBack<SCEditGroup2Response>() {
                            @Override
                            public void setData(SCEditGroup2Response result) {
                                SCGroupBean result2 = result.getResult();
                                // Both a missing result and a missing id or name stop before any
                                // identity field is written, so the old identity stays fully in
                                // place.
                                if (result2 == null) {
                                    JKToast.Show("公司创建失败，没有数据！",0);
                                    return;
                                }
                                String id = result2.getId();
                                String groupName = result2.getGroupName();
                                if (id == null || groupName == null) {
                                    JKToast.Show("公司创建失败，公司id或名称为空！",0);
                                    return;
                                }
                                SCAccountManager.GetInstance().SelectIdentityID(result2.getId());
                                SCAccountManager.GetInstance().SelectIdentityName(result2.getGroupName());
                                SCAccountManager.GetInstance().saveMemberNo(result2.getNumberString());
                                SCIMInfoBean enterpriseInfo = result2.getEnterpriseInfo();
                                if (enterpriseInfo != null) {
                                    String companyLinkManCellphone = enterpriseInfo.getCompanyLinkManCellphone();
                                    // The phone is saved only when non-empty. Otherwise null is
                                    // saved, so the previous identity's number does not carry
                                    // over.
                                    if (companyLinkManCellphone != null && companyLinkManCellphone.length() > 0) {
                                        SCAccountManager.GetInstance().saveIdentityCellPhone(result2.getEnterpriseInfo().getCompanyLinkManCellphone());
                                    } else {
                                        SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                                    }
                                } else {
                                    SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                                }
                                if (result2.getId() != null) {
                                    // The group ID matches the user ID only for the personal
                                    // identity, which uses the account's own image. A company uses
                                    // its enterprise head image, or "" when there is no enterprise
                                    // info.
                                    if (result2.getId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                        SCAccountManager.headimg = SCAccountManager.GetInstance().GetHeadImageUrl();
                                        SCAccountManager.GetInstance().SelectIdentityHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
                                    } else {
                                        SCAccountManager.headimg = result2.getEnterpriseInfo() != null ? result2.getEnterpriseInfo().getHeadImgUrl() : "";
                                        SCAccountManager.GetInstance().SelectIdentityHeadImg((result2.getEnterpriseInfo() != null ? result2.getEnterpriseInfo().getHeadImgUrl() : ""));
                                    }
                                }
                                // Calling onResume directly re-runs the header update and the
                                // apps, news and credit reloads for the newly selected identity.
                                onResume();
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
                alertDialog.show();
                break;
            case "xtt_back":
                // The web-app tiles xtt_back, xtt, xtt_ea and xtt_qcd share this pattern. Storage
                // and camera permissions are checked, and SDK_WebApp opens with that tile's app
                // path only once they are granted.
                PermissionsUtil.INSTANCE.check(this,new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(SCHomeActivity.this, SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zenveRex.lw16888Logistics");
                        SCHomeActivity.this.startActivity(intent);
                    }
                },false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case "ea":
                // Shows the company picker for the reimbursement screen, fetched in goEa.
                goEa();
                break;
            case "xtt":
                PermissionsUtil.INSTANCE.check(this,new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(SCHomeActivity.this, SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zenveRex.xttLogistics");
                        SCHomeActivity.this.startActivity(intent);
                    }
                },false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case "xtt_ea":
                PermissionsUtil.INSTANCE.check(this,new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(SCHomeActivity.this, SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zenveRex.xttEA");
                        SCHomeActivity.this.startActivity(intent);
                    }
                },false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case "wallet":
                // With the personal identity the wallet tile opens WalletActivity on tab 0. With a
                // company identity it opens CompanyWalletActivity on tab 0, with isFirst set
                // first.
                if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
                    GotoWallet();
                }else {
                    CompanyWalletActivity.isFirst = true;
                    Intent intent = new Intent(this, CompanyWalletActivity.class);
                    intent.putExtra("tab",0);
                    startActivity(intent);
                }
                break;
            case "news":
                // Toggles the news overlay. Pull-to-refresh is off while the overlay is shown and
                // back on when it is hidden, and btnClose performs the same hide.
                if(lv_news.getVisibility() == View.GONE) {
                    spl.setEnabled(false);
                    rlyNews.setVisibility(View.VISIBLE);
                    lv_news.setVisibility(View.VISIBLE);
                }else {
                    spl.setEnabled(true);
                    rlyNews.setVisibility(View.GONE);
                    lv_news.setVisibility(View.GONE);
                }
                break;
            case "xtt_qcd":
                PermissionsUtil.INSTANCE.check(this,new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        Intent intent = new Intent(SCHomeActivity.this, SDK_WebApp.class);
                        intent.putExtra("Url", "/apps/com.zenveRex.xttLogisticsQcd");
                        SCHomeActivity.this.startActivity(intent);
                    }
                },false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
        }
    }

    /**
     * Loads the credit state. A reminder dialog appears only when remind is true and the current
     * identity is a company, not the user. The dialog shows the company's image, number, credit,
     * name and the user's role, and a buy button that opens the company wallet on tab 1.
     */
    private void getCredit() {
        WalletNetSend.MyCredit().enqueue(new BaseCallBack<MyCreditResponse>() {
            @Override
            public void setData(MyCreditResponse result) {
                MyCredit myCredit = result.getMyCredit();
                if (myCredit == null) {
                    JKToast.Show("没有数据！",0);
                    return;
                }
                Boolean remind = myCredit.getRemind();
                // remind is a Boolean, so null counts as no reminder. The company check keeps the
                // personal identity from ever getting this dialog.
                if (remind != null && remind && !SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                    SCNetSend.GetTargetGroupInfo2(SCAccountManager.GetInstance().GetIdentityID())
                            .enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                        @Override
                        public void setData(SCGetGroupByIdResponse response) {
                            SCGroupBean result = response.getResult();
                            if(result == null){
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(SCHomeActivity.this,R.style.dialog_soft_input);
                            builder.setTitle("积分提醒");
                            builder.setMessage("您名下公司商号已积分不足，请尽快购买充值");
                            View view = View.inflate(SCHomeActivity.this,R.layout.layout_warn_credit,null);
                            JKImageView iv_head = view.findViewById(R.id.iv_head);
                            iv_head.SetImageHttp(SCAlgorithm.GetThumbPath(result.getGroupHeadImg()));
                            TextView tv_no_string = view.findViewById(R.id.tv_no_string);
                            tv_no_string.setText("" + result.getNumberString());
                            TextView tv_credit = view.findViewById(R.id.tv_credit);
                            tv_credit.setText("" + myCredit.getCredit());
                            TextView tv_company_name = view.findViewById(R.id.tv_company_name);
                            tv_company_name.setText("" + result.getGroupName());
                            TextView tv_is_admin = view.findViewById(R.id.tv_is_admin);
                            // The user counts as admin when they own the group or appear in
                            // AdminUserIds. Otherwise the role label shows participant.
                            boolean isAdmin = false;
                            String ownerId = result.getOwnerId();
                            String userId = SCAccountManager.GetInstance().GetUserID();
                            if (ownerId != null && ownerId.equals(userId)) {
                                //群主
                                isAdmin = true;
                            } else {
                                ArrayList<String> AdminUserIds = result.getAdminUserIds();
                                if (AdminUserIds != null && AdminUserIds.size() > 0) {
                                    if(AdminUserIds.indexOf(userId) > -1){
                                        //是管理员
                                        isAdmin = true;
                                    }
                                }
                            }
                            if(isAdmin){
                                tv_is_admin.setText("管理员");
                            }else {
                                tv_is_admin.setText("参与者");
                            }

                            TextView tv_buy = view.findViewById(R.id.tv_buy);
                            builder.setView(view);
                            AlertDialog alertDialog = builder.create();
                            // The buy button sets CompanyWalletActivity.isFirst, opens tab 1 and
                            // closes the reminder.
                            tv_buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CompanyWalletActivity.isFirst = true;
                                    Intent intent = new Intent(SCHomeActivity.this, CompanyWalletActivity.class);
                                    intent.putExtra("tab",1);
                                    startActivity(intent);
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    });
                }
            }

            // UnlockScreen runs in onFinally, so it is called on both the success and the failure
            // path.
            @Override
            public void onFinally() {
                super.onFinally();
                UnlockScreen();
            }
        });

    }

    /**
     * Locks the screen and fetches the user's private groups with an empty keyword and 1 as the
     * second argument. When there are groups it lists them in a dialog, and a tap selects that
     * group as the enterprise and identity and opens EAMainActivity. With no groups it offers a
     * link to create one. Both branches and onError unlock the screen.
     */
    private void goEa() {
        LockScreen("获取公司...");
        SCNetSend.SearchMyPrivateGroup("", 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyGroupsResponse scMyGroupsResponse) {
                        if (scMyGroupsResponse != null) {
                            if (scMyGroupsResponse.getSucceed() != null && scMyGroupsResponse.getSucceed()) {
                                if (scMyGroupsResponse.getResult() != null && scMyGroupsResponse.getResult().size() > 0) {
                                    List<SCGroupBean> groupList = new ArrayList<>();
                                    // Flattens the tree one level: each parent is followed by its
                                    // children. For example, A(children B, C) and D become A, B,
                                    // C, D. Null entries are skipped.
                                    for (SCGroupBean bean : scMyGroupsResponse.getResult()) {
                                        if (bean != null) {
                                            groupList.add(bean);
                                            if (bean.getChildren() != null && bean.getChildren().size() > 0) {
                                                groupList.addAll(bean.getChildren());
                                            }
                                        }
                                    }
                                    View view = View.inflate(SCHomeActivity.this, R.layout.layout_ea_company, null);
                                    ListView list = view.findViewById(R.id.list);
                                    list.setAdapter(new BaseAdapter() {
                                        @Override
                                        public int getCount() {
                                            return groupList.size();
                                        }

                                        @Override
                                        public Object getItem(int position) {
                                            return groupList.get(position);
                                        }

                                        @Override
                                        public long getItemId(int position) {
                                            return position;
                                        }

                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            // A new TextView is built for every row. Child rows
                                            // (getPart true) are indented by three spaces at 15sp
                                            // in normal weight, and top-level rows are 17sp with
                                            // fake bold.
                                            TextView textView = new TextView(SCHomeActivity.this);
                                            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            textView.setPadding(DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10), DensityUtil.dp2px(10));
                                            SCGroupBean item = (SCGroupBean) getItem(position);
                                            if (item != null) {
                                                TextPaint paint = textView.getPaint();
                                                if(item.getPart()){
                                                    paint.setFakeBoldText(false);
                                                    textView.setTextSize(15);
                                                    textView.setText("   "+item.getGroupName());
                                                }else {
                                                    paint.setFakeBoldText(true);
                                                    textView.setTextSize(17);
                                                    textView.setText(item.getGroupName());
                                                }
                                            }
                                            return textView;
                                        }
                                    });

                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            SCGroupBean bean = groupList.get(position);
                                            if (bean != null) {
                                                // The enterprise ID goes both into the static field
                                                // and into persistent storage under "EnterpriseId".
                                                // The identity fields below are written in the same
                                                // click handler, before the started activity is
                                                // created on the main thread.
                                                SCAccountManager.EnterpriseId = bean.getId();
                                                DataManagerUtilKt.INSTANCE.get().save("EnterpriseId", bean.getId());
                                                Intent intent = new Intent(SCHomeActivity.this, EAMainActivity.class);
                                                intent.putExtra("Url", "/apps/com.zenveRex.EA");
                                                SCHomeActivity.this.startActivity(intent);
                                                SCAccountManager.GetInstance().SelectIdentityID(bean.getId());
                                                SCAccountManager.GetInstance().SelectIdentityName(bean.getGroupName());
                                                SCAccountManager.GetInstance().saveMemberNo(bean.getNumberString());
                                                SCIMInfoBean enterpriseInfo = bean.getEnterpriseInfo();
                                                if (enterpriseInfo != null) {
                                                    String companyLinkManCellphone = enterpriseInfo.getCompanyLinkManCellphone();
                                                    if (companyLinkManCellphone != null && companyLinkManCellphone.length() > 0) {
                                                        SCAccountManager.GetInstance().saveIdentityCellPhone(bean.getEnterpriseInfo().getCompanyLinkManCellphone());
                                                    } else {
                                                        SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                                                    }
                                                } else {
                                                    SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                                                }
                                                if (bean.getId() != null) {
                                                    if (bean.getId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                                        SCAccountManager.headimg = SCAccountManager.GetInstance().GetHeadImageUrl();
                                                        SCAccountManager.GetInstance().SelectIdentityHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
                                                    } else {
                                                        SCAccountManager.headimg = bean.getEnterpriseInfo() != null ? bean.getEnterpriseInfo().getHeadImgUrl() : "";
                                                        SCAccountManager.GetInstance().SelectIdentityHeadImg((bean.getEnterpriseInfo() != null ? bean.getEnterpriseInfo().getHeadImgUrl() : ""));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SCHomeActivity.this, R.style.dialog_soft_input);
                                    builder.setView(view);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    //没有公司
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SCHomeActivity.this, R.style.dialog_soft_input);
                                    builder.setTitle("报销管理提示");
                                    builder.setMessage("  您还没有创建或参与一家公司，您可以在创建一家公司后，进行报销条目的新增设置。");
                                    TextView tv_new = new TextView(SCHomeActivity.this);
                                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the link
                                    // fills the dialog's width and is centred.
                                    tv_new.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                    tv_new.setGravity(Gravity.CENTER);
                                    tv_new.setText("马上创建一个公司");
                                    tv_new.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SCHomeActivity.this, SCEditPrivateGroupActivity.class);
                                            SCHomeActivity.this.startActivity(intent);
                                        }
                                    });
                                    tv_new.setTextColor(getResources().getColor(R.color.xttlc_tv));
                                    builder.setView(tv_new);
                                    builder.create().show();
                                }
                            } else {
                                //获取数据失败
                                JKToast.Show(scMyGroupsResponse.getMessage(), 1);
                            }
                        } else {
                            //数据异常
                            JKToast.Show("数据异常", 1);
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the exception's text as the toast and releases the screen lock.
                        JKToast.Show(e.toString(), 1);
                        UnlockScreen();
                    }
                });
    }

    /**
     * Fetches the app list and rebuilds both tile lists. It keeps visible items whose name is in
     * apps, sends lever 1 to list2 and the rest to list, and stores the service tile's Key as
     * "KF_id". It then sets the visibility of the grids and the separator, sorts by index where
     * supported, and hands both lists to the adapters.
     */
    public void getApps(){
        SCNetSend.GetMyApps().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MyApps>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MyApps myApps) {
                        if(myApps == null){
                            //数据异常
                            SCAccountManager.GetInstance().getXtt().equals(SCAccountManager.GetInstance().GetIdentityID());
                        }else {
                            if(myApps.getSucceed()){
                                if(myApps.getResult() != null && myApps.getResult().size() > 0){
                                    if(list == null){
                                        list = new ArrayList<>();
                                    }
                                    if(list2 == null){
                                        list2 = new ArrayList<>();
                                    }
                                    // The lists are cleared only inside the non-empty branch, so a
                                    // succeeded response with no items leaves the previous tiles
                                    // in place.
                                    list.clear();
                                    list2.clear();
                                    for (MyApps.AppInfo item:myApps.getResult()
                                         ) {
                                        // getHide is a Boolean, so an item whose Hide is null is
                                        // dropped the same way as a hidden one.
                                        if (item != null && item.getHide() != null && !item.getHide()) {
                                            for (String t : apps
                                            ) {
                                                // The names in apps are all different, so each
                                                // server item matches at most one name and is added
                                                // at most once.
                                                if (t.equals(item.getName())) {
                                                    if(t.equals("service")){
                                                        SCAccountManager.GetInstance().save("KF_id",item.Key);
                                                    }
                                                    // getLever is compared as an object, so a null lever
                                                    // puts the tile in list, the same as any value other
                                                    // than 1.
                                                    if(item.getLever() != null && item.getLever() == 1) {
                                                        list2.add(item);
                                                    }else {
                                                        list.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The separator is only visible when both grids have tiles:
                                    // list empty hides it, list2 empty hides it, and both
                                    // non-empty shows it.
                                    if(list.size() == 0) {
                                        line.setVisibility(View.GONE);
                                        gv.setVisibility(View.GONE);
                                    }else {
                                        line.setVisibility(View.VISIBLE);
                                        gv.setVisibility(View.VISIBLE);
                                    }
                                    if(list2.size() == 0){
                                        gv2.setVisibility(View.GONE);
                                        line.setVisibility(View.GONE);
                                    }else {
                                        gv2.setVisibility(View.VISIBLE);
                                        if(list.size() == 0){
                                            line.setVisibility(View.GONE);
                                        }else {
                                            line.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // List.sort needs API 24 (N). On older devices the tiles keep
                                    // the order the server sent.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        list.sort(new Comparator<MyApps.AppInfo>() {
                                            @Override
                                            public int compare(MyApps.AppInfo o1, MyApps.AppInfo o2) {
                                                // Ascending by index. When either index is null the
                                                // pair compares as equal.
                                                if (o1 != null && o2 != null && o1.getIndex() != null && o2.getIndex() != null) {
                                                    if(o1.getIndex() < o2.getIndex()){
                                                        return -1;
                                                    }else if(o1.getIndex() > o2.getIndex()){
                                                        return 1;
                                                    }else{
                                                        return 0;
                                                    }
                                                }
                                                return 0;
                                            }
                                        });
                                        list2.sort(new Comparator<MyApps.AppInfo>() {
                                            @Override
                                            public int compare(MyApps.AppInfo o1, MyApps.AppInfo o2) {
                                                if (o1 != null && o2 != null && o1.getIndex() != null && o2.getIndex() != null) {
                                                    if(o1.getIndex() < o2.getIndex()){
                                                        return -1;
                                                    }else if(o1.getIndex() > o2.getIndex()){
                                                        return 1;
                                                    }else{
                                                        return 0;
                                                    }
                                                }
                                                return 0;
                                            }
                                        });
                                    }
                                }
                            }else {
                                // A failed response shows its message as a toast and leaves both
                                // lists as they were.
                                ToastUtils.showShort(""+myApps.getMessage());
                                SCAccountManager.GetInstance().getXtt();
                            }
                        }
                        // Runs for null, failed and successful responses alike, so the spinner
                        // always stops and the adapters always get the current lists.
                        RefreshFinish();
                        homeGVAdapter.setList(list);
                        adapter.setList(list2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears both lists, shows a toast asking the user to refresh and stops
                        // the spinner.
                        list.clear();
                        list2.clear();
                        ToastUtils.showShort("获取失败,刷新重试！");
                        RefreshFinish();
                    }
                });
    }

    /**
     * Downloads the update descriptor as JSON and compares its major.minor.patch version
     * numerically with the installed one. It only continues when the remote version is strictly
     * newer. It then offers a dialog that either opens a non-APK link in a viewer or downloads the
     * APK with progress, checks its signature and starts the installer.
     */
    public void update(boolean isClick){
        OkHttpUtils.get()
                .url(NetUtilKt.INSTANCE.KTGetUpDateUrl(1))
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        UpdateBean fromJson = new Gson().fromJson(response,UpdateBean.class);
                        // A version with no dot cannot hold three numeric parts, so it is rejected
                        // before splitting.
                        if(fromJson == null || fromJson.getVersion() == null || !fromJson.getVersion().contains(".")){
                            return;
                        }
                        String[] remoteVS = fromJson.getVersion().split("\\.");
                        if(remoteVS == null || remoteVS.length < 3){
                            return;
                        }
                        try{
                            int a0 = Integer.parseInt(remoteVS[0]);
                            int b0 = Integer.parseInt(remoteVS[1]);
                            int c0 = Integer.parseInt(remoteVS[2]);
                            if(getAppVersionName()[0] == null || !getAppVersionName()[0].toString().contains(".")){
                                return;
                            }
                            String[] localVS = getAppVersionName()[0].toString().split("\\.");
                            if(localVS == null || localVS.length < 3){
                                return;
                            }
                            int a1 = Integer.parseInt(localVS[0]);
                            int b1 = Integer.parseInt(localVS[1]);
                            int c1 = Integer.parseInt(localVS[2]);
                            // Compares part by part as integers. For example, remote 1.2.10
                            // against local 1.2.9 passes on 10 > 9, while remote 1.1.9 against
                            // local 1.2.0 returns at the minor part. Equal versions return at the
                            // patch check, and a non-numeric part returns through the catch.
                            if(a0 < a1){
                                return;
                            }else if(a0 == a1){
                                if(b0<b1){
                                    return;
                                }else if(b0 == b1){
                                    if(c0 <= c1){
                                        return;
                                    }
                                }
                            }
                        }catch (Exception e){
                            return;
                        }

                        if (!getAppVersionName()[0].equals(fromJson.getVersion()))
                        {
                            // Without a download path there is nothing to offer, so no dialog is
                            // shown.
                            if (fromJson.getPath() == null || fromJson.getPath().length() <= 0){
                                return;
                            }
                            // The update's description becomes the dialog body, centred at 20sp.
                            TextView iv = new TextView(SCHomeActivity.this);
                            iv.setText(fromJson.getDescription());
                            iv.setGravity(Gravity.CENTER);
                            iv.setTextSize(20);
                            iv.setPadding(20,20,20,20);

                            // Cancel does nothing beyond the dialog's own dismissal. Confirm
                            // dismisses it and starts the download or the link.
                            AlertDialog.Builder dialogNew = new AlertDialog.Builder(SCHomeActivity.this,R.style.dialog_soft_input);
                            dialogNew.setIcon(R.mipmap.ic_launcher)
                                    .setTitle("下载更新提示")
                                    .setView(iv)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();

                                            final String path = fromJson.getPath();
                                            // The substring keeps the leading slash. For example,
                                            // ".../v2/app.apk" gives "/app.apk", which resolves
                                            // under extDir when passed as the child of
                                            // File(extDir, filename).
                                            String filename = path.substring(path.lastIndexOf("/"), path.length());
                                            // A path without ".apk" is opened as a link. When no
                                            // app is set as the default handler, the stock browser
                                            // component is named explicitly. Any exception from
                                            // the launch is printed and the method stops there.
                                            if (!path.contains(".apk"))
                                            {
                                                try
                                                {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    Uri content_url = Uri.parse(path);
                                                    intent.setData(content_url);
                                                    if (!hasPreferredApplication(SCHomeActivity.this, intent))
                                                    {
                                                        ComponentName componentName = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
                                                        intent.setClassName(componentName.getPackageName(), componentName.getClassName());
                                                    }
                                                    startActivity(intent);
                                                } catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                return;
                                            }
                                            // 首先需要获取内存卡根目录
                                            final File extDir = Environment.getExternalStorageDirectory();
                                            File f = new File(extDir, filename);
                                            if (f.exists())
                                                f.delete();
                                            try
                                            {
                                                // OkHttpUtils calls onBefore first, where a
                                                // non-cancelable progress dialog is shown.
                                                // parseNetworkResponse then writes the body to disk,
                                                // and onAfter closes the dialog and, when the
                                                // signature matches, launches the installer.
                                                OkHttpUtils.get()
                                                        .url(path)
                                                        .build()
                                                        .execute(new Callback<File>()
                                                        {
                                                            private TextView pbnum;
                                                            private ProgressBar pb;
                                                            private Dialog dialog;

                                                            @Override
                                                            public void onBefore(Request request, int id)
                                                            {
                                                                super.onBefore(request, id);
                                                                View view = View.inflate(SCHomeActivity.this, R.layout.layout_update, null);
                                                                pb = (ProgressBar) view.findViewById(R.id.pb);
                                                                pbnum = (TextView) view.findViewById(R.id.pbnum);
                                                                dialog = new AlertDialog.Builder(SCHomeActivity.this).setIcon(R.mipmap.ic_launcher).setTitle("下载进度").setView(view).create();
                                                                dialog.setCanceledOnTouchOutside(false);
                                                                dialog.setCancelable(false);
                                                                dialog.show();
                                                            }

                                                            @Override
                                                            public void onAfter(int id)
                                                            {
                                                                super.onAfter(id);
                                                                dialog.dismiss();
                                                                File f = new File(extDir, filename);
                                                                // The downloaded archive must carry the same signing
                                                                // certificates as the installed app. If it does not,
                                                                // the file is deleted and no installer is started.
                                                                if (f.exists() && !hasSameSignature(f)) {
                                                                    f.delete();
                                                                    return;
                                                                }
                                                                if (f.exists()) {
                                                                    Intent intent4 = new Intent();
                                                                    if (Build.VERSION.SDK_INT >= 24) {
                                                                        intent4.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                        //通过FileProvider创建一个content类型的Uri
                                                                        android.net.Uri uri = FileProvider.getUriForFile(SCHomeActivity.this, ConfigUtilAndroidKt.INSTANCE.androidAppIdKt() + ".fileProvider", f);
                                                                        intent4.setDataAndType(uri, "application/vnd.android.package-archive");
                                                                    } else {
                                                                        intent4.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                                                                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    }
                                                                    intent4.setAction(Intent.ACTION_VIEW);
                                                                    SCHomeActivity.this.startActivity(intent4);
                                                                }
                                                            }

                                                            @Override
                                                            public File parseNetworkResponse(Response response, int id) throws Exception
                                                            {
                                                                InputStream is = null;
                                                                // The body is copied in 2048-byte chunks, and the
                                                                // running total after each chunk drives the progress
                                                                // display.
                                                                byte[] buf = new byte[2048];
                                                                int len = 0;
                                                                FileOutputStream fos = null;
                                                                try
                                                                {
                                                                    File f = new File(extDir, filename);
                                                                    f.createNewFile();
                                                                    f.setWritable(true);
                                                                    is = response.body().byteStream();
                                                                    // total is the body's content length. The percentage
                                                                    // is finalSum / total × 100, so 1 MB of a 4 MB body
                                                                    // shows 25%.
                                                                    final long total = response.body().contentLength();
                                                                    long sum = 0;
                                                                    fos = new FileOutputStream(f);
                                                                    while ((len = is.read(buf)) != -1)
                                                                    {
                                                                        sum += len;
                                                                        final long finalSum = sum;
                                                                        fos.write(buf, 0, len);

                                                                        // The UI updates go through OkHttpUtils' delivery
                                                                        // executor instead of touching the views from the
                                                                        // download thread.
                                                                        OkHttpUtils.getInstance().getDelivery().execute(new Runnable()
                                                                        {
                                                                            @Override
                                                                            public void run()
                                                                            {
                                                                                pb.setMax((int) total);
                                                                                pb.setProgress((int) finalSum);
                                                                                pbnum.setText((int) (1.0f * finalSum / total * 100) + "%");
                                                                            }
                                                                        });
                                                                    }
                                                                    fos.flush();
                                                                    return f;
                                                                } finally
                                                                {
                                                                    try
                                                                    {
                                                                        response.body().close();
                                                                        if (is != null) is.close();
                                                                    } catch (IOException e)
                                                                    {
                                                                    }

                                                                    try
                                                                    {
                                                                        if (fos != null) fos.close();
                                                                    } catch (IOException e)
                                                                    {
                                                                    }

                                                                }
                                                            }

                                                            // Left empty because the install step is in onAfter,
                                                            // which runs after the request finishes.
                                                            @Override
                                                            public void onResponse(File response, int id)
                                                            {

                                                            }

                                                            @Override
                                                            public void onError(Call call, Exception e, int id)
                                                            {

                                                            }
                                                        });

                                            } catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).create().show();
                        }else {
                            if(isClick) {
                                JKToast.Show("当前版本最新！", 0);
                            }
                        }
                    }
                });
    }
    /**
     * Compares the archive's signatures with the installed app's as sets, so order and duplicates
     * do not matter. A missing or empty signature list on either side, or any exception, returns
     * false.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With MATCH_DEFAULT_ONLY, when several apps can handle the intent and none is the default,
     * the system returns its own chooser, whose package is "android". That case gives false and
     * every other resolved package gives true.
     */
    public boolean hasPreferredApplication(Context context, Intent intent) {
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if ("android".equals(resolveInfo.activityInfo.packageName)) {
            return false;
        }
        return true;
    }

    // 获取APP的版本信息 [0]是version,[1]是code
    public Object[] getAppVersionName() {
        // Starts as {"", 0}, so callers still get a String in slot 0 when the package lookup
        // fails. The exception is logged and the defaults are returned.
        Object[] versions = {"", 0};
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versions[0] = packageInfo.versionName;
            versions[1] = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versions;
    }

    public void GotoTalk(String imageUrl) {
        // Opens SCMainActivity through the base class's StartActivity, passing the head image as
        // the HeadImage extra.
        Intent intent = new Intent();
        intent.putExtra("HeadImage",imageUrl);
        StartActivity(SCMainActivity.class, intent);
    }

    public void GotoWallet() {
        // WalletActivity's first flag is cleared before the wallet opens on tab 0.
        // GotoPersonCredit below does the same but opens tab 1.
        WalletActivity.Companion.setFirst(false);
        Intent intent = new Intent(this, WalletActivity.class);
        intent.putExtra("tab",0);
        startActivity(intent);
    }
    public void GotoPersonCredit() {
        WalletActivity.Companion.setFirst(false);
        Intent intent = new Intent(this, WalletActivity.class);
        intent.putExtra("tab",1);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
    }
}
