/*
 * Shows a paged, filterable list of wallet income and expense records, with the wallet holder's
 * name and balance. onCreate binds the views and handlers. It then calls initData, which sets the
 * default range from the first of the current month to today, attaches the adapter and the scroll
 * pager, and calls getData. getData requests the wallet summary and, through DelayedUtil, the
 * first page of records. Every filter tab, date pick, refresh tap and TransferBySMSResponseKt
 * event resets pageIndex to 1 and calls getList, while scrolling near the end requests the
 * following page. The fields type, startDate, endDate, pageIndex, hasNextPage, isLoading and call
 * carry the query and paging state between these handlers and the network callbacks.
 */
package com.talnelio.base.v;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SearchPayInOutAdapter;
import com.talnelio.base.data.bean.Pay_InOutBean;
import com.talnelio.base.data.bean.SearchPayInOutDataBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SearchPayInOutResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.DelayedUtil;
import com.talnelio.base.v.view.DateUtil;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.net.response.wallet.TransferBySMSResponseKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillsActivity extends SCBaseActivity {

    LinearLayout ll_data;
    TextView tv_data;

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_no_string;
    TextView tv_name;
    TextView tv_shuaxin;

    TextView tv_all;
    TextView tv_zhuanzhang;
    TextView tv_shoukuan;
    TextView tv_chongzhi;
    TextView tv_tixian;
    TextView tv_jifen;

    LinearLayout ll;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_Account;

    TextView tv_total_amount;
    TextView tv_quantity;

    ListView list_bill;

    //1代表转账，2代表收款，3代表充值，4代表提现，5代表积分
    Integer type = null;
    /**
     * Balance shown in tv_Account. It is set first from the "Account" intent extra, then replaced
     * by the wallet response's account whenever that is not null.
     */
    BigDecimal Account;

    /**
     * Today's year, month and day, captured once in initData. The month is 0-based, as Calendar
     * returns it.
     */
    int month;
    /**
     * Start and end picker values in DatePicker form, with 0-based months. They seed showDate and
     * are overwritten by the listener on each pick.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    int year;
    int day;
    /**
     * Rebuilt on every showDate call so that its bounds match the current range.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Tells the shared listener and showDate which end of the range the open dialog edits. Each
     * time view's click handler sets it just before calling showDate.
     */
    boolean isstart;
    /**
     * Range sent with every list request, in yyyy-MM-dd form with zero-padded month and day.
     * showDate also parses it back to bound the pickers.
     */
    String startDate;
    String endDate;
    /**
     * Most recent request. getData and getList both assign it, and getList's callbacks compare
     * against it to drop replies from superseded requests.
     */
    Call call;

    //记录当前页
    int pageIndex = 1;
    //是否有下一页
    boolean hasNextPage = false;
    //是否是滚动到底部
    boolean isBottom;
    //是否加载中，双参判断，防止多次请求
    boolean isLoading;
    //列表的数据对象
    List<Pay_InOutBean> list;
    //列表的adapter
    SearchPayInOutAdapter searchPayInOutAdapter;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The object passed here must be the same one registered in onCreate, or EventBus keeps
        // delivering events to the destroyed activity.
        EventBus.getDefault().unregister(activity);
    }

    /**
     * Runs on the main thread because it touches views. It resets the filter to the tv_all tab and
     * reloads the first page, keeping the current date range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferBySMSResponseKt obj) {
        type = null;
        tv_all.setSelected(true);
        tv_zhuanzhang.setSelected(false);
        tv_shoukuan.setSelected(false);
        tv_chongzhi.setSelected(false);
        tv_tixian.setSelected(false);
        tv_jifen.setSelected(false);

        // The reload is deferred through DelayedUtil with a value of 500. pageIndex is reset
        // inside the callback, so the request starts from page 1 whenever it runs.
        DelayedUtil.Companion.delay(new DelayedUtil.DelayedCallBack() {
            @Override
            public void work() {
                pageIndex = 1;
                getList();
            }
        },500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(activity);
        setContentView(R.layout.activity_bills);

        ll_data = findViewById(R.id.ll_data);
        tv_data = findViewById(R.id.tv_data);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        tv_no_string = findViewById(R.id.tv_no_string);
        tv_no_string.setText(SCAccountManager.GetInstance().getMemberNo());

        tv_name = findViewById(R.id.tv_name);

        // Refresh keeps the current type and date range and only restarts paging at page 1.
        tv_shuaxin = findViewById(R.id.tv_shuaxin);
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                getList();
            }
        });
        tv_all = findViewById(R.id.tv_all);
        tv_zhuanzhang = findViewById(R.id.tv_zhuanzhang);
        tv_shoukuan = findViewById(R.id.tv_shoukuan);
        tv_chongzhi = findViewById(R.id.tv_chongzhi);
        tv_tixian = findViewById(R.id.tv_tixian);
        tv_jifen = findViewById(R.id.tv_jifen);

        // Each of the six tabs sets type to its code (null for this one), marks only itself as
        // selected, and restarts at page 1, so rows for a new filter never get appended to pages
        // of the old one.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = null;
                tv_all.setSelected(true);
                tv_zhuanzhang.setSelected(false);
                tv_shoukuan.setSelected(false);
                tv_chongzhi.setSelected(false);
                tv_tixian.setSelected(false);
                tv_jifen.setSelected(false);

                pageIndex = 1;
                getList();
            }
        });
        tv_zhuanzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                tv_all.setSelected(false);
                tv_zhuanzhang.setSelected(true);
                tv_shoukuan.setSelected(false);
                tv_chongzhi.setSelected(false);
                tv_tixian.setSelected(false);
                tv_jifen.setSelected(false);

                pageIndex = 1;
                getList();
            }
        });
        tv_shoukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                tv_all.setSelected(false);
                tv_zhuanzhang.setSelected(false);
                tv_shoukuan.setSelected(true);
                tv_chongzhi.setSelected(false);
                tv_tixian.setSelected(false);
                tv_jifen.setSelected(false);

                pageIndex = 1;
                getList();
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                tv_all.setSelected(false);
                tv_zhuanzhang.setSelected(false);
                tv_shoukuan.setSelected(false);
                tv_chongzhi.setSelected(true);
                tv_tixian.setSelected(false);
                tv_jifen.setSelected(false);

                pageIndex = 1;
                getList();
            }
        });
        tv_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 4;
                tv_all.setSelected(false);
                tv_zhuanzhang.setSelected(false);
                tv_shoukuan.setSelected(false);
                tv_chongzhi.setSelected(false);
                tv_tixian.setSelected(true);
                tv_jifen.setSelected(false);

                pageIndex = 1;
                getList();
            }
        });
        tv_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 5;
                tv_all.setSelected(false);
                tv_zhuanzhang.setSelected(false);
                tv_shoukuan.setSelected(false);
                tv_chongzhi.setSelected(false);
                tv_tixian.setSelected(false);
                tv_jifen.setSelected(true);

                pageIndex = 1;
                getList();
            }
        });

        ll = findViewById(R.id.ll);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        // isstart must be set before showDate, which reads it to choose the picker bounds and
        // tells the listener which fields to update.
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                showDate(endYear, endMonth, endDay);
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = true;
                showDate(startYear, startMonth, startDay);
            }
        });
        tv_Account = findViewById(R.id.tv_Account);

        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_quantity = findViewById(R.id.tv_quantity);

        list_bill = findViewById(R.id.list_bill);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If the extra is present it must be a decimal string, because new BigDecimal throws
        // NumberFormatException otherwise.
        String account = getIntent().getStringExtra("Account");
        if (account != null) {
            Account = new BigDecimal(account);
            tv_Account.setText("" + Account);
        }

        // initData relies on the views bound above, since it writes to tv_start_time, tv_end_time
        // and list_bill.
        initData();
    }

    /**
     * Shared by both dialogs; isstart decides whether the picked date becomes the start or the
     * end. The month arrives 0-based, so it is written as month + 1, with a leading "0" when the
     * month is below 9 (month 8 becomes "09", month 9 becomes "10"). A day below 10 also gets a
     * leading "0", so 5 becomes "05". Either branch then reloads from page 1 with the new range.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            if (isstart) {
                startYear = selectedYear;
                startMonth = selectedMonth;
                startDay = selectedDay;

                if (startMonth < 9) {
                    if (startDay < 10)
                        startDate = startYear + "-0" + (startMonth + 1) + "-0" + startDay;
                    else
                        startDate = startYear + "-0" + (startMonth + 1) + "-" + startDay;
                } else {
                    if (startDay < 10)
                        startDate = startYear + "-" + (startMonth + 1) + "-0" + startDay;
                    else
                        startDate = startYear + "-" + (startMonth + 1) + "-" + startDay;
                }

                // Only the changed bound is rewritten; the other end keeps its earlier value.
                tv_start_time.setText(startDate);
                pageIndex = 1;
                getList();
            } else {
                endYear = selectedYear;
                endMonth = selectedMonth;
                endDay = selectedDay;

                if (endMonth < 9) {
                    if (endDay < 10)
                        endDate = endYear + "-0" + (endMonth + 1) + "-0" + endDay;
                    else
                        endDate = endYear + "-0" + (endMonth + 1) + "-" + endDay;
                } else {
                    if (endDay < 10)
                        endDate = endYear + "-" + (endMonth + 1) + "-0" + endDay;
                    else
                        endDate = endYear + "-" + (endMonth + 1) + "-" + endDay;
                }
                tv_end_time.setText(endDate);
                pageIndex = 1;
                getList();
            }
        }
    };

    /**
     * Builds a fresh dialog opened at y/m/d and limits its choices so the start can never pass the
     * end. For the start picker, the earliest allowed day is the current start moved back one year
     * and the latest is endDate. For the end picker, the range runs from startDate to the current
     * time.
     */
    void showDate(int y, int m, int d) {
        datePickerDialog = new DatePickerDialog(this, listener, y, m, d);
        DatePicker time = datePickerDialog.getDatePicker();
        if (isstart) {
            // Example: startMonth 2 and startDay 15 give s with month "03" and day "15" in the
            // year before startYear. The padding follows the same rules as the listener.
            int y1 = startYear - 1;
            String s = "";
            if (startMonth < 9) {
                if (startDay < 10)
                    s = y1 + "-0" + (startMonth + 1) + "-0" + startDay;
                else
                    s = y1 + "-0" + (startMonth + 1) + "-" + startDay;
            } else {
                if (startDay < 10)
                    s = y1 + "-" + (startMonth + 1) + "-0" + startDay;
                else
                    s = y1 + "-" + (startMonth + 1) + "-" + startDay;
            }

            // The strings are parsed back with the same "yyyy-MM-dd" pattern they were built in.
            long a1 = DateUtil.strToDate(s, "yyyy-MM-dd").getTime();
            long s1 = DateUtil.strToDate(endDate, "yyyy-MM-dd").getTime();
            time.setMinDate(a1);
            time.setMaxDate(s1);
        } else {
            long a2 = DateUtil.strToDate(startDate, "yyyy-MM-dd").getTime();
            // The end bound cannot be later than the moment the dialog opens.
            long s2 = Calendar.getInstance().getTime().getTime();
            time.setMinDate(a2);
            time.setMaxDate(s2);
        }
        // Applies the requested date again after the bounds are set, so the picker shows y/m/d
        // rather than any date the bound changes left it on.
        datePickerDialog.updateDate(y, m, d);
        datePickerDialog.show();
    }

    private void initData() {

        //获取年月日
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Default range: the start is the first day of the current month and the end is today,
        // both in the current year.
        startDay = 1;
        startMonth = month;
        startYear = year;
        endDay = day;
        endMonth = month;
        endYear = year;

        // Example: month 0 and day 7 give startDate ending "-01-01" and endDate ending "-01-07";
        // month 10 and day 21 give "-11-01" and "-11-21".
        if (month < 9) {
            startDate = year + "-0" + (month + 1) + "-01";
            if (day < 10)
                endDate = year + "-0" + (month + 1) + "-0" + day;
            else
                endDate = year + "-0" + (month + 1) + "-" + day;
        } else {
            startDate = year + "-" + (month + 1) + "-01";
            if (day < 10)
                endDate = year + "-" + (month + 1) + "-0" + day;
            else
                endDate = year + "-" + (month + 1) + "-" + day;
        }
        tv_start_time.setText(startDate);
        tv_end_time.setText(endDate);

        // The adapter starts empty. getList later replaces this list on page 1 and hands the
        // result to the adapter through setList.
        list = new ArrayList<>();
        searchPayInOutAdapter = new SearchPayInOutAdapter(activity, list);
        list_bill.setAdapter(searchPayInOutAdapter);
        list_bill.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //如果不是加载中、滚动到底部、有下一页则继续请求下一页
                if (!isLoading && isBottom && hasNextPage) {
                    // pageIndex already names the next page here, because getList increments it
                    // after each page that reports HasNextPage.
                    getList();
                }
            }

            // Example: totalItemCount 30, firstVisibleItem 20 and visibleItemCount 6 give 26 >=
            // 25, so isBottom becomes true. pageIndex exceeds 1 only after a loaded page reported
            // more pages, so an empty or single-page list never counts as the bottom.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚动到距末尾5条以内，且已加载过数据时isBottom置true
                isBottom = (firstVisibleItem + visibleItemCount >= (totalItemCount - 5)) && pageIndex > 1;
            }
        });

        getData();
    }

    /**
     * Requests the wallet summary asynchronously and, without waiting for the reply, resets the
     * filter tab and schedules the first page of records.
     */
    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen runs on every reply, before the body is checked.
                UnlockScreen();

                if (response != null) {
                    MyWalletResponse responseBody = response.body();
                    if (responseBody != null) {

                        if (responseBody.getSucceed() != null && responseBody.getSucceed()) {
                            if (responseBody.getResult() != null) {
                                WalletBean obj = responseBody.getResult();
                                // The title reads "personal accounts" when the user ID equals the
                                // identity ID, and "company accounts" otherwise.
                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    jktvTitle.setText("个人账目");
                                } else {
                                    jktvTitle.setText("公司账目");
                                }

                                // The plain name is preferred. Otherwise the true name is masked
                                // by keeping its first character and replacing the rest with
                                // asterisks: a length-3 name shows its first character plus "**".
                                // An empty true name leaves tv_name unchanged.
                                if (obj.getName() != null) {
                                    tv_name.setText(obj.getName());
                                } else if (obj.getTrueName() != null) {
                                    int l = obj.getTrueName().length();
                                    String s = "";
                                    if (l > 0) {
                                        for (int i = 0; i < l - 1; i++) {
                                            s = s + "*";
                                        }
                                        tv_name.setText(obj.getTrueName().substring(0, 1) + s);
                                    }
                                }
                                // Replaces any balance taken from the intent extra.
                                if (obj.getAccount() != null) {
                                    Account = obj.getAccount();
                                    tv_Account.setText("" + Account);
                                }

                            } else {
                                JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            }
                        } else {
                            JKToast.Show("" + responseBody.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();

                // A failure shows the throwable's text as a toast.
                JKToast.Show("" + t, Toast.LENGTH_SHORT);
            }
        });

        // The tab reset runs right after the request is enqueued, not in its callback, so it
        // happens even when the wallet request fails.
        type = null;
        tv_all.setSelected(true);
        tv_zhuanzhang.setSelected(false);
        tv_shoukuan.setSelected(false);
        tv_chongzhi.setSelected(false);
        tv_tixian.setSelected(false);
        tv_jifen.setSelected(false);

        // The list request reassigns call, after which the wallet request is no longer the tracked
        // one.
        DelayedUtil.Companion.delay(new DelayedUtil.DelayedCallBack() {
            @Override
            public void work() {
                pageIndex = 1;
                getList();
            }
        },500);
    }

    /**
     * Fetches page pageIndex of 30 records for the current type and date range. On success it
     * refreshes the quantity and total, then replaces the list on page 1 or appends to it
     * otherwise. pageIndex advances only when the server reports another page, so afterwards it
     * names the next page to fetch.
     */
    private void getList() {
        //防止多次请求
        isLoading = true;
        // Storing the call here marks it as the newest, so replies to any earlier list request are
        // discarded.
        call = WalletNetSend.SearchPayInOut1(pageIndex, 30, type, startDate, endDate);
        call.enqueue(new Callback<SearchPayInOutResponse>() {
            @Override
            public void onResponse(Call<SearchPayInOutResponse> call, Response<SearchPayInOutResponse> response) {
                // A response for a request that has since been replaced by a newer one is ignored.
                if (call != BillsActivity.this.call) return;
                // isLoading is cleared as soon as the current reply arrives, before success is
                // checked, so an unsuccessful body does not block later scroll loads.
                isLoading = false;      //关闭加载标识
                if (response != null) {
                    SearchPayInOutResponse responseBody = response.body();
                    if (responseBody != null) {

                        if (responseBody.getSucceed() != null && responseBody.getSucceed()) {
                            if (responseBody.getResult() != null) {
                                // Totals come from Data while the rows come from getResult. A null
                                // Data leaves the previous quantity and total on screen.
                                SearchPayInOutDataBean searchPayInOutDataBean = responseBody.Data;
                                if (searchPayInOutDataBean != null) {
                                    //赋值数量和总额的值
                                    tv_quantity.setText(searchPayInOutDataBean.Quantity + "");
                                    tv_total_amount.setText(searchPayInOutDataBean.TotalAmount + "");
                                }
                                if (list == null) {
                                    list = new ArrayList<>();
                                }

                                List<Pay_InOutBean> list1 = responseBody.getResult();
                                // Page 1 takes the response list itself as the backing list,
                                // dropping rows left from an earlier filter or range.
                                if (pageIndex == 1) list = list1;
                                else list.addAll(list1);
                                searchPayInOutAdapter.setList(list);
                                // The adapter receives the number of the page just loaded, before
                                // the increment below.
                                searchPayInOutAdapter.pageIndex = pageIndex;
                                searchPayInOutAdapter.notifyDataSetChanged();
                                // A null HasNextPage is treated as no further pages, which stops
                                // scroll loading.
                                if (responseBody.HasNextPage != null && responseBody.HasNextPage) {
                                    hasNextPage = true;
                                    pageIndex++;
                                } else hasNextPage = false;

                            } else {
                                JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                            }
                        } else {
                            JKToast.Show("" + responseBody.getMessage(), Toast.LENGTH_SHORT);
                        }

                    } else JKToast.Show("没有数据", Toast.LENGTH_SHORT);
                } else JKToast.Show("没有数据", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Call<SearchPayInOutResponse> call, Throwable t) {
                // A failure from a superseded request is ignored too, leaving isLoading to the
                // newer request that set it.
                if (call != BillsActivity.this.call) return;
                JKToast.Show("" + t, Toast.LENGTH_SHORT);
                isLoading = false;      //关闭加载标识
            }
        });
    }
}
