/*
 * Shows the user's trading groups and companies, found by a keyword search, and drives a credit
 * purchase from events posted on EventBus: it asks for an SMS code, submits the purchase with that
 * code, and polls the payment status. initData reads the sale data from the host activity's
 * intent, wires up the refresh layout, the search key and the buttons, and then calls autoRefresh.
 * The refresh listener sets Page to 1 and calls getData. The fields SaleCreditId, Bill_no and
 * BillNo are shared between the handlers: the SMS-code reply fills Bill_no, which the purchase
 * request sends, and a CheckPayStatusEvent sets BillNo, which the polling handler reuses. The
 * fragment registers with EventBus in onActivityCreated and unregisters in onDestroyView.
 */
package com.talnelio.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.CheckPayStatusEvent;
import com.talnelio.base.data.event.GetBuyCreditSmsCodeEvent;
import com.talnelio.base.data.event.SCCreatePrivateChildGroupEvent;
import com.talnelio.base.data.event.SCEditPrivateGroupEvent;
import com.talnelio.base.data.event.SCPrivateGroupTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.event.ScreenShotEvent;
import com.talnelio.base.data.event.SelectCompanyEvent;
import com.talnelio.base.data.response.CheckPayStatusResponse;
import com.talnelio.base.data.response.GetBuyCreditSmsCodeResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.adapter.SelectCompanyAdapter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.wallet.activity.CompanyWalletActivity;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class SelectCompanyFragment extends SCBaseFragment {
    /**
     * Request codes passed to StartActivityForResult. Creating a group and creating a child
     * company both use 1 and editing uses 2. onActivityResult reloads the list for either code
     * when the result is RESULT_OK.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    private final int ACTIVITYRESULT_EDITSUCCESS = 2;
    /**
     * Page index sent to SearchMyPrivateGroup. In this class only the refresh listener assigns it,
     * and always to 1.
     */
    private int Page;
    private boolean bInit = false;
    private boolean bRecycle = false;
    /** private end **/

    private SelectCompanyAdapter scpgaAdapter;
    private SCMainActivity activity;

    /** UI Object begin **/
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvAdd;
    JKTextView jktvSearch;
    TextView text;

    /**
     * UI Object end
     **/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removing what=0 drops any queued status poll, and nulling the field makes running
        // callbacks return early instead of scheduling another poll.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated. Once the view is destroyed, no
        // subscriber here touches the bound view fields.
        EventBus.getDefault().unregister(this); //反注册EventBus
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent event) {
        // A chat update reloads the list through the refresh listener, which goes back to page 1.
        if (jkrRefresh != null)
            jkrRefresh.autoRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        if (event == null)
            return;

        // Submits the purchase with the SMS code the user entered. It sends SaleCreditId from the
        // intent and Bill_no, which holds the bill number from the last GetBuyCreditSmsCode reply
        // and is null before any reply. When data arrives, it posts the response again, makes the
        // chosen group the selected identity, opens CompanyWalletActivity on tab 1 and finishes
        // the host.
        WalletNetSend.BuyCreditBySMS(SaleCreditId,event.getToEnterpriseId(),event.getBankID(),event.getToEnterpriseNumber(),event.getToEnterpriseName(),event.getSMSCode(),Bill_no).enqueue(new BaseCallBack() {
            @Override
            public void setData(SCBaseResponse response) {
                EventBus.getDefault().post(response);
                SCGroupBean scGroupBean = event.getScGroupBean();
                SCAccountManager.GetInstance().SelectIdentityID(scGroupBean.getId());
                SCAccountManager.GetInstance().SelectIdentityName(scGroupBean.getGroupName());
                SCAccountManager.GetInstance().saveMemberNo(scGroupBean.getNumberString());

                // The head image URL comes from the enterprise info, or is the empty string when
                // the group has none. The same value goes to the static headimg and to
                // SelectIdentityHeadImg.
                SCAccountManager.headimg = scGroupBean.getEnterpriseInfo() != null ? scGroupBean.getEnterpriseInfo().getHeadImgUrl() : "";
                SCAccountManager.GetInstance().SelectIdentityHeadImg(scGroupBean.getEnterpriseInfo() != null ? scGroupBean.getEnterpriseInfo().getHeadImgUrl() : "");
                Intent intent = new Intent(getActivity(), CompanyWalletActivity.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckPayStatusEvent event) {
        if (event == null)
            return;
        // When no bill is being tracked yet, the first poll is queued 5000 ms ahead. BillNo is
        // assigned just below, so that delayed poll reads the new number.
        if (BillNo == null){
            if (handler != null){
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }

        // The event's bill number replaces the tracked one. A null number returns here and skips
        // the immediate check.
        BillNo = event.getBillNo();
        if (BillNo == null)
            return;

        // Immediate status check that runs alongside the delayed poll. When data is delivered, it
        // cancels queued polls, posts the response 500 ms later, clears the tracked bill and the
        // handler, and finishes the host activity.
        WalletNetSend.CheckPayStatus(event.getBillNo()).enqueue(new BaseCallBack<CheckPayStatusResponse>() {
            @Override
            public void setData(CheckPayStatusResponse scBaseResponse) {
                if (handler == null)
                    return;
                handler.removeMessages(0);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(scBaseResponse);
                    }
                },500);
                BillNo = null;
                // Only the field is nulled; the Runnable already posted on the Handler object
                // still runs after 500 ms. Later poll callbacks see null and stop.
                handler = null ;
                finish();

            }
        });
    }
    /**
     * BillNo is the bill being polled, Bill_no is the number returned with the SMS code, and
     * SaleCreditId is read from the intent in initData.
     */
    String BillNo;
    String Bill_no;
    String SaleCreditId;
    // 每 5 秒轮询一次支付状态，直到成功
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WalletNetSend.CheckPayStatus(BillNo).enqueue(new BaseCallBack<CheckPayStatusResponse>() {
                @Override
                public void setData(CheckPayStatusResponse scBaseResponse) {
                    if (handler == null)
                        return;
                    handler.removeMessages(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(scBaseResponse);
                        }
                    },500);
                    BillNo = null;
                    handler = null ;
                    finish();

                }

                @Override
                public void onResponse(Call<CheckPayStatusResponse> call, Response<CheckPayStatusResponse> response) {
                    super.onResponse(call, response);
                    // A null response or body queues no further poll, so the loop stops there.
                    if (response!=null&&response.body()!=null){
                        if (response.body().getSucceed()==null||!response.body().getSucceed()){
                            if(handler==null)
                                return;
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }
                }
            });
        }
    };
    /**
     * 截屏 begin
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScreenShotEvent event) {
        if (event == null)
            return;

        // Captures the window's decor view through its drawing cache and writes it as a PNG named
        // by the current time in milliseconds. If the cache is null, nothing is saved and no
        // message is shown. If any step throws, a toast asks the user to take the screenshot by
        // hand.
        View dView = getActivity().getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                String storePath = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".png";
                // 将图片存储到指定的目录
                File appDir = new File(storePath);
                FileOutputStream fos = new FileOutputStream(appDir);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Registers the saved file with the photo album after the stream is flushed and
                // closed.
                JKPicture.AddToAlbum(storePath);
            } catch (Exception e) {
                JKToast.Show("截屏失败，请手动截屏!", 1);
            }
        }
    }

    /**
     * 截屏 end
     **/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetBuyCreditSmsCodeEvent event) {
        if (event == null)
            return;

        // Asks the server to send an SMS code for the same sale, target enterprise and bank. The
        // reply's message is shown as a toast, and its bill number is kept in Bill_no for the
        // later BuyCreditBySMS request.
        WalletNetSend.GetBuyCreditSmsCode(SaleCreditId, event.getToEnterpriseId(), event.getBankID(), event.getToEnterpriseNumber(), event.getToEnterpriseName()).
                enqueue(new BaseCallBack<GetBuyCreditSmsCodeResponse>() {
                    @Override
                    public void setData(GetBuyCreditSmsCodeResponse response) {
                        JKToast.Show(response.getMessage(), 0);
                        Bill_no = response.getBill_no() ;
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before initData. onCreateView has already bound the views at this
        // point, so view-dependent subscribers can use them.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        // Reads the intent extras SaleCreditId, PayCreditByScan (0 when absent), Price and
        // SaleCreditName. Price and SaleCreditId are set on the adapter class itself, not on this
        // instance.
        SaleCreditId = getActivity().getIntent().getStringExtra("SaleCreditId") ;
        scpgaAdapter = new SelectCompanyAdapter(new ArrayList<>());
        scpgaAdapter.PayInType = getActivity().getIntent().getIntExtra("PayCreditByScan",0);
        SelectCompanyAdapter.Price = getActivity().getIntent().getStringExtra("Price");
        String SaleCreditName = getActivity().getIntent().getStringExtra("SaleCreditName");
        scpgaAdapter.setSaleCreditName(SaleCreditName);
        SelectCompanyAdapter.setSaleCreditId(SaleCreditId);
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        // text is the placeholder shown by error(). Tapping it brings back the refresh layout and
        // reloads.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh clears the load-more finished flag and restarts at page 1 before
                // fetching.
                jkrRefresh.setLoadmoreFinished(false);
                Page = 1;
                getData();
            }
        });

        // The filter passes only Enter key-up events, so one press causes one search.
        // throttleFirst then drops repeats within 500 ms.
        Observable<KeyEvent> oKey = RxView.keys(jketKeyword, key -> {
            return key.getKeyCode() == KeyEvent.KEYCODE_ENTER && key.getAction() == KeyEvent.ACTION_UP;
        });
        oKey.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                //滚动到顶部 条目到第一条
                jkrvList.scrollToPosition(0);
                //SmartRefresh 自动刷新
                jkrRefresh.autoRefresh();
            }
        });

        // The search button follows the same path as Enter: it hides the keyboard, scrolls to the
        // top and triggers a refresh.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        //滚动到顶部 条目到第一条
                        jkrvList.scrollToPosition(0);
                        //SmartRefresh 自动刷新
                        jkrRefresh.autoRefresh();
                    }
                });
        // Opens the create-group screen with request code 1, so a successful creation reloads the
        // list.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //添加 交易团队
                        Intent intent = new Intent();
                        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
                    }
                });

        // On the first creation the list loads automatically. On later calls the adapter is
        // rebuilt, the flag is recorded and the list is loaded again.
        if (!bInit) {
            bInit = true;
        } else bRecycle = true;
        // Runs on every initData call. The refresh listener set above turns it into a getData call
        // for page 1.
        jkrRefresh.autoRefresh();
    }

    /**
     * 获取 交易团队/子公司数据
     */
    public void getData() {
        // The list is cleared and redrawn before the request, so it stays empty while loading and
        // also after a failed load. The keyword comes from GetRealText; the request runs on the io
        // scheduler and the result is handled on the main thread.
        scpgaAdapter.getA_scpfbList().clear();
        scpgaAdapter.notifyDataSetChanged();
        SCNetSend.SearchMyPrivateGroup(jketKeyword.GetRealText(), Page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCMyGroupsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyGroupsResponse myEnterprisesResponse) {
                        // Rows are replaced only when the response reports success. The refresh
                        // spinner is stopped in both cases.
                        if (myEnterprisesResponse.getSucceed())
                            scpgaAdapter.Update(myEnterprisesResponse.getResult());
                        jkrRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        jkrRefresh.finishRefresh();

                        // HttpException and UnknownHostException show the network-error toast, a
                        // CancellationException shows nothing, and any other error shows the
                        // data-error toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            // 请求被取消时不提示
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Swaps the refresh layout for the text placeholder with a retry prompt. The placeholder's
     * click listener reverses the swap.
     */
    private void error(String errorMessage) {
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司失败,下拉或点击空白处刷新！");
    }
    /**
     * 编辑 交易团队
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        if (event == null)
            return;

        Intent intent = new Intent();
        // Opens the edit screen for the group's ID with code 2, so saving reloads the list.
        intent.putExtra("ID", event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EDITSUCCESS);
    }

    /**
     * 创建子公司
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        if (event == null)
            return;

        Intent intent = new Intent();
        // Passes the parent group's ID and uses code 1, so creating a child company also reloads
        // the list.
        intent.putExtra("ParentID", event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the list unchanged.
        if ((requestCode == ACTIVITYRESULT_CREATESUCCESS || requestCode == ACTIVITYRESULT_EDITSUCCESS) && resultCode == Activity.RESULT_OK) {
            if (jkrRefresh != null)
                jkrRefresh.autoRefresh();
        }
    }
    /**
     * 跳转至交易团群聊
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        if (event == null || event.getGroupData() == null)
            return;

        SCGroupBean g_seGroup = event.getGroupData();
        boolean bHomeowner = false;
        // The user counts as owner when they own the group or appear in its admin IDs. Owners get
        // the edit screens and everyone else the show screens; Part set to true picks the
        // child-company variant. Example: an admin who is not the owner, on a group with Part
        // null, opens SCEditPrivateGroupActivity.
        if (g_seGroup.getOwnerId() != null && g_seGroup.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID()))
            bHomeowner = true;
        if (!bHomeowner && g_seGroup.getAdminUserIds() != null) {
            for (String admin : g_seGroup.getAdminUserIds()) {
                if (admin.equals(SCAccountManager.GetInstance().GetUserID())) {
                    bHomeowner = true;
                    break;
                }
            }
        }

        if (bHomeowner) {
            Intent intent = new Intent();
            intent.putExtra("ID", g_seGroup.getId());
            intent.putExtra("Talk", true);
            //子公司
            if (g_seGroup.getPart() != null && g_seGroup.getPart())
                StartActivity(SCEditPrivateChildGroupActivity.class, intent);
                //交易团
            else
                StartActivity(SCEditPrivateGroupActivity.class, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ID", g_seGroup.getId());
            intent.putExtra("Talk", true);
            //子公司
            if (g_seGroup.getPart() != null && g_seGroup.getPart())
                StartActivity(SCShowPrivateChildGroupActivity.class, intent);
                //交易团
            else
                StartActivity(SCShowPrivateGroupActivity.class, intent);
        }
    }

    /**
     * 创建子公司/群成功, 刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event) {
        // Scrolls to the top first so the reloaded page-1 rows are in view.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    /**
     * Empty public constructor, which Android needs to re-create the fragment.
     */
    public SelectCompanyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_select_company, container, false);
        // Binds the views before onActivityCreated runs initData, which uses them.
        initView(layout);
        return layout;
    }
TextView tv_create_company;
    private void initView(View layout) {
        jkrvList = (JKRecyclerView) layout.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) layout.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) layout.findViewById(R.id.jketKeyword);
        jktvAdd = (JKTextView) layout.findViewById(R.id.jktvAdd);
        jktvSearch = (JKTextView) layout.findViewById(R.id.jktvSearch);
        text = (TextView) layout.findViewById(R.id.text);
        // Opens the same create-group flow as jktvAdd, with request code 1.
        tv_create_company = layout.findViewById(R.id.tv_create_company);
        tv_create_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_CREATESUCCESS);
            }
        });
    }
}
