/*
 * Lists orders filtered by keyword, start and end date and a line id, and shows fee and quantity
 * totals taken from the server's order statistics. Every reload goes through getData, which reads
 * the filters straight from the keyword box, the two date labels and the LineId field, so whatever
 * those show is what gets sent. The filter panel (menu) and the list (jkrRefresh) swap visibility,
 * and isshow tracks which one is up. Two EventBus events reset every filter to cal's day and
 * reload, while a line event only stores the chosen line. Views are bound in onCreateView, and
 * initData and the EventBus registration in onActivityCreated rely on that having run first.
 */
package com.talnelio.base.xttlc.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.xttlc.XTTLCSearchCompanyLineActivity;
import com.talnelio.base.xttlc.adapters.XTTLCOrdersAdapter;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.request.XTTLCOrdersRequest;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;
import com.talnelio.base.xttlc.response.XTTLCOrdersResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCReceiveFragment extends SCBaseFragment {

    JKRecyclerView list;
    TextView SumFee;
    TextView SumGoodsQuantity;
    JKRefresh jkrRefresh;
    LinearLayout show;
    LinearLayout menu;
    /**
     * True while the filter panel is shown and the list hidden. Every path that hides the panel
     * sets it back to false, so the next click on show opens the panel again.
     */
    boolean isshow = false;
    TextView tv_LineId;

    /**
     * Set when the fragment is created and replaced only if null, so every "today" reset below
     * uses this same moment rather than reading the clock again.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Line filter sent with each request. It stays empty until a line event arrives, and it is
     * emptied by the clear button, by a refresh and by both order events.
     */
    String LineId = "";
    Button startToday;
    Button endToday;
    LinearLayout ll_LineId;
    LinearLayout ll_EndDate;
    LinearLayout ll_StartDate;
    Button btn_save;
    Button clear;
    EditText Keyword;
    TextView StartDate;
    TextView EndDate;

    /**
     * 当前日期变量
     */
    int startYear;
    /**
     * Like endMonth, this holds a zero-based month as Calendar and DatePicker give it. The labels
     * add 1, so month 0 and day 5 show as "-1-5" after the year.
     */
    int starMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;

    DatePickerDialog datePickerDialog;
    XTTLCOrdersAdapter xttlcOrdersAdapter;
    /**
     * Chooses which pair of fields and which label receive the shared picker's result. The start
     * and end rows set it just before the dialog opens, so one listener serves both dates.
     */
    boolean isstart;
    /**
     * 监听DatePickerDialog中OK按钮点击事件
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            if (isstart) {
                //修改year、month、day的变量值，以便以后单击按钮时，DatePickerDialog上显示上一次修改后的值
                startYear = year;
                starMonth = month;
                startDay = day;
                //更新日期
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
            } else {
                //修改year、month、day的变量值，以便以后单击按钮时，DatePickerDialog上显示上一次修改后的值
                endYear = year;
                endMonth = month;
                endDay = day;
                //更新日期
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
            }
        }
    };


    /**
     * Only a non-null event matters and its contents are not read. It resets the keyword, the line
     * and both dates to cal's day, closes the filter panel and reloads. It runs on the main thread
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse event) {
        if (event == null) {
            return;
        }
        tv_LineId.setText("");
        LineId = "";
        Keyword.setText("");
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        // The text set here is what getData sends as the start time, in unpadded year-month-day
        // form.
        StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);


        if (cal == null) {
            cal = Calendar.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);

        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow = false;
        getData();
    }

    /**
     * Same reset and reload as the SCBaseResponse handler; this event's contents are not read
     * either.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse event) {
        if (event == null) {
            return;
        }
        tv_LineId.setText("");
        LineId = "";
        Keyword.setText("");
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);


        if (cal == null) {
            cal = Calendar.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow = false;
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from container are applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_xttlc_send, null);
        list = view.findViewById(R.id.list);
        SumFee = view.findViewById(R.id.SumFee);
        SumGoodsQuantity = view.findViewById(R.id.SumGoodsQuantity);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);


        show = view.findViewById(R.id.show);
        menu = view.findViewById(R.id.menu);
        tv_LineId = view.findViewById(R.id.tv_LineId);
        startToday = view.findViewById(R.id.startToday);
        // The today buttons change only the label and the fields. Nothing reloads until save is
        // pressed or a refresh runs.
        startToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
            }
        });
        endToday = view.findViewById(R.id.endToday);
        endToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
            }
        });
        ll_LineId = view.findViewById(R.id.ll_LineId);
        ll_EndDate = view.findViewById(R.id.ll_EndDate);
        // Both dates start at cal's day, and the shared dialog is built with the start date.
        // showDate moves it to the right date before each show.
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);

        ll_StartDate = view.findViewById(R.id.ll_StartDate);
        ll_StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before showing, so that onDateSet writes into the start
                // fields and not the end fields.
                isstart = true;
                showDate(startYear, starMonth, startDay);
            }
        });
        ll_EndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                showDate(endYear, endMonth, endDay);
            }
        });
        btn_save = view.findViewById(R.id.btn_save);
        clear = view.findViewById(R.id.clear);
        Keyword = view.findViewById(R.id.Keyword);
        StartDate = view.findViewById(R.id.StartDate);
        EndDate = view.findViewById(R.id.EndDate);


        StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
        // Each click flips between filter panel and list, leaving exactly one of the two visible.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isshow) {
                    menu.setVisibility(View.GONE);
                    jkrRefresh.setVisibility(View.VISIBLE);
                } else {
                    jkrRefresh.setVisibility(View.GONE);
                    menu.setVisibility(View.VISIBLE);
                }
                isshow = !isshow;
            }
        });

        // Only opens the line search screen and reads no result here. LineId changes only through
        // the ListLineOutLetBean handler.
        ll_LineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), XTTLCSearchCompanyLineActivity.class));
            }
        });
        // A refresh drops the keyword and the line filter and resets both dates to cal's day
        // before reloading. It therefore does not keep the user's keyword, line or date filters.
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LineId="";
                Keyword.setText("");
                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);


                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                getData();
            }
        });


        return view;
    }

    /**
     * One dialog serves both dates. It is created here only if missing, and updateDate moves it to
     * the requested date on every call, so it does not reopen on the date picked last time.
     */
    void showDate(int year, int month, int day) {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
        }
        datePickerDialog.updateDate(year, month, day);
        datePickerDialog.show();
    }

    void closeDate() {
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
    }

    /**
     * Stores the chosen line's id for the next getData call and shows its name. It does not
     * reload, so the line takes effect on save, on a refresh or on the next order event. The null
     * check guards a label that is not bound yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean event) {
        if (event == null) {
            return;
        }
        LineId = event.getLineId();
        if (tv_LineId != null) {
            tv_LineId.setText(event.getName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // EventBus throws when the same subscriber registers twice, so registration is guarded. It
        // runs after initData, so the handlers find the views and the adapter ready.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        // Clear resets only the line filter; the keyword and dates stay as they are.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_LineId.setText("");
                LineId="";
            }
        });

        // The adapter starts empty and is filled later by getData through Update.
        xttlcOrdersAdapter = new XTTLCOrdersAdapter(new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3)
                .size(2)
                .build());
        list.setAdapter(xttlcOrdersAdapter);
        // Starts a refresh as soon as the list is set up. The refresh listener set in onCreateView
        // then resets the filters and calls getData for the first load.
        jkrRefresh.autoRefresh();

        // Save applies the filters now on screen: it closes the panel, shows the list and reloads.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                getData();
            }
        });

    }

    /**
     * Builds a request from the current filter values, fetches on an IO thread and handles the
     * result on the main thread. Search type 1 and send/receive 0 are fixed for this screen.
     */
    private void getData() {
        XTTLCOrdersRequest xttlcOrdersRequest = new XTTLCOrdersRequest();
        xttlcOrdersRequest.setKeyword(Keyword.getText().toString());
        xttlcOrdersRequest.setStartDateTime(StartDate.getText().toString());
        xttlcOrdersRequest.setEndDateTime(EndDate.getText().toString());
        xttlcOrdersRequest.setLineId(LineId);
        xttlcOrdersRequest.setSearchType(1);
        xttlcOrdersRequest.setSendReceive(0);
        XTTLCSend.Orders(xttlcOrdersRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCOrdersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCOrdersResponse xttlcOrdersResponse) {
                        // Finishing first stops the refresh indicator even when the response is
                        // rejected below.
                        jkrRefresh.finishRefresh();
                        if (xttlcOrdersResponse == null) {
                            return;
                        }
                        // A null Succeed counts as failure. On failure the list and totals keep
                        // their previous values.
                        if (xttlcOrdersResponse.getSucceed() == null || !xttlcOrdersResponse.getSucceed()) {
                            return;
                        }

                        // A missing order list leaves the adapter's current rows in place, and the
                        // totals are rewritten only when statistics are present.
                        if (xttlcOrdersResponse.getListOrder() != null) {
                            xttlcOrdersAdapter.Update(xttlcOrdersResponse.getListOrder());
                        }
                        if (xttlcOrdersResponse.getOrderStat() != null) {
                            SumFee.setText("运费:" + xttlcOrdersResponse.getOrderStat().getSumFee() + "保价: " + xttlcOrdersResponse.getOrderStat().getSumGoodPrice() + "保费: " + xttlcOrdersResponse.getOrderStat().getSumGoodPriceFee());
                            SumGoodsQuantity.setText("物品:" + xttlcOrdersResponse.getOrderStat().getSumGoodsQuantity() + "代收款:" + xttlcOrdersResponse.getOrderStat().getSumMemberPayFee() + "（" + xttlcOrdersResponse.getOrderStat().getSumMemberPayQuantity() + "）");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only stops the refresh indicator. The list and totals stay
                        // unchanged and no message is shown.
                        jkrRefresh.finishRefresh();
                    }
                });

    }
}
