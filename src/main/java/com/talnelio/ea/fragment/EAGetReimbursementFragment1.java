package com.talnelio.ea.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.AlertUtil;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.BaseClick;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.ea.PictureSelectorConfig;
import com.talnelio.ea.R;
import com.talnelio.ea.activity.EAFindMemberActivity;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.ea.activity.EAReimbursementSetActivity;
import com.talnelio.ea.activity.EASelectActivity;
import com.talnelio.ea.activity.PlusImageActivity;
import com.talnelio.ea.adapter.GridViewAdapter;
import com.talnelio.ea.bean.FileInfoBean;
import com.talnelio.ea.bean.GetReimbursementBean;
import com.talnelio.ea.bean.GetReimbursementSetBean;
import com.talnelio.ea.bean.Item;
import com.talnelio.ea.bean.UpdateReimbursementSetBean;
import com.talnelio.ea.event.EARemove;
import com.talnelio.ea.event.EASelect;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAGetReimbursementResponse;
import com.talnelio.ea.response.GetReimbursementSmsCodeResponse;
import com.talnelio.ea.response.ReimbursementBySMSResponse;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EAGetReimbursementFragment1 extends SCBaseFragment {
    Button btn_clear, btn_pay, btn_headImage;
    public static boolean isAdmin;
    private GridView gridView;
    /**
     * Holds the most recent upload or save request. Each new request replaces it, so only the last
     * one is reachable from this field.
     */
    Call call;
    /**
     * Payee fields. initData sets them from the signed-in account, BindInfo from a loaded order,
     * and onMessageEvent(SCIMUserBean) from a posted member; save copies all three into the
     * submitted bean. bizOrderId is the bill number from the last SMS code response in the pay
     * dialog, and it is sent back with the code.
     */
    String accountId, applyUserNumber, applyUser, PCDName, bizOrderId;
    /**
     * Saved server file names of the attached pictures, kept at the same indices as the display
     * URLs in mPicList. save builds the images JSON from this list, not from mPicList.
     */
    ArrayList<String> upload = new ArrayList<>();
    TextView Amount, OrderNumber, FirstCategoryName;
    RadioButton IsAgree1, IsAgree2, rb_clear_method1, rb_clear_method2;
    TextView CreateOn;
    TextView pay;
    TextView ReimbursementOn;
    EditText et_remark;
    //同意 不同意报销单 原因
    EditText NotAgreeRemark;
    LinearLayout ll, ll_examine, ll_menu, ll_pay, ll_update, ll_apply_user;

    /**
     * details is rebuilt on each save as one line per filled number row and is shown in the
     * confirm dialog. images holds the picture JSON to submit; BindImages also stores the raw
     * saved JSON here.
     */
    String details, images;
    /**
     * Last order returned by a successful save. The next save reuses it only when it carries a
     * detail.
     */
    GetReimbursementBean getReimbursementBean;
    UpdateReimbursementSetBean updateReimbursementSetBean;
    /**
     * Id is the order's server id and is null for a new order; it decides whether ll_update shows
     * and is sent with every save. msg is the category title used by setSelect and by the confirm
     * dialog text.
     */
    public String Id, msg;
    /**
     * Order passed to BindInfo. click_pay refuses to start without it, and takes the order id,
     * amounts and payee from its result.
     */
    EAGetReimbursementResponse eaGetReimbursementResponse;
    /*
     *是否同意报销申请 */
    Boolean isagree = null;
    /**
     * Three-state cleared flag from the loaded order: null means unknown, true blocks both save
     * and pay, and false allows them.
     */
    Boolean isClear = null;
    /**
     * Region ids. They stay null until a region is picked or bound, and save sends whatever they
     * hold, null included.
     */
    Integer ProvinceID, CityID, DistrictID;
    boolean isSelect = false;
    Gson gson = new Gson();
    /**
     * Generated rows of each kind, in creation order, and their indices matter. EASelect events
     * address select rows by index, formulas address number rows by their ABC letter, and
     * textWatchers and stateNumber use the same positions as NumberInputItemsView.
     */
    List<View> SelectItemsView = new ArrayList<>();
    List<View> RadioItemsView = new ArrayList<>();
    List<View> NumberInputItemsView = new ArrayList<>();
    List<View> StatItemsView = new ArrayList<>();
    List<View> TextInputItemsView = new ArrayList<>();
    /**
     * Letter labels for number rows, filled in onCreateView. A number row at position n shows
     * ABC.get(n), so the third row is C; formula expressions and stat item names refer to rows by
     * these letters.
     */
    List<String> ABC = new ArrayList<>();

    public String getApplyUserNumber() {
        return applyUserNumber;
    }

    public void setApplyUserNumber(String applyUserNumber) {
        this.applyUserNumber = applyUserNumber;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Shows the generated rows, the category label and the menu only when isSelect is true; false
     * hides nothing that is already visible. With true, the first block uses ll, FirstCategoryName
     * and ll_menu directly, so onCreateView must have run first. The title becomes msg through
     * setTitle, which skips a null label.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        setTitle(msg);
        if (this.isSelect) {
            ll.setVisibility(View.VISIBLE);
            FirstCategoryName.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
        }
        if (this.isSelect && ll != null && ll_menu != null) {
            FirstCategoryName.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String t) {
        if (FirstCategoryName != null) FirstCategoryName.setText(t);
    }

    /**
     * Hands the raw configuration strings of the current category to the settings screen. Every
     * extra is read from getReimbursementSetBean, so that field must be set first.
     */
    public void use() {
        Intent intent = new Intent(getActivity(), EAReimbursementSetActivity.class);
        intent.putExtra("FirstCategoryName", getReimbursementSetBean.getFirstCategoryName());
        intent.putExtra("SelectItems", getReimbursementSetBean.getSelectItems());
        intent.putExtra("TextInputItems", getReimbursementSetBean.getTextInputItems());
        intent.putExtra("StatItems", getReimbursementSetBean.getStatItems());
        intent.putExtra("NumberInputItems", getReimbursementSetBean.getNumberInputItems());
        intent.putExtra("RadioItems", getReimbursementSetBean.getRadioItems());
        startActivity(intent);
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Current category configuration. Its JSON strings drive every row builder, and save records
     * its id and category name in the detail.
     */
    GetReimbursementSetBean getReimbursementSetBean;

    public GetReimbursementSetBean getGetReimbursementSetBean() {
        return getReimbursementSetBean;
    }

    /**
     * Stores a configuration and builds its rows on the UI thread. Number rows are built before
     * stat rows because setStatItemsView looks up number rows by letter index to lock them. Rows
     * are appended to ll in this order: select, radio, number, stat, text. No list or layout is
     * cleared first, so a second call appends a second full set of rows. A null bean is stored and
     * builds nothing.
     */
    public void setGetReimbursementSetBean(GetReimbursementSetBean getReimbursementSetBean) {
        this.getReimbursementSetBean = getReimbursementSetBean;
        if (getReimbursementSetBean != null) {
            //根据配置生成各项输入视图
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSelectView();
                    setRadioView();
                    setNumberInputItemsView();
                    setStatItemsView();
                    setTextInputItemsView();
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reimbursement, null);
        gridView = view.findViewById(R.id.gridView);
        ll_pay = view.findViewById(R.id.ll_pay);
        ll_pay.setVisibility(View.VISIBLE);
        CreateOn = view.findViewById(R.id.CreateOn);
        // mContext must be set before initGridView, which hands it to the grid adapter.
        mContext = getActivity();
        initGridView();
        //获取组件
        ABC.add("A");
        ABC.add("B");
        ABC.add("C");
        ABC.add("D");
        ABC.add("E");
        ABC.add("F");
        ABC.add("G");
        ABC.add("H");
        ABC.add("I");
        ABC.add("J");
        ll = view.findViewById(R.id.ll);
        ll_examine = view.findViewById(R.id.ll_examine);
        // Review controls show only when EAMainActivity.isAdmin is true. initData applies the same
        // rule again once the activity exists.
        if (EAMainActivity.isAdmin)
            ll_examine.setVisibility(View.VISIBLE);
        else
            ll_examine.setVisibility(View.GONE);
        OrderNumber = view.findViewById(R.id.OrderNumber);
        Amount = view.findViewById(R.id.Amount);
        ll_menu = view.findViewById(R.id.ll_menu);
        ll_apply_user = view.findViewById(R.id.ll_apply_user);
        // Opens the member picker. No result is read back here; the payee changes only through
        // onMessageEvent(SCIMUserBean).
        click(ll_apply_user, new BaseClick<View>() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EAFindMemberActivity.class));
            }
        });
        ll_update = view.findViewById(R.id.ll_update);
        btn_clear = view.findViewById(R.id.btn_clear);
        btn_headImage = view.findViewById(R.id.btn_headImage);
        btn_pay = view.findViewById(R.id.btn_pay);
        IsAgree1 = view.findViewById(R.id.IsAgree1);
        rb_clear_method1 = view.findViewById(R.id.rb_clear_method1);
        rb_clear_method2 = view.findViewById(R.id.rb_clear_method2);
        IsAgree2 = view.findViewById(R.id.IsAgree2);
        NotAgreeRemark = view.findViewById(R.id.NotAgreeRemark);
        et_remark = view.findViewById(R.id.et_remark);
        pay = view.findViewById(R.id.pay);
        tv_pay_content = view.findViewById(R.id.tv_pay_content);
        FirstCategoryName = view.findViewById(R.id.FirstCategoryName);
        ReimbursementOn = view.findViewById(R.id.ReimbursementOn);
        // Both pay controls use the same gate: the agree option must be checked, which BindInfo
        // does for an approved order. click_pay then applies its own admin, cleared and order-data
        // checks.
        click(btn_pay, new BaseClick<View>() {
            @Override
            public void onClick(View view) {
                if (!IsAgree1.isChecked()) {
                    JKToast.Show("报销单未审核通过！", 0);
                } else {
                    click_pay();
                }
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsAgree1.isChecked()) {
                    JKToast.Show("报销单未审核通过！", 0);
                } else {
                    click_pay();
                }
            }
        });

        tv_pcdname = view.findViewById(R.id.tv_pcdname);
        // Opens the region picker with the current ids, which may still be null. The choice comes
        // back in onActivityResult under ACTIVITYRESULT_SETREGION.
        tv_pcdname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });
        // Only the region label is emptied. ProvinceID, CityID, DistrictID and PCDName keep their
        // values, and save still sends them.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pcdname.setText("");
            }
        });
        // Caps attachments at four, counted by mPicList size. Gallery picking asks only for the
        // remaining slots: with one picture present, 4 - 1 = 3 more may be picked. The camera adds
        // one shot at a time.
        btn_headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPicList.size() == 4) {
                    JKToast.Show("已上传4张，请删除后重新上传", 0);
                } else {
                    String[] strs = {"从相册选择", "拍照"};
                    JKMessagebox.Selectbox(getActivity(), null, strs, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    selectPic(4 - mPicList.size());
                                    break;
                                case 1:
                                    // A taken picture is compressed and uploaded. Only a response
                                    // whose saved name is longer than three characters is
                                    // accepted. Its temp URL goes to mPicList and the bare name to
                                    // upload, keeping both lists at the same indices, and then the
                                    // grid refreshes.
                                    JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String Url) {
                                            if (Url != null) {
                                                String strPicture = SCAlgorithm.ZipPicture(Url);
                                                try {
                                                    call = EANetSend.UploadFile(strPicture);
                                                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                        @Override
                                                        public void setData(SCUploadFileResponse result) {
                                                            if (result != null && result.getSavedFileName() != null && result.getSavedFileName().length() > 3) {
                                                                String thumbnail = EANetSend.BaseUrl + "Files/temp/";
                                                                thumbnail += result.getSavedFileName();
                                                                upload.add(result.getSavedFileName());
                                                                mPicList.add(thumbnail);
                                                                mGridViewAddImgAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    JKToast.Show("上传图片失败！", 0);
                                                }
                                            }
                                        }
                                    });
                            }
                        }
                    });
                }
            }
        });
        // The date defaults to today the first time. cal is kept afterwards, so later views start
        // from the same instant.
        if (cal == null)
            cal = Calendar.getInstance();
        startYear = cal.get(Calendar.YEAR); //获取年月日
        starMonth = cal.get(Calendar.MONTH); //获取到的月份是从0开始计数
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so one is added for display: month index 2 shows as 3. No
        // part is zero-padded.
        ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        // The picker opens on the last chosen date, because the listener keeps startYear,
        // starMonth and startDay current.
        ReimbursementOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate(startYear, starMonth, startDay);
            }
        });
        return view;
    }

    /**
     * Total that save submits and tests against zero. BindInfo sets it from the loaded order,
     * computerStat sets it from a formula row named 报销总额, and save sets it from the editable total
     * row. It starts at 0.00, so save refuses to submit until one of these has set a positive
     * value.
     */
    BigDecimal totalAmount1 = new BigDecimal("0.00");

    /**
     * Pays the loaded order from the company wallet in two steps inside one dialog. The send-code
     * button asks the server for an SMS code and a bill number, and the dialog's confirm button
     * sends that code with the amount. Checks run in order: admin, not already cleared, order data
     * present. Then the wallet is fetched, and it must exist and be real-name verified before the
     * dialog opens.
     */
    private void click_pay() {
        if (!EAMainActivity.isAdmin) {
            JKToast.Show("您不是管理员，无权进行此项操作！", 0);
        } else if (isClear != null && isClear) {
            JKToast.Show("当前报销单已结清，无需转账报销！", 0);
        } else if (eaGetReimbursementResponse == null || eaGetReimbursementResponse.getResult() == null) {
            JKToast.Show("当前报销单数据不正确，重新进入后重试！", 0);
        } else {
            // The order is captured once, so the dialog keeps paying this order even if BindInfo
            // later replaces the stored response.
            GetReimbursementBean Reimbursement = eaGetReimbursementResponse.getResult();
            WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>() {
                @Override
                public void setData(MyWalletResponse result) {
                    // A missing wallet, or a RealName that is null or false, ends with a toast and
                    // no dialog.
                    WalletBean walletBean = result.getResult();
                    if (walletBean == null) {
                        JKToast.Show("当前公司的钱包未实名认证，无法报销转账！", 0);
                        return;
                    }
                    if (walletBean.getRealName() != null && walletBean.getRealName()) {
                        //余额
                        BigDecimal yu_e = walletBean.getAccount();
                        View view = View.inflate(getActivity(), R.layout.layout_alert_pay_info, null);
                        TextView tv_pay_company_name = view.findViewById(R.id.tv_pay_company_name);
                        // These dialog radios shadow the fragment fields of the same names. The
                        // send-code handler reads these dialog radios, and the cleared option
                        // starts checked.
                        RadioButton rb_clear_method1 = view.findViewById(R.id.rb_clear_method1);
                        RadioButton rb_clear_method2 = view.findViewById(R.id.rb_clear_method2);
                        rb_clear_method1.setChecked(true);
                        ((TextView) view.findViewById(R.id.tv_clear_method)).setText(isClear != null && isClear ? "已结清" : "未结清");
                        tv_pay_company_name.setText(EAMainActivity.CompanyName);
                        ((TextView) view.findViewById(R.id.tv_shou_user)).setText(applyUser);
                        ((TextView) view.findViewById(R.id.tv_order_number)).setText(Reimbursement.Number);
                        ((TextView) view.findViewById(R.id.tv_total_amount)).setText(Reimbursement.TotalAmount + "");
                        ((TextView) view.findViewById(R.id.tv_clear_amount)).setText(Reimbursement.ClearAmount + "");
                        EditText et_clear_amount = view.findViewById(R.id.et_clear_amount);
                        // The amount defaults to the outstanding balance, e.g. total 500.00 minus
                        // cleared 200.00 gives 300.00. A null ClearAmount counts as zero.
                        et_clear_amount.setText(Reimbursement.TotalAmount.subtract(Reimbursement.ClearAmount == null ? BigDecimal.ZERO : Reimbursement.ClearAmount) + "");
                        Button btn_send_code = view.findViewById(R.id.btn_send_code);
                        btn_send_code.setOnClickListener(new ClickListener(btn_send_code) {
                            @Override
                            public void onClick(View v) {
                                // The amount is read when the button is pressed. Any text
                                // BigDecimal cannot parse, including an empty field, stops here
                                // with a toast.
                                BigDecimal clear_amount;
                                try {
                                    clear_amount = new BigDecimal(et_clear_amount.getText().toString());
                                } catch (Exception e) {
                                    JKToast.Show("请输入正确的报销金额！", 0);
                                    return;
                                }
                                // Clears the bill number from any earlier request. It is filled
                                // again only when this request's response arrives, so until then
                                // confirming sends null.
                                bizOrderId = null;
                                Boolean clear_method = null;
                                if (rb_clear_method1.isChecked()) {
                                    clear_method = true;
                                } else if (rb_clear_method2.isChecked()) {
                                    clear_method = false;
                                }
                                // This checks the clear choice made in the dialog.
                                if (clear_method == null) JKToast.Show("请选择是否结清！", 0);
                                else {
                                    // Choosing to clear adds a confirmation dialog before the code
                                    // request; the other option requests the code at once. Both
                                    // requests send the same order, enterprise, payee and amount
                                    // fields, plus the clear flag.
                                    if (rb_clear_method1.isChecked()) {
                                        final Boolean finalClear_method = clear_method;
                                        AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(getActivity()), "结清确认", "是否结清当前单？", null, "确定", new BaseClick<AlertDialog>() {
                                            @Override
                                            public void onClick(AlertDialog dialog) {
                                                dialog.dismiss();
                                                EANetSend.GetReimbursementSmsCode(finalClear_method, Reimbursement.Id,
                                                        SCAccountManager.EnterpriseId, Reimbursement.AccountId, Reimbursement.ApplyUser, clear_amount).enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>() {
                                                    @Override
                                                    public void setData(GetReimbursementSmsCodeResponse result) {
                                                        String msg = result.Message;
                                                        if (msg != null && msg.length() > 0)
                                                            JKToast.Show(msg, 0);
                                                        else
                                                            JKToast.Show("发送成功", 0);
                                                        // Starts CountDownTimerUtil's countdown on the
                                                        // button with 60 * 2 = 120, then stores the bill
                                                        // number that ReimbursementBySMS sends back with the
                                                        // code.
                                                        CountDownTimerUtil.countDownTime(btn_send_code, 60 * 2);
                                                        bizOrderId = result.Bill_no;
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        EANetSend.GetReimbursementSmsCode(clear_method, Reimbursement.Id,
                                                SCAccountManager.EnterpriseId, Reimbursement.AccountId, Reimbursement.ApplyUser, clear_amount).enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>() {
                                            @Override
                                            public void setData(GetReimbursementSmsCodeResponse result) {
                                                String msg = result.Message;
                                                if (msg != null && msg.length() > 0)
                                                    JKToast.Show(msg, 0);
                                                else
                                                    JKToast.Show("发送成功", 0);
                                                CountDownTimerUtil.countDownTime(btn_send_code, 60 * 2);
                                                bizOrderId = result.Bill_no;
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        EditText et_code = view.findViewById(R.id.et_code);
                        TextView tv_money_info = view.findViewById(R.id.tv_money_info);
                        // Fills the layout's format text with the balance captured above; a null
                        // balance prints as null.
                        tv_money_info.setText(String.format(tv_money_info.getText().toString(), yu_e + ""));
                        AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(getActivity()), "报销支付", null, view, "确定",
                                new BaseClick<AlertDialog>() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        // The amount is parsed again here, so any edit made after
                                        // the code was sent is the amount that gets paid.
                                        BigDecimal clear_amount;
                                        try {
                                            clear_amount = new BigDecimal(et_clear_amount.getText().toString());
                                        } catch (Exception e) {
                                            JKToast.Show("请输入正确的报销金额！", 0);
                                            return;
                                        }
                                        // The balance must be strictly greater than the amount. A
                                        // balance of 300.00 against an amount of 300.00 compares
                                        // as 0 and is refused, as is any null or non-positive
                                        // balance.
                                        if (yu_e == null || yu_e.compareTo(BigDecimal.ZERO) <= 0 || yu_e.compareTo(clear_amount) <= 0) {
                                            JKToast.Show("当前公司的余额不足可通过个人钱包转账给公司钱包后再报销！", 0);
                                        } else if (et_code.getText() == null || et_code.getText().toString().length() == 0) {
                                            JKToast.Show("验证码不能为空！", 0);
                                        } else {
                                            String code = et_code.getText().toString();
                                            // bizOrderId is null until a send-code response has
                                            // arrived in this dialog, and is otherwise the bill
                                            // number of the latest response.
                                            EANetSend.ReimbursementBySMS(code, bizOrderId, SCAccountManager.EnterpriseId,
                                                    Reimbursement.AccountId, Reimbursement.ApplyUser, clear_amount).enqueue(new BaseCallBack<ReimbursementBySMSResponse>() {
                                                @Override
                                                public void setData(ReimbursementBySMSResponse result) {
                                                    // On a response the dialog closes, the result is
                                                    // posted on EventBus, which also reaches this
                                                    // fragment's own ReimbursementBySMSResponse handler
                                                    // while it is registered, and then finish() is
                                                    // called.
                                                    dialog.dismiss();
                                                    EventBus.getDefault().post(result);
                                                    EAGetReimbursementFragment1.this.finish();
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        JKToast.Show("当前公司的钱包未实名认证，无法报销转账！", 0);
                    }
                }
            });
        }
    }

    /**
     * Display URLs of attached pictures, shown by the grid adapter. The add paths allow up to
     * four, and each entry pairs with the name at the same index in upload.
     */
    private GridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<String> mPicList = new ArrayList<>();
    private Context mContext;

    /**
     * Wires the picture grid. A tap on the last visible child starts the add flow once storage and
     * camera permissions are granted; a tap on any other cell opens the viewer at that index.
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getChildCount() - 1) {
                    //拍照或者去相册选择
                    PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                        @Override
                        public void agree() {
                            String[] strs = {"从相册选择", "拍照"};
                            JKMessagebox.Selectbox(getActivity(), null, strs, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    switch (position) {
                                        case 0:
                                            // position here is the dialog row, 0 for the gallery,
                                            // and it shadows the grid position. With four pictures
                                            // already present, the viewer opens at index 0 instead
                                            // of picking more.
                                            if (mPicList.size() == 4) {
                                                viewPluImg(position);
                                            } else {
                                                selectPic(4 - mPicList.size());
                                            }
                                            break;
                                        case 1:
                                            // Same compress, upload and accept steps as the
                                            // btn_headImage camera path. A saved name is accepted
                                            // only when it is longer than three characters, and
                                            // then both lists and the grid are updated together.
                                            JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                                @Override
                                                public void FinishChoice(String Url) {
                                                    if (Url != null) {
                                                        String strPicture = SCAlgorithm.ZipPicture(Url);
                                                        try {
                                                            call = EANetSend.UploadFile(strPicture);
                                                            call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                                @Override
                                                                public void setData(SCUploadFileResponse result) {
                                                                    if (result != null && result.getSavedFileName() != null && result.getSavedFileName().length() > 3) {
                                                                        String thumbnail = EANetSend.BaseUrl + "Files/temp/";
                                                                        thumbnail += result.getSavedFileName();
                                                                        mPicList.add(thumbnail);
                                                                        upload.add(result.getSavedFileName());
                                                                        mGridViewAddImgAdapter.notifyDataSetChanged();
                                                                    }
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            JKToast.Show("上传图片失败！", 0);
                                                        }
                                                    }
                                                }
                                            });
                                    }
                                }
                            });
                        }
                    }, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA});
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * Sends both picture lists to the viewer under request code IMG_DEL. onActivityResult replaces
     * the lists only when the viewer returns result code 11; any other result leaves them
     * untouched.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putStringArrayListExtra("upload_list", upload);
        intent.putExtra(POSITION, position);
        startActivityForResult(intent, IMG_DEL);
    }

    private static final String POSITION = "position";
    private static final int IMG_DEL = 10;          //查看大图

    /**
     * Opens a multi-picker limited to number items. onActivityResult handles the picks under
     * request code 188 and passes them to refreshAdapter.
     */
    private void selectPic(int number) {
        PictureSelectorConfig.initMultiConfig(this, number);
    }

    /**
     * Request code for the region picker, matched in onActivityResult.
     */
    int ACTIVITYRESULT_SETREGION = 2;
    TextView tv_pcdname, tv_pay_content;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITYRESULT_SETREGION && data != null && resultCode == Activity.RESULT_OK) {
            // A missing id extra becomes 0 through the getIntExtra default rather than staying
            // null.
            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            // PCDName is taken from the Address extra and shown as the label; save sends it
            // together with the ids.
            PCDName = data.getStringExtra("Address");
            tv_pcdname.setText(PCDName);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(selectList);
        }
        // The viewer is expected to return an intent carrying both img_list and upload_list. Both
        // local lists are cleared and refilled so they stay at matching indices.
        if (requestCode == IMG_DEL && resultCode == 11) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            ArrayList<String> stringArrayListExtra2 = data.getStringArrayListExtra("upload_list");
            mPicList.clear();
            upload.clear();
            mPicList.addAll(stringArrayListExtra);
            upload.addAll(stringArrayListExtra2);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    DatePickerDialog datePickerDialog;

    /**
     * One dialog is created lazily and reused. updateDate moves it to the requested date each time
     * before it shows.
     */
    void showDate(int year, int monthOfYear, int dayOfMonth) {
        if (datePickerDialog == null)
            datePickerDialog = new DatePickerDialog(getActivity(), listener, year, monthOfYear, dayOfMonth);
        datePickerDialog.updateDate(year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Currently chosen report date as year, 0-based month and day. onCreateView seeds these from
     * cal, and onDateSet overwrites them.
     */
    Calendar cal;
    int startYear;
    int starMonth;
    int startDay;
    //设置日期监听器
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Keeps the chosen date so the next opening starts there. The label uses the same
            // month + 1 format as onCreateView.
            startYear = year;
            starMonth = monthOfYear;
            startDay = dayOfMonth;
            ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        }
    };

    /**
     * Uploads only compressed items. The grid refreshes after every successful upload, whatever
     * the order in which the callbacks return.
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        // i is the item's position in picList, counting skipped uncompressed items too, and it
        // prefixes the failure toast: a failure on the third item shows 2 before the text.
        int i = 0;
        for (LocalMedia localMedia : picList) {
            if (localMedia.isCompressed()) {
                String imagePath = localMedia.getCompressPath();
                try {
                    call = EANetSend.UploadFile(imagePath);
                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                        @Override
                        public void setData(SCUploadFileResponse result) {
                            // Same acceptance rule as the camera paths: the saved name must be
                            // longer than three characters, and a rejected response adds nothing
                            // to either list.
                            if (result != null && result.getSavedFileName() != null && result.getSavedFileName().length() > 3) {
                                String thumbnail = EANetSend.BaseUrl + "Files/temp/";
                                thumbnail += result.getSavedFileName();
                                mPicList.add(thumbnail);
                                upload.add(result.getSavedFileName());
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    JKToast.Show(i + "上传图片失败！", 0);
                }
            }
            i++;
        }
    }


    //根据获取的数据绑定显示数据
    public void BindData(UpdateReimbursementSetBean updateReimbursementSetBean) {
        // Copies a saved order detail into the generated rows by matching names, so the
        // configuration rows must already exist. Saved items with no matching row are dropped. A
        // null detail returns before any field changes.
        if (updateReimbursementSetBean == null)
            return;
        this.updateReimbursementSetBean = updateReimbursementSetBean;
        if (updateReimbursementSetBean.getSelectItems() != null) {
            List<Item> list = gson.fromJson(updateReimbursementSetBean.getSelectItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item o = list.get(i);
                    if (o != null) {
                        // Saved item i is applied only while more than i select rows exist: three
                        // saved items against two rows bind only the first two. Each one is
                        // matched by scanning every row for an equal name, so rows with duplicate
                        // names all receive the value.
                        if (SelectItemsView != null && SelectItemsView.size() > i) {
                            for (View v : SelectItemsView) {
                                if (v == null) continue;
                                TextView selectItemValue = v.findViewById(R.id.selectItemValue);
                                TextView selectItemName = v.findViewById(R.id.selectItemName);
                                if (selectItemValue != null && selectItemName != null
                                        && selectItemName.getText().toString().equals(o.getName()))
                                    selectItemValue.setText(o.getValue());
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getRadioItems() != null) {
            List<Item> list = gson.fromJson(updateReimbursementSetBean.getRadioItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item o = list.get(i);
                    if (o != null) {
                        if (RadioItemsView != null && RadioItemsView.size() > i) {
                            for (View v : RadioItemsView) {
                                if (v == null) continue;
                                TextView radioItemName = v.findViewById(R.id.radioItemName);
                                RadioButton radioItemValue1 = v.findViewById(R.id.radioItemValue1);
                                RadioButton radioItemValue2 = v.findViewById(R.id.radioItemValue2);
                                // Checks whichever of the two buttons has text equal to the saved
                                // value. A saved value that matches neither button leaves the row
                                // as it was.
                                if (radioItemName != null && radioItemName.getText().toString().equals(o.getName())
                                        && radioItemValue1 != null && radioItemValue1.getText().toString().equals(o.getValue()))
                                    radioItemValue1.setChecked(true);

                                if (radioItemName != null && radioItemName.getText().toString().equals(o.getName())
                                        && radioItemValue2 != null && radioItemValue2.getText().toString().equals(o.getValue()))
                                    radioItemValue2.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getNumberInputItems() != null) {
            List<Item> list = gson.fromJson(updateReimbursementSetBean.getNumberInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item o = list.get(i);
                    if (o != null) {
                        // Number rows match by their name label; the letter plays no part. Values
                        // set here fire the row's watcher, so formula rows recompute as each value
                        // lands.
                        if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
                            for (View v : NumberInputItemsView) {
                                if (v == null) continue;
                                TextView charName = v.findViewById(R.id.numberItemName);
                                EditText editText = v.findViewById(R.id.numberItemValue);

                                if (editText != null && charName != null && charName.getText().toString().equals(o.getName()))
                                    editText.setText(o.getValue());
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getStatItems() != null) {
            List<Item> list = gson.fromJson(updateReimbursementSetBean.getStatItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item o = list.get(i);
                    if (o != null) {
                        if (StatItemsView != null && StatItemsView.size() > 0) {
                            for (View v : StatItemsView) {
                                if (v == null) continue;
                                TextView statItemName = v.findViewById(R.id.statItemName);
                                // The editable total row takes the saved total item's value; a
                                // formula row named "报销总额" gets it in its result field.
                                if ("报销总额".equals(statItemName.getText().toString()) && "报销总额".equals(o.getName())) {
                                    View viewById = v.findViewById(R.id.statItemValue);
                                    if (viewById instanceof EditText)
                                        ((EditText) viewById).setText(o.getValue());
                                    else {
                                        TextView state_unit = v.findViewById(R.id.statItemUnit);
                                        state_unit.setText(o.getValue());
                                    }
                                } else {
                                    // Other stat rows keep their saved value in statItemUnit, the
                                    // same field computerStat writes results into.
                                    TextView state_unit = v.findViewById(R.id.statItemUnit);
                                    if (state_unit != null && statItemName.getText().toString().equals(o.getName()))
                                        state_unit.setText(o.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getTextInputItems() != null) {
            List<Item> list = gson.fromJson(updateReimbursementSetBean.getTextInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item o = list.get(i);
                    if (o != null) {
                        if (TextInputItemsView != null && TextInputItemsView.size() > 0) {
                            for (View v : TextInputItemsView) {
                                if (v == null) continue;
                                EditText editText = v.findViewById(R.id.textItemValue);
                                TextView textName = v.findViewById(R.id.textItemName);
                                if (editText != null && textName != null && textName.getText().toString().equals(o.getName()))
                                    editText.setText(o.getValue());
                            }
                        }
                    }
                }
            }
        }
        // Region ids and name are overwritten from the detail even when null, and the label
        // follows PCDName.
        ProvinceID = updateReimbursementSetBean.getProvinceID();
        CityID = updateReimbursementSetBean.getCityID();
        DistrictID = updateReimbursementSetBean.getDistrictID();
        PCDName = updateReimbursementSetBean.getPCDName();
        tv_pcdname.setText(PCDName);
    }

    /**
     * Builds display URLs for saved pictures under Files/Images, nested by the name's first
     * character and then its next two: abcd.jpg gives BaseUrl + Files/Images/a/bc/abcd.jpg. Names
     * of three characters or fewer are skipped, which also keeps substring(1, 3) in range. Entries
     * are appended to both lists, and nothing is removed first.
     */
    public void BindImages(String supportImagesUrl) {
        this.images = supportImagesUrl;
        if (supportImagesUrl != null) {
            List<FileInfoBean> list = gson.fromJson(supportImagesUrl, new TypeToken<List<FileInfoBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (FileInfoBean o : list) {
                    if (o != null && o.getName() != null && o.getName().length() > 3) {
                        String name = o.getName();
                        String thumbnail = EANetSend.BaseUrl + "Files/Images/";
                        thumbnail += name.substring(0, 1) + "/";
                        thumbnail += name.substring(1, 3) + "/";
                        thumbnail += name;
                        mPicList.add(thumbnail);
                        upload.add(name);
                    }
                }
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    //设置基本数据
    public void BindInfo(EAGetReimbursementResponse getReimbursementResponse, String id) {
        // Copies a loaded order into the header, approval, clear and payee views, so the views
        // must already exist. Id and the response are stored even when the response or its result
        // is null, and ll_update shows only when Id is set.
        this.Id = id;
        this.eaGetReimbursementResponse = getReimbursementResponse;
        // pay starts visible and is hidden below when the order is unreviewed, when the permission
        // flag is true, or when the order was rejected. It stays visible only for an approved
        // order whose permission flag is not true.
        pay.setVisibility(View.VISIBLE);
        if (Id != null) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
        if (getReimbursementResponse == null)
            return;
        GetReimbursementBean result = getReimbursementResponse.getResult();
        if (result == null) return;
        String ApplyUserNumber = result.getApplyUserNumber();
        String ApplyUser = result.getApplyUser();
        String AccountId = result.getAccountId();
        ReimbursementOn.setText(result.ReimbursementOn);
        // The category name is shown only when the order has a detail.
        if (getReimbursementResponse.getResult().getDetail() != null)
            FirstCategoryName.setText(getReimbursementResponse.getResult().getDetail().getFirstCategoryName());
        // The loaded payee replaces the one initData set from the signed-in account.
        this.applyUserNumber = ApplyUserNumber;
        this.applyUser = ApplyUser;
        this.accountId = AccountId;
        CreateOn.setText("报销收款人：" + ApplyUserNumber + " " + ApplyUser);
        // The loaded total becomes what save submits, unless a formula row or the editable total
        // row changes it later.
        totalAmount1 = result.getTotalAmount();
        tv_pay_content.setText("报销总额：" + result.getTotalAmount() + "    已报：" + (result.ClearAmount == null ? "0.00" : result.ClearAmount));
        //是否同意
        Boolean b = getReimbursementResponse.getResult().getAgree();
        //是否有权限进行同意，不同意的操作
        Boolean permission = getReimbursementResponse.getResult().getPermission();
        //未审核
        if (b == null) {
            IsAgree1.setChecked(false);
            IsAgree2.setChecked(false);
            pay.setVisibility(View.GONE);
        }
        // isClear changes only when the order carries a flag. A null flag keeps the previous value
        // and leaves the clear radios as they were.
        if (result.IsClear != null) {
            isClear = result.IsClear;
            if (result.IsClear)
                rb_clear_method1.setChecked(true);
            else
                rb_clear_method2.setChecked(true);
        }
        if (permission != null && permission) {
            pay.setVisibility(View.GONE);
        }
        //同意
        if (b != null) {
            isagree = b;
            if (b) {
                IsAgree1.setChecked(true);
                IsAgree2.setChecked(false);
            } else {
                IsAgree1.setChecked(false);
                IsAgree2.setChecked(true);
                pay.setVisibility(View.GONE);
            }
        }
        et_remark.setText(getReimbursementResponse.getResult().getRemark());
        NotAgreeRemark.setText(getReimbursementResponse.getResult().getNotAgreeRemark());
        OrderNumber.setText("报销单号：" + getReimbursementResponse.getResult().getNumber() + "【" + result.StatusTxt + "】");
        Amount.setText(getReimbursementResponse.getResult().getTotalAmount() + "元");
    }

    //    保存报销单
    public void save() {
        // Collects every generated row into item lists, checks the total, then asks for
        // confirmation and submits the order. Rows with a blank name or value are skipped. A blank
        // editable total row stops save with a toast before any dialog opens.
        if (isClear != null && isClear) {
            JKToast.Show("已结清不能修改！", 0);
            return;
        }
        BigDecimal totalAmount = new BigDecimal("0.00");
        // details starts empty on each save, so earlier summaries do not carry over.
        details = "";
        List<Item> listSelectItem = new ArrayList<>();
        if (SelectItemsView != null && SelectItemsView.size() > 0) {
            for (View view1 : SelectItemsView) {
                if (view1 != null) {
                    TextView selectItemName1 = view1.findViewById(R.id.selectItemName);
                    TextView selectItemValue = view1.findViewById(R.id.selectItemValue);
                    if (selectItemName1 != null && selectItemValue != null && selectItemName1.getText().length() > 0
                            && selectItemValue.getText().length() > 0) {
                        Item item = new Item();
                        item.setName(selectItemName1.getText().toString());
                        item.setValue(selectItemValue.getText().toString());
                        listSelectItem.add(item);
                    }
                }
            }
        }
        List<Item> listRadioItem = new ArrayList<>();
        if (RadioItemsView != null && RadioItemsView.size() > 0) {
            for (View view1 : RadioItemsView) {
                if (view1 != null) {
                    TextView radioItemName = view1.findViewById(R.id.radioItemName);
                    RadioButton radioItemValue1 = view1.findViewById(R.id.radioItemValue1);
                    RadioButton radioItemValue2 = view1.findViewById(R.id.radioItemValue2);
                    if (radioItemName != null && radioItemValue1 != null && radioItemValue2 != null && radioItemName.getText().length() > 0
                            && radioItemValue1.getText().length() > 0 && radioItemValue2.getText().length() > 0) {
                        Item item = new Item();
                        item.setName(radioItemName.getText().toString());
                        // If neither button is checked, the item is still added, just with no
                        // value.
                        if (radioItemValue1.isChecked())
                            item.setValue(radioItemValue1.getText().toString());
                        if (radioItemValue2.isChecked())
                            item.setValue(radioItemValue2.getText().toString());
                        listRadioItem.add(item);
                    }
                }
            }
        }
        List<Item> listNumberInputItem = new ArrayList<>();
        if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
            for (View view1 : NumberInputItemsView) {
                if (view1 != null) {
                    TextView charName = view1.findViewById(R.id.charName);
                    TextView numberItemName = view1.findViewById(R.id.numberItemName);
                    TextView numberItemUnit = view1.findViewById(R.id.numberItemUnit);
                    EditText numberItemValue = view1.findViewById(R.id.numberItemValue);
                    if (numberItemName != null && numberItemUnit != null && numberItemValue != null && numberItemName.getText().length() > 0
                            && numberItemUnit.getText().length() > 0 && numberItemValue.getText().length() > 0) {
                        Item item = new Item();
                        item.setName(numberItemName.getText().toString());
                        item.setValue(numberItemValue.getText().toString());
                        item.setUnit(numberItemUnit.getText().toString());
                        listNumberInputItem.add(item);
                        // Each filled number row adds a line such as name：value unit to the
                        // summary shown in the confirm dialog.
                        details += numberItemName.getText().toString() + "：" + numberItemValue.getText().toString() + " " + numberItemUnit.getText().toString() + "\r\n";
                        if ("元".equals(numberItemUnit.getText().toString()))
                            totalAmount = totalAmount.add(new BigDecimal(numberItemValue.getText().toString()));
                    }
                }
            }
        }
        List<Item> listStatItem = new ArrayList<>();
        if (StatItemsView != null && StatItemsView.size() > 0) {
            for (View view1 : StatItemsView) {
                if (view1 != null) {
                    TextView statItemName = view1.findViewById(R.id.statItemName);
                    View view = view1.findViewById(R.id.statItemValue);
                    TextView statItemUnit = view1.findViewById(R.id.statItemUnit);
                    // The editable total row (layout_ea_stat_item1) supplies totalAmount1
                    // directly. Text that BigDecimal cannot parse throws a NumberFormatException
                    // out of save.
                    if (view instanceof EditText) {
                        EditText statItemValue = (EditText) view;
                        Item item = new Item();
                        item.setName(statItemName.getText().toString());
                        if (statItemValue.getText().length() > 0) {
                            item.setValue(statItemValue.getText().toString());
                            totalAmount1 = new BigDecimal(statItemValue.getText().toString());
                            item.setUnit(statItemUnit.getText().toString());
                            listStatItem.add(item);
                        } else {
                            JKToast.Show("报销总额不能为空", 0);
                            return;
                        }
                    } else {
                        // Formula rows store the computed result from statItemUnit as the value
                        // and the unit from state_unit.
                        TextView state_unit = view1.findViewById(R.id.state_unit);
                        if (statItemName != null && statItemUnit != null && state_unit != null && statItemName.getText().length() > 0
                                && statItemUnit.getText().length() > 0 && statItemUnit.getText().length() > 0) {
                            Item item = new Item();
                            item.setName(statItemName.getText().toString());
                            item.setValue(statItemUnit.getText().toString());
                            item.setUnit(state_unit.getText().toString());
                            listStatItem.add(item);
                        }
                    }
                }
            }
            // Recomputes formulas after the stat values are read. A formula total named 报销总额
            // therefore refreshes totalAmount1 before the zero check below, while the values
            // already collected in listStatItem keep their earlier text.
            computerStat();
        }
        List<Item> listTextInputItem = new ArrayList<>();
        if (TextInputItemsView != null && TextInputItemsView.size() > 0) {
            for (View view1 : TextInputItemsView) {
                if (view1 != null) {
                    TextView textItemName = view1.findViewById(R.id.textItemName);
                    EditText textItemValue = view1.findViewById(R.id.textItemValue);
                    if (textItemName != null && textItemValue != null && textItemName.getText().length() > 0
                            && textItemValue.getText().length() > 0) {
                        Item item = new Item();
                        item.setName(textItemName.getText().toString());
                        item.setValue(textItemValue.getText().toString());
                        listTextInputItem.add(item);
                    }
                }
            }
        }
        // images is rebuilt from upload, and each name gets the title 报销. With no pictures it
        // stays empty and no JSON is produced.
        images = "";
        List<FileInfoBean> fileList = new ArrayList<>();
        if (upload != null && upload.size() > 0) {
            for (String name : upload) {
                if (name != null) {
                    FileInfoBean picture = new FileInfoBean();
                    picture.setName(name);
                    picture.setTitle("报销");
                    fileList.add(picture);
                }
            }
        }
        if (fileList.size() > 0) {
            images = gson.toJson(fileList);
        }
        // Zero and negative totals both stop here: 0.00 compares as 0 and is refused.
        if (totalAmount1.compareTo(BigDecimal.ZERO) <= 0) {
            JKToast.Show("报销总额不能小于0", 0);
            return;
        }

        // Choosing to clear adds a confirmation step before the same summary dialog that the other
        // branch opens directly.
        if (rb_clear_method1.isChecked()) {
            AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(getActivity()), "结清确认", "是否结清当前单？", null, "确定", new BaseClick<AlertDialog>() {
                @Override
                public void onClick(AlertDialog dialog) {
                    dialog.dismiss();
                    TextView view = new TextView(getActivity());
                    view.setPadding(20, 20, 20, 20);
                    // Summary text: the category title, the total, then the per-row details
                    // collected above.
                    String msg = EAGetReimbursementFragment1.this.msg + "：合计 " + totalAmount1 + " 元，明细如下：\r\n\r\n";
                    view.setText(msg + details);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.talnelio.base.R.style.dialog_soft_input);
                    builder.setTitle("请确认报销单！");
                    builder.setView(view);
                    // The images and item lists captured now are what the positive button submits,
                    // even if rows change while the dialog is open.
                    String finalImages = images;
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The last saved order is reused only when it has a detail; otherwise
                            // a new bean is built. The first save therefore always starts from a
                            // fresh bean.
                            GetReimbursementBean getReimbursementBean = EAGetReimbursementFragment1.this.getReimbursementBean;
                            if (getReimbursementBean == null || getReimbursementBean.getDetail() == null)
                                getReimbursementBean = new GetReimbursementBean();
                            UpdateReimbursementSetBean detail = getReimbursementBean.getDetail();
                            if (detail == null)
                                detail = new UpdateReimbursementSetBean();
                            if (IsAgree1.isChecked())
                                getReimbursementBean.setAgree(true);
                            if (IsAgree2.isChecked())
                                getReimbursementBean.setAgree(false);
                            // In this branch the clear flag is written from the fragment radios,
                            // and set to null when neither is checked.
                            if (rb_clear_method1.isChecked()) {
                                getReimbursementBean.IsClear = true;
                            } else if (rb_clear_method2.isChecked()) {
                                getReimbursementBean.IsClear = false;
                            } else {
                                getReimbursementBean.IsClear = null;
                            }
                            detail.setSelectItems(gson.toJson(listSelectItem));
                            detail.setRadioItems(gson.toJson(listRadioItem));
                            detail.setNumberInputItems(gson.toJson(listNumberInputItem));
                            detail.setStatItems(gson.toJson(listStatItem));
                            detail.setTextInputItems(gson.toJson(listTextInputItem));
                            if (EAGetReimbursementFragment1.this.getReimbursementSetBean != null) {
                                detail.setReimbursementSetId(EAGetReimbursementFragment1.this.getReimbursementSetBean.getId());
                                detail.setFirstCategoryName(EAGetReimbursementFragment1.this.getReimbursementSetBean.getFirstCategoryName());
                            }
                            detail.setProvinceID(ProvinceID);
                            detail.setCityID(CityID);
                            detail.setDistrictID(DistrictID);
                            detail.setPCDName(PCDName);
                            getReimbursementBean.setId(Id);
                            getReimbursementBean.setTotalAmount(totalAmount1);
                            getReimbursementBean.setNotAgreeRemark(NotAgreeRemark.getText() + "");
                            getReimbursementBean.setRemark(et_remark.getText().toString());
                            getReimbursementBean.setImages(finalImages);
                            getReimbursementBean.setReimbursementOn(ReimbursementOn.getText() + "");
                            getReimbursementBean.setDetail(detail);

                            getReimbursementBean.AccountId = accountId;
                            getReimbursementBean.ApplyUser = applyUser;
                            getReimbursementBean.ApplyUserNumber = applyUserNumber;
                            // On a response with a result, the returned id and bean replace the
                            // local ones, so the next save updates the same order, and the
                            // response is posted on EventBus.
                            call = EANetSend.UpdateReimbursement(getReimbursementBean);
                            call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                                @Override
                                public void setData(EAGetReimbursementResponse result) {
                                    if (result.getResult() != null) {
                                        EAGetReimbursementFragment1.this.Id = result.getResult().getId();
                                        EAGetReimbursementFragment1.this.getReimbursementBean = result.getResult();
                                        EventBus.getDefault().post(result);
                                    }
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            TextView view = new TextView(getActivity());
            view.setPadding(20, 20, 20, 20);
            String msg = EAGetReimbursementFragment1.this.msg + "：合计 " + totalAmount1 + " 元，明细如下：\r\n\r\n";
            view.setText(msg + details);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.talnelio.base.R.style.dialog_soft_input);
            builder.setTitle("请确认报销单！");
            builder.setView(view);
            String finalImages = images;
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GetReimbursementBean getReimbursementBean = EAGetReimbursementFragment1.this.getReimbursementBean;
                    if (getReimbursementBean == null || getReimbursementBean.getDetail() == null)
                        getReimbursementBean = new GetReimbursementBean();
                    UpdateReimbursementSetBean detail = getReimbursementBean.getDetail();
                    if (detail == null)
                        detail = new UpdateReimbursementSetBean();
                    if (IsAgree1.isChecked())
                        getReimbursementBean.setAgree(true);
                    if (IsAgree2.isChecked())
                        getReimbursementBean.setAgree(false);
                    // With no else here, IsClear keeps the reused bean's value when neither radio
                    // is checked, or stays null on a new bean.
                    if (rb_clear_method1.isChecked()) {
                        getReimbursementBean.IsClear = true;
                    } else if (rb_clear_method2.isChecked()) {
                        getReimbursementBean.IsClear = false;
                    }
                    detail.setSelectItems(gson.toJson(listSelectItem));
                    detail.setRadioItems(gson.toJson(listRadioItem));
                    detail.setNumberInputItems(gson.toJson(listNumberInputItem));
                    detail.setStatItems(gson.toJson(listStatItem));
                    detail.setTextInputItems(gson.toJson(listTextInputItem));
                    if (EAGetReimbursementFragment1.this.getReimbursementSetBean != null) {
                        detail.setReimbursementSetId(EAGetReimbursementFragment1.this.getReimbursementSetBean.getId());
                        detail.setFirstCategoryName(EAGetReimbursementFragment1.this.getReimbursementSetBean.getFirstCategoryName());
                    }
                    detail.setProvinceID(ProvinceID);
                    detail.setCityID(CityID);
                    detail.setDistrictID(DistrictID);
                    detail.setPCDName(PCDName);
                    getReimbursementBean.setId(Id);
                    getReimbursementBean.setTotalAmount(totalAmount1);
                    getReimbursementBean.setNotAgreeRemark(NotAgreeRemark.getText() + "");
                    getReimbursementBean.setRemark(et_remark.getText().toString());
                    getReimbursementBean.setImages(finalImages);
                    getReimbursementBean.setReimbursementOn(ReimbursementOn.getText() + "");
                    getReimbursementBean.setDetail(detail);

                    getReimbursementBean.AccountId = accountId;
                    getReimbursementBean.ApplyUser = applyUser;
                    getReimbursementBean.ApplyUserNumber = applyUserNumber;
                    // Same request and response handling as the clear branch. Both branches
                    // overwrite Id and getReimbursementBean from the result.
                    call = EANetSend.UpdateReimbursement(getReimbursementBean);
                    call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                        @Override
                        public void setData(EAGetReimbursementResponse result) {
                            if (result.getResult() != null) {
                                EAGetReimbursementFragment1.this.Id = result.getResult().getId();
                                EAGetReimbursementFragment1.this.getReimbursementBean = result.getResult();
                                EventBus.getDefault().post(result);
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.create().show();
        }
    }

    //从中缀表达式获得后缀表达式
    private String getPostfixExp(String infixExp) {
        Stack<String> num = new Stack<>();
        Stack<Object> ops = new Stack<>();
        char ch;
        String exp = "";
        String numTemp = "";
        for (int i = 0; i < infixExp.length(); i++) {
            ch = infixExp.charAt(i);
            if (Character.isDigit(ch) || ch == '.') {
                numTemp += String.valueOf(ch);
            } else {
                // A number token ends at the first non-digit, non-dot character, so 12.5+3 yields
                // the tokens 12.5 and 3.
                if (numTemp.length() > 0) {
                    num.push(numTemp);
                    numTemp = "";
                }
                opPush(ops, num, ch);
            }
        }
        if (numTemp.length() > 0) {
            num.push(numTemp);
        }
        // Remaining operators leave in stack order, so the higher-weight one on top is written
        // first.
        while (!ops.empty()) {
            num.push(String.valueOf(ops.pop()));
        }
        // num holds tokens with the first at the bottom. Pushing them onto ops reverses them, so
        // popping reads them first to last.
        while (!num.empty()) {
            ops.push(num.pop());
        }
        while (!ops.empty()) {
            exp += ops.pop() + " ";
        }
        return exp;
    }

    //符号压栈
    private void opPush(Stack<Object> ops, Stack<String> num, char c) {
        // An operator waits on ops only if it outranks the one on top. Otherwise the top moves to
        // the output and the check repeats, so equal weights pop and 5-2-1 runs left to right.
        if (canOpPush(ops, c))
            ops.push(c);
        else {
            String ch = String.valueOf(ops.pop());
            num.push(ch);
            opPush(ops, num, c);
        }
    }

    //根据符号优先级判断是否需要计算
    private Boolean canOpPush(Stack<Object> ops, char c) {
        // A strictly greater weight is needed to push. Characters outside + - * ÷ weigh -1, so
        // they never outrank an operator already stored.
        if (ops.empty() || getOpWeight(c) > getOpWeight(String.valueOf(ops.peek()).charAt(0)))
            return true;
        return false;
    }

    //获取符号优先级：加减为1，乘除为4
    private int getOpWeight(char c) {
        switch (c) {
            case '+':
            case '-':
                return 1;
            // ÷ is the division sign the evaluator accepts; a plain slash is not one of these
            // operators.
            case '*':
            case '÷':
                return 4;
        }
        return -1;
    }

    //计算后缀表达式
    private String calPostfix(String expr) {
        // Evaluates the space-separated postfix. A token ends at each space; numbers are pushed as
        // text, and each operator pops the right operand, then the left. The arithmetic is in
        // double, and the final value goes through BigDecimal.valueOf and stripTrailingZeros, so 2
        // 3 4 * + gives 14.0 and returns 14. Dividing by zero gives Infinity or NaN, which
        // BigDecimal.valueOf rejects with NumberFormatException, and computerStat catches that.
        Stack<Object> stack = new Stack<>();

        String str = "";
        double leftV, rightV;
        char ch;
        for (int i = 0; i < expr.length(); i++) {
            ch = expr.charAt(i);
            if (ch == ' ') {
                if (str.length() > 0 && (str.equals("+") || str.equals("-") || str.equals("*") || str.equals("÷"))) {
                    double result = 0;
                    // The right operand is popped first, so 5 2 - computes 5 - 2 = 3, not 2 - 5.
                    rightV = Double.parseDouble(String.valueOf(stack.pop()));
                    leftV = Double.parseDouble(String.valueOf(stack.pop()));
                    switch (str) {
                        case "+":
                            result = (leftV + rightV);
                            break;
                        case "-":
                            result = (leftV - rightV);
                            break;
                        case "*":
                            result = (leftV * rightV);
                            break;
                        case "÷":
                            result = (leftV / rightV);
                            break;
                    }
                    stack.push(result);
                } else if (str.length() > 0) {
                    stack.push(str);
                }
                // getPostfixExp closes every token with a space, so str is empty when the loop
                // ends and no token is left unread.
                str = "";
            } else
                str += String.valueOf(ch);

        }
        BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(String.valueOf(stack.pop())));
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    //根据服务器这是的配置，为头部添加刷题该模块的数据
    private void setTextInputItemsView() {

        if (getReimbursementSetBean.getTextInputItems() != null && getReimbursementSetBean.getTextInputItems().length() > 0) {
            List<Item> list = gson.fromJson(getReimbursementSetBean.getTextInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (Item item : list) {
                    if (item != null && item.getName() != null && item.getName().length() > 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_ea_text_input_item, null);
                        TextView textItemName = view.findViewById(R.id.textItemName);
                        EditText textItemValue = view.findViewById(R.id.textItemValue);
                        textItemName.setText(item.getName());
                        TextInputItemsView.add(view);
                        ll.addView(view);
                    }
                }
            }
        }
    }

    //根据服务器这是的配置，为头部添加刷题该模块的数据
    private void setStatItemsView() {

        if (getReimbursementSetBean.getStatItems() != null && getReimbursementSetBean.getStatItems().length() > 0) {
            List<Item> list = gson.fromJson(getReimbursementSetBean.getStatItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (Item item : list) {
                    if (item != null && item.getName() != null && item.getName().length() > 0) {
                        View view;
                        if (item.getName().equals("报销总额") && (item.getValue() == null || item.getValue().length() == 0)) {
                            view = View.inflate(getActivity(), R.layout.layout_ea_stat_item1, null);
                            TextView statItemName = view.findViewById(R.id.statItemName);
                            EditText statItemValue = view.findViewById(R.id.statItemValue);
                            statItemName.setText(item.getName());
                            StatItemsView.add(view);
                            ll.addView(view);
                        } else {
                            view = View.inflate(getActivity(), R.layout.layout_ea_stat_item, null);
                            TextView statItemName = view.findViewById(R.id.statItemName);
                            TextView statItemValue = view.findViewById(R.id.statItemValue);
                            TextView state_unit = view.findViewById(R.id.state_unit);
                            TextView statItemUnit = view.findViewById(R.id.statItemUnit);
                            statItemName.setText(item.getName());
                            statItemValue.setText(item.getValue());
                            state_unit.setText(item.getUnit());
                            StatItemsView.add(view);
                            ll.addView(view);
                            // A formula row named after a number row's letter drives that row. A
                            // stat item named C makes number row 2 non-focusable, records 2 in
                            // stateNumber, and computerStat writes its result there. This lookup
                            // needs the number rows, which setGetReimbursementSetBean builds
                            // first.
                            if (ABC.contains(statItemName.getText().toString().toUpperCase())) {
                                int index = ABC.indexOf(statItemName.getText().toString().toUpperCase());
                                if (NumberInputItemsView != null && NumberInputItemsView.size() > index) {
                                    EditText editText = NumberInputItemsView.get(index).findViewById(R.id.numberItemValue);
                                    if (editText != null) {
                                        editText.setFocusable(false);
                                        stateNumber.add(index);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * stateNumber holds the indices of number rows filled by formulas. textWatchers holds each
     * number row's watcher at the same index as in NumberInputItemsView, since both lists grow
     * together for every non-null item.
     */
    List<Integer> stateNumber = new ArrayList<>();
    List<TextWatcher> textWatchers = new ArrayList<>();

    //根据服务器这是的配置，为头部添加刷题该模块的数据
    private void setNumberInputItemsView() {

        if (getReimbursementSetBean.getNumberInputItems() != null && getReimbursementSetBean.getNumberInputItems().length() > 0) {
            List<Item> list = gson.fromJson(getReimbursementSetBean.getNumberInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                int i = 0;
                for (Item item : list) {
                    if (item != null) {
                        View view = View.inflate(getActivity(), R.layout.layout_ea_number_input_item, null);
                        TextView charName = view.findViewById(R.id.charName);
                        TextView numberItemName = view.findViewById(R.id.numberItemName);
                        TextView numberItemUnit = view.findViewById(R.id.numberItemUnit);
                        EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Any edit to any number row recomputes every formula row.
                                computerStat();
                            }
                        };
                        textWatchers.add(textWatcher);
                        numberItemValue.addTextChangedListener(textWatcher);

                        // Each number row gets a letter label from ABC by its position among
                        // non-null config items; only ten letters exist, so number items beyond
                        // the tenth get no letter. The letter is what stat expressions refer
                        // to, e.g. "A+B".
                        charName.setText(i < ABC.size() ? ABC.get(i) : "");
                        numberItemName.setText(item.getName());
                        numberItemUnit.setText(item.getUnit());
                        NumberInputItemsView.add(view);
                        if (item.getName() != null && item.getName().length() > 0)
                            ll.addView(view);
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Recomputes every formula row from the number rows. Each letter in the upper-cased expression
     * is replaced everywhere by the value of the number row with that letter, or by 0 if that row
     * is empty. For example, A+B with A=100 and B=50 becomes 100+50, then postfix 100 50 +, then
     * 150. The result goes into statItemUnit, and into totalAmount1 when the row is named 报销总额.
     * Editable rows are skipped, and a formula that fails to convert or evaluate leaves its row
     * unchanged.
     */
    private void computerStat() {
        // Returns at once unless both stat rows and number rows exist, so no formula is computed
        // without number rows.
        if (StatItemsView == null || StatItemsView.size() <= 0 || NumberInputItemsView == null || NumberInputItemsView.size() <= 0)
            return;
        for (View v : StatItemsView) {
            TextView statName = v.findViewById(R.id.statItemName);
            TextView statUnit = v.findViewById(R.id.statItemUnit);
            View viewById = v.findViewById(R.id.statItemValue);
            if (viewById instanceof EditText)
                continue;
            TextView statValue = (TextView) viewById;
            if (statValue != null && statValue.getText().length() > 0 && statUnit != null) {
                String expression = statValue.getText().toString().toUpperCase();//取到表达式
                // expression stays unchanged for scanning, while finalExpression receives the
                // substitutions.
                String finalExpression = new String(expression);//复制
                for (int j = 0; j < expression.length(); j++) {
                    for (int k = 0; k < NumberInputItemsView.size(); k++) {
                        View view = NumberInputItemsView.get(k);
                        if (view == null) continue;
                        TextView charName = view.findViewById(R.id.charName);
                        EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                        if (charName != null && charName.getText().length() > 0 && charName.getText().toString().equals(expression.charAt(j) + "")) {
                            String number = "0";
                            if (numberItemValue != null && numberItemValue.getText().length() > 0)
                                number = numberItemValue.getText().toString();
                            finalExpression = finalExpression.replace(expression.charAt(j) + "", number);
                        }
                    }
                }
                try {
                    String postfixExp = getPostfixExp(finalExpression);//先转后缀表达式
                    String result = calPostfix(postfixExp);//计算结果
                    statUnit.setText(result);
                    if (statName.getText() != null && statName.getText().toString().equals("报销总额"))
                        totalAmount1 = new BigDecimal(result);
                    if (stateNumber != null && stateNumber.size() > 0) {
                        for (Integer i : stateNumber) {
                            if (i != null && NumberInputItemsView.size() > i && ABC.size() > i) {
                                View view = NumberInputItemsView.get(i);
                                EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                                TextView numberItemName = view.findViewById(R.id.numberItemName);
                                // A number row driven by this formula receives the result. Its
                                // watcher is removed first so that setText does not call
                                // computerStat again from inside itself. The watcher is not added
                                // back, and the row stays non-focusable.
                                if (numberItemValue != null && numberItemName != null && statName.getText().toString().equals(ABC.get(i))) {
                                    if (textWatchers != null && textWatchers.size() > i)
                                        numberItemValue.removeTextChangedListener(textWatchers.get(i));
                                    numberItemValue.setText(result);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //根据服务器这是的配置，为头部添加刷题该模块的数据
    private void setRadioView() {
        if (getReimbursementSetBean.getRadioItems() != null && getReimbursementSetBean.getRadioItems().length() > 0) {
            List<Item> list = gson.fromJson(getReimbursementSetBean.getRadioItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (Item item : list) {
                    if (item != null && item.getName() != null && item.getName().length() > 0) {
                        if (item.getValue() != null) {
                            String[] split = item.getValue().split(",");
                            if (split != null && split.length > 1) {
                                View view = View.inflate(getActivity(), R.layout.layout_ea_radio_item, null);
                                TextView radioItemName = view.findViewById(R.id.radioItemName);
                                RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
                                RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
                                radioItemName.setText(item.getName());
                                radioItemValue1.setText(split[0]);
                                radioItemValue2.setText(split[1]);
                                RadioItemsView.add(view);
                                ll.addView(view);
                            }
                        }
                    }
                }
            }
        }
    }

    //根据服务器这是的配置，为头部添加刷题该模块的数据
    private void setSelectView() {
        if (getReimbursementSetBean.getSelectItems() != null && getReimbursementSetBean.getSelectItems().length() > 0) {
            List<Item> list = gson.fromJson(getReimbursementSetBean.getSelectItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                int i = 0;
                for (Item item : list) {
                    if (item != null && item.getName() != null && item.getName().length() > 0) {
                        View view = View.inflate(getActivity(), R.layout.layout_ea_select_item, null);
                        TextView selectItemName = view.findViewById(R.id.selectItemName);
                        selectItemName.setText(item.getName());
                        TextView selectItemValue = view.findViewById(R.id.selectItemValue);
                        selectItemValue.setHint("请选择" + item.getName());
                        int finalI = i;
                        selectItemValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opening the picker needs at least two comma-separated options;
                                // otherwise only a toast is shown.
                                if (item.getValue() != null && item.getValue().split(",") != null && item.getValue().split(",").length > 1) {

                                    Intent intent = new Intent(getActivity(), EASelectActivity.class);

                                    intent.putExtra("value", item.getValue());
                                    intent.putExtra("index", finalI);
                                    startActivity(intent);
                                } else {
                                    JKToast.Show("数据有误！", 0);
                                }
                            }
                        });

                        // The row's clear button empties only the shown value, so save then skips
                        // that row.
                        Button btnClear = view.findViewById(R.id.btn_clear);
                        btnClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectItemValue.setText("");
                            }
                        });
                        SelectItemsView.add(view);
                        ll.addView(view);
                        i++;
                    }
                }
            }
        }

    }

    /**
     * Handlers run on the main thread while the fragment is registered, from onActivityCreated to
     * onDestroy; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse o) {
        if (o == null)
            return;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementBySMSResponse o) {
        if (o == null)
            return;
        getData();
    }

    /**
     * Replaces the payee with the posted member's id, display name and number, and refreshes the
     * payee label. save sends these values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCIMUserBean o) {
        if (o == null)
            return;
        this.accountId = o.getId();
        this.applyUser = o.getDisplayName();
        this.applyUserNumber = o.getNumberString();
        CreateOn.setText("报销收款人：" + applyUserNumber + " " + applyUser);
    }

    /**
     * Removes the name at the posted index from upload only. An index at or beyond its size is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EARemove o) {
        if (o == null)
            return;
        if (upload != null && upload.size() > o.getIndex())
            upload.remove(o.getIndex());
    }

    /**
     * Writes the posted value into the select row at the posted index, the same index
     * setSelectView handed out. An index past the last row is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EASelect o) {
        if (o == null)
            return;
        if (SelectItemsView != null && SelectItemsView.size() > o.getIndex()) {
            View v = SelectItemsView.get(o.getIndex());
            TextView selectItemValue = v.findViewById(R.id.selectItemValue);
            selectItemValue.setText(o.getValue());
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters so that posted events stop reaching this fragment once it is destroyed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts the payee as the signed-in account. It overwrites the payee fields, so a loaded
     * order's payee sticks only if BindInfo runs after this.
     */
    private void initData() {
        this.accountId = SCAccountManager.GetInstance().GetUserID();
        this.applyUserNumber = SCAccountManager.GetInstance().GetNumberString();
        this.applyUser = SCAccountManager.GetInstance().GetUserName();
        CreateOn.setText("报销收款人：" + applyUserNumber + " " + applyUser);
        if (Id != null) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }

        if (EAMainActivity.isAdmin)
            ll_examine.setVisibility(View.VISIBLE);
        else
            ll_examine.setVisibility(View.GONE);
    }

    private void getData() {

    }
}
