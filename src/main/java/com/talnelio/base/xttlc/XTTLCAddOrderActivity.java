/*
 * Lets the user create a freight order, or edit an existing one when the launching Intent carries
 * a non-empty "Id" extra, and submit it to the server. onCreate binds the views and calls
 * initData, which wires the save buttons and the sender, receiver and line pickers. initData then
 * either loads the order through getOrder or, when the certificate id equals the logged-in user
 * id, fills the sender from the user's own profile. Picker results come back as EventBus events,
 * and the shared isSend flag, set just before the member picker opens, decides whether a
 * ReceiveAndSendUserBean fills the sender side or the receiver side. save requires a sender id, a
 * receiver id and a line id, copies the form into logisticsOrder, and on success reposts the
 * server response and closes the screen.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.request.XTTLCOrderRequest;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 新增订单
public class XTTLCAddOrderActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;

    /**
     * Both save buttons run the same save path; the print button first sets IsPrint to true, and
     * no code here sets it back.
     */
    Button btn_save;
    Button btn_save_print;

    //region 基础
    LinearLayout ll_OrderNumber;
    // 订单状态
    TextView OrderNumber;
    // 是否是会员订单
    boolean IsMember = false;
    // 单据ID（新增时无须传递）
    String Id;
    // 发货人Id（非会员唯一标识）
    String SendId;
    // 发货人会员Id（会员唯一标识）
    String SendMemberID;
    // 编号
    String SendMemberNO;
    // 收获人Id（非会员唯一标识）
    String ReceiverId;
    // 收获人会员Id（会员唯一标识）
    String ReceiverMemberID;
    // 收货人编号
    String ReceiverMemberNO;
    // 线路ID
    String LineId;
    //endregion


    //region 出发地
    // 出发地省份
    Integer sendProvinceID=0;
    // 出发地城市
    Integer sendCityID=0;
    // 出发地区县
    Integer sendDistrictID=0;
    //endregion

    //region 目的地
    // 目的地省份
    Integer receiverProvinceID=0;
    // 目的地城市
    Integer receiverCityID=0;
    // 目的地区县
    Integer receiverDistrictID=0;
    //endregion

    // 是否是发货
    boolean isSend=false;

    //region 货物信息
    EditText GoodsTotalQuantity;
    /**
     * Its checked state is sent as NeedReceiveMemberPay; when a loaded order has no value,
     * getOrder checks it.
     */
    Switch IsNeedReceiveMemberPay;
    EditText GoodsDescription;
    /**
     * save parses this as a Double: empty text leaves the fee already on logisticsOrder unchanged,
     * and non-numeric text shows a toast and stops the save.
     */
    EditText MemberPayFee;
    //endregion

    //region 费用
    TextView TranshipmentFee;
    /**
     * These fee views are display-only here: getOrder fills them from the loaded order when the
     * value is non-null and nonzero, and save never reads them back.
     */
    TextView GoodsPrice;
    TextView GoodsPriceFee;
    TextView BoxFee;
    //endregion

    //region 配送和装载方式
    CheckBox BoxFeeType1;
    /**
     * The two box-fee boxes are kept mutually exclusive by the click listeners in onCreate; save
     * maps box 1 to type 1 and box 2 to type 2.
     */
    CheckBox BoxFeeType2;
    /**
     * Pick-type radios map to codes 0, 1 and 2 in save, and getOrder maps the same codes back to
     * them.
     */
    RadioButton PickType1;
    RadioButton PickType2;
    RadioButton PickType3;
    /**
     * Send-type radios use the same 0, 1, 2 code mapping as the pick-type radios.
     */
    RadioButton SendType1;
    RadioButton SendType2;
    RadioButton SendType3;
    //endregion

    EditText Remark;

    // 是否需要打印
    boolean IsPrint=false;

    // region 新版本
    LinearLayout ll_sender;
    /**
     * A tap here opens the member picker with isSend set to false.
     */
    LinearLayout ll_receiver;
    /**
     * A tap here opens the line picker, which is given the current sender and receiver as JSON.
     */
    LinearLayout ll_LineId;
    TextView tv_sender;
    TextView tv_sender_TrueName;
    TextView tv_sender_PCDName;
    TextView tv_sender_Address;
    TextView tv_receiver;
    TextView tv_receiver_TrueName;
    TextView tv_receiver_PCDName;
    TextView tv_receiver_Address;
    /**
     * Cleared, together with LineId, whenever the sender or the receiver is picked again.
     */
    TextView tv_LineId;
    JKTextView jktvTitle;
    /**
     * Shows the rate from a loaded order; blank when that rate is null or zero.
     */
    TextView MemberPayFeeRate ;
    /**
     * Full sender record: passed to the line picker and sent with the order. It is set by the
     * picker event, built from the user profile for a member login, or rebuilt from a loaded
     * order.
     */
    ReceiveAndSendUserBean chooseSender;
    ReceiveAndSendUserBean chooseReceiver;
    /**
     * Reused across saves: created only when absent, or replaced by the server's order in
     * getOrder, so fields that save never sets, such as status and fees, keep their loaded values
     * in the request.
     */
    LogisticsOrderBean logisticsOrder;
    //endregion
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any picker opens lets the picker screens' posted beans reach the
        // onMessageEvent handlers while this screen sits in the back stack; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Read before initData runs, because a non-empty Id switches initData to loading the
        // existing order instead of creating a new one.
        Id=getIntent().getStringExtra("Id");
        setContentView(R.layout.activity_xttlc_add_order);
        // 关联视图
        jktbToolBar=findViewById(R.id.jktbToolBar);
        ll_OrderNumber=findViewById(R.id.ll_OrderNumber);
        OrderNumber=findViewById(R.id.OrderNumber);
        MemberPayFeeRate =findViewById(R.id.MemberPayFeeRate) ;
        TranshipmentFee=findViewById(R.id.TranshipmentFee);
        GoodsPrice=findViewById(R.id.GoodsPrice);
        GoodsPriceFee=findViewById(R.id.GoodsPriceFee);
        BoxFee=findViewById(R.id.BoxFee);
        jktvTitle=findViewById(R.id.jktvTitle);


        GoodsTotalQuantity=findViewById(R.id.GoodsTotalQuantity);
        IsNeedReceiveMemberPay=findViewById(R.id.IsNeedReceiveMemberPay);
        GoodsDescription=findViewById(R.id.GoodsDescription);
        MemberPayFee=findViewById(R.id.MemberPayFee);
        BoxFeeType1=findViewById(R.id.BoxFeeType1);
        BoxFeeType2=findViewById(R.id.BoxFeeType2);
        PickType1=findViewById(R.id.PickType1);
        PickType2=findViewById(R.id.PickType2);
        PickType3=findViewById(R.id.PickType3);
        SendType1=findViewById(R.id.SendType1);
        SendType2=findViewById(R.id.SendType2);
        SendType3=findViewById(R.id.SendType3);
        Remark=findViewById(R.id.Remark);
        // Clicking one box unchecks the other, so at most one is checked. Both can end up
        // unchecked, because clicking an already checked box clears it.
        BoxFeeType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BoxFeeType2.isChecked()){
                    BoxFeeType2.setChecked(false);
                }
            }
        });
        BoxFeeType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        BoxFeeType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BoxFeeType1.isChecked()){
                    BoxFeeType1.setChecked(false);
                }
            }
        });
        BoxFeeType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // region 新版本
        ll_sender = findViewById(R.id.ll_sender);
        ll_receiver = findViewById(R.id.ll_receiver);
        ll_LineId = findViewById(R.id.ll_LineId);
        tv_sender = findViewById(R.id.tv_sender);
        tv_sender_TrueName = findViewById(R.id.tv_sender_TrueName);
        tv_sender_PCDName = findViewById(R.id.tv_sender_PCDName);
        tv_sender_Address = findViewById(R.id.tv_sender_Address);
        tv_receiver = findViewById(R.id.tv_receiver);
        tv_receiver_TrueName = findViewById(R.id.tv_receiver_TrueName);
        tv_receiver_PCDName = findViewById(R.id.tv_receiver_PCDName);
        tv_receiver_Address = findViewById(R.id.tv_receiver_Address);
        tv_LineId = findViewById(R.id.tv_LineId);
        // endregion

        btn_save = findViewById(R.id.btn_save);
        btn_save_print = findViewById(R.id.btn_save_print);

        // 加载数据
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The back arrow closes the screen without saving.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTTLCAddOrderActivity.this.finish();
            }
        });


        // Runs last, after every view is bound, because it attaches listeners to these views and
        // may fill them from the server.
        initData();
    }

    // 物流班次选择回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean lineOutletBean) {
        // Receives the line picker's choice on the main thread. A null bean changes nothing.
        // Otherwise the label becomes the name followed by the company name in brackets, and
        // LineId is set, which save requires.
        if (lineOutletBean == null) {
            return;
        }

        tv_LineId.setText(lineOutletBean.getName() + "【" + lineOutletBean.getCompanyName() + "】");

        LineId = lineOutletBean.getLineId();
    }

    // 选择人员回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceiveAndSendUserBean bean) {
        if (bean == null) {
            return;
        }

        // isSend holds whichever side, sender or receiver, was tapped last, so the returned bean
        // fills that side.
        if(isSend){
            // 选择发货人
            if(tv_sender!=null)
            {
                // A member is stored in SendMemberID and a non-member in SendId, and the other
                // field is cleared to empty. For example, a member bean with id M1 gives
                // SendMemberID "M1" and SendId "", so save's check and the later setId logic see
                // only one id.
                if(bean.getMember()){
                    tv_sender.setText(bean.getMemberNO() + "["+bean.getPhone()+"]");
                    SendMemberID=bean.getId();
                    SendId="";

                }else {
                    tv_sender.setText(bean.getTrueName()+ "["+bean.getPhone()+"]");
                    SendMemberID="";
                    SendId=bean.getId();
                }
                // The sender's region ids follow the chosen person, so they stay in step with the
                // displayed area and address.
                sendProvinceID=bean.getProvinceID();
                sendCityID=bean.getCityID();
                sendDistrictID=bean.getDistrictID();
            }
            if (null != tv_sender_TrueName && null != tv_sender_PCDName && null != tv_sender_Address) {
                String companyName = bean.getCompanyName();
                // A null or empty company name is replaced by placeholder text, so the field is
                // never blank.
                if (null == companyName || companyName.length() == 0) {
                    companyName = "暂未填写公司名称";
                }
                tv_sender_TrueName.setText(companyName);
                tv_sender_PCDName.setText(bean.getPCDName());
                tv_sender_Address.setText(bean.getAddress());
            }
            // Keeps the whole bean, because the line picker and the order request need more than
            // the ids.
            chooseSender=bean;

        }
        else {
            // 选择接收人
            if(tv_receiver!=null)
            {
                // Same member and non-member split as for the sender: ReceiverMemberID or
                // ReceiverId is set, and the other is emptied.
                if(bean.getMember()){
                    tv_receiver.setText(bean.getMemberNO()+ "["+bean.getPhone()+"]");
                    ReceiverMemberID=bean.getId();
                    ReceiverId="";
                }else {
                    tv_receiver.setText(bean.getTrueName()+"["+bean.getPhone()+"]");
                    ReceiverMemberID="";
                    ReceiverId=bean.getId();
                }

                receiverProvinceID=bean.getProvinceID();
                receiverCityID=bean.getCityID();
                receiverDistrictID=bean.getDistrictID();
            }
            if (tv_receiver_TrueName != null && null != tv_receiver_PCDName && null != tv_receiver_Address) {
                String companyName = bean.getCompanyName();
                if (null == companyName || companyName.length() == 0) {
                    companyName = "暂未填写公司名称";
                }
                tv_receiver_TrueName.setText(companyName);
                tv_receiver_PCDName.setText(bean.getPCDName());
                tv_receiver_Address.setText(bean.getAddress());
            }

                // Kept whole for the line picker and for the request body.
                chooseReceiver=bean;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 加载数据
     */
    void initData()
    {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves without setting IsPrint.
                save();
            }
        });
        btn_save_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsPrint=true;
                save();
            }
        });

        // 选择发货人
        RxView.clicks(ll_sender).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst(500 ms) drops further taps within half a second of the first, so a
                // double tap opens the picker only once. isSend is set before the picker starts so
                // that the returned bean goes to the sender side.
                isSend=true;
                XTTLCAddOrderActivity.this.startActivity(new Intent(XTTLCAddOrderActivity.this, XTTLCSelectMemerActivity.class));

                // 选择发货人或者收货人需要重新清空物流班次信息
                tv_LineId.setText("");
                LineId="";
            }
        });

        // 选择收货人
        RxView.clicks(ll_receiver).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Marks the next picked person as the receiver.
                isSend=false;
                XTTLCAddOrderActivity.this.startActivity(new Intent(XTTLCAddOrderActivity.this, XTTLCSelectMemerActivity.class));

                // A line chosen for the old pair is dropped here too, so save refuses until a line
                // is picked again.
                tv_LineId.setText("");
                LineId="";
            }
        });

        // Both beans are serialised with Gson; a side not yet chosen is sent as the JSON literal
        // null.
        RxView.clicks(ll_LineId).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(XTTLCAddOrderActivity.this, XTTLCSelectLineActivity.class);
                intent.putExtra("chooseSender", new Gson().toJson(chooseSender));
                intent.putExtra("chooseReceiver", new Gson().toJson(chooseReceiver));
                XTTLCAddOrderActivity.this.startActivity(intent);
            }
        });

        // 获取订单详情
        if(Id!=null&&Id.length()>0){
            // Edit mode: the existing order's fields overwrite the form once the request returns.
            getOrder();
        }
        // 如果当前登录人是会员,直接设置发货人
        else if(SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID())){
            // New order by the logged-in user themself: their profile is fetched on the io thread
            // and handled on the main thread to make them the sender.
            SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                    if(scguiResponse==null){
                        JKToast.Show("数据异常",0);
                        return;
                    }
                    // The profile is used only when Succeed is true and Result is present; a
                    // failed response shows the server's message.
                    if (scguiResponse.getSucceed() != null && scguiResponse.getSucceed() && scguiResponse.getResult() != null) {
                            IsMember=true;
                            // The user becomes the sender as a member, with member id and number
                            // taken from the profile; SendId is left as it was.
                            SendMemberID=scguiResponse.getResult().getId();
                            SendMemberNO=scguiResponse.getResult().getNumberString();
                            // Phone fallback order: cellphone, then display phone, then, when
                            // business info exists, the company contact's cellphone, then the
                            // company phone. For example, an empty cellphone and an empty display
                            // phone with business info present give the contact cellphone.
                            String cellphone = scguiResponse.getResult().getCellphone();
                            if (null == cellphone || cellphone.length() == 0) {
                                cellphone = scguiResponse.getResult().getDisplayTel();
                            }

                            // An existing chooseSender is reused, so fields set on it earlier
                            // survive unless overwritten below.
                            if (null == chooseSender) {
                                chooseSender = new ReceiveAndSendUserBean();
                            }
                            chooseSender.setMemberNO(SendMemberNO);
                            chooseSender.setCompanyName(scguiResponse.getResult().getDisplayName());
                            chooseSender.setTrueName(scguiResponse.getResult().getDisplayName());
                            chooseSender.setPhone(cellphone);

                            // Region ids, area name and address are copied only when both business
                            // and its IMInfo are present; otherwise they keep their earlier
                            // values.
                            if(scguiResponse.getResult().getBusiness()!=null&&scguiResponse.getResult().getBusiness().getIMInfo()!=null)
                            {

                                sendProvinceID=scguiResponse.getResult().getBusiness().getIMInfo().getProvinceId();
                                sendCityID=scguiResponse.getResult().getBusiness().getIMInfo().getCityId();
                                sendDistrictID=scguiResponse.getResult().getBusiness().getIMInfo().getDistrictId();

                                 if(cellphone==null||cellphone.length()==0)
                                 {
                                     cellphone=scguiResponse.getResult().getBusiness().getIMInfo().getCompanyLinkManCellphone();
                                 }
                                 if(cellphone==null||cellphone.length()==0)
                                 {
                                     cellphone=scguiResponse.getResult().getBusiness().getIMInfo().getCompanyTel();
                                 }
                                 tv_sender_PCDName.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                                 tv_sender_Address.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                                 chooseSender.setPCDName(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                                 chooseSender.setAddress(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                                 chooseSender.setProvinceID(sendProvinceID);
                                 chooseSender.setCityID(sendCityID);
                                 chooseSender.setDistrictID(sendDistrictID);
                            }
                            // The label is the member number, with the phone in brackets only when
                            // some fallback produced one, for example NO[phone] or just NO.
                            String tv_senderText = SendMemberNO;
                            if (null != cellphone && cellphone.length() > 0) {
                                tv_senderText = tv_senderText + "[" + cellphone + "]";
                            }
                            tv_sender.setText(tv_senderText);
                            tv_sender_TrueName.setText(scguiResponse.getResult().getDisplayName());

                            // SendMemberID is applied last, so it becomes the id when both ids are
                            // set.
                            if (null != SendId && SendId.length() > 0) {
                                chooseSender.setId(SendId);
                            }
                            if (null != SendMemberID && SendMemberID.length() > 0) {
                                chooseSender.setId(SendMemberID);
                            }
                    } else {
                        JKToast.Show(scguiResponse.getMessage(), 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the throwable's text, or a generic network message when the throwable
                    // is null.
                    String error ="网络异常";
                    if (e != null) {
                        error = e.toString();
                    }
                    JKToast.Show(error, 0);
                }
            });
        }
    }

    /** 保存
     */
    private  void save(){
        // Checks run in this order: sender, then receiver, then line. The first one missing shows
        // a toast and returns before logisticsOrder is touched or any request is sent.
        if((SendId==null||SendId.length()==0)&&(SendMemberID==null||SendMemberID.length()==0))
        {
            JKToast.Show("请选择发货人！",0);
            return;
        }
        if((ReceiverMemberID==null||ReceiverMemberID.length()==0)&&(ReceiverId==null||ReceiverId.length()==0))
        {
            JKToast.Show("请选择收货人！",0);
            return;
        }
        if(LineId==null||LineId.length()==0){
            JKToast.Show("请选择物流班次！",0);
            return;
        }
        // An empty Id means a new order; this flag goes with the request to
        // XTTLCSend.LogisticsOrder.
        boolean isNew=false;
        if(Id==null||Id.length()==0)
        {
            isNew=true;
        }

        XTTLCOrderRequest xttlcOrderRequest = new XTTLCOrderRequest();
        // Kept from the loaded order when editing, so only the fields set below change.
        if (null == logisticsOrder) {
            logisticsOrder = new LogisticsOrderBean();
        }
        logisticsOrder.setSendMemberID(SendMemberID);
        logisticsOrder.setSendId(SendId);
        logisticsOrder.setReceiveMemberID(ReceiverMemberID);
        logisticsOrder.setReceiveId(ReceiverId);

        logisticsOrder.setLineId(LineId);

        // Quantity defaults to 1. Empty text, non-numeric text such as "abc", or a value beyond
        // the int range such as "99999999999" all make Integer.valueOf throw, so 1 is kept. "-3"
        // parses and is sent as -3.
        int num = 1;
        if (null != GoodsTotalQuantity.getText() && GoodsTotalQuantity.getText().length() != 0) {
            try {
                Integer integer = Integer.valueOf(GoodsTotalQuantity.getText().toString());
                num = integer;
            } catch (Exception e) {
                // 转换失败时数量按1处理
            }
        }
        logisticsOrder.setGoodsTotalQuantity(num);
        logisticsOrder.setNeedReceiveMemberPay(IsNeedReceiveMemberPay.isChecked());
        logisticsOrder.setGoodsDescription(GoodsDescription.getText().toString());
        // A bad amount returns after logisticsOrder has already been partly updated above; the
        // next save writes those same fields again, so nothing extra is sent.
        if (null != MemberPayFee.getText() && MemberPayFee.getText().length() > 0) {
            try {
                logisticsOrder.setMemberPayFee(Double.valueOf(MemberPayFee.getText().toString()));
            } catch (NumberFormatException e) {
                JKToast.Show("请输入正确的金额！",0);
                return;
            }
        }
        // When neither box is checked, the box-fee type stays as it was, for example the loaded
        // order's value.
        if (BoxFeeType1.isChecked()) {
            logisticsOrder.setBoxFeeType(1);
        } else if (BoxFeeType2.isChecked()) {
            logisticsOrder.setBoxFeeType(2);
        }
        // The first checked radio wins, and code 0 stands for the first button. When none is
        // checked, the earlier send type is kept.
        if (SendType1.isChecked()) {
            logisticsOrder.setSendType(0);
        } else if (SendType2.isChecked()) {
            logisticsOrder.setSendType(1);
        } else if (SendType3.isChecked()) {
            logisticsOrder.setSendType(2);
        }
        if (PickType1.isChecked()) {
            logisticsOrder.setPickType(0);
        } else if (PickType2.isChecked()) {
            logisticsOrder.setPickType(1);
        } else if (PickType3.isChecked()) {
            logisticsOrder.setPickType(2);
        }

        logisticsOrder.setRemark(Remark.getText().toString());


        // The request carries the order plus the full sender and receiver beans; the line picker
        // receives these same beans.
        xttlcOrderRequest.setLogisticsOrder(logisticsOrder);
        xttlcOrderRequest.setSender(chooseSender);
        xttlcOrderRequest.setReceiver(chooseReceiver);

        // On success, the response is posted on EventBus before the screen closes. A null
        // response, a Succeed that is false or null, or a network error all leave the screen open
        // with no message.
        XTTLCSend.LogisticsOrder(xttlcOrderRequest, isNew).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCOrderResponse xttlcOrderResponse) {
                if(xttlcOrderResponse==null){
                    return;
                }
                // Succeed is a Boolean, so null counts as failure.
                if(xttlcOrderResponse.getSucceed()!=null&&xttlcOrderResponse.getSucceed())
                {
                    // 发送重新请求列表消息
                    EventBus.getDefault().post(xttlcOrderResponse);
                    // 销毁当前页面
                    XTTLCAddOrderActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /** 获取运输单详情
     */
    private void getOrder() {
        // The request carries only the order id.
        SCBaseRequest scBaseRequest = new SCBaseRequest();
        scBaseRequest.setId(Id);
        XTTLCSend.GetOrder(scBaseRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrderResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(XTTLCOrderResponse xttlcOrderResponse) {
                if(xttlcOrderResponse==null){
                    return;
                }
                if(xttlcOrderResponse.getSucceed()!=null&&xttlcOrderResponse.getSucceed())
                {
                    // When the response has no order, the form stays as it was for a new order.
                    if(xttlcOrderResponse.getLogisticsOrder()!=null){
                        ll_OrderNumber.setVisibility(View.VISIBLE);
                        // This object becomes the one save sends later, so fields the form does
                        // not edit go back unchanged.
                        logisticsOrder = xttlcOrderResponse.getLogisticsOrder();
                        Integer status = xttlcOrderResponse.getLogisticsOrder().getStatus();
                        // Status 0 selects the not-yet-accepted label; null or any other value
                        // keeps the accepted label.
                        String statusName = "已接单";
                        if (null != status && status == 0) {
                            statusName = "未接单";
                        }
                        OrderNumber.setText(logisticsOrder.getOrderNumber() + "[" + statusName + "]");


                        jktvTitle.setText("货运单编辑");
                        // The sender label is the short name, with the phone added in brackets
                        // when it is non-empty.
                        tv_sender.setText(logisticsOrder.getSendShortName());
                        if (null != logisticsOrder.getSendPhone() && logisticsOrder.getSendPhone().length() > 0) {
                            tv_sender.setText(logisticsOrder.getSendShortName() + "[" + logisticsOrder.getSendPhone() + "]");
                        }


                        // Both ids are copied as they are, and either may be null; save accepts
                        // the order if either one is non-empty.
                        SendId = logisticsOrder.getSendId();
                        SendMemberID = logisticsOrder.getSendMemberID();

                        String sendCompanyName = logisticsOrder.getSendFullName();
                        if (null == sendCompanyName || sendCompanyName.length() == 0) {
                            sendCompanyName = "暂未填写公司名称";
                        }
                        tv_sender_TrueName.setText(sendCompanyName);
                        tv_sender_PCDName.setText(logisticsOrder.getStartPCDName());
                        tv_sender_Address.setText(logisticsOrder.getSendAddress());

                        // Each region id is overwritten only when the order has it, otherwise it
                        // keeps its current value, 0 by default.
                        if(logisticsOrder.getStartProvinceId() != null)
                        {
                            sendProvinceID=logisticsOrder.getStartProvinceId();
                        }
                        if(logisticsOrder.getStartCityId() != null)
                        {
                            sendCityID=logisticsOrder.getStartCityId();
                        }
                        if(logisticsOrder.getStartDistrict()!= null)
                        {
                            sendDistrictID=logisticsOrder.getStartDistrict();
                        }
                        // The receiver label follows the same rule: the short name, then short
                        // name plus [phone] when a phone is present.
                        tv_receiver.setText(logisticsOrder.getReceiveShortName());

                        ReceiverId = logisticsOrder.getReceiveId();
                        ReceiverMemberID = logisticsOrder.getReceiveMemberID();

                        if (null != logisticsOrder.getReceivePhone() && logisticsOrder.getReceivePhone().length() > 0) {
                            tv_receiver.setText(logisticsOrder.getReceiveShortName() + "[" + logisticsOrder.getReceivePhone() + "]");
                        }

                        String receiveName = logisticsOrder.getReceiveFullName();
                        if (null == receiveName || receiveName.length() == 0) {
                            receiveName = "暂未填写公司名称";
                        }
                        tv_receiver_TrueName.setText(receiveName);
                        tv_receiver_PCDName.setText(logisticsOrder.getEndPCDName());
                        tv_receiver_Address.setText(logisticsOrder.getReceiveAddress());

                        if(logisticsOrder.getEndProvinceId() != null)
                        {
                            receiverProvinceID=logisticsOrder.getEndProvinceId();
                        }
                        if(logisticsOrder.getEndCityId() != null)
                        {
                            receiverCityID=logisticsOrder.getEndCityId();
                        }
                        if(logisticsOrder.getEndDistrict()!= null)
                        {
                            receiverDistrictID=logisticsOrder.getEndDistrict();
                        }

                        // The loaded line counts as chosen, so save passes its line check without
                        // a new pick.
                        tv_LineId.setText(logisticsOrder.getLineName());
                        LineId = logisticsOrder.getLineId();

                        GoodsTotalQuantity.setText("" + logisticsOrder.getGoodsTotalQuantity());
                        // A null flag from the server shows as checked.
                        Boolean is = true;
                        if (null != logisticsOrder.getNeedReceiveMemberPay()) {
                            is = logisticsOrder.getNeedReceiveMemberPay();
                        }
                        IsNeedReceiveMemberPay.setChecked(is);


                        GoodsDescription.setText(logisticsOrder.getGoodsDescription());
                        if(null!=logisticsOrder.getMemberPayFee()){
                            MemberPayFee.setText(logisticsOrder.getMemberPayFee()+"");
                        }
                        String xxShouHuoFuKuanText = "";
                        // A zero or null rate shows as empty text rather than "0.0".
                        if (null != logisticsOrder.getMemberPayFeeRate() && logisticsOrder.getMemberPayFeeRate() != 0) {
                            xxShouHuoFuKuanText=logisticsOrder.getMemberPayFeeRate()+"";
                        }
                        MemberPayFeeRate.setText(xxShouHuoFuKuanText);

                        String xxZhongZhuanFeiText = "";
                        if (null != logisticsOrder.getTranshipmentFee() && logisticsOrder.getTranshipmentFee() != 0) {
                            xxZhongZhuanFeiText=logisticsOrder.getTranshipmentFee()+"";
                        }
                        TranshipmentFee.setText(xxZhongZhuanFeiText);

                        // Price and fee views keep their layout text when the value is null or
                        // zero; they are not cleared.
                        if (null != logisticsOrder.getGoodsPrice() && logisticsOrder.getGoodsPrice() != 0) {
                            GoodsPrice.setText(logisticsOrder.getGoodsPrice()+"");
                        }
                        if (null != logisticsOrder.getGoodsPriceFee() && logisticsOrder.getGoodsPriceFee() != 0) {
                            GoodsPriceFee.setText(logisticsOrder.getGoodsPriceFee()+"");
                        }
                        if (null != logisticsOrder.getBoxFee() && logisticsOrder.getBoxFee() != 0) {
                            BoxFee.setText(logisticsOrder.getBoxFee()+"");
                        }

                        // Codes outside 0 to 2 leave the radios in their layout state.
                        Integer pickType = logisticsOrder.getPickType();
                        if (null != pickType) {
                            if (pickType == 0) {
                                PickType1.setChecked(true);
                            } else if (pickType == 1) {
                                PickType2.setChecked(true);
                            } else if (pickType == 2) {
                                PickType3.setChecked(true);
                            }
                        }
                        Integer sendType = logisticsOrder.getSendType();
                        if (null != sendType) {
                            if (sendType == 0) {
                                SendType1.setChecked(true);
                            } else if (sendType == 1) {
                                SendType2.setChecked(true);
                            } else if (sendType == 2) {
                                SendType3.setChecked(true);
                            }
                        }
                        // setChecked does not fire the click listeners set in onCreate, so at most
                        // one box is checked here only because at most one branch runs.
                        Integer boxFeeType = logisticsOrder.getBoxFeeType();
                        if (null != boxFeeType) {
                            if (boxFeeType == 1) {
                                BoxFeeType1.setChecked(true);
                            } else if (boxFeeType == 2) {
                                BoxFeeType2.setChecked(true);
                            }
                        }

                        if(logisticsOrder.getRemark()!=null)
                        {
                            Remark.setText(logisticsOrder.getRemark());
                        }

                        // The server's beans are taken first, then their display fields are
                        // overwritten from the order's own columns so that the picker and the
                        // request see the order's values.
                        chooseSender = logisticsOrder.getSender();
                        chooseReceiver = logisticsOrder.getReceiver();

                        if (null == chooseSender) {
                            chooseSender = new ReceiveAndSendUserBean();
                        }
                        // MemberNO and TrueName both take the short name, because the order holds
                        // one short name per party.
                        chooseSender.setMemberNO(logisticsOrder.getSendShortName());
                        chooseSender.setCompanyName(logisticsOrder.getSendFullName());
                        chooseSender.setTrueName(logisticsOrder.getSendShortName());
                        chooseSender.setPhone(logisticsOrder.getSendPhone());
                        chooseSender.setPCDName(logisticsOrder.getStartPCDName());
                        chooseSender.setAddress(logisticsOrder.getSendAddress());
                        chooseSender.setProvinceID(sendProvinceID);
                        chooseSender.setCityID(sendCityID);
                        chooseSender.setDistrictID(sendDistrictID);

                        // As in the profile path, the member id is applied last and wins when both
                        // ids are set.
                        if (null != SendId && SendId.length() > 0) {
                            chooseSender.setId(SendId);
                        }
                        if (null != SendMemberID && SendMemberID.length() > 0) {
                            chooseSender.setId(SendMemberID);
                        }

                        if (null == chooseReceiver) {
                            chooseReceiver = new ReceiveAndSendUserBean();
                        }
                        // The receiver bean is rebuilt the same way from the order's receive and
                        // end-location fields.
                        chooseReceiver.setMemberNO(logisticsOrder.getReceiveShortName());
                        chooseReceiver.setCompanyName(logisticsOrder.getReceiveFullName());
                        chooseReceiver.setTrueName(logisticsOrder.getReceiveShortName());
                        chooseReceiver.setPhone(logisticsOrder.getReceivePhone());
                        chooseReceiver.setAddress(logisticsOrder.getReceiveAddress());
                        chooseReceiver.setPCDName(logisticsOrder.getEndPCDName());
                        chooseReceiver.setProvinceID(receiverProvinceID);
                        chooseReceiver.setCityID(receiverCityID);
                        chooseReceiver.setDistrictID(receiverDistrictID);

                        // ReceiverMemberID is applied last, so it becomes the id when both
                        // receiver ids are set.
                        if (null != ReceiverId && ReceiverId.length() > 0) {
                            chooseReceiver.setId(ReceiverId);
                        }
                        if (null != ReceiverMemberID && ReceiverMemberID.length() > 0) {
                            chooseReceiver.setId(ReceiverMemberID);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }
}
