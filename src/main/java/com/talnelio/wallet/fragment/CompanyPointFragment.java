/*
 * Shows a company's credit score and its sale-credit list, with type-filter and date-range
 * controls, and follows bill payments through EventBus. onCreateView builds the view and wires the
 * controls. onActivityCreated then registers for events and calls InitData, which resets the
 * controls, attaches fresh adapters and loads MyCredit unless CompanyWalletActivity.isFirst says
 * to skip. A CheckPayStatusEvent stores its bill in BillNo and checks it at once, while message 0
 * on the handler repeats the check every 5000 ms until a successful reply or onDestroy clears
 * BillNo. Any SCBaseResponse posted on the bus reloads the score and list the same way InitData
 * does.
 */
package com.talnelio.wallet.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.event.CheckPayStatusEvent;
import com.talnelio.base.data.response.CheckPayStatusResponse;
import com.talnelio.base.data.response.MyCreditResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.SearchCreditInOutActivity;
import com.talnelio.base.v.adapter.SearchCreditInOutAdapter;
import com.talnelio.base.v.view.CalendarView;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.wallet.activity.CompanyWalletActivity;
import com.talnelio.wallet.adapter.SaleCreditAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

//企业积分
public class CompanyPointFragment extends SCBaseFragment {

    /**
     * Copied into the SaleCreditAdapter each time InitData creates one, so it must be set before
     * InitData runs to take effect.
     */
    public boolean isCompany = false;
    TextView tv_history, tv_SearchType1, tv_SearchType2;
    CheckBox cb_SearchType1, cb_SearchType2;
    TextView tv_AllType1;
    /**
     * Type filter chosen by the controls: null means all types, 1 the first type and 0 the second.
     * InitData resets it to null.
     */
    Integer SearchType = null;
    TextView Score;
    TextView showtime;
    ListView history;
    TextView info, info1, info2;
    ListView lv_ListSaleCredit;
    TextView shuaxin;
    TextView warn;
    /**
     * Bill whose payment status is being polled. Null means no poll should continue, and the
     * handler's onResponse checks for exactly that before queuing another check.
     */
    String BillNo;
    SaleCreditAdapter saleCreditAdapter;
    int year;
    int month;
    int day;
    /**
     * Latest MyCredit request; each load replaces it.
     */
    Call call;
    /**
     * Start of the range as yyyy-MM-dd text. InitData sets it and the date dialog's confirm button
     * overwrites it, as it does for endDate.
     */
    String startDate;
    String endDate;
    SearchCreditInOutAdapter searchCreditInOutAdapter;

    /**
     * Unregisters from the bus, drops any queued poll and clears BillNo. A status reply still in
     * flight then finds BillNo null in onResponse and queues nothing more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeMessages(0);
        BillNo = null;
    }

    /**
     * Polls the payment status of BillNo. An unsuccessful reply re-sends message 0 after 5000 ms;
     * a successful one stops polling by clearing BillNo and the queued poll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查询订单信息
            WalletNetSend.CheckPayStatus(BillNo).enqueue(new BaseCallBack<CheckPayStatusResponse>() {
                @Override
                public void setData(CheckPayStatusResponse scBaseResponse) {
                    handler.removeMessages(0);
                    // The reply is posted on EventBus half a second later, from the handler's
                    // thread, to whatever subscribes to its type.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(scBaseResponse);
                        }
                    }, 500);

                    // Clearing BillNo and the queued poll above ends the loop: onResponse returns
                    // when BillNo is null, and the next event's bill starts a new poll.
                    BillNo = null;
                    // pay runs only when InitData has already created the sale-credit adapter.
                    if (null != saleCreditAdapter) {
                        saleCreditAdapter.pay();
                    }
                }

                @Override
                public void onResponse(Call<CheckPayStatusResponse> call, Response<CheckPayStatusResponse> response) {
                    super.onResponse(call, response);
                    // A null response or body queues nothing, so polling stops. A reply whose
                    // Succeed flag is null or false queues the next check in 5000 ms, unless
                    // BillNo was cleared in the meantime.
                    if (response != null && response.body() != null) {
                        if (response.body().getSucceed() == null || !response.body().getSucceed()) {
                            if (BillNo == null) return;
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }
                }
            });
        }
    };

    /**
     * Starts tracking the event's bill. A delayed poll is queued only when BillNo was null, so an
     * existing poll loop is not doubled. The bill is then checked at once, and success is handled
     * as in the handler: queued polls are removed, the reply is re-posted and BillNo is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckPayStatusEvent event) {
        if (null == event)
            return;
        if (null == BillNo && null != handler) {
            handler.sendEmptyMessageDelayed(0, 5000);
        }
        // Each poll reads BillNo when it runs, so a new event switches a running loop over to the
        // new bill.
        BillNo = event.getBillNo();
        if (null == BillNo)
            return;
        // This immediate check queues no further poll itself; repeats come only from message 0 on
        // the handler.
        WalletNetSend.CheckPayStatus(event.getBillNo()).enqueue(new BaseCallBack<CheckPayStatusResponse>() {
            @Override
            public void setData(CheckPayStatusResponse scBaseResponse) {
                handler.removeMessages(0);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(scBaseResponse);
                    }
                }, 500);

                BillNo = null;
                if (null != saleCreditAdapter) {
                    saleCreditAdapter.pay();
                }
            }
        });
    }

    /**
     * Any SCBaseResponse posted on the bus triggers a full reload of the score and sale-credit
     * list, with the screen locked during the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse response) {
        LockScreen("加载中");
        call = WalletNetSend.MyCredit();
        call.enqueue(new BaseCallBack<MyCreditResponse>() {
            @Override
            public void setData(MyCreditResponse response) {
                // If either the credit or the list is missing, only a toast is shown and the early
                // return leaves the score and list unchanged.
                if (null == response.getMyCredit() || null == response.getListSaleCredit()) {
                    JKToast.Show("没有数据！", Toast.LENGTH_SHORT);
                    return;
                }
                // Concatenation turns the credit value into text before setText.
                Score.setText(response.getMyCredit().getCredit() + "");
                saleCreditAdapter.setList(response.getListSaleCredit());
                saleCreditAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally() {
                super.onFinally();
                UnlockScreen();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_point, null);
        tv_history = view.findViewById(R.id.tv_history);
        cb_SearchType1 = view.findViewById(R.id.cb_SearchType1);
        cb_SearchType2 = view.findViewById(R.id.cb_SearchType2);
        tv_SearchType1 = view.findViewById(R.id.tv_SearchType1);
        tv_SearchType2 = view.findViewById(R.id.tv_SearchType2);
        tv_AllType1 = view.findViewById(R.id.tv_AllType1);
        // Opens the credit record screen without passing the chosen filter or date range.
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //企业积分记录
                Intent intent = new Intent(getActivity(), SearchCreditInOutActivity.class);
                startActivity(intent);

            }
        });
        // The two check boxes act as a pair: clicking one unchecks the other, and leaving it
        // unchecked sets SearchType back to null.
        cb_SearchType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_SearchType2.setChecked(false);
                if (cb_SearchType1.isChecked()) {
                    SearchType = 1;
                } else
                    SearchType = null;
            }
        });
        // The three text tabs form one choice: each click sets SearchType and marks only the
        // clicked tab as selected.
        tv_AllType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchType = null;
                tv_AllType1.setSelected(true);
                tv_SearchType1.setSelected(false);
                tv_SearchType2.setSelected(false);
            }
        });
        tv_SearchType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchType = 1;
                tv_AllType1.setSelected(false);
                tv_SearchType1.setSelected(true);
                tv_SearchType2.setSelected(false);
            }
        });
        cb_SearchType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_SearchType1.setChecked(false);
                if (cb_SearchType2.isChecked()) {
                    SearchType = 0;
                } else
                    SearchType = null;
            }
        });
        tv_SearchType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchType = 0;
                tv_AllType1.setSelected(false);
                tv_SearchType1.setSelected(false);
                tv_SearchType2.setSelected(true);
            }
        });

        Score = (TextView) view.findViewById(R.id.Score);
        showtime = (TextView) view.findViewById(R.id.showtime);
        warn = (TextView) view.findViewById(R.id.warn);
        showtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts from the current range. The calendar's start and end pickers
                // change only the dialog's two labels, formatted as yyyy-MM-dd.
                View inflate = View.inflate(getActivity(), R.layout.layout_calendar_view, null);
                CalendarView calendarView = inflate.findViewById(R.id.calendar_view);
                TextView starttime = inflate.findViewById(R.id.starttime);
                TextView endtime = inflate.findViewById(R.id.endtime);
                starttime.setText(startDate);
                endtime.setText(endDate);

                // 选择时间的格式
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendarView.renderCalendar();
                calendarView.setSTimeSelListener(new CalendarView.CalendarSTimeSelListener() {
                    @Override
                    public void onSTimeSelect(Date date) {

                        starttime.setText(simpleDateFormat.format(date));
                    }
                });
                calendarView.setETimeSelListener(new CalendarView.CalendatEtimSelListener() {
                    @Override
                    public void onETimeSelect(Date date) {

                        endtime.setText(simpleDateFormat.format(date));
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input);
                // Only this button copies the labels into startDate, endDate and showtime, so
                // dismissing the dialog any other way keeps the old range.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDate = starttime.getText().toString();
                        endDate = endtime.getText().toString();
                        showtime.setText(starttime.getText().toString() + "  --  " + endtime.getText().toString());

                    }
                });
                builder.setView(inflate);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        history = (ListView) view.findViewById(R.id.history);
        lv_ListSaleCredit = (ListView) view.findViewById(R.id.lv_ListSaleCredit);
        lv_ListSaleCredit.setDivider(null);
        info = (TextView) view.findViewById(R.id.info);
        info1 = (TextView) view.findViewById(R.id.info1);
        info2 = (TextView) view.findViewById(R.id.info2);
        shuaxin = (TextView) view.findViewById(R.id.shuaxin);
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing isFirst first makes InitData always reload here, and that reload sets
                // the flag back to true.
                CompanyWalletActivity.isFirst = false;
                InitData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can still be delivered after
        // the view is destroyed, and a recreated view finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Resets the filter controls and the date range, replaces both adapters with empty ones, and
     * then may load credit data. If CompanyWalletActivity.isFirst is true, the method clears it
     * and returns before loading. Otherwise it sets the flag, fills the header and loads.
     */
    private void InitData() {
        SearchType = null;
        cb_SearchType2.setChecked(false);
        cb_SearchType1.setChecked(false);
        tv_AllType1.setSelected(true);
        tv_SearchType1.setSelected(false);
        tv_SearchType2.setSelected(false);
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; for example 0 becomes month 1.
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DATE);
        // The range runs from the first of the current month to today; e.g. 2025-01-15 gives
        // 2025-01-01 -- 2025-01-15.
        // Zero padding gives yyyy-MM-dd, for example month 3 and day 7 give 2025-03-01 to
        // 2025-03-07.
        if (month < 10) {
            startDate = year + "-0" + month + "-01";
            if (day < 10) {
                endDate = year + "-0" + month + "-0" + day;
            } else {
                endDate = year + "-0" + month + "-" + day;
            }
        } else {
            startDate = year + "-" + month + "-01";
            if (day < 10) {
                endDate = year + "-" + month + "-0" + day;
            } else {
                endDate = year + "-" + month + "-" + day;
            }
        }
        showtime.setText(startDate + "  --  " + endDate);
        // New empty adapters are made on every call, so the sale-credit list stays blank until the
        // request below fills it.
        saleCreditAdapter = new SaleCreditAdapter(getActivity(), new ArrayList<>());
        saleCreditAdapter.isCompany = isCompany;
        //企业积分记录
        searchCreditInOutAdapter = new SearchCreditInOutAdapter(getActivity(), new ArrayList<>());
        lv_ListSaleCredit.setAdapter(saleCreditAdapter);
        history.setAdapter(searchCreditInOutAdapter);
        if (CompanyWalletActivity.isFirst) {
            CompanyWalletActivity.isFirst = false;
            return;
        }
        CompanyWalletActivity.isFirst = true;
        // The header labels and the adapter's company name come from SCAccountManager's current
        // identity.
        saleCreditAdapter.companyName = SCAccountManager.GetInstance().getIdentityName();
        info.setText("商号：" + SCAccountManager.GetInstance().getMemberNo());
        info1.setText("电话：" + SCAccountManager.GetInstance().getIdentityCellPhone());
        info2.setText("名称：" + SCAccountManager.GetInstance().getIdentityName());
        // The screen stays locked until the callback's onFinally unlocks it.
        LockScreen("加载中");
        call = WalletNetSend.MyCredit();
        call.enqueue(new BaseCallBack<MyCreditResponse>() {
            @Override
            public void setData(MyCreditResponse response) {
                // Handled the same way as the reload triggered by an SCBaseResponse event.
                if (null == response.getMyCredit() || null == response.getListSaleCredit()) {
                    JKToast.Show("没有数据！", Toast.LENGTH_SHORT);
                    return;
                }
                Score.setText(response.getMyCredit().getCredit() + "");
                saleCreditAdapter.setList(response.getListSaleCredit());
                saleCreditAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally() {
                super.onFinally();
                UnlockScreen();
            }
        });
    }

    private void getSearchCreditInOut() {
    }
}
