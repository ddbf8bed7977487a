/*
 * Shows a list of reimbursement claims filtered by a status tab, keyword and date range, with
 * totals, and lets the user pay for the claims they have checked by entering a password. Views are
 * bound in onCreateView. initData, run from onActivityCreated, installs the adapter, sets the
 * default dates and starts the first getData fetch. Filter state lives in shared fields: tab,
 * button selection, the date ints and LineId. Click handlers, the date picker and EventBus
 * subscribers change that state and then call getData again. A successful payment posts its
 * response on EventBus, and this fragment receives it to reset the filters and reload.
 */
package com.talnelio.ea.fragment;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.xttlc.XTTLCSearchCompanyLineActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.ea.adapter.EAOrderAdapter;
import com.talnelio.ea.bean.ReimbursementBean;
import com.talnelio.ea.bean.ReimbursementStatBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAReimbursementsResponse;
import com.talnelio.ea.response.ReimbursementBySMSResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Call setAdmin and setFirstCategoryId before the view is created, because isAdmin is read while
 * the views are set up and FirstCategoryId is sent with every fetch.
 */
public class EAOrderFragment extends SCBaseFragment {

    JKRecyclerView list;

    TextView TotalAmount;
    TextView tv_pay;
    TextView TotalIsPermission1Amount;
    TextView TotalIsAgree0Amount;
    TextView TotalIsPermission0Amount;
    TextView SumFee;
    Button btn_all, btn_permission, btn_pay, btn_noagree, btn_nopay;
    LinearLayout ll_statistics;
    TextView SumGoodsQuantity;
    LinearLayout menu, show;
    TextView EndDate, StartDate;
    TextView tv_LineId;
    Button startToday, endToday;
    Button btn_save, clear;
    EditText Keyword;
    LinearLayout ll_LineId, ll_EndDate, ll_StartDate;
    JKRefresh jkrRefresh;
    /**
     * Stays null unless setFirstCategoryId is called, and is passed as-is to the Reimbursements
     * query.
     */
    String FirstCategoryId = null;
    /**
     * Decides whether the statistics panel is shown and whether SumFee ends with the company-wide
     * or personal suffix. It is only read during setup, on reset and when a date is picked, so
     * changing it later does not show or hide the panel.
     */
    boolean isAdmin;
    /**
     * Holds the most recent list request, and each getData call overwrites it.
     */
    Call call;

    public String getFirstCategoryId() {
        return FirstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.FirstCategoryId = firstCategoryId;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * Created in initData. Its list is both the rows on screen and the source of the checked rows
     * used for payment.
     */
    EAOrderAdapter xttlcOrdersAdapter;
    /**
     * 0全部
     * 1通过
     * 2不通过
     * 3未支付
     * 4已支付
     */
    int tab = 0;

    /**
     * True while the filter menu is visible and the list is hidden. Every path that hides the menu
     * resets it, so the show toggle stays in step.
     */
    boolean isshow = false;

    /**
     * Receives any SCBaseResponse, including the one posted after a successful payment. It resets
     * line, keyword and dates to their defaults and reloads, but keeps the current tab and button
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse xttlcLoginResponse) {
        if (xttlcLoginResponse == null) {
            return;
        }
        tv_LineId.setText("");
        LineId = "";
        Keyword.setText("");
        if (null == cal) {
            cal = Calendar.getInstance();
        }
        // The default start prints the 0-based MONTH without adding one, so it shows the month
        // before today. For example, MONTH 4 and day 10 show start month 4 and end month 5.
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        // In January MONTH is 0, so the year is lowered and month 12 is shown, which is the
        // previous December.
        if (starMonth == 0) {
            startYear -= 1;
            starMonth = 12;
        }
        StartDate.setText(startYear + "-" + starMonth + "-" + startDay);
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
     * Highlights btn_permission but sets tab to 0. getData derives status and pay only from
     * btn_pay, btn_nopay and btn_noagree, so both stay null, and tab 0 keeps the pay action
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementBySMSResponse xttlcLoginResponse) {
        if (xttlcLoginResponse == null) {
            return;
        }
        btn_all.setSelected(false);
        btn_noagree.setSelected(false);
        btn_nopay.setSelected(false);
        btn_pay.setSelected(false);
        btn_permission.setSelected(true);
        tab = 0;
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ea_order, null);
        list = view.findViewById(R.id.list);
        TotalAmount = view.findViewById(R.id.TotalAmount);
        tv_pay = view.findViewById(R.id.tv_pay);
        TotalIsPermission1Amount = view.findViewById(R.id.TotalIsPermission1Amount);
        TotalIsAgree0Amount = view.findViewById(R.id.TotalIsAgree0Amount);
        TotalIsPermission0Amount = view.findViewById(R.id.TotalIsPermission0Amount);
        SumFee = view.findViewById(R.id.SumFee);
        btn_all = view.findViewById(R.id.btn_all);
        btn_permission = view.findViewById(R.id.btn_permission);
        // Every tab handler selects exactly one of the five buttons, sets the matching tab code
        // and refetches. getData reads both the selection and tab, so the two must always change
        // together.
        btn_permission.setOnClickListener(new ClickListener(btn_permission) {
            @Override
            public void onClick(View v) {
                btn_all.setSelected(false);
                btn_noagree.setSelected(false);
                btn_nopay.setSelected(false);
                btn_pay.setSelected(false);
                btn_permission.setSelected(true);
                tab = 1;
                getData();
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_all.setSelected(true);
                btn_noagree.setSelected(false);
                btn_nopay.setSelected(false);
                btn_pay.setSelected(false);
                btn_permission.setSelected(false);
                tab = 0;
                getData();
            }
        });
        // These three buttons are bound after the listeners above that use them. That works
        // because those handlers only run on a click, after onCreateView has returned.
        btn_pay = view.findViewById(R.id.btn_pay);
        btn_noagree = view.findViewById(R.id.btn_noagree);
        btn_nopay = view.findViewById(R.id.btn_nopay);
        btn_nopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_all.setSelected(false);
                btn_noagree.setSelected(false);
                btn_nopay.setSelected(true);
                btn_pay.setSelected(false);
                btn_permission.setSelected(false);
                tab = 3;
                getData();
            }
        });
        btn_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_all.setSelected(false);
                btn_noagree.setSelected(true);
                btn_nopay.setSelected(false);
                btn_pay.setSelected(false);
                btn_permission.setSelected(false);
                tab = 2;
                getData();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_all.setSelected(false);
                btn_noagree.setSelected(false);
                btn_nopay.setSelected(false);
                btn_pay.setSelected(true);
                btn_permission.setSelected(false);
                tab = 4;
                getData();
            }
        });
        ll_statistics = view.findViewById(R.id.ll_statistics);
        SumGoodsQuantity = view.findViewById(R.id.SumGoodsQuantity);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        show = view.findViewById(R.id.show);
        menu = view.findViewById(R.id.menu);
        tv_LineId = view.findViewById(R.id.tv_LineId);
        startToday = view.findViewById(R.id.startToday);
        endToday = view.findViewById(R.id.endToday);
        // Sets the start to today with the +1 month conversion, unlike the default, which is a
        // month earlier. It does not refetch; the new date applies when btn_save is pressed.
        startToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == cal) {
                    cal = Calendar.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
            }
        });
        endToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == cal) {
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
        // cal is set by a field initializer, so it is not null here. These raw values seed the
        // picker before the month adjustment further down.
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        // The dialog is built once, with today's date, and showDate reuses it. The listener field
        // already exists, because field initializers run when the fragment is constructed.
        datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);
        ll_StartDate = view.findViewById(R.id.ll_StartDate);
        ll_StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the dialog opens, because the shared listener uses it to
                // decide which end of the range the picked date belongs to.
                isstart = true;
                showDate(startYear, starMonth, startDay);
            }
        });
        ll_EndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isstart = false;
                showDate(endYear, endMonth, endDay);
            }
        });
        btn_save = view.findViewById(R.id.btn_save);
        clear = view.findViewById(R.id.clear);
        Keyword = view.findViewById(R.id.Keyword);
        StartDate = view.findViewById(R.id.StartDate);
        EndDate = view.findViewById(R.id.EndDate);
        // Applies the same one-month-back adjustment as the reset paths. It runs after the picker
        // was created, so the picker was seeded with the unadjusted month.
        if (starMonth == 0) {
            startYear -= 1;
            starMonth = 12;
        }
        StartDate.setText(startYear + "-" + starMonth + "-" + startDay);
        EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
        // Summary text is the start, the separator "至", the end and the scope suffix. The start
        // month is printed without adding one, matching the adjusted default above.
        SumFee.setText(startYear + "." + starMonth + "." + startDay + "至" + endYear + "." + (endMonth + 1) + "." + endDay + (isAdmin ? "全公司" : "个人"));
        // Switches between the filter menu and the list, so that only one of them is visible at a
        // time.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshow) {
                    //隐藏
                    menu.setVisibility(View.GONE);
                    jkrRefresh.setVisibility(View.VISIBLE);
                } else {
                    jkrRefresh.setVisibility(View.GONE);
                    menu.setVisibility(View.VISIBLE);
                    //显示
                }
                isshow = !isshow;
            }
        });

        // Nothing is read back here. LineId and tv_LineId are filled only by the
        // ListLineOutLetBean subscriber, and cleared by clear and the reset paths.
        ll_LineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XTTLCSearchCompanyLineActivity.class);
                startActivity(intent);

            }
        });
        // Pull-to-refresh resets keyword, line and dates to their defaults, closes the menu,
        // rewrites SumFee and reloads, keeping the current tab. The indicator is stopped in
        // getData's onFinally.
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                LineId = "";
                Keyword.setText("");
                if (null == cal) {
                    cal = Calendar.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                if (starMonth == 0) {
                    startYear -= 1;
                    starMonth = 12;
                }
                StartDate.setText(startYear + "-" + starMonth + "-" + startDay);
                if (null == cal) {
                    cal = Calendar.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                SumFee.setText(startYear + "." + starMonth + "." + startDay + "至" + endYear + "." + (endMonth + 1) + "." + endDay + (isAdmin ? "全公司" : "个人"));
                getData();
            }
        });

        return view;
    }

    /**
     * starMonth and endMonth are 0-based after a picker or today selection. After the default
     * setup, starMonth instead holds the displayed month before today, from 1 to 12.
     */
    DatePickerDialog datePickerDialog;
    boolean isstart;
    int startYear, starMonth, startDay;
    int endYear, endMonth, endDay;

    /**
     * Recreates the dialog if needed, then moves it to the given date. Reopening it therefore
     * shows the current value of the chosen end rather than the last date picked.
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
     * An empty string means no line has been chosen.
     */
    String LineId = "";

    /**
     * Stores the chosen line id and shows its name. It does not refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean xttlcShopCar) {
        if (xttlcShopCar == null) {
            return;
        }
        LineId = xttlcShopCar.getLineId();
        // tv_LineId exists only once onCreateView has run.
        if (tv_LineId != null) {
            tv_LineId.setText(xttlcShopCar.getName());
        }
    }

    /**
     * initData uses the bound views, so it must run after onCreateView. Registering after initData
     * means events only arrive once the views exist. The isRegistered check avoids EventBus's
     * exception for registering the same subscriber twice if this runs again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering happens in onDestroy rather than onDestroyView, so events can still arrive
     * between those two calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        // Selecting btn_all matches the default tab 0, so the first fetch sends no status or pay
        // filter.
        btn_all.setSelected(true);
        //权限控制
        if (isAdmin) {
            ll_statistics.setVisibility(View.VISIBLE);
        } else {
            ll_statistics.setVisibility(View.GONE);
        }
        // Clears only the line selection. Keyword and dates stay as they are, and nothing is
        // refetched.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_LineId.setText("");
                LineId = "";
            }
        });
        // Starts empty and is refilled by Update after each successful response.
        xttlcOrdersAdapter = new EAOrderAdapter(new ArrayList<ReimbursementBean.Reimbursement>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        list.setAdapter(xttlcOrdersAdapter);
        // Applies the menu filters: closes the menu and fetches with the current field texts.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow = false;
                getData();
            }
        });

        // Repeats the pull-to-refresh reset, then makes the first fetch.
        LineId = "";
        Keyword.setText("");
        if (null == cal) {
            cal = Calendar.getInstance();
        }

        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        if (starMonth == 0) {
            startYear -= 1;
            starMonth = 12;
        }
        StartDate.setText(startYear + "-" + starMonth + "-" + startDay);
        if (null == cal) {
            cal = Calendar.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow = false;
        SumFee.setText(startYear + "." + starMonth + "." + startDay + "至" + endYear + "." + (endMonth + 1) + "." + endDay + (isAdmin ? "全公司" : "个人"));
        getData();
    }

    /**
     * Reads the keyword and the date texts from the views exactly as displayed, in year-month-day
     * form without zero padding, so month index 2 and day 5 are sent as "-3-5".
     */
    private void getData() {
        // The pay action is offered only on tab 0 and tab 3. Its listener is replaced on every
        // call.
        if (tab == 0 || tab == 3) {
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the ids of the checked rows and adds up their amounts with
                    // BigDecimal. For example, 12.50 and 7.5 give 20.00, since the sum keeps the
                    // larger scale of 2.
                    if (xttlcOrdersAdapter.getList() != null && xttlcOrdersAdapter.getList().size() > 0) {
                        List<String> purchaseIds = new ArrayList<>();
                        BigDecimal total = new BigDecimal("0.00");
                        for (ReimbursementBean.Reimbursement reimbursement : xttlcOrdersAdapter.getList()) {
                            // Rows that are null, unchecked or have no amount are skipped, so a
                            // checked row with a null amount is never paid.
                            if (reimbursement != null && reimbursement.getTotalAmount() != null && reimbursement.isCheck()) {
                                purchaseIds.add(reimbursement.getId());
                                total = total.add(reimbursement.getTotalAmount());
                            }
                        }
                        // If no row qualifies, a toast is shown and no dialog opens.
                        if (purchaseIds.size() <= 0) {
                            //不能支付
                            JKToast.Show("请选择要支付的报销单！", 0);
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("确认支付");
                        builder.setMessage("报销金额：" + total + "元");
                        final EditText et = new EditText(getActivity());
                        et.setTypeface(Typeface.DEFAULT);
                        et.setTransformationMethod(new PasswordTransformationMethod());
                        //设置EditText为隐藏输入
                        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        et.setHint("支付密码");
                        builder.setView(et);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty password only shows a toast. The dialog still closes,
                                // because AlertDialog buttons dismiss it by default.
                                if (et.getText() != null && et.getText().length() > 0) {
                                    // The password is lowercased and passed through
                                    // JKEncryption.MD5_32 before it is sent with the selected ids.
                                    Call call = EANetSend.TransferMembers(purchaseIds, JKEncryption.MD5_32(et.getText().toString().toLowerCase()));
                                    call.enqueue(new BaseCallBack<SCBaseResponse>() {
                                        @Override
                                        public void setData(SCBaseResponse xttlcLogin) {
                                            // The fragment's own SCBaseResponse subscriber
                                            // receives this post and reloads with default filters,
                                            // which is how the list refreshes after a payment.
                                            EventBus.getDefault().post(xttlcLogin);
                                        }
                                    });
                                } else {
                                    JKToast.Show("支付密码不能为空!", 0);
                                }
                            }
                        });
                        // The result of create() is discarded; show() builds its own dialog and
                        // displays it.
                        builder.create();
                        builder.show();
                    } else {
                        JKToast.Show("请选择要支付的报销单！", 0);
                    }
                }
            });
        } else {
            tv_pay.setVisibility(View.GONE);
        }

        // btn_pay gives pay true with status "1", btn_nopay gives false with "1", and btn_noagree
        // gives false with "2". btn_all and btn_permission leave both null. The checks run in
        // order, so the last selected button would win, but the handlers keep only one selected.
        Boolean pay = null;
        String status = null;
        if (btn_all.isSelected()) {

        }
        if (btn_pay.isSelected()) {
            pay = true;
            status = "1";//通过
        }
        if (btn_nopay.isSelected()) {
            pay = false;
            status = "1";
        }
        if (btn_noagree.isSelected()) {
            pay = false;
            status = "2";//不通过
        }
        // tab is sent as well, so the request carries both the tab code and the derived status and
        // pay.
        call = EANetSend.Reimbursements(Keyword.getText().toString(), StartDate.getText().toString(), EndDate.getText().toString(),
                FirstCategoryId, status, pay, tab);
        call.enqueue(new BaseCallBack<EAReimbursementsResponse>() {
            @Override
            public void setData(EAReimbursementsResponse response) {
                // Both the list and the statistics must be present. Otherwise a toast is shown and
                // the rows already on screen stay unchanged.
                ReimbursementStatBean reimbursementStat = response.getReimbursementStat();
                if (null != response.getReimbursements() && reimbursementStat != null) {
                    // Each total line shows an amount in 元 followed by a count of 单.
                    TotalAmount.setText("全部：" + reimbursementStat.getTotalAmount() + "元/" + reimbursementStat.getTotalCount() + "单");
                    TotalIsPermission1Amount.setText("已结清：" + reimbursementStat.getTotalIsPermission1Amount() + "元/" + reimbursementStat.getTotalIsPermission1Count() + "单");
                    TotalIsAgree0Amount.setText("未通过：" + reimbursementStat.getTotalIsAgree0Amount() + "元/" + reimbursementStat.getTotalIsAgree0Count() + "单");
                    TotalIsPermission0Amount.setText("未结清：" + reimbursementStat.getTotalIsPermission0Amount() + "元/" + reimbursementStat.getTotalIsPermission0Count() + "单");
                    xttlcOrdersAdapter.Update(response.getReimbursements());
                } else {
                    JKToast.Show("无数据", 0);
                }
            }

            @Override
            public void onFinally() {
                // Stopping the refresh here means the indicator ends after every fetch, including
                // those started by buttons.
                super.onFinally();
                jkrRefresh.finishRefresh();
            }
        });
    }

    /**
     * Does not call super, so a bundle given here is not passed to the superclass. Configure this
     * fragment through its setters instead.
     */
    @Override
    public void setArguments(Bundle args) {

    }

    /**
     * One listener serves both ends of the range and picks the end by isstart. DatePicker months
     * are 0-based, so one is added for display.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            //在这里会得到你设置的日期，月是从0开始设置的所以要在设置的基础上月份加一才是当前你月份，需要判断true,是开始日期还是结束日期
            //设置日期
            if (isstart) {
                startYear = year;
                starMonth = month;
                startDay = dayOfMonth;
                StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
            } else {
                endYear = year;
                endMonth = month;
                endDay = dayOfMonth;
                EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
            }
            // Adds one to starMonth because after picking it is 0-based. For example, month index
            // 5 and day 1 show the start as 6.1.
            SumFee.setText(startYear + "." + (starMonth + 1) + "." + startDay + "至" + endYear + "." + (endMonth + 1) + "." + endDay + (isAdmin ? "全公司" : "个人"));
        }
    };

    private BluetoothAdapter mBluetoothAdapter;
    private static final int REQUEST_ENABLE_BT = 1;

    String LogisticsOrderId;
    String PrinterMac;
    String PrinterName;
    String PrintTag;
    public boolean isOld;
    boolean IsPrint = false;


    boolean canPrint = true;
    boolean iscancel = false;
    boolean isprint = false;
    /**
     * Created once, when the fragment is constructed. Every today reading repeats that moment's
     * values rather than the live clock, so the null checks elsewhere only matter if it is
     * reassigned.
     */
    Calendar cal = Calendar.getInstance();
}
