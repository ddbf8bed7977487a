/*
 * Shows the signed-in member's wallet bills with a category filter and a start/end date range,
 * loading further pages as the list is scrolled. onCreate binds views and click handlers, then
 * initData sets the default range (first of the current month to today), attaches the adapter and
 * scroll listener, and calls getData. getData requests the owner's name, then resets the filter to
 * all and calls getList. Every tab tap, date pick and refresh sets pageIndex back to 1 before
 * getList, so the next response replaces the list instead of appending to it. The fields type,
 * startDate and endDate feed each request, while call, isLoading, hasNextPage and isBottom
 * coordinate paging and let getList drop responses from superseded requests.
 */
package com.talnelio.wallet.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.adapter.SearchPayInOutAdapter;
import com.talnelio.base.data.bean.Pay_InOutBean;
import com.talnelio.base.data.bean.SearchPayInOutDataBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SearchPayInOutResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.view.DateUtil;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.wallet.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBillsActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_no_string;
    TextView tv_shuaxin;
    TextView tv_name;
    TextView tv_total_amount;
    TextView tv_quantity;
    TextView tv_all, tv_zhuanzhang, tv_shoukuan, tv_chongzhi, tv_tixian, tv_jifen;
    /**
     * Category filter passed to every list request; null means all, and the tab handlers set it to
     * 1 through 5.
     */
    Integer type = null;
    TextView tv_start_time;
    TextView tv_end_time;
    DatePickerDialog datePickerDialog;
    TextView tv_Account;
    BigDecimal Account;
    /**
     * Set by the start or end label just before showDate, because both showDate and the shared
     * date listener branch on it to know which end of the range is being edited.
     */
    boolean isstart;
    /**
     * Both range ends are kept as zero-padded yyyy-MM-dd strings, the form showDate parses back
     * with that pattern and the form sent with each list request.
     */
    String startDate;
    String endDate;
    List<Pay_InOutBean> list;
    SearchPayInOutAdapter searchPayInOutAdapter;
    /**
     * Set in onScroll when the last visible row is within five rows of the end and at least one
     * page has been loaded; read when scrolling stops.
     */
    boolean isBottom;
    /**
     * Copied from HasNextPage in the last successful list response; while false, scrolling never
     * requests more.
     */
    boolean hasNextPage = false;
    /**
     * True from the moment getList sends until the current request answers, so a scroll stop
     * during a load does not start a second one.
     */
    boolean isLoading;
    /**
     * At 1 the next successful response replaces the list; each response that reports another page
     * raises it by one, so it also shows whether any page is loaded yet.
     */
    int pageIndex = 1;
    int year;
    int month;
    int day;
    /**
     * Month fields are zero-based, as Calendar and DatePicker use them, so one is added wherever a
     * date string is built.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    ListView list_bill;
    LinearLayout ll_data;
    TextView tv_data;
    LinearLayout ll;

    /**
     * The most recent request; getData assigns it and getList then overwrites it, and getList's
     * callbacks compare their own call to this field to ignore answers from replaced requests.
     */
    Call call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_bills);
        ll_data = findViewById(R.id.ll_data);
        tv_data = (TextView) findViewById(R.id.tv_data);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        tv_no_string = findViewById(R.id.tv_no_string);
        // The member number comes from the account manager, not from the wallet response.
        tv_no_string.setText(SCAccountManager.GetInstance().getMemberNo());
        tv_name = findViewById(R.id.tv_name);
        tv_shuaxin = findViewById(R.id.tv_shuaxin);
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh keeps the current filter and dates and reloads from the first page.
                pageIndex = 1;
                getList();
            }
        });
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_quantity = findViewById(R.id.tv_quantity);
        tv_all = findViewById(R.id.tv_all);
        tv_zhuanzhang = findViewById(R.id.tv_zhuanzhang);
        tv_shoukuan = findViewById(R.id.tv_shoukuan);
        tv_chongzhi = findViewById(R.id.tv_chongzhi);
        tv_tixian = findViewById(R.id.tv_tixian);
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab selects itself and deselects the other five so exactly one tab is
                // highlighted, then reloads from page 1 with the new type.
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
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isstart must be set before showDate, which reads it to pick the date limits, and
                // the listener later reads it again to decide which end to store.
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
        list_bill = findViewById(R.id.list_bill);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after every view is found, because initData writes the date labels and list adapter
        // and getData changes the tab selection.
        initData();
    }

    /**
     * Receives year, zero-based month and day from the picker, stores them in the start or end
     * fields, rebuilds the matching date string and reloads from page 1.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            if (isstart) {
                startYear = i;
                startMonth = i1;
                startDay = i2;
                // Month values below 9 are shown as 1 to 9 and need a leading zero: month 8 gives
                // "09", month 9 gives "10"; days below 10 are padded the same way.
                if (startMonth < 9) {
                    if (startDay < 10) {
                        startDate = startYear + "-0" + (startMonth + 1) + "-0" + startDay;
                    } else {
                        startDate = startYear + "-0" + (startMonth + 1) + "-" + startDay;
                    }
                } else {
                    if (startDay < 10) {
                        startDate = startYear + "-" + (startMonth + 1) + "-0" + startDay;
                    } else {
                        startDate = startYear + "-" + (startMonth + 1) + "-" + startDay;
                    }
                }
                tv_start_time.setText(startDate);
                // A new start date invalidates the loaded pages, so the reload begins at page 1
                // and replaces the list.
                pageIndex = 1;
                getList();
            } else {
                endYear = i;
                endMonth = i1;
                endDay = i2;
                // Same padding as the start branch, so endDate also reads as yyyy-MM-dd.
                if (endMonth < 9) {
                    if (endDay < 10) {
                        endDate = endYear + "-0" + (endMonth + 1) + "-0" + endDay;
                    } else {
                        endDate = endYear + "-0" + (endMonth + 1) + "-" + endDay;
                    }
                } else {
                    if (endDay < 10) {
                        endDate = endYear + "-" + (endMonth + 1) + "-0" + endDay;
                    } else {
                        endDate = endYear + "-" + (endMonth + 1) + "-" + endDay;
                    }
                }

                tv_end_time.setText(endDate);
                pageIndex = 1;
                getList();
            }
        }
    };

    /**
     * Builds a fresh dialog on each open, limits the selectable range according to which end is
     * being edited, and shows it at the given date.
     */
    void showDate(int year, int month, int de) {
        datePickerDialog = new DatePickerDialog(UserBillsActivity.this, listener, year, month, de);
        DatePicker dp = datePickerDialog.getDatePicker();
        if (isstart) {
            // earliest selectable start date is one year before the current start date
            String start = startYear - 1 + "-";
            if (startMonth < 9) {
                start += "0" + (startMonth + 1) + "-";
            } else {
                start += (startMonth + 1) + "-";
            }
            if (startDay < 10) {
                start += "0" + startDay;
            } else {
                start += startDay;
            }

            // Example: start month index 2, day 5 builds "-03-05" after the year minus one, so the
            // picker allows a start from one year earlier up to the current end date.
            long date = DateUtil.strToDate(start, "yyyy-MM-dd").getTime();
            long date2 = DateUtil.strToDate(endDate, "yyyy-MM-dd").getTime();
            dp.setMinDate(date);
            dp.setMaxDate(date2);
        } else {
            // The end date can range from the current start date up to the present moment.
            long date = DateUtil.strToDate(startDate, "yyyy-MM-dd").getTime();

            long d = Calendar.getInstance().getTime().getTime();
            dp.setMinDate(date);
            dp.setMaxDate(d);
        }
        // The dialog is moved to the stored date only after its limits are set.
        datePickerDialog.updateDate(year, month, de);
        datePickerDialog.show();
    }

    /**
     * Sets the default range from the first of the current month to today, prepares the list and
     * paging listener, then starts loading.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The start is always day 1 of the current month, so its string ends in "-01" without a
        // day check.
        startDay = 1;
        startMonth = month;
        startYear = year;
        endDay = day;
        endMonth = month;
        endYear = year;
        // Same padding rule as the listener: month index 9 and above already has two digits once
        // one is added.
        if (month < 9) {
            startDate = year + "-0" + (month + 1) + "-01";
            if (day < 10) {
                endDate = year + "-0" + (month + 1) + "-0" + day;
            } else {
                endDate = year + "-0" + (month + 1) + "-" + day;
            }
        } else {
            startDate = year + "-" + (month + 1) + "-01";
            if (day < 10) {
                endDate = year + "-" + (month + 1) + "-0" + day;
            } else {
                endDate = year + "-" + (month + 1) + "-" + day;
            }
        }
        tv_start_time.setText(startDate);
        tv_end_time.setText(endDate);
        // The adapter starts with an empty list; getList later hands it the replaced or extended
        // list through setList.
        list = new ArrayList<Pay_InOutBean>();
        searchPayInOutAdapter = new SearchPayInOutAdapter(this, list);
        list_bill.setAdapter(searchPayInOutAdapter);
        list_bill.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // More is requested only when scrolling stops, no request is pending, the list is
                // near its end and the server reported another page.
                if (!isLoading && isBottom && hasNextPage) {
                    getList();
                }
            }

            // Example: first visible row 10, 8 visible rows, 20 total gives 18 >= 15, so isBottom
            // is true once pageIndex has passed 1 after the first page.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //是否滚动到最后一个item
                isBottom = i + i1 >= i2 - 5 && pageIndex > 1;
            }
        });

        // getData also starts the first list load, so nothing else needs to call getList here.
        getData();
    }

    /**
     * Requests the wallet owner's name, then independently selects the all tab and loads the first
     * page without waiting for the wallet answer.
     */
    private void getData() {
        call = WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // UnlockScreen is called on both the response and failure paths.
                UnlockScreen();
                if (response != null) {
                    MyWalletResponse myWalletResponse = response.body();
                    if (myWalletResponse != null && myWalletResponse.getSucceed() != null && myWalletResponse.getSucceed()) {
                        if (myWalletResponse.getResult() == null) {
                            JKToast.Show("没有数据", 0);
                        } else {
                            WalletBean walletBean = myWalletResponse.getResult();
                            // A non-null name is shown as is; otherwise the real name is masked to
                            // its first character followed by one star per remaining character.
                            if (walletBean.getName() != null) {
                                tv_name.setText(walletBean.getName());
                            } else if (walletBean.getTrueName() != null) {
                                // Example: a three-character real name shows its first character
                                // and "**"; an empty real name leaves the label unchanged.
                                int len = walletBean.getTrueName().length();
                                String star = "";
                                if (len > 0) {
                                    for (int i = 0; i < len - 1; i++) {
                                        star += "*";
                                    }
                                    tv_name.setText(walletBean.getTrueName().substring(0, 1) + star);
                                }
                            }
                        }
                    } else if (myWalletResponse == null) {
                        JKToast.Show("没有数据", 0);
                    } else {
                        // The server message is concatenated with an empty string, so a null
                        // message still shows as text.
                        JKToast.Show(myWalletResponse.getMessage() + "", 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {
                UnlockScreen();
                JKToast.Show(t + "", 0);
            }
        });
        // These steps run right after enqueue, so the list request starts while the wallet request
        // is still pending and takes over the call field.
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

    /**
     * Sends the current type and date range, and on success either replaces or extends the list
     * depending on pageIndex, then updates the paging state.
     */
    private void getList() {
        // Set before sending so the scroll listener will not start another request meanwhile.
        isLoading = true;
        call = WalletNetSend.SearchPayInOut(type, startDate, endDate);
        call.enqueue(new Callback<SearchPayInOutResponse>() {
            @Override
            public void onResponse(Call<SearchPayInOutResponse> call, Response<SearchPayInOutResponse> response) {
                // A newer getList or getData has replaced the field, so this answer belongs to an
                // outdated filter or range and is ignored without touching isLoading.
                if (call != UserBillsActivity.this.call) {
                    return;
                }
                isLoading = false;
                if (response != null) {
                    SearchPayInOutResponse searchPayInOutResponse = response.body();
                    if (searchPayInOutResponse != null) {
                        if (searchPayInOutResponse.getSucceed() != null && searchPayInOutResponse.getSucceed()) {
                            if (searchPayInOutResponse.getResult() == null) {
                                JKToast.Show("没有数据", 0);
                            } else {
                                // The count and total labels come from the Data part of the
                                // response, separate from the result rows, and are only updated
                                // when Data is present.
                                SearchPayInOutDataBean searchPayInOutDataBean = searchPayInOutResponse.Data;
                                if (searchPayInOutDataBean != null) {
                                    tv_quantity.setText(searchPayInOutDataBean.Quantity + "");
                                    tv_total_amount.setText(searchPayInOutDataBean.TotalAmount + "");
                                }

                                if (list == null) {
                                    list = new ArrayList<Pay_InOutBean>();
                                }
                                List<Pay_InOutBean> list2 = searchPayInOutResponse.getResult();
                                // On page 1 the list reference is swapped for the server's list,
                                // dropping rows from the previous filter; later pages append to
                                // what is already shown.
                                if (pageIndex == 1) {
                                    list = list2;
                                } else {
                                    list.addAll(list2);
                                }
                                // setList is required because the list field may now point to a
                                // different object than the adapter was given.
                                searchPayInOutAdapter.setList(list);
                                searchPayInOutAdapter.notifyDataSetChanged();
                                // A missing HasNextPage counts as no further page, which stops
                                // scroll loading until the next reset to page 1.
                                if (searchPayInOutResponse.HasNextPage != null && searchPayInOutResponse.HasNextPage) {
                                    hasNextPage = true;
                                    pageIndex++;
                                } else {
                                    hasNextPage = false;
                                }
                            }
                        } else {
                            JKToast.Show("" + searchPayInOutResponse.getMessage(), 0);
                        }
                    } else {
                        JKToast.Show("没有数据", 0);
                    }
                } else {
                    JKToast.Show("没有数据", 0);
                }
            }

            @Override
            public void onFailure(Call<SearchPayInOutResponse> call, Throwable t) {
                // Same staleness check as onResponse, so an old failure neither clears isLoading
                // nor shows a toast.
                if (call != UserBillsActivity.this.call) {
                    return;
                }
                // Clearing isLoading lets the next scroll stop retry while hasNextPage and
                // pageIndex stay as they were.
                isLoading = false;
                JKToast.Show(t + "", 0);
            }
        });
    }
}
