/*
 * Lists credit records from the first of the current month to today, filtered by three tabs. Each
 * tab click sets SearchType, moves the selected state to that tab and reloads. The first load runs
 * from onCreate with the all tab selected. Each request locks the screen, replaces the adapter's
 * whole list with the returned rows and unlocks when the callback finishes.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.CreditBean;
import com.talnelio.base.data.response.SearchCreditInOutResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.adapter.SearchCreditInOutAdapter;
import com.talnelio.base.view.SCBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 积分记录：当前身份本月的积分购买（SearchType 1）和消费（SearchType 0）明细。
 */
public class SearchCreditInOutActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_AllType1;
    TextView tv_SearchType1;
    TextView tv_SearchType2;
    ListView history;
    SearchCreditInOutAdapter searchCreditInOutAdapter;
    /**
     * Null means no type filter; the tab listener sets 1 or 0 for the two filtered tabs.
     */
    Integer SearchType;
    String startDate;
    String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_credit_in_out);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_AllType1 = findViewById(R.id.tv_AllType1);
        tv_SearchType1 = findViewById(R.id.tv_SearchType1);
        tv_SearchType2 = findViewById(R.id.tv_SearchType2);
        history = findViewById(R.id.history);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One calendar is formatted twice: first as today for the end date, then moved to day 1 of
        // the same month for the start. On the 17th the range is the 1st to the 17th, and on the
        // 1st both ends are equal.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        endDate = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = format.format(calendar.getTime());
        tv_start_time.setText(startDate);
        tv_end_time.setText(endDate);
        searchCreditInOutAdapter = new SearchCreditInOutAdapter(this, new ArrayList<CreditBean>());
        history.setAdapter(searchCreditInOutAdapter);
        View.OnClickListener typeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view decides both the filter value and each tab's selected flag, so
                // exactly one tab ends up selected.
                SearchType = v == tv_SearchType1 ? Integer.valueOf(1) : v == tv_SearchType2 ? Integer.valueOf(0) : null;
                tv_AllType1.setSelected(v == tv_AllType1);
                tv_SearchType1.setSelected(v == tv_SearchType1);
                tv_SearchType2.setSelected(v == tv_SearchType2);
                getSearchCreditInOut();
            }
        };
        tv_AllType1.setOnClickListener(typeClick);
        tv_SearchType1.setOnClickListener(typeClick);
        tv_SearchType2.setOnClickListener(typeClick);
        tv_AllType1.setSelected(true);
        getSearchCreditInOut();
    }

    private void getSearchCreditInOut() {
        LockScreen("加载中");
        // Sends the fixed values 1 and 100 with the date range and the current filter; the dates
        // never change after onCreate.
        WalletNetSend.SearchCreditInOut(1, 100, startDate, endDate, SearchType).enqueue(new BaseCallBack<SearchCreditInOutResponse>() {
            @Override
            public void setData(SearchCreditInOutResponse response) {
                // An empty or missing result still reaches the next line, so rows left from an
                // earlier tab are cleared rather than kept on screen.
                if (response.getResult() == null || response.getResult().size() == 0) {
                    JKToast.Show("没有数据！", 0);
                }
                // A null result becomes an empty list, so the adapter never receives null.
                searchCreditInOutAdapter.setList(response.getResult() == null ? new ArrayList<CreditBean>() : response.getResult());
                searchCreditInOutAdapter.notifyDataSetChanged();
            }

            // Releases the loading lock that was taken just before the request.
            @Override
            public void onFinally() {
                UnlockScreen();
            }
        });
    }
}
