/*
 * Shows a list of payment records for a date range and an optional type, and queries again
 * whenever either filter changes. onCreate wires the two date labels, the four type tabs and the
 * back button, then initData sets the default range from the first of the current month to today,
 * builds the adapter and runs the first query. getSearchPay empties the list at once and refills
 * it from the asynchronous WalletNetSend reply. Both date labels share one picker path: the
 * isstart flag, set just before showDate, tells the shared listener which end of the range to
 * update and tells showDate which bounds to apply.
 */
package com.talnelio.base.v;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.response.SearchPayResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.adapter.SearchPayAdapter;
import com.talnelio.base.v.view.DateUtil;
import com.talnelio.base.view.SCBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchPayActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    ListView history;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_SearchType1;
    TextView tv_SearchType2;
    TextView tv_SearchType3;
    TextView tv_AllType1;
    /**
     * Type filter sent with every query: null means all types, and 1, 2 or 3 match the three type
     * tabs.
     */
    Integer SearchType;
    /**
     * Months here are zero-based, as in Calendar and DatePicker; only the built date strings add
     * one.
     */
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;
    SearchPayAdapter searchPayAdapter;
    /**
     * Today's date, read once in initData and used only to build the default range.
     */
    int year, month, day;

    DatePickerDialog datePickerDialog;
    /**
     * Set by a date label's click handler right before showDate; both the picker bounds and the
     * shared listener read it to know which end is being edited.
     */
    boolean isstart;
    /**
     * The range as yyyy-MM-dd strings; sent as they are with each request and parsed back in
     * showDate to bound the picker.
     */
    String startDate, endDate;
    String company;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pay);

        // getStringExtra gives null when the extra is absent; the value is only passed on to the
        // adapter in initData.
        company = getIntent().getStringExtra("company");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        history = findViewById(R.id.history);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isstart = false;
                showDate(endYear, endMonth, endDay);
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isstart = true;
                showDate(startYear, startMonth, startDay);
            }
        });
        tv_SearchType1 = findViewById(R.id.tv_SearchType1);
        tv_SearchType2 = findViewById(R.id.tv_SearchType2);
        tv_SearchType3 = findViewById(R.id.tv_SearchType3);
        tv_AllType1 = findViewById(R.id.tv_AllType1);
        tv_AllType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler sets SearchType, marks only its own view selected so exactly
                // one tab is highlighted, and queries again with the current dates.
                SearchType = null;
                tv_AllType1.setSelected(true);
                tv_SearchType1.setSelected(false);
                tv_SearchType2.setSelected(false);
                tv_SearchType3.setSelected(false);
                getSearchPay();
            }
        });
        tv_SearchType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType = 1;
                tv_AllType1.setSelected(false);
                tv_SearchType1.setSelected(true);
                tv_SearchType2.setSelected(false);
                tv_SearchType3.setSelected(false);
                getSearchPay();
            }
        });
        tv_SearchType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType = 2;
                tv_AllType1.setSelected(false);
                tv_SearchType1.setSelected(false);
                tv_SearchType2.setSelected(true);
                tv_SearchType3.setSelected(false);
                getSearchPay();
            }
        });
        tv_SearchType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchType = 3;
                tv_AllType1.setSelected(false);
                tv_SearchType1.setSelected(false);
                tv_SearchType2.setSelected(false);
                tv_SearchType3.setSelected(true);
                getSearchPay();
            }
        });
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after every view above is found, because it writes the date labels, attaches
        // the adapter and starts the first query.
        initData();
    }


    /**
     * Empties the list before sending so old rows do not stay up while the request runs; a reply
     * with a null result leaves the list empty and shows a toast, otherwise its result becomes the
     * adapter's list.
     */
    private void getSearchPay() {
        searchPayAdapter.setList(new ArrayList<>());
        searchPayAdapter.notifyDataSetChanged();
        // startDate, endDate and SearchType are read at call time, so each query uses whatever the
        // handlers last stored.
        WalletNetSend.SearchPayRequest(startDate, endDate, SearchType).enqueue(new BaseCallBack<SearchPayResponse>() {
            @Override
            public void setData(SearchPayResponse scBaseResponse) {
                if (scBaseResponse.getResult() == null) {
                    JKToast.Show("没有数据！", 0);
                    return;
                }
                searchPayAdapter.setList(scBaseResponse.getResult());
                searchPayAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the default range from the current date; e.g. with month 2 (March) and day 5,
     * startDate ends in -03-01 and endDate ends in -03-05.
     */
    private void initData() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        startDay = 1;
        startMonth = month;
        startYear = year;
        endDay = day;
        endMonth = month;
        endYear = year;

        // month < 9 means the shown month (month + 1) is 1 to 9 and needs a leading zero; month 9
        // shows as 10. Days below 10 get the same padding.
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

        // The adapter starts empty; getSearchPay fills it once the reply arrives.
        searchPayAdapter = new SearchPayAdapter(this, new ArrayList<>());
        searchPayAdapter.setCompanyName(company);
        history.setAdapter(searchPayAdapter);
        // Resets the filter to the all-types tab so the first query has no type filter.
        SearchType = null;
        tv_AllType1.setSelected(true);
        tv_SearchType1.setSelected(false);
        tv_SearchType2.setSelected(false);
        tv_SearchType3.setSelected(false);
        getSearchPay();
    }


    /**
     * Shared by both date labels; isstart picks which fields change. The string uses the same
     * padding as initData, e.g. month 10 and day 3 give -11-03, and each change queries again.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (isstart) {
                startYear = year;
                startMonth = month;
                startDay = dayOfMonth;
                // Zero-based month 8 is September and gets the leading zero; month 9 is October
                // and does not.
                if (month < 9) {
                    if (dayOfMonth < 10) {
                        startDate = startYear + "-0" + (startMonth + 1) + "-0" + startDay;
                    } else {
                        startDate = startYear + "-0" + (startMonth + 1) + "-" + startDay;
                    }

                } else {
                    if (dayOfMonth < 10) {
                        startDate = startYear + "-" + (startMonth + 1) + "-0" + startDay;
                    } else {
                        startDate = startYear + "-" + (startMonth + 1) + "-" + startDay;
                    }

                }
                tv_start_time.setText(startDate);
                getSearchPay();
            } else {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
                if (month < 9) {
                    if (dayOfMonth < 10) {
                        endDate = endYear + "-0" + (endMonth + 1) + "-0" + endDay;
                    } else {
                        endDate = endYear + "-0" + (endMonth + 1) + "-" + endDay;
                    }

                } else {
                    if (dayOfMonth < 10) {
                        endDate = endYear + "-" + (endMonth + 1) + "-0" + endDay;
                    } else {
                        endDate = endYear + "-" + (endMonth + 1) + "-" + endDay;
                    }
                }
                tv_end_time.setText(endDate);
                getSearchPay();
            }
        }
    };

    /**
     * Makes a new dialog on every call. The start picker allows dates from one year before the
     * current start up to endDate; the end picker allows startDate up to the current moment.
     * updateDate reapplies the passed date after the bounds are set.
     */
    void showDate(int year, int month, int day) {
        datePickerDialog = new DatePickerDialog(this, listener, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        if (isstart) {
            long minTime;
            // Same padding rules as initData, but with startYear - 1, so the lower bound sits
            // exactly one year before the current start.
            if (startMonth < 9) {
                if (startDay < 10) {
                    // A 29 February start builds a 29 February date in the previous year, which
                    // the lenient parse in DateUtil.strToDate turns into 1 March.
                    minTime = DateUtil.strToDate((startYear - 1) + "-0" + (startMonth + 1) + "-0" + startDay, "yyyy-MM-dd").getTime();
                } else {
                    minTime = DateUtil.strToDate((startYear - 1) + "-0" + (startMonth + 1) + "-" + startDay, "yyyy-MM-dd").getTime();
                }
            } else {
                if (startDay < 10) {
                    minTime = DateUtil.strToDate((startYear - 1) + "-" + (startMonth + 1) + "-0" + startDay, "yyyy-MM-dd").getTime();
                } else {
                    minTime = DateUtil.strToDate((startYear - 1) + "-" + (startMonth + 1) + "-" + startDay, "yyyy-MM-dd").getTime();
                }
            }
            // Keeps the start from being picked after the current end date.
            long maxTime = DateUtil.strToDate(endDate, "yyyy-MM-dd").getTime();
            datePicker.setMinDate(minTime);
            datePicker.setMaxDate(maxTime);
        } else {
            long minTime = DateUtil.strToDate(startDate, "yyyy-MM-dd").getTime();

            // The end cannot be later than the moment the picker opens.
            long maxTime = Calendar.getInstance().getTime().getTime();

            datePicker.setMinDate(minTime);
            datePicker.setMaxDate(maxTime);
        }
        datePickerDialog.updateDate(year, month, day);
        datePickerDialog.show();
    }
}
