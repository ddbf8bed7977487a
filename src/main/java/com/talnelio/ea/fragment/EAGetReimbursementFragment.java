/*
 * Runs one reimbursement form screen: it builds form rows from a template, attaches up to four
 * pictures, saves the form to the server and lets an admin pay it out by a wallet transfer
 * confirmed with an SMS code. The template's JSON strings become select, radio, number, stat and
 * text rows appended to one layout, and each stat row's formula over the lettered number rows is
 * re-evaluated by an infix-to-postfix calculator whenever a number changes. The template, msg and
 * isSelect must be set before onActivityCreated builds the rows, while BindInfo, BindData and
 * BindImages fill views that already exist.
 */
package com.talnelio.ea.fragment;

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
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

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

public class EAGetReimbursementFragment extends SCBaseFragment {

    public static boolean isAdmin;

    Button btn_headImage;
    Button btn_pay;
    Button btn_clear;
    private GridView gridView;

    /**
     * Payee of the form. They start as the signed-in user in initData and are replaced by the
     * order's applicant in BindInfo or by a member chosen in the member search screen. save copies
     * them into the bean it sends, and the pay dialog shows applyUser.
     */
    String accountId;
    String applyUserNumber;
    String applyUser;

    /**
     * Bill number returned by the SMS-code request in click_pay. It is reset to null at each new
     * code request and is only filled when that request's callback arrives, so the transfer sends
     * whatever value is here at confirm time.
     */
    String bizOrderId;

    /**
     * Set by BindInfo. click_pay refuses to start without it and its result, and takes the order
     * id, amounts and payee account for the transfer from it.
     */
    EAGetReimbursementResponse eaGetReimbursementResponse;

    RadioButton IsAgree1;
    RadioButton IsAgree2;
    RadioButton rb_clear_method1;
    RadioButton rb_clear_method2;
    TextView CreateOn;
    TextView OrderNumber;
    TextView Amount;
    TextView pay;
    TextView tv_pay_content;
    TextView FirstCategoryName;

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

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When true, initData reveals the row container, the category title and the menu. It has
     * effect only if set before onActivityCreated runs.
     */
    boolean isSelect = false;

    EditText NotAgreeRemark;
    EditText et_remark;

    /**
     * The picker dialog is built once in showDate and reused. cal is only read in onCreateView, to
     * seed the date with today.
     */
    DatePickerDialog datePickerDialog;
    Calendar cal;

    /**
     * The currently chosen reimbursement date. The month is 0-based, as Calendar and DatePicker
     * give it, and only becomes 1-based in the displayed text.
     */
    int starMonth;
    int startYear;
    int startDay;

    TextView ReimbursementOn;
    TextView tv_pcdname;

    /**
     * Does nothing until onCreateView has found the title view; initData calls it with msg.
     */
    public void setTitle(String title) {
        if (FirstCategoryName != null) {
            FirstCategoryName.setText(title);
        }
    }

    LinearLayout ll;
    LinearLayout ll_menu;
    LinearLayout ll_update;
    LinearLayout ll_examine;
    LinearLayout ll_apply_user;

    /**
     * Opens the template editor with the template's five JSON row strings and its category name,
     * so getReimbursementSetBean must be set before this is called.
     */
    public void use() {
        Intent intent = new Intent(getActivity(), EAReimbursementSetActivity.class);
        intent.putExtra("FirstCategoryName",getReimbursementSetBean.getFirstCategoryName());
        intent.putExtra("SelectItems",getReimbursementSetBean.getSelectItems());
        intent.putExtra("TextInputItems",getReimbursementSetBean.getTextInputItems());
        intent.putExtra("StatItems",getReimbursementSetBean.getStatItems());
        intent.putExtra("NumberInputItems",getReimbursementSetBean.getNumberInputItems());
        intent.putExtra("RadioItems",getReimbursementSetBean.getRadioItems());
        startActivity(intent);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public GetReimbursementSetBean getGetReimbursementSetBean() {
        return getReimbursementSetBean;
    }

    public void setGetReimbursementSetBean(GetReimbursementSetBean getReimbursementSetBean) {
        this.getReimbursementSetBean = getReimbursementSetBean;
    }

    /**
     * Finds the views, wires their clicks and fills the date field with today. ABC is filled here,
     * before onActivityCreated runs initData, so number rows built there find their letters.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reimbursement, null);
        gridView = view.findViewById(R.id.gridView);

        CreateOn = view.findViewById(R.id.CreateOn);

        // mContext has to be set before initGridView, which hands it to the grid adapter.
        mContext = getActivity();

        initGridView();

        // These are the letters assigned, in order, to number input rows, and formulas refer to
        // rows by them. Only ten exist, so number rows beyond the tenth get no letter in
        // setNumberInputItemsView. They are added on each onCreateView, so a recreated view
        // appends a second set.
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
        // Admins see the examine section. initData sets the same visibility again later.
        if (EAMainActivity.isAdmin){
            ll_examine.setVisibility(View.VISIBLE);
        }else {
            ll_examine.setVisibility(View.GONE);
        }
        OrderNumber = view.findViewById(R.id.OrderNumber);
        Amount = view.findViewById(R.id.Amount);
        ll_menu = view.findViewById(R.id.ll_menu);
        ll_apply_user = view.findViewById(R.id.ll_apply_user);
        // The chosen member does not come back as an activity result; it arrives as an
        // SCIMUserBean event, handled by onMessageEvent, which replaces the payee.
        click(ll_apply_user, new BaseClick<View>() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),EAFindMemberActivity.class));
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

        // Both the pay button and the pay text run the same click_pay flow.
        click(btn_pay, new BaseClick<View>() {
            @Override
            public void onClick(View view) {
                click_pay();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_pay();
            }
        });

        tv_pcdname = view.findViewById(R.id.tv_pcdname);
        // The current region ids go along so the picker can start from them; the reply is read in
        // onActivityResult under ACTIVITYRESULT_SETREGION.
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

        // Only the shown region name is cleared. ProvinceID, CityID, DistrictID and PCDName keep
        // their values, and save still sends them.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_pcdname.setText("");
            }
        });

        // 选择图片
        btn_headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most four pictures. With one already attached, the gallery is opened for 4 -
                // 1 = 3 more. The camera path takes one picture, compresses it with
                // SCAlgorithm.ZipPicture and uploads it; the catch only sees exceptions thrown
                // while building or enqueuing the call.
                if (mPicList.size() == 4){
                    JKToast.Show("已上传4张，请删除后重新上传",0);
                }else {

                    JKMessagebox.Selectbox(getActivity(), null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, final int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    selectPic(4 - mPicList.size());

                                    break;
                                case 1:

                                    JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String filename) {
                                            if (filename != null) {
                                                // 压缩文件
                                                final String fname = SCAlgorithm.ZipPicture(filename);
                                                try {
                                                    call = EANetSend.UploadFile(fname);
                                                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                        @Override
                                                        public void setData(SCUploadFileResponse response) {
                                                            // A saved name of three characters or fewer is
                                                            // treated as a failed upload and nothing is added.
                                                            // Otherwise the saved name goes into upload and the
                                                            // temp URL into mPicList, appended together so both
                                                            // lists keep the same positions.
                                                            if (response != null && response.getSavedFileName() != null && response.getSavedFileName().length() > 3) {
                                                                String baseUrl = EANetSend.BaseUrl;
                                                                String imgUrl = baseUrl + "Files/temp/";
                                                                String picUrl = imgUrl + response.getSavedFileName();
                                                                upload.add(response.getSavedFileName());
                                                                mPicList.add(picUrl);

                                                                mGridViewAddImgAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    JKToast.Show("上传图片失败！", 0);
                                                }
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                }
            }
        });

        // cal is created only once, so the date field starts with today's date.
        if (cal == null){
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR); //获取年月日
        starMonth = cal.get(Calendar.MONTH);   //获取到的月份是从0开始计数
        startDay = cal.get(Calendar.DAY_OF_MONTH);

        // Shown as year-month-day without zero padding, with the month raised by one because
        // Calendar months start at 0. save sends this text unchanged as the reimbursement date.
        ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);

        ReimbursementOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDate(startYear, starMonth, startDay);
            }
        });

        return view;
    }

    /**
     * Refuses to pay, in this order: for a non-admin, for a settled order and for a missing order.
     * It then fetches the company wallet and, only if the wallet is real-name verified, shows the
     * pay dialog. That dialog first requests an SMS code, which yields bizOrderId, and then
     * confirms the transfer with the typed code.
     */
    private void click_pay() {
        if (!EAMainActivity.isAdmin){
            JKToast.Show("您不是管理员，无权进行此项操作！",0);
            return;
        }
        if (isClear != null && isClear){
            JKToast.Show("当前报销单已结清，无需转账报销！",0);
            return;
        }
        if (eaGetReimbursementResponse == null || eaGetReimbursementResponse.getResult() == null){
            JKToast.Show("当前报销单数据不正确，重新进入后重试！",0);
            return;
        }
        GetReimbursementBean Reimbursement = eaGetReimbursementResponse.getResult();

        WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>() {
            @Override
            public void setData(MyWalletResponse response) {
                // A missing wallet result and a wallet that is not real-name verified both stop
                // here with the same message.
                WalletBean result = response.getResult();
                if (result == null){
                    JKToast.Show("当前公司的钱包未实名认证，无法报销转账！",0);
                    return;
                }
                Boolean realName = result.getRealName();
                if (realName == null || !realName) {
                    JKToast.Show("当前公司的钱包未实名认证，无法报销转账！", 0);
                    return;
                }
                /** 公司的余额 */
                BigDecimal yu_e = result.getAccount();

                // yu_e is the company's wallet balance. It is read only in the confirm handler
                // below and shown in tv_money_info.
                View alertView = View.inflate(getActivity(), R.layout.layout_alert_pay_info, null);
                TextView tv_pay_company_name = alertView.findViewById(R.id.tv_pay_company_name);

                // These radio buttons belong to the dialog and shadow the fragment fields of the
                // same names. Settling is preselected.
                RadioButton rb_clear_method1 = alertView.findViewById(R.id.rb_clear_method1);
                RadioButton rb_clear_method2 = alertView.findViewById(R.id.rb_clear_method2);
                rb_clear_method1.setChecked(true);

                TextView tv_clear_method = alertView.findViewById(R.id.tv_clear_method);
                // The earlier return for a settled order means isClear is never true here, so this
                // always shows the not-settled text.
                String isclear = (isClear != null && isClear)?"已结清":"未结清";
                tv_clear_method.setText(isclear);

                tv_pay_company_name.setText(EAMainActivity.CompanyName);
                TextView tv_shou_user = alertView.findViewById(R.id.tv_shou_user);
                tv_shou_user.setText(applyUser);
                TextView tv_order_number = alertView.findViewById(R.id.tv_order_number);
                tv_order_number.setText(Reimbursement.Number);
                TextView tv_total_amount = alertView.findViewById(R.id.tv_total_amount);
                tv_total_amount.setText(Reimbursement.TotalAmount + "");
                TextView tv_clear_amount = alertView.findViewById(R.id.tv_clear_amount);
                tv_clear_amount.setText(Reimbursement.ClearAmount + "");

                EditText et_clear_amount = alertView.findViewById(R.id.et_clear_amount);
                // 未报过时已报金额可能为空
                BigDecimal remaining = Reimbursement.ClearAmount == null ? Reimbursement.TotalAmount
                        : Reimbursement.TotalAmount.subtract(Reimbursement.ClearAmount);
                // The amount field starts with what is still owed: with a total of 500 and 200
                // already paid it shows 300, and with no paid amount yet it shows the full total.
                // The user may change it.
                et_clear_amount.setText(remaining + "");

                Button btn_send_code = alertView.findViewById(R.id.btn_send_code);
                // Requests the SMS code for the typed amount. A text that BigDecimal cannot parse,
                // including an empty one, stops with a toast before any request is made.
                btn_send_code.setOnClickListener(new ClickListener(btn_send_code) {
                    @Override
                    public void onClick(View v) {
                        BigDecimal finalInput;
                        try {
                            String transactionAmount = et_clear_amount.getText().toString();
                            finalInput = new BigDecimal(transactionAmount);
                        } catch (Exception e) {
                            JKToast.Show("请输入正确的报销金额！", 0);
                            return;
                        }
                        // Cleared first, so a bill number from an earlier code request is never
                        // sent with a later transfer.
                        bizOrderId = null;

                        // One of the dialog's two radios must be checked. true means the order is
                        // settled by this payment and false means it stays open.
                        Boolean futureisclear = null;
                        if (rb_clear_method1.isChecked()) {
                            futureisclear = true;
                        } else if (rb_clear_method2.isChecked()) {
                            futureisclear = false;
                        }

                        if (futureisclear == null) {
                            JKToast.Show("请选择是否结清！", 0);
                            return;
                        }

                        // Settling asks for an extra confirmation before requesting the code; the
                        // not-settling branch below makes the same request directly.
                        if (rb_clear_method1.isChecked()) {
                            final Boolean finalIsClear = futureisclear;
                            AlertUtil.showAlertViewWithCanel(new WeakReference<>(getActivity()), "结清确认", "是否结清当前单？", null, "确定", new BaseClick<AlertDialog>() {
                                @Override
                                public void onClick(AlertDialog v) {
                                    v.dismiss();
                                    // The request carries the settle flag, the order id, the
                                    // enterprise id, the payee account and name, and the amount. A
                                    // non-empty server message is shown as the toast, and the
                                    // returned bill number is kept for the transfer.
                                    EANetSend.GetReimbursementSmsCode(finalIsClear, Reimbursement.Id, SCAccountManager.EnterpriseId, Reimbursement.AccountId, Reimbursement.ApplyUser, finalInput)
                                            .enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>() {
                                                @Override
                                                public void setData(GetReimbursementSmsCodeResponse response) {
                                                    String str = response.Message;
                                                    if (str != null && str.length() > 0) {
                                                        JKToast.Show(str, 0);
                                                    } else {
                                                        JKToast.Show("发送成功", 0);
                                                    }
                                                    bizOrderId = response.Bill_no;
                                                }
                                            });
                                }
                            });
                        } else {
                            EANetSend.GetReimbursementSmsCode(futureisclear, Reimbursement.Id, SCAccountManager.EnterpriseId, Reimbursement.AccountId, Reimbursement.ApplyUser, finalInput)
                                    .enqueue(new BaseCallBack<GetReimbursementSmsCodeResponse>() {
                                        @Override
                                        public void setData(GetReimbursementSmsCodeResponse response) {
                                            String str = response.Message;
                                            if (str != null && str.length() > 0) {
                                                JKToast.Show(str, 0);
                                            } else {
                                                JKToast.Show("发送成功", 0);
                                            }
                                            bizOrderId = response.Bill_no;
                                        }
                                    });
                        }
                    }
                });
                EditText et_code = alertView.findViewById(R.id.et_code);

                TextView tv_money_info = alertView.findViewById(R.id.tv_money_info);
                // The label's own text is used as the format pattern, with the balance as its one
                // argument.
                String str = String.format(tv_money_info.getText().toString(), yu_e + "");
                tv_money_info.setText(str);

                // Confirms the transfer. The amount is parsed again because it may have been
                // edited after the code was sent.
                AlertUtil.showAlertViewWithCanel(new WeakReference<>(getActivity()), "报销支付", null, alertView, "确定", new BaseClick<AlertDialog>() {
                    @Override
                    public void onClick(AlertDialog v) {
                        BigDecimal transactionAmount;
                        try {
                            String amount = et_clear_amount.getText().toString();
                            transactionAmount = new BigDecimal(amount);
                        } catch (Exception e) {
                            JKToast.Show("请输入正确的报销金额！", 0);
                            return;
                        }
                        // The balance must be above zero and strictly above the amount. With a
                        // balance of 300, paying 300 is refused while 299.99 passes. A null
                        // balance is refused as well.
                        if (yu_e == null || yu_e.compareTo(BigDecimal.ZERO) <= 0 || yu_e.compareTo(transactionAmount) <= 0){
                            JKToast.Show("当前公司的余额不足可通过个人钱包转账给公司钱包后再报销！", 0);
                            return;
                        }
                        String code = et_code.getText() != null ? et_code.getText().toString() : null;
                        if (code == null || code.length() == 0){
                            JKToast.Show("验证码不能为空！", 0);
                            return;
                        }

                        // bizOrderId comes from the code request. If that callback has not arrived
                        // yet, it is still null here.
                        EANetSend.ReimbursementBySMS(code, bizOrderId, SCAccountManager.EnterpriseId, Reimbursement.AccountId, Reimbursement.ApplyUser, transactionAmount)
                                .enqueue(new BaseCallBack<ReimbursementBySMSResponse>() {
                                    @Override
                                    public void setData(ReimbursementBySMSResponse response) {
                                        // The dialog closes only on a successful callback. The
                                        // posted response reaches this fragment's own
                                        // ReimbursementBySMSResponse subscriber, which calls
                                        // getData.
                                        v.dismiss();
                                        EventBus.getDefault().post(response);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * The grid shows mPicList through GridViewAdapter. A tap on the last cell adds a picture; a
     * tap on any other cell opens the large-image viewer at that position.
     */
    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last child is taken to be the add cell.
                if (position == adapterView.getChildCount() - 1) {
                    // 最后一个“+”，添加图片
                    JKMessagebox.Selectbox(getActivity(), null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, final int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    // position here is the dialog's own item index, which is 0 in
                                    // this case, so with four pictures the viewer opens on the
                                    // first picture instead of adding one.
                                    if (mPicList.size() == 4){
                                        viewPluImg(position);
                                    }else {
                                        selectPic(4 - mPicList.size());
                                    }
                                    break;
                                case 1:

                                    JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String filename) {
                                            if (filename != null) {
                                                // 压缩文件
                                                final String fname = SCAlgorithm.ZipPicture(filename);
                                                try {
                                                    call = EANetSend.UploadFile(fname);
                                                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                        @Override
                                                        public void setData(SCUploadFileResponse response) {
                                                            if (response != null && response.getSavedFileName() != null && response.getSavedFileName().length() > 3) {
                                                                String baseUrl = EANetSend.BaseUrl;
                                                                String imgUrl = baseUrl + "Files/temp/";
                                                                String picUrl = imgUrl + response.getSavedFileName();

                                                                // The same pairing as the camera path in
                                                                // onCreateView: display URL and saved name are
                                                                // appended together.
                                                                mPicList.add(picUrl);
                                                                upload.add(response.getSavedFileName());

                                                                mGridViewAddImgAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    JKToast.Show("上传图片失败！", 0);
                                                }
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                } else {
                    // 查看大图页面
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * 查看大图页面
     *
     * @param position
     */
    private void viewPluImg(int position) {
        // Hands both parallel lists to the viewer under request code 10. When the viewer answers
        // with result code 11, onActivityResult replaces both lists with what it returns.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putStringArrayListExtra("upload_list", upload);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * 多选调用
     */
    private void selectPic(int count) {
        // count caps how many pictures the picker allows, e.g. 4 - 3 = 1 when three are attached.
        PictureSelectorConfig.initMultiConfig(this, count);
    }

    /**
     * Handles three replies: the region picker under ACTIVITYRESULT_SETREGION, the multi picker
     * under 188 and the image viewer under 10 with result code 11.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITYRESULT_SETREGION) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing id becomes 0. The returned address text is both kept in PCDName
                    // for save and shown.
                    ProvinceID = data.getIntExtra("ProvinceID", 0);
                    CityID = data.getIntExtra("CityID", 0);
                    DistrictID = (data.getIntExtra("DistrictID", 0));
                    PCDName = data.getStringExtra("Address");
                    tv_pcdname.setText(PCDName);
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 多选返回数据
                    List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectListPic);
                    break;
            }
        }
        // Both lists are cleared and refilled from the viewer's reply, so deletions made there
        // replace this screen's lists wholesale.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            ArrayList<String> uploadList = data.getStringArrayListExtra("upload_list");
            mPicList.clear();
            upload.clear();
            mPicList.addAll(imgList);
            upload.addAll(uploadList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is created on the first call only. updateDate then moves it to the passed date,
     * which is the last date chosen, so reopening starts where the user left off.
     */
    void showDate(int startYear, int starMonth, int startDay) {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);
        }
        datePickerDialog.updateDate(startYear, starMonth, startDay);
        datePickerDialog.show();
    }

    /**
     * Stores the picked date for the next showDate and rewrites the field, with the month shown
     * 1-based.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            startYear = year;
            starMonth = month;
            startDay = dayOfMonth;

            ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        }
    };

    /**
     * 刷新适配器
     *
     * @param selectListPic
     */
    private void refreshAdapter(final List<LocalMedia> selectListPic) {
        // Uploads each compressed picture. Uncompressed entries are skipped but still advance i.
        // The grid is refreshed after every successful upload, so the order in which callbacks
        // arrive does not matter.
        int i = 0;
        // Entries that were not compressed are skipped, but i still counts them, so the number in
        // the failure toast is the 0-based position in the picked list.
        for (LocalMedia localMedia : selectListPic) {
            if (localMedia.isCompressed() == true) {
                String compressPath = localMedia.getCompressPath();
                try {
                    call = EANetSend.UploadFile(compressPath);
                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                        @Override
                        public void setData(SCUploadFileResponse response) {
                            // Each successful upload appends its temp URL and saved name as one
                            // pair and refreshes the grid.
                            if (response != null && response.getSavedFileName() != null && response.getSavedFileName().length() > 3) {
                                String baseUrl = EANetSend.BaseUrl;
                                String imgUrl = baseUrl + "Files/temp/";
                                String picUrl = imgUrl + response.getSavedFileName();
                                mPicList.add(picUrl);
                                upload.add(response.getSavedFileName());
                                // Every successful upload refreshes the grid.
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JKToast.Show(i + "上传图片失败！", 0);
                }
            }
            i++;
        }
    }

    /**
     * The form total that save checks and sends. BindInfo sets it from the order, computerStat
     * from the stat row named 报销总额, and save from the editable total row.
     */
    BigDecimal totalAmount1 = new BigDecimal("0.00");

    /**
     * 添加图片
     */
    private GridViewAdapter mGridViewAddImgAdapter;// 适配器
    /**
     * Display URLs for the grid. upload holds the saved file names at the same positions, and only
     * those names are sent by save.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private Context mContext;

    // 上传内容
    ArrayList<String> upload = new ArrayList<>();

    /**
     * Holds the most recently created request; each upload and each save overwrites it.
     */
    Call call;

    /**
     * Set only by BindInfo, from the order's agree flag.
     */
    Boolean isagree = null;

    /**
     * Copies stored values into rows that initData already built, matching each stored item to a
     * row by its name. It must run after the template rows exist, since it only searches the row
     * lists, and it ends by restoring the region.
     */
    public void BindData(UpdateReimbursementSetBean updateReimbursementSetBean) {
        if (updateReimbursementSetBean == null) {
            return;
        }
        this.updateReimbursementSetBean = updateReimbursementSetBean;
        if (updateReimbursementSetBean.getSelectItems() != null) {
            List<Item> selectItems = gson.fromJson(updateReimbursementSetBean.getSelectItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (selectItems != null && selectItems.size() > 0) {
                for (int index = 0; index < selectItems.size(); index++) {
                    Item item = selectItems.get(index);
                    if (item == null) {
                        continue;
                    }
                    // A stored select item whose position is past the number of select rows is
                    // skipped. Otherwise every select row whose name equals the item's name gets
                    // the value.
                    if (SelectItemsView == null || SelectItemsView.size() <= index) {
                        continue;
                    }
                    for (View view : SelectItemsView) {
                        if (view == null) {
                            continue;
                        }
                        TextView selectItemValue = view.findViewById(R.id.selectItemValue);
                        TextView selectItemName = view.findViewById(R.id.selectItemName);
                        if (selectItemValue != null && selectItemName != null) {
                            if (selectItemName.getText().toString().equals(item.getName())) {
                                String value = item.getValue();
                                selectItemValue.setText(value);
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getRadioItems() != null) {
            List<Item> radioItems = gson.fromJson(updateReimbursementSetBean.getRadioItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (radioItems != null && radioItems.size() > 0) {
                for (int index = 0; index < radioItems.size(); index++) {
                    Item item = radioItems.get(index);
                    if (item == null) {
                        continue;
                    }
                    if (RadioItemsView == null || RadioItemsView.size() <= index) {
                        continue;
                    }
                    for (View view : RadioItemsView) {
                        if (view == null) {
                            continue;
                        }
                        TextView radioItemName = view.findViewById(R.id.radioItemName);
                        RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
                        RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
                        // The radio button whose text equals the stored value is checked. A value
                        // matching neither button leaves both as they were.
                        if (radioItemName != null && radioItemName.getText().toString().equals(item.getName())) {
                            if (radioItemValue1 != null && radioItemValue1.getText().toString().equals(item.getValue())) {
                                radioItemValue1.setChecked(true);
                            }
                        }
                        if (radioItemName != null && radioItemName.getText().toString().equals(item.getName())) {
                            if (radioItemValue2 != null && radioItemValue2.getText().toString().equals(item.getValue())) {
                                radioItemValue2.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getNumberInputItems() != null) {
            List<Item> numberInputItems = gson.fromJson(updateReimbursementSetBean.getNumberInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (numberInputItems != null && numberInputItems.size() > 0) {
                for (int index = 0; index < numberInputItems.size(); index++) {
                    Item item = numberInputItems.get(index);
                    if (item == null) {
                        continue;
                    }
                    // Unlike the select and radio loops, this one only needs one number row to
                    // exist. Each stored item then fills every row with the same name, and that
                    // setText fires the row's watcher and so recomputes the stats.
                    if (NumberInputItemsView == null || NumberInputItemsView.size() <= 0) {
                        continue;
                    }
                    for (View view : NumberInputItemsView) {
                        if (view == null) {
                            continue;
                        }
                        TextView numberItemName = view.findViewById(R.id.numberItemName);
                        EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                        if (numberItemValue != null && numberItemName != null) {
                            if (numberItemName.getText().toString().equals(item.getName())) {
                                String value = item.getValue();
                                numberItemValue.setText(value);
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getStatItems() != null) {
            List<Item> statItems = gson.fromJson(updateReimbursementSetBean.getStatItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (statItems != null && statItems.size() > 0) {
                for (int index = 0; index < statItems.size(); index++) {
                    Item item = statItems.get(index);
                    if (item == null) {
                        continue;
                    }
                    if (StatItemsView == null || StatItemsView.size() <= 0) {
                        continue;
                    }
                    for (View view : StatItemsView) {
                        if (view == null) {
                            continue;
                        }
                        TextView statItemValue = view.findViewById(R.id.statItemValue);
                        TextView statItemName = view.findViewById(R.id.statItemName);
                        if (statItemValue != null && statItemName != null) {
                            if (statItemName.getText().toString().equals(item.getName())) {
                                statItemValue.setText(item.getValue());
                            }
                        }
                    }
                }
            }
        }
        if (updateReimbursementSetBean.getTextInputItems() != null) {
            List<Item> textInputItems = gson.fromJson(updateReimbursementSetBean.getTextInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (textInputItems != null && textInputItems.size() > 0) {
                for (int index = 0; index < textInputItems.size(); index++) {
                    Item item = textInputItems.get(index);
                    if (item == null) {
                        continue;
                    }
                    if (TextInputItemsView == null || TextInputItemsView.size() <= 0) {
                        continue;
                    }
                    for (View view : TextInputItemsView) {
                        if (view == null) {
                            continue;
                        }
                        EditText statItemValue = view.findViewById(R.id.textItemValue);
                        TextView statItemName = view.findViewById(R.id.textItemName);
                        if (statItemValue != null && statItemName != null) {
                            if (statItemName.getText().toString().equals(item.getName())) {
                                statItemValue.setText(item.getValue());
                            }
                        }
                    }
                }
            }
        }
        // The region comes from the stored form and tv_pcdname shows PCDName, so this needs
        // onCreateView to have run.
        ProvinceID = updateReimbursementSetBean.getProvinceID();
        CityID = updateReimbursementSetBean.getCityID();
        DistrictID = updateReimbursementSetBean.getDistrictID();
        PCDName = updateReimbursementSetBean.getPCDName();
        tv_pcdname.setText(PCDName);
    }

    Gson gson = new Gson();

    /**
     * 绑定图片
     * @param images
     */
    public void BindImages(String images) {
        // Stored names become full URLs nested by their first character and then their next two,
        // e.g. abcd.jpg becomes BaseUrl + Files/Images/a/bc/abcd.jpg. Names of three characters or
        // fewer are skipped.
        this.images = images;

        if (images != null) {
            List<FileInfoBean> imgList2 = gson.fromJson(images, new TypeToken<List<FileInfoBean>>() {}.getType());
            if (imgList2 != null && imgList2.size() > 0) {
                for (FileInfoBean file : imgList2) {
                    if (file != null) {
                        String fileName = file.getName();
                        if (fileName != null && fileName.length() > 3) {
                            String baseImgUrl = EANetSend.BaseUrl + "Files/Images/";
                            String imgUrl = baseImgUrl + fileName.substring(0, 1) + "/" + fileName.substring(1, 3) + "/";
                            String picUrl = imgUrl + fileName;
                            mPicList.add(picUrl);
                            upload.add(fileName);
                        }
                    }
                }
                // The grid is refreshed once, after all names are added.
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handlers run on the main thread because they touch views. This one and the next only refresh
     * through getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse responses) {
        if (responses == null) {
            return;
        }
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementBySMSResponse responses) {
        if (responses == null) {
            return;
        }
        getData();
    }

    /**
     * A member picked in the member search screen becomes the payee, and the payee line is
     * rewritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCIMUserBean responses) {
        if (responses == null) {
            return;
        }
        accountId = responses.getId();
        applyUser = responses.getDisplayName();
        applyUserNumber = responses.getNumberString();

        CreateOn.setText("报销收款人：" + applyUserNumber + " " + applyUser);
    }


    /**
     * Only the saved-name list loses the entry here. An index at or past its size is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EARemove response) {
        if (response == null) {
            return;
        }

        if (upload != null && upload.size() > response.getIndex()) {
            upload.remove(response.getIndex());
        }
    }

    /**
     * Fills the select row at the event's index with the chosen value. The index is the one
     * setSelectView gave that row, and an index past the row count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EASelect responses) {
        if (responses == null) {
            return;
        }
        if (SelectItemsView != null && SelectItemsView.size() > responses.getIndex()) {
            TextView selectItemValue = SelectItemsView.get(responses.getIndex()).findViewById(R.id.selectItemValue);
            selectItemValue.setText(responses.getValue());
        }
    }

    /**
     * Any UpdateReimbursementSetResponse on the bus closes this screen through the base fragment's
     * finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReimbursementSetResponse responses) {
        if (responses == null) {
            return;
        }
        finish();
    }

    /**
     * initData needs the views from onCreateView, so it runs here. The isRegistered check keeps a
     * second registration from failing when this runs again; onDestroy unregisters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        //如果注册就不注册，如果没有就注册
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
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Sets the signed-in user as the default payee, shows the update section only for an
        // existing form, and builds the template rows.
        accountId = SCAccountManager.GetInstance().GetUserID();
        applyUserNumber = SCAccountManager.GetInstance().GetNumberString();
        applyUser = SCAccountManager.GetInstance().GetUserName();

        CreateOn.setText("报销收款人：" + applyUserNumber + " " + applyUser);

        if (Id != null) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }

        // Row order is fixed: number rows are built before stat rows so that setStatItemsView can
        // find the number row a letter-named stat row points at. Rows are built only if the
        // template was set beforehand.
        if (getReimbursementSetBean != null) {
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
        setTitle(msg);

        // Nothing here hides these views when isSelect is false; they keep their layout
        // visibility.
        if (isSelect) {
            ll.setVisibility(View.VISIBLE);
            FirstCategoryName.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
        }

        if (isSelect) {
            if (ll != null && ll_menu != null) {
                FirstCategoryName.setVisibility(View.VISIBLE);

                ll.setVisibility(View.VISIBLE);
                ll_menu.setVisibility(View.VISIBLE);
            }
        }

        if (EAMainActivity.isAdmin){
            ll_examine.setVisibility(View.VISIBLE);
        }else {
            ll_examine.setVisibility(View.GONE);
        }
    }

    /**
     * Used as the title and as the opening of the save summary.
     */
    public String msg;

    /**
     * Null for a new form. When set, the update section shows; save sends it and replaces it with
     * the id the server returns.
     */
    public String Id;

    /**
     * Row views in the order they were added to ll. Positions matter: SelectItemsView positions
     * are the EASelect indexes, and NumberInputItemsView positions line up with the ABC letters
     * and with textWatchers.
     */
    List<View> SelectItemsView = new ArrayList<>();
    List<View> RadioItemsView = new ArrayList<>();
    List<View> NumberInputItemsView = new ArrayList<>();
    List<View> StatItemsView = new ArrayList<>();
    List<View> TextInputItemsView = new ArrayList<>();

    /**
     * The bean returned by the last successful save. save reuses it, and its detail, when that
     * detail is present.
     */
    GetReimbursementBean getReimbursementBean;

    /**
     * The template read by the row builders and use. updateReimbursementSetBean is only stored by
     * BindData.
     */
    GetReimbursementSetBean getReimbursementSetBean;
    UpdateReimbursementSetBean updateReimbursementSetBean;

    /** 数量项的字母代号 */
    List<String> ABC = new ArrayList<>();


    /** 选择地区请求码 */
    int ACTIVITYRESULT_SETREGION = 2;

    /** 省ID */
    Integer ProvinceID;
    /** 市ID */
    Integer CityID;
    /** 区ID */
    Integer DistrictID;
    /** 地区 */
    String PCDName;

    /** 图片 */
    String images;
    /** 费用明细 */
    String details;

    /**
     * 计算合计
     */
    private void computerStat() {
        // Recomputes every read-only stat row. Its text is a formula over number-row letters; each
        // letter is replaced by that row's value (0 when empty), the result is evaluated, and the
        // answer is written into the row's statItemUnit view. A stat row whose name is a letter
        // pushes its answer back into that number row.
        if (StatItemsView == null || StatItemsView.size() <= 0) {
            return;
        }
        if (NumberInputItemsView == null || NumberInputItemsView.size() <= 0) {
            return;
        }
        for (View view : StatItemsView) {
            // 名称
            TextView statItemName = view.findViewById(R.id.statItemName);
            // 单位
            TextView statItemUnit = view.findViewById(R.id.statItemUnit);
            // 值（合计）
            View statItemValue = view.findViewById(R.id.statItemValue);
            // The editable total row holds a typed amount, not a formula, so it is left alone.
            if (statItemValue instanceof EditText) {
                // 是可输入的合计
                continue;
            }
            TextView statItemValue1 = (TextView) statItemValue;
            if (statItemValue1 != null && statItemValue1.getText().length() > 0) {
                if (statItemUnit != null) {
                    String exp = statItemValue1.getText().toString().toUpperCase();
                    String exp1 = new String(exp);
                    // For every character of the formula, any number row carrying that letter has
                    // it replaced, all occurrences at once. With A = 2, B = 3 and C = 4, A*B+C
                    // becomes 2*3+4. Digits and operators in the formula stay as they are.
                    for (int i = 0; i < exp.length(); i++) {
                        for (int j = 0; j < NumberInputItemsView.size(); j++) {
                            View view1 = NumberInputItemsView.get(j);
                            if (view1 == null) {
                                continue;
                            }
                            // 字符
                            TextView charName = view1.findViewById(R.id.charName);
                            // 数量值
                            EditText numberItemValue = view1.findViewById(R.id.numberItemValue);
                            if (charName != null && charName.getText().length() > 0) {
                                if (charName.getText().toString().equals("" + exp.charAt(i))) {
                                    String num;
                                    if (numberItemValue != null && numberItemValue.getText().length() > 0) {
                                        num = numberItemValue.getText().toString();
                                    } else {
                                        num = "0";
                                    }
                                    exp1 = exp1.replace("" + exp.charAt(i), num);
                                }
                            }
                        }
                    }
                    // Any parse or evaluation failure lands in the catch, leaving this row's
                    // result text unchanged.
                    try {
                        String postfixExp = getPostfixExp(exp1);
                        String s = calPostfix(postfixExp);
                        statItemUnit.setText(s);

                        // The stat row named 报销总额 also sets the form total, e.g. a result of 10
                        // sets totalAmount1 to 10.
                        if (statItemName.getText() != null && statItemName.getText().toString().equals("报销总额")){
                            totalAmount1 = new BigDecimal(s);
                        }

                        // A stat row named by a letter writes its result into that letter's number
                        // row, as recorded in stateNumber. That row's watcher is removed first, so
                        // this setText does not start another computerStat.
                        if (stateNumber != null && stateNumber.size() > 0) {
                            for (Integer index : stateNumber) {
                                if (index == null) {
                                    continue;
                                }
                                if (NumberInputItemsView.size() > index && ABC.size() > index) {
                                    View view1 = NumberInputItemsView.get(index);
                                    EditText numberItemValue = view1.findViewById(R.id.numberItemValue);
                                    TextView numberItemName = view1.findViewById(R.id.numberItemName);
                                    if (numberItemValue != null && numberItemName != null) {
                                        if (statItemName.getText().toString().equals(ABC.get(index))) {
                                            if (textWatchers != null && textWatchers.size() > index) {
                                                numberItemValue.removeTextChangedListener(textWatchers.get(index));
                                            }
                                            numberItemValue.setText(s);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 切换到后缀表达式
     *
     * @param expression 中缀表达式
     * @return 后缀表达式
     */
    private String getPostfixExp(String expression) {
        // Shunting-yard conversion from infix to postfix. For 2*3+4, the + cannot sit on the
        // heavier *, so * moves to the output first, giving 2 3 * 4 +. Each token is followed by
        // one space. Operands are runs of digits and dots; every other character goes through
        // opPush.
        Stack<String> s1 = new Stack<>(); // 定义符号栈
        Stack<String> s2 = new Stack<>(); // 定义结果栈
        String str = "";
        String numberStr = "";
        // 遍历中缀表达式
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            // Digits and dots build multi-digit and decimal operands, e.g. 12.5 becomes one token.
            if (Character.isDigit(c) || c == '.') {
                numberStr = numberStr + String.valueOf(c);
            } else {
                // 碰到非数字，将之前的数字一次性存入s2，不用一个个取出字符压入
                if (numberStr.length() > 0) {
                    s2.push(numberStr);
                    numberStr = "";
                }
                // 处理运算符入栈
                opPush(s1, s2, c);
            }
        }
        // 最后一个数字存入
        if (numberStr.length() > 0) {
            s2.push(numberStr);
        }
        // 将s1剩余运算符弹出至s2
        while (!s1.empty()) {
            // Operators still on s1 go out after the last operand, as in the + of the example
            // above.
            s2.push(s1.pop());
        }
        // 后缀表达式出栈时是逆序的，所以再反过来
        while (!s2.empty()) {
            s1.push(s2.pop());
        }
        while (!s1.empty()) {
            str = str + s1.pop() + " ";
        }
        return str; // 返回结果
    }

    /**
     * 运算符入栈，在中缀转后缀中起到了核心作用
     *
     * @param s1     符号栈
     * @param s2     中间结果集合
     * @param symbol 当前要push的运算符
     */
    private void opPush(Stack<String> s1, Stack<String> s2, char symbol) {
        // Pops operators to the output until symbol outranks the one on top, or the stack is
        // empty, then pushes symbol.
        if (canOpPush(s1, symbol)) {
            s1.push(String.valueOf(symbol));
        } else {
            s2.push(String.valueOf(s1.pop())); // 弹栈符号加入结果栈
            opPush(s1, s2, symbol); // 重新比较符号栈中的最后一个元素
        }
    }

    /**
     * 判断运算符push进s1的条件
     * 当前元素优先级高时，可以push
     *
     * @param s1     符号栈
     * @param symbol 当前要push的运算符
     * @return 能否将符号symbol push进s1
     */
    private Boolean canOpPush(Stack<String> s1, char symbol) {
        // Requires strictly higher weight, so an operator of equal weight pops the earlier one.
        // 5-2-1 therefore becomes 5 2 - 1 -, evaluated left to right as 2.
        if (s1.empty()) {
            return true;
        }
        // 当前运算符比之前的运算符优先级高则可以push
        if (getOpWeight(symbol) > getOpWeight(s1.peek().charAt(0))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 定义获取运算符优先级的方法
     *
     * @param op 运算符
     * @return 运算符的优先级，数字越大优先级越高
     * 如果不是定义的运算符，返回-1
     */
    private int getOpWeight(char op) {
        // Division is written with ÷; other characters, including / and brackets, weigh -1.
        switch (op) {
            case '*':
            case '÷':
                return 4;
            case '+':
            case '-':
                return 1;
            default:
                return -1;
        }
    }

    /**
     * 传入后缀表达式，结算出结果
     *
     * @param expression 后缀表达式
     * @return 结算结果
     */
    private String calPostfix(String expression) {
        // 定义运算器
        Stack<Object> operator = new Stack<>();
        // Evaluates the space-separated postfix text on a stack of operands. For 2 3 * 4 +, 2 and
        // 3 are pushed, * replaces them with 6, 4 is pushed, and + leaves 10. The trailing space
        // after each token is what triggers its handling, including the last one.
        double result = 0;
        String numberStr = "";
        // 取出expression中的项，做运算
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);

            // 各项以空格分隔
            if (!(c == ' ')) {
                numberStr = numberStr + String.valueOf(c);
            } else {
                // The first value popped is the right operand, so 5 2 - gives 3, not -3.
                if (numberStr.length() > 0 && (numberStr.equals("+") || numberStr.equals("-") || numberStr.equals("*") || numberStr.equals("÷"))) {
                    // 计算，push进运算器
                    double double1;
                    double double2 = Double.parseDouble(String.valueOf(operator.pop()));
                    double1 = Double.parseDouble(String.valueOf(operator.pop()));
                    switch (numberStr) {
                        case "-":
                            result = double1 - double2;
                            break;
                        case "+":
                            result = double1 + double2;
                            break;
                        case "*":
                            result = double1 * double2;
                            break;
                        case "÷":
                            // A zero divisor gives an infinite double, which BigDecimal.valueOf
                            // rejects with a NumberFormatException that computerStat catches.
                            result = double1 / double2;
                            break;
                    }
                    operator.push(result);
                } else if (numberStr.length() > 0) {
                    // 不是运算符就是数字
                    operator.push(numberStr);
                }
                numberStr = "";
            }
        }
        // The double is turned into plain text without trailing zeros or exponent: 10.0 gives 10,
        // 2.50 gives 2.5, and 1.0E7 gives 10000000.
        double e = Double.valueOf(String.valueOf(operator.pop()));
        return BigDecimal.valueOf(e).stripTrailingZeros().toPlainString();
    }

    /**
     * Positions of number rows whose value is written by a stat formula instead of typed in.
     */
    List<Integer> stateNumber = new ArrayList<>();

    /**
     * Adds one text-input row per named template item; items with no name are skipped.
     */
    private void setTextInputItemsView() {
        String textInputItemsS = getReimbursementSetBean.getTextInputItems();


        if (textInputItemsS == null || textInputItemsS.length() <= 0) {
            return;
        }
        List<Item> textInputItems = gson.fromJson(textInputItemsS, new TypeToken<List<Item>>() {
        }.getType());
        if (textInputItems == null || textInputItems.size() <= 0) {
            return;
        }
        for (Item item : textInputItems) {
            if (item == null) {
                continue;
            }
            if (item.getName() == null || item.getName().length() <= 0) {
                continue;
            }
            View view1 = View.inflate(getActivity(), R.layout.layout_ea_text_input_item, null);
            // 标题
            TextView textItemName = view1.findViewById(R.id.textItemName);
            // 值
            EditText textItemValue = view1.findViewById(R.id.textItemValue);
            textItemName.setText(item.getName());
            TextInputItemsView.add(view1);
            ll.addView(view1);
        }
    }

    /**
     * Adds stat rows. An item named 报销总额 with an empty value becomes an editable total typed by
     * the user; any other item becomes a read-only row whose value is its formula. No result is
     * computed yet, since computerStat runs only from the number rows' watchers and from save.
     */
    private void setStatItemsView() {
        String statItemsS = getReimbursementSetBean.getStatItems();
        if (statItemsS == null || statItemsS.length() <= 0) {
            return;
        }
        List<Item> numberInputItems = gson.fromJson(statItemsS, new TypeToken<List<Item>>() {
        }.getType());
        if (numberInputItems == null || numberInputItems.size() <= 0) {
            return;
        }
        for (Item item : numberInputItems) {
            if (item == null) {
                continue;
            }
            if (item.getName() == null || item.getName().length() <= 0) {
                continue;
            }
            if (item.getName().equals("报销总额") && (item.getValue() == null || item.getValue().length() == 0)) {
                View view = View.inflate(getActivity(), R.layout.layout_ea_stat_item1, null);
                TextView statItemName = view.findViewById(R.id.statItemName);
                EditText statItemValue = view.findViewById(R.id.statItemValue);
                statItemName.setText(item.getName());
                StatItemsView.add(view);
                ll.addView(view);
            } else {
                View view = View.inflate(getActivity(), R.layout.layout_ea_stat_item, null);
                TextView statItemName = view.findViewById(R.id.statItemName);
                TextView statItemValue = view.findViewById(R.id.statItemValue);
                TextView statItemUnit = view.findViewById(R.id.statItemUnit);
                statItemName.setText(item.getName());
                statItemValue.setText(item.getValue());
                StatItemsView.add(view);
                ll.addView(view);

                // A stat row named by a letter, e.g. B, locks the number row at that letter's
                // position against focus and records the position, so computerStat fills that row
                // from the formula.
                if (ABC.contains(statItemName.getText().toString().toUpperCase())) {
                    if (ABC.indexOf(statItemName.getText().toString().toUpperCase()) >= 0) {
                        int p = ABC.indexOf(statItemName.getText().toString().toUpperCase());
                        if (NumberInputItemsView != null && NumberInputItemsView.size() > p) {
                            View view1 = NumberInputItemsView.get(p);
                            EditText numberItemValue = view1.findViewById(R.id.numberItemValue);
                            if (numberItemValue != null) {
                                numberItemValue.setFocusable(false);
                                stateNumber.add(p);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One watcher per number row, added at the same time as the row, so a row's position in
     * NumberInputItemsView is also its position here.
     */
    List<TextWatcher> textWatchers = new ArrayList<>();

    /**
     * Adds one number row per named item, each with a watcher that reruns computerStat after every
     * edit. index counts only rows actually added, so rows get A, B, C in order and any row past
     * the tenth gets an empty letter.
     */
    private void setNumberInputItemsView() {
        String numberInputItems1 = getReimbursementSetBean.getNumberInputItems();
        if (numberInputItems1 == null || numberInputItems1.length() <= 0) {
            return;
        }
        List<Item> numberInputItems = gson.fromJson(numberInputItems1, new TypeToken<List<Item>>() {
        }.getType());
        if (numberInputItems == null || numberInputItems.size() <= 0) {
            return;
        }
        int index = 0;
        for (Item item : numberInputItems) {
            if (item == null) {
                continue;
            }
            if (item.getName() == null || item.getName().length() <= 0) {
                continue;
            }
            View view = View.inflate(getActivity(), R.layout.layout_ea_number_input_item, null);
            // 字符
            TextView charName = view.findViewById(R.id.charName);
            // 名称
            TextView numberItemName = view.findViewById(R.id.numberItemName);
            // 单位
            TextView numberItemUnit = view.findViewById(R.id.numberItemUnit);
            // 个数
            EditText numberItemValue = view.findViewById(R.id.numberItemValue);

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 更新计算列表（合计）
                    computerStat();
                }
            };
            textWatchers.add(textWatcher);
            numberItemValue.addTextChangedListener(textWatcher);

            charName.setText(index < ABC.size() ? ABC.get(index) : "");
            numberItemName.setText(item.getName());
            numberItemUnit.setText(item.getUnit());
            NumberInputItemsView.add(view);
            ll.addView(view);
            index += 1;
        }
    }

    /**
     * Adds a two-choice radio row for each named item whose value lists at least two choices
     * separated by commas; only the first two are used, e.g. yes,no,maybe gives yes and no. Items
     * with fewer choices are skipped.
     */
    private void setRadioView() {
        String radioItemsS = getReimbursementSetBean.getRadioItems();
        if (radioItemsS == null || radioItemsS.length() <= 0) {
            return;
        }
        List<Item> radioItems = gson.fromJson(radioItemsS, new TypeToken<List<Item>>() {
        }.getType());
        if (radioItems == null || radioItems.size() <= 0) {
            return;
        }
        for (Item item : radioItems) {
            if (item == null) {
                continue;
            }
            if (item.getName() == null || item.getName().length() <= 0) {
                continue;
            }
            String valueS = item.getValue();
            if (valueS == null) {
                continue;
            }
            String[] values = valueS.split(",");
            if (values == null || values.length <= 1) {
                continue;
            }
            View view = View.inflate(getActivity(), R.layout.layout_ea_radio_item, null);
            // 名称
            TextView radioItemName = view.findViewById(R.id.radioItemName);
            // 第一个值
            RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
            // 第二个值
            RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
            radioItemName.setText(item.getName());
            radioItemValue1.setText(values[0]);
            radioItemValue2.setText(values[1]);
            RadioItemsView.add(view);
            ll.addView(view);
        }
    }

    /**
     * Adds a select row per named item. Tapping its value opens the choice screen with the raw
     * comma list and this row's index, and the choice comes back as an EASelect event.
     */
    private void setSelectView() {
        String selectItemsS = getReimbursementSetBean.getSelectItems();
        if (selectItemsS == null || selectItemsS.length() <= 0) {
            return;
        }
        int index = 0;
        List<Item> selectItems = gson.fromJson(selectItemsS, new TypeToken<List<Item>>() {
        }.getType());
        if (selectItems == null || selectItems.size() <= 0) {
            return;
        }
        for (Item item : selectItems) {
            if (item == null) {
                continue;
            }
            if (item.getName() == null || item.getName().length() <= 0) {
                continue;
            }
            View view = View.inflate(getActivity(), R.layout.layout_ea_select_item, null);
            // 选项名称
            TextView selectItemName = view.findViewById(R.id.selectItemName);
            // 值
            TextView selectItemValue = view.findViewById(R.id.selectItemValue);
            selectItemName.setText(item.getName());
            selectItemValue.setHint("请选择" + item.getName());

            // Skipped items do not advance index, so the captured value equals the row's position
            // in SelectItemsView.
            int finalIndex = index;
            selectItemValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs at least two comma-separated choices, otherwise only a toast is shown.
                    if ((item.getValue() != null) && (item.getValue().split(",") != null) && (item.getValue().split(",").length > 1)) {
                        Intent intent = new Intent(getActivity(), EASelectActivity.class);
                        intent.putExtra("value", item.getValue());
                        intent.putExtra("index", finalIndex);
                        startActivity(intent);
                    } else {
                        JKToast.Show("数据有误！", 0);
                    }
                }
            });
            // The clear button here is the row's own button, separate from the region clear
            // button.
            Button btn_clear = view.findViewById(R.id.btn_clear);
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItemValue.setText("");
                }
            });
            SelectItemsView.add(view);
            ll.addView(view);

            index += 1;
        }
    }

    /**
     * Null until an order with a settled flag is bound. When true, both save and click_pay refuse
     * to proceed.
     */
    Boolean isClear = null;
    /**
     * Binds an existing order: stores the id and response, shows the payee, totals, status and
     * remarks, and sets the agree and settle radios. pay is shown first and hidden again when
     * agree is unset or false, or when permission is true. A null result returns after only the
     * pay and update visibility are set.
     */
    public void BindInfo(EAGetReimbursementResponse responses,String id) {
        Id = id;
        eaGetReimbursementResponse = responses;
        pay.setVisibility(View.VISIBLE);
        if (Id != null){
            ll_update.setVisibility(View.VISIBLE);
        }else {
            ll_update.setVisibility(View.GONE);
        }
        GetReimbursementBean result = responses.getResult();
        if (result == null) {
            return;
        }
        // The category name is shown only when the order has a detail.
        if (responses.getResult().getDetail() != null)
            FirstCategoryName.setText(responses.getResult().getDetail().getFirstCategoryName());
        String applyUserNumber1 = result.getApplyUserNumber();
        String applyUser1 = result.getApplyUser();
        String accountId1 = result.getAccountId();

        this.applyUserNumber = applyUserNumber1;
        this.applyUser = applyUser1;
        this.accountId = accountId1;

        CreateOn.setText("报销收款人：" + applyUserNumber1 + " " + applyUser1);
        totalAmount1 = result.getTotalAmount();
        // A missing paid amount is shown as 0.00.
        tv_pay_content.setText("报销总额：" + result.getTotalAmount()+"    已报："+((result.ClearAmount == null)?"0.00":result.ClearAmount));
        Boolean agree = responses.getResult().getAgree();
        Boolean permission = responses.getResult().getPermission();
        if (agree == null) {
            IsAgree1.setChecked(false);
            IsAgree2.setChecked(false);
            pay.setVisibility(View.GONE);
        }

        /** 是否结算 */
        Boolean isClear1 = result.IsClear;
        // A null flag leaves isClear and both settle radios as they were.
        if (isClear1 != null){
            isClear = isClear1;
            if (isClear){
                rb_clear_method1.setChecked(true);
            }else {
                rb_clear_method2.setChecked(true);
            }
        }


        if (permission != null && permission) {
            pay.setVisibility(View.GONE);
        }

        if (agree != null){
            isagree = agree;
            if (agree) {
                IsAgree1.setChecked(true);
                IsAgree2.setChecked(false);
            } else {
                IsAgree1.setChecked(false);
                IsAgree2.setChecked(true);
                pay.setVisibility(View.GONE);
            }
        }

        et_remark.setText(responses.getResult().getRemark());
        NotAgreeRemark.setText(responses.getResult().getNotAgreeRemark());
        OrderNumber.setText("报销单号：" + responses.getResult().getNumber()+"【"+result.StatusTxt+"】");
        Amount.setText(responses.getResult().getTotalAmount() + "元");
    }

    /**
     * Collects every row into item lists, checks the total and shows a summary dialog; confirming
     * it sends the form. Choosing to settle adds one more confirmation first. Rows with an empty
     * name or value are left out of their list.
     */
    public void save() {
        if (isClear != null && isClear){
            JKToast.Show("已结清不能修改！",0);
            return;
        }
        BigDecimal totalAmount = new BigDecimal("0.00");
        details = "";
        // 区域
        List<Item> selectItemsList = new ArrayList<>();
        if (SelectItemsView != null && SelectItemsView.size() > 0) {
            for (View view_select : SelectItemsView) {
                if (view_select == null) {
                    continue;
                }
                TextView selectItemName = view_select.findViewById(R.id.selectItemName);
                // 值
                TextView selectItemValue = view_select.findViewById(R.id.selectItemValue);
                if (selectItemName == null || selectItemValue == null || selectItemName.getText().length() <= 0 || selectItemValue.getText().length() <= 0) {
                    continue;
                }
                Item item = new Item();
                item.setName(selectItemName.getText().toString());
                item.setValue(selectItemValue.getText().toString());
                selectItemsList.add(item);
            }
        }
        // 单选
        List<Item> radioItemsList = new ArrayList<>();
        if (RadioItemsView != null && RadioItemsView.size() > 0) {
            for (View view_radio : RadioItemsView) {
                if (view_radio == null) {
                    continue;
                }
                TextView radioItemName = view_radio.findViewById(R.id.radioItemName);
                // 值
                RadioButton radioItemValue1 = view_radio.findViewById(R.id.radioItemValue1);
                RadioButton radioItemValue2 = view_radio.findViewById(R.id.radioItemValue2);
                if (radioItemName == null || radioItemValue1 == null || radioItemValue2 == null || radioItemName.getText().length() <= 0 || radioItemValue1.getText().length() <= 0 || radioItemValue2.getText().length() <= 0) {
                    continue;
                }
                Item item = new Item();
                item.setName(radioItemName.getText().toString());
                // When neither button is checked, the item is still added, without a value.
                if (radioItemValue1.isChecked()) {
                    item.setValue(radioItemValue1.getText().toString());
                }
                if (radioItemValue2.isChecked()) {
                    item.setValue(radioItemValue2.getText().toString());
                }
                radioItemsList.add(item);
            }
        }
        // 数量
        List<Item> numberInputItemsList = new ArrayList<>();
        if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
            for (View view_number : NumberInputItemsView) {
                if (view_number == null) {
                    continue;
                }
                TextView charName = view_number.findViewById(R.id.charName);
                // 名称
                TextView numberItemName = view_number.findViewById(R.id.numberItemName);
                // 单位
                TextView numberItemUnit = view_number.findViewById(R.id.numberItemUnit);
                // 值
                EditText numberItemValue = view_number.findViewById(R.id.numberItemValue);
                if (numberItemName == null || numberItemUnit == null || numberItemValue == null || numberItemName.getText().length() <= 0 || numberItemUnit.getText().length() <= 0 || numberItemValue.getText().length() <= 0) {
                    continue;
                }
                Item item = new Item();
                item.setName(numberItemName.getText().toString());
                item.setValue(numberItemValue.getText().toString());
                item.setUnit(numberItemUnit.getText().toString());
                numberInputItemsList.add(item);

                // Each complete number row adds one summary line, such as name, value and unit
                // followed by a line break.
                details = details + numberItemName.getText().toString() + "：" + numberItemValue.getText().toString() + " " + numberItemUnit.getText().toString() + "\r\n";

                if ("元".equals(numberItemUnit.getText().toString())){
                    totalAmount = totalAmount.add(new BigDecimal(numberItemValue.getText().toString()));
                }
            }
        }
        // 统计
        List<Item> statItemsList = new ArrayList<>();
        if (StatItemsView != null && StatItemsView.size() > 0) {
            for (View view_stat : StatItemsView) {
                if (view_stat == null) {
                    continue;
                }
                /** 报销总额实体view */
                TextView statItemName = view_stat.findViewById(R.id.statItemName);
                // 值
                View statItemValue = view_stat.findViewById(R.id.statItemValue);
                // 报销单位
                TextView statItemUnit = view_stat.findViewById(R.id.statItemUnit);
                // The editable total must not be empty; when it is, the save stops here. Its text
                // becomes totalAmount1 and is stored as the item's value.
                if (statItemValue instanceof EditText) {
                    // 是可输入的合计
                    EditText statItemValue1 = (EditText) statItemValue;
                    Item item = new Item();
                    item.setName(statItemName.getText().toString());
                    if (statItemValue1.getText().length() > 0) {
                        item.setValue(statItemValue1.getText().toString());
                        totalAmount1 = new BigDecimal(statItemValue1.getText().toString());
                        item.setUnit(statItemUnit.getText().toString());
                        statItemsList.add(item);
                    } else {
                        JKToast.Show("报销总额不能为空", 0);
                        return;
                    }
                    continue;
                }
                // For a read-only stat row, the item's value is its formula and its unit is the
                // last computed result.
                TextView statItemValue1 = (TextView) statItemValue;
                if (statItemName == null || statItemValue1 == null || statItemUnit == null || statItemName.getText().length() <= 0 || statItemValue1.getText().length() <= 0 || statItemUnit.getText().length() <= 0) {
                    continue;
                }
                Item item = new Item();
                item.setName(statItemName.getText().toString());
                item.setValue(statItemValue1.getText().toString());
                item.setUnit(statItemUnit.getText().toString());
                statItemsList.add(item);
            }
            // Runs after the stat list is built, so the results already stored in that list are
            // the ones computed before this call.
            computerStat();
        }
        // 填空
        List<Item> textInputItemsList = new ArrayList<>();
        if (TextInputItemsView != null && TextInputItemsView.size() > 0) {
            for (View view_text : TextInputItemsView) {
                if (view_text == null) {
                    continue;
                }
                TextView textItemName = view_text.findViewById(R.id.textItemName);
                // 值
                EditText textItemValue = view_text.findViewById(R.id.textItemValue);
                if (textItemName == null || textItemValue == null || textItemName.getText().length() <= 0 || textItemValue.getText().length() <= 0) {
                    continue;
                }
                Item item = new Item();
                item.setName(textItemName.getText().toString());
                item.setValue(textItemValue.getText().toString());
                textInputItemsList.add(item);
            }
        }
        // 图片列表
        images = "";
        // Every saved name in upload is sent, each with the same title. With no pictures, images
        // stays an empty string.
        List<FileInfoBean> images1 = new ArrayList<>();
        if (upload != null && upload.size() > 0) {
            for (String f : upload) {
                if (f == null) {
                    continue;
                }
                FileInfoBean file = new FileInfoBean();
                file.setName(f);
                file.setTitle("报销");
                images1.add(file);
            }
        }
        if (images1.size() > 0) {
            images = gson.toJson(images1);
        }
        // A total of zero is refused as well as a negative one.
        if (totalAmount1.compareTo(BigDecimal.ZERO) <= 0){
            JKToast.Show("报销总额不能小于0",0);
            return;
        }

        if (rb_clear_method1.isChecked()) {
            AlertUtil.showAlertViewWithCanel(new WeakReference<>(getActivity()), "结清确认", "是否结清当前单？", null, "确定", new BaseClick<AlertDialog>() {
                @Override
                public void onClick(AlertDialog v) {
                    v.dismiss();

                    TextView view = new TextView(getActivity());
                    view.setPadding(20, 20, 20, 20);
                    String s = msg + "：合计 " + totalAmount1 + " 元，明细如下：\r\n\r\n";
                    view.setText(s + details);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.talnelio.base.R.style.dialog_soft_input);
                    builder.setTitle("请确认报销单！");
                    builder.setView(view);

                    final String finalImages = images;

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The last saved bean is reused only when it has a detail; otherwise a
                            // new bean is filled from scratch.
                            GetReimbursementBean GetReimbursementBean = EAGetReimbursementFragment.this.getReimbursementBean;
                            if (GetReimbursementBean == null || GetReimbursementBean.getDetail() == null) {
                                GetReimbursementBean = new GetReimbursementBean();
                            }
                            UpdateReimbursementSetBean GetReimbursementSetBean = GetReimbursementBean.getDetail();
                            if (GetReimbursementSetBean == null) {
                                GetReimbursementSetBean = new UpdateReimbursementSetBean();
                            }

                            if (IsAgree1.isChecked()) {
                                GetReimbursementBean.setAgree(true);
                            }
                            if (IsAgree2.isChecked()) {
                                GetReimbursementBean.setAgree(false);
                            }
                            // In this branch the settle radio is checked, so IsClear is always set
                            // to true here.
                            if (rb_clear_method1.isChecked()){
                                /** 是否结算（是否结清） */
                                GetReimbursementBean.IsClear = true;
                            }else if (rb_clear_method2.isChecked()){
                                GetReimbursementBean.IsClear = false;
                            }else {
                                GetReimbursementBean.IsClear = null;
                            }
                            GetReimbursementSetBean.setSelectItems(gson.toJson(selectItemsList));
                            GetReimbursementSetBean.setRadioItems(gson.toJson(radioItemsList));
                            GetReimbursementSetBean.setNumberInputItems(gson.toJson(numberInputItemsList));
                            GetReimbursementSetBean.setStatItems(gson.toJson(statItemsList));
                            GetReimbursementSetBean.setTextInputItems(gson.toJson(textInputItemsList));
                            if (getReimbursementSetBean!= null){
                                GetReimbursementSetBean.setReimbursementSetId(getReimbursementSetBean.getId());
                                GetReimbursementSetBean.setFirstCategoryName(getReimbursementSetBean.getFirstCategoryName());
                            }
                            GetReimbursementSetBean.setProvinceID(EAGetReimbursementFragment.this.ProvinceID);
                            GetReimbursementSetBean.setCityID(EAGetReimbursementFragment.this.CityID);
                            GetReimbursementSetBean.setDistrictID(EAGetReimbursementFragment.this.DistrictID);
                            GetReimbursementSetBean.setPCDName(EAGetReimbursementFragment.this.PCDName);
                            GetReimbursementBean.setId(EAGetReimbursementFragment.this.Id);
                            GetReimbursementBean.setTotalAmount(totalAmount1);
                            GetReimbursementBean.setNotAgreeRemark(NotAgreeRemark.getText() + "");
                            GetReimbursementBean.setRemark(et_remark.getText().toString());
                            GetReimbursementBean.setImages(finalImages);
                            GetReimbursementBean.setReimbursementOn(ReimbursementOn.getText()+"");
                            GetReimbursementBean.setDetail(GetReimbursementSetBean);
                            GetReimbursementBean.AccountId = accountId;
                            GetReimbursementBean.ApplyUser = applyUser;
                            GetReimbursementBean.ApplyUserNumber = applyUserNumber;
                            // On success the server's id and bean are kept, so a later save
                            // updates the same order, and the response is posted on the bus.
                            EAGetReimbursementFragment.this.call = EANetSend.UpdateReimbursement(GetReimbursementBean);
                            EAGetReimbursementFragment.this.call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                                @Override
                                public void setData(EAGetReimbursementResponse response) {
                                    if (response.getResult() != null){
                                        EAGetReimbursementFragment.this.Id = response.getResult().getId();
                                        EAGetReimbursementFragment.this.getReimbursementBean = response.getResult();
                                        EventBus.getDefault().post(response);
                                    }
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
            });
        }else {
            // The summary and the request are the same as in the settle branch, except that
            // IsClear keeps the reused bean's value when neither settle radio is checked.
            TextView view = new TextView(getActivity());
            view.setPadding(20, 20, 20, 20);
            String s = msg + "：合计 " + totalAmount1 + " 元，明细如下：\r\n\r\n";
            view.setText(s + details);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.talnelio.base.R.style.dialog_soft_input);
            builder.setTitle("请确认报销单！");
            builder.setView(view);

            final String finalImages = images;

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    GetReimbursementBean GetReimbursementBean = EAGetReimbursementFragment.this.getReimbursementBean;
                    if (GetReimbursementBean == null || GetReimbursementBean.getDetail() == null) {
                        GetReimbursementBean = new GetReimbursementBean();
                    }
                    UpdateReimbursementSetBean GetReimbursementSetBean = GetReimbursementBean.getDetail();
                    if (GetReimbursementSetBean == null) {
                        GetReimbursementSetBean = new UpdateReimbursementSetBean();
                    }

                    if (IsAgree1.isChecked()) {
                        GetReimbursementBean.setAgree(true);
                    }
                    if (IsAgree2.isChecked()) {
                        GetReimbursementBean.setAgree(false);
                    }
                    if (rb_clear_method1.isChecked()){
                        /** 是否结算（是否结清） */
                        GetReimbursementBean.IsClear = true;
                    }else if (rb_clear_method2.isChecked()){
                        GetReimbursementBean.IsClear = false;
                    }
                    GetReimbursementSetBean.setSelectItems(gson.toJson(selectItemsList));
                    GetReimbursementSetBean.setRadioItems(gson.toJson(radioItemsList));
                    GetReimbursementSetBean.setNumberInputItems(gson.toJson(numberInputItemsList));
                    GetReimbursementSetBean.setStatItems(gson.toJson(statItemsList));
                    GetReimbursementSetBean.setTextInputItems(gson.toJson(textInputItemsList));
                    if (getReimbursementSetBean!= null){
                        GetReimbursementSetBean.setReimbursementSetId(getReimbursementSetBean.getId());
                        GetReimbursementSetBean.setFirstCategoryName(getReimbursementSetBean.getFirstCategoryName());
                    }
                    GetReimbursementSetBean.setProvinceID(EAGetReimbursementFragment.this.ProvinceID);
                    GetReimbursementSetBean.setCityID(EAGetReimbursementFragment.this.CityID);
                    GetReimbursementSetBean.setDistrictID(EAGetReimbursementFragment.this.DistrictID);
                    GetReimbursementSetBean.setPCDName(EAGetReimbursementFragment.this.PCDName);
                    GetReimbursementBean.setId(EAGetReimbursementFragment.this.Id);
                    GetReimbursementBean.setTotalAmount(totalAmount1);
                    GetReimbursementBean.setNotAgreeRemark(NotAgreeRemark.getText() + "");
                    GetReimbursementBean.setRemark(et_remark.getText().toString());
                    GetReimbursementBean.setImages(finalImages);
                    GetReimbursementBean.setReimbursementOn(ReimbursementOn.getText()+"");
                    GetReimbursementBean.setDetail(GetReimbursementSetBean);
                    GetReimbursementBean.AccountId = accountId;
                    GetReimbursementBean.ApplyUser = applyUser;
                    GetReimbursementBean.ApplyUserNumber = applyUserNumber;
                    EAGetReimbursementFragment.this.call = EANetSend.UpdateReimbursement(GetReimbursementBean);
                    EAGetReimbursementFragment.this.call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                        @Override
                        public void setData(EAGetReimbursementResponse response) {
                            if (response.getResult() != null){
                                EAGetReimbursementFragment.this.Id = response.getResult().getId();
                                EAGetReimbursementFragment.this.getReimbursementBean = response.getResult();
                                EventBus.getDefault().post(response);
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }

    }

    private void getData() {

    }
}
