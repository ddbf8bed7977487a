/*
 * Lets the user create a freight order, or view, update and delete a saved one, and print its
 * label on a Bluetooth printer. A new order starts by loading the signed-in identity's profile as
 * sender: a personal user profile or a company group. A saved order is loaded by the Id intent
 * extra. The receiver, arrival outlet, line, region and location come back from other screens as
 * EventBus events; the onMessageEvent overloads copy them into chooseReceiver and the outlet
 * fields that save() validates. After a successful save from the save-and-print button,
 * PrintOrder, print() and startPrint() build CPCL or TSPL commands, send them to the printer and
 * report the print to the server.
 */
package com.talnelio.base.xttlc;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.xttlc.bean.BWPrintItem;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.MemberBean;
import com.talnelio.base.xttlc.bean.NewBWPrintConfig;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;
import com.talnelio.base.xttlc.event.PrintOrder;
import com.talnelio.base.xttlc.event.SetPrint;
import com.talnelio.base.xttlc.event.UpdateGPS;
import com.talnelio.base.xttlc.event.UpdatePCD;
import com.talnelio.base.xttlc.request.XTTLCOrderRequest;
import com.talnelio.base.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the whole form as mutable fields shared by view listeners, network callbacks and EventBus
 * handlers. These all run on the main thread: every Rx chain observes on
 * AndroidSchedulers.mainThread() and every subscriber uses ThreadMode.MAIN. The one exception is
 * the printer-connect thread started in print(), which writes iscancel and isprint. Because of
 * this, field order matters: values set by one callback, such as EndOutletId or chooseSender, are
 * read later by save() with no locking.
 */
public class XTTLCAddOrder1Activity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    LinearLayout ll_OrderNumber,ll_receiver, ll_sender, ll_LineId;
    TextView Name, ReceiverName, PCDName, ReceiverPCDName, Address, ReceiverAddress, Phone, ReceiverPhone, OutletName, ReceiverOutletName, ReceiverTrueName;
    TextView TrueName, tv_receiver, tv_LineId, OrderNumber;
    /**
     * Receiver identifiers written by the receiver-selection event handlers and by getOrder.
     * ReceiverOutletId is compared with EndOutletId in save(), and an empty value there stops the
     * save with the mismatch dialog. ReceiverMemberID is copied into chooseReceiver just before
     * the request is built.
     */
    String ReceiverOutletId, ReceiverMemberID, ReceiverId, ReceiverMemberNO;
    Button btn_save,btn_save_print;
    RadioButton IsNeedReceiveMemberPay1, IsNeedReceiveMemberPay2;
    EditText MemberPayFee, GoodsDescription, GoodsTotalQuantity, Remark;
    CheckBox BoxFeeType1, BoxFeeType2;
    RadioButton PickType1, PickType2, PickType3, SendType1, SendType2, SendType3;
    /**
     * LineId comes from a ListLineOutLetBean event or a loaded order. Id is the order id from the
     * launching intent: null or empty means a new order. After a successful save it is replaced by
     * the server's id, so a second save on the same screen updates that order instead of creating
     * another.
     */
    String LineId, Id;

    /**
     * Cached profile responses: user for a personal member, company for a group identity.
     * edit_send reuses them to open the completion dialog without another request, and fetches
     * again when they are null or have no result. The fetch methods assign them even when the
     * reply is null.
     */
    SCGetUserByIdResponse user;
    SCGetGroupByIdResponse company;
    /**
     * Sender and receiver objects sent with the order request. They are rebuilt from profile
     * responses, receiver-selection events or a loaded order. save() refuses to continue while the
     * sender lacks an outlet or the receiver lacks an outlet or a full region.
     */
    ReceiveAndSendUserBean chooseReceiver, chooseSender;
    /**
     * SendOutletId is the start outlet written into the order. EndOutletId is the arrival point
     * chosen through the outlet search with type "AddOrder", or taken from a loaded order. save()
     * requires it to equal ReceiverOutletId.
     */
    String SendOutletId, EndOutletId;
    /**
     * SendMemberID must be non-empty before save() accepts the order. It is set by getUser_2 from
     * the profile id, by getCompany from the identity id, or by getOrder from the order.
     * EndOutletName is shown in the mismatch dialog and used as the label when the receiver's
     * outlet is adopted.
     */
    String SendId, SendMemberID, SendMemberNO,EndOutletName;
    /**
     * Location text shown in the completion dialogs and submitted with the profile update.
     * getUser_2 and UpdateGPS events set it.
     */
    String SendGPSAddress;
    boolean IsMember = false;//寄货人信息 看是不是会员 默认是非会员
    /**
     * Each sender region is held twice. The send* IDs come from the stored profile or order and go
     * into chooseSender. The Selectsend* IDs are what a completion dialog submits. UpdatePCD
     * events change only the Selectsend* set, so an unsaved region pick never changes the sender
     * on the form.
     */
    Integer sendProvinceID = 0, SelectsendProvinceID = 0;
    Integer sendCityID = 0, SelectsendCityID = 0;
    Integer sendDistrictID = 0, SelectsendDistrictID = 0;
    /**
     * Outlet picked inside a completion dialog. It is reset to the stored outlet each time a
     * dialog opens, and the dialog's save button rejects it when empty.
     */
    String SelectSendOutletId;
    /**
     * Views inside the completion dialogs. They stay null until a dialog is inflated, which is why
     * the event handlers test them for null before writing.
     */
    TextView SendOutletName;
    /**
     * Set when a completion dialog opens the outlet search, so that a later ListOutLetBean event
     * also fills the dialog's outlet. Once set, it stays true for the rest of the activity's life.
     */
    boolean isSend = false;
    boolean isOpenMsg = false;
    /**
     * Coordinates from the personal profile or from UpdateGPS events. Both dialogs copy them into
     * the profile they submit.
     */
    Double SendLatitude,SendLongitude;
    /**
     * Company-dialog counterparts of SendPCDName, SendOutletName and GPSName, plus the personal
     * dialog's GPS label. The UpdatePCD, UpdateGPS and ListOutLetBean handlers write into
     * whichever of these exist.
     */
    TextView SendPCDName,CompanySendPCDName,CompanyGPSName, GPSName,CompanySendOutletName;

    /**
     * Filled only by onActivityResult, from an address result returned with request code 1.
     */
    Double Latitude, Longitude;
    //计费项目
    TextView MemberPayFeeRate, BoxFee, TranshipmentFee, GoodsPriceFee, GoodsPrice;
    /**
     * Order being built or edited. It is null for a new order until save() creates it, and is then
     * reused. Repeated saves therefore keep fields set earlier, such as the payer choice or a fee,
     * unless the form overrides them.
     */
    LogisticsOrderBean logisticsOrder;

    /**
     * Receiver region IDs from the latest receiver event or loaded order. save() reads them
     * through chooseReceiver and rejects the order when any of them is null or 0.
     */
    Integer receiverProvinceID=0;
    Integer receiverCityID=0;
    Integer receiverDistrictID=0;
    /**
     * Set by the button that called save(). When true, a successful save goes on to PrintOrder
     * instead of finishing the activity.
     */
    boolean IsPrint=false;
    /**
     * Becomes false once the server reports the order as printed: either IsPrintTag on load, or a
     * successful SetPrintLogisticsOrder after printing. The save-and-print button then only shows
     * a toast.
     */
    boolean canPrint=true;
    /**
     * Print payload of the saved order. A "BWP:" prefix marks a JSON list of label pages, which
     * startPrint turns into printer commands. Any other text is sent to the printer unchanged.
     */
    String PrintTag;
    /**
     * Read from the XTTLCPrinter shared preferences in PrintOrder. Both must be non-empty for
     * print() to attempt a Bluetooth connection.
     */
    String PrinterName,PrinterMac;
    /**
     * Order id reported to SetPrintLogisticsOrder once a BWP label has been sent.
     */
    String LogisticsOrderId;
    JKTextView jktvTitle;
    Button del;
    /**
     * Request code for an address-picking result. It has the same value, 1, as REQUEST_ENABLE_BT,
     * so onActivityResult's address branch also receives the enable-Bluetooth result, and acts on
     * it only when it carries data and RESULT_OK.
     */
    private final int ACTIVITYRESULT_SETADDRESS=1;
    /**
     * Used both as the request code of the system enable-Bluetooth screen and as the
     * runtime-permission request code. onRequestPermissionsResult matches it by its value, 1.
     */
    private static final int REQUEST_ENABLE_BT=1;
    /**
     * Fetched again from BluetoothAdapter.getDefaultAdapter() on each print attempt.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Registers with EventBus before anything else, so events from screens this activity launches
     * reach it. It then reads the order Id, binds every view and listener, and ends with
     * initData(). initData can start network calls whose callbacks write into the views bound
     * here, so all the binding must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A null or empty Id means a new order; initData, edit_send and save() all branch on this.
        Id=getIntent().getStringExtra("Id");
        setContentView(R.layout.activity_xttlc_add_order1);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        edit_send =findViewById(R.id.edit_send);
        plus =findViewById(R.id.plus);
        // The ten shortcut buttons num1 to num10 each overwrite the quantity field with a fixed
        // count from 1 to 10. They replace the current value rather than adding to it.
        findViewById(R.id.num1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("1");
            }
        });
        findViewById(R.id.num2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("2");
            }
        });
        findViewById(R.id.num3).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("3");
            }
        });
        findViewById(R.id.num4).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("4");
            }
        });
        findViewById(R.id.num5).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("5");
            }
        });
        findViewById(R.id.num6).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("6");
            }
        });
        findViewById(R.id.num7).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("7");
            }
        });
        findViewById(R.id.num8).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("8");
            }
        });
        findViewById(R.id.num9).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("9");
            }
        });
        findViewById(R.id.num10).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GoodsTotalQuantity.setText("10");
            }
        });
        // Increments the quantity, using -1 as the marker for an unreadable value. Empty text, or
        // text that Integer.parseInt rejects, becomes "1". Any other number goes up by one: "7"
        // becomes "8".
        plus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(GoodsTotalQuantity.getText().length()==0)
                {
                    GoodsTotalQuantity.setText("1");
                }
                else
                {
                    // quantity keeps -1 when parsing throws. A typed "-1" therefore gets the same
                    // treatment as unreadable text and also becomes "1".
                    Integer quantity=-1;
                    try
                    {
                        quantity=Integer.parseInt(GoodsTotalQuantity.getText().toString());
                        if(quantity==null)
                        {
                            quantity=-1;
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    if(quantity==-1)
                    {
                        GoodsTotalQuantity.setText("1");
                    }
                    else
                    {
                        quantity++;
                        GoodsTotalQuantity.setText(""+quantity);
                    }
                }
            }
        });
        tv_reduce=findViewById(R.id.tv_reduce);
        // Decrements the quantity with the same parsing rules as plus. A result below zero is
        // replaced by "1". So "1" becomes "0", while "0" becomes "1" rather than "-1".
        tv_reduce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(GoodsTotalQuantity.getText().length()==0)
                {
                    GoodsTotalQuantity.setText("1");
                }
                else
                {
                    Integer quantity=-1;
                    try
                    {
                        quantity=Integer.parseInt(GoodsTotalQuantity.getText().toString());
                        if(quantity==null)
                        {
                            quantity=-1;
                        }
                    }
                    catch (Exception e)
                    {

                    }
                    if(quantity==-1)
                    {
                        GoodsTotalQuantity.setText("1");
                    }
                    else
                    {
                        quantity--;
                        if(quantity<0)
                        {
                            GoodsTotalQuantity.setText("1");
                        }
                        else
                        {
                            GoodsTotalQuantity.setText(""+quantity);
                        }
                    }
                }
            }
        });
        del = findViewById(R.id.del);
        ll_OrderNumber = findViewById(R.id.ll_OrderNumber);

        OrderNumber =findViewById(R.id.OrderNumber);
        MemberPayFeeRate = findViewById(R.id.MemberPayFeeRate);
        TranshipmentFee = findViewById(R.id.TranshipmentFee);

        GoodsPrice = findViewById(R.id.GoodsPrice);
        GoodsPriceFee = findViewById(R.id.GoodsPriceFee);
        BoxFee = findViewById(R.id.BoxFee);

        jktvTitle = findViewById(R.id.jktvTitle);
        GoodsTotalQuantity=findViewById(R.id.GoodsTotalQuantity);
        IsNeedReceiveMemberPay1=findViewById(R.id.IsNeedReceiveMemberPay1);
        IsNeedReceiveMemberPay2=findViewById(R.id.IsNeedReceiveMemberPay2);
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

        // BoxFeeType1 and BoxFeeType2 are check boxes made to act like a radio pair: clicking one
        // clears the other. Clicking a checked box unchecks it and can leave both unchecked.
        // save() then leaves BoxFeeType at its previous value.
        BoxFeeType1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(BoxFeeType2.isChecked())
                {
                    BoxFeeType2.setChecked(false);
                }
            }
        });
        // The exclusion is done in the click listeners, which react only to taps. A programmatic
        // setChecked in getOrder therefore doesn't clear the partner box.
        BoxFeeType1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

            }
        });
        BoxFeeType2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(BoxFeeType1.isChecked())
                {
                    BoxFeeType1.setChecked(false);
                }
            }
        });
        BoxFeeType2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

            }
        });
        // Lets the user complete or correct the sender profile. For a new order, the signed-in
        // identity decides which dialog opens. For a saved order, the order's SendMemberID decides
        // instead. When nothing usable is cached, the profile is fetched first.
        edit_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(Id==null||Id.length()==0)//新建的订单
                {
                    //是否是会员
                    boolean isMember = false;
                    // Equal user and identity ids mark a personal member. Any other identity is
                    // handled as a company group.
                    if(SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))//如果相等就可以判断是否是会员身份
                    {
                        isMember = true;//是会员
                    }
                    if(isMember)
                    {
                        if(user!=null&&user.getResult()!=null)
                        {
                            showEditSend(user);
                        }
                        else
                        {
                            // getUser_2 opens the dialog itself only when the profile lacks an
                            // outlet id, outlet label or company name. Otherwise this tap just
                            // refreshes the sender fields and no dialog appears.
                            getUser_2();
                        }
                    }
                    else
                    {
                        if(company!=null&&company.getResult()!=null)
                        {
                            showEditCompany(company);
                        }
                        else
                        {
                            getCompany();
                        }
                    }
                }
                else if(SendMemberID!=null&&SendMemberID.length()>0)//已经保存到服务器的订单
                {
                    if(SendMemberID.equals(SCAccountManager.GetInstance().GetUserID()))//如果相等就可以判断是否是会员身份
                    {
                        edit_send.setVisibility(View.VISIBLE);
                        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {
                            }

                            @Override
                            public void onSuccess(SCGetUserByIdResponse scguiResponse)
                            {
                                user=scguiResponse;
                                showEditSend(scguiResponse);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                    else
                    {
                        // A Type of 0 hides the edit button. Any other non-null Type loads that
                        // member's group, caches it in company and opens the company dialog. A
                        // null response or Type leaves the button as it is. Errors are dropped
                        // silently.
                        SCNetSend.GetStuffById(SendMemberID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {
                            }

                            @Override
                            public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse)
                            {
                                if(scGetStuffByIdResponse==null||scGetStuffByIdResponse.getType()==null)
                                {

                                }
                                else
                                {
                                    if(scGetStuffByIdResponse.getType()==0)
                                    {
                                        edit_send.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        SCNetSend.GetTargetGroupInfo(SendMemberID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>()
                                        {
                                            @Override
                                            public void onSubscribe(Disposable d)
                                            {
                                            }

                                            @Override
                                            public void onSuccess(SCGetGroupByIdResponse scGetGroupByIdResponse)
                                            {
                                                company=scGetGroupByIdResponse;
                                                showEditCompany(scGetGroupByIdResponse);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
            }
        });
        ll_sender = findViewById(R.id.ll_sender);
        ll_receiver = findViewById(R.id.ll_receiver);
        ll_LineId = findViewById(R.id.ll_LineId);

        tv_sender = findViewById(R.id.tv_sender);
        Name = findViewById(R.id.Name);
        ReceiverName = findViewById(R.id.ReceiverName);

        PCDName = findViewById(R.id.PCDName);
        ReceiverPCDName = findViewById(R.id.ReceiverPCDName);

        Address = findViewById(R.id.Address);
        ReceiverAddress = findViewById(R.id.ReceiverAddress);

        OutletName = findViewById(R.id.OutletName);
        ReceiverOutletName = findViewById(R.id.ReceiverOutletName);

        Phone = findViewById(R.id.Phone);
        ReceiverPhone = findViewById(R.id.ReceiverPhone);

        TrueName = findViewById(R.id.TrueName);
        ReceiverTrueName = findViewById(R.id.ReceiverTrueName);

        tv_receiver = findViewById(R.id.tv_receiver);
        tv_LineId = findViewById(R.id.tv_LineId);

        //保存，保存并打印按钮
        btn_save = findViewById(R.id.btn_save);
        btn_save_print = findViewById(R.id.btn_save_print);

        //设置标题 Toolbar
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Must run after every findViewById above, because its listeners and the network callbacks
        // it starts use these fields.
        initData();
    }
    /**
     * Wires the delete, save and selection controls, then starts the first load. An existing order
     * is loaded when Id is non-empty. Otherwise the sender profile of the signed-in identity is
     * fetched, so the form opens with the sender filled in.
     */
    void initData()
    {
        // Any non-null Id shows the delete button, even an empty one. Loading below uses the
        // stricter non-empty test.
        if(Id!=null)
        {
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deletion is confirmed in a dialog first. On a successful reply, the response
                    // is posted on EventBus so other subscribers can react, and the activity
                    // closes. A null or failed reply, or a network error, leaves the screen
                    // unchanged with no message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(XTTLCAddOrder1Activity.this,R.style.dialog_soft_input);
                    builder.setTitle("确认删除该条记录？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            SCBaseRequest request=new SCBaseRequest();
                            request.setId(Id);
                            XTTLCSend.DelOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {

                                }

                                @Override
                                public void onSuccess(SCBaseResponse scBaseResponse)
                                {
                                    if(scBaseResponse==null)
                                    {
                                        return;
                                    }
                                    if(scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed())
                                    {
                                        EventBus.getDefault().post(scBaseResponse);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.create().show();
                }
            });

        }
        else
        {
            del.setVisibility(View.GONE);
        }
        //保存
        btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A plain save clears IsPrint, so the success callback finishes the activity
                // instead of printing.
                IsPrint=false;
                save();
            }
        });
        //保存并打印
        btn_save_print.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reprinting from this screen is refused once the server has the order marked as
                // printed. The toast sends the user back to the list to print.
                if(!canPrint)//如果已打印
                {
                    JKToast.Show("该订单已经打印，请返回列表打印！",Toast.LENGTH_SHORT);
                    return;
                }
                // Setting IsPrint before save() is what routes a successful save into PrintOrder.
                // If validation stops save() early, the flag stays set until either button is
                // pressed again.
                IsPrint=true;
                save();
            }
        });
        // Each row click is throttled with throttleFirst over 500 ms. The first tap in a
        // half-second window is handled and the rest are dropped, so a double tap opens only one
        // screen.
        RxView.clicks(ll_sender)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                    }
                });
        // The receiver row opens the outlet search with type "AddOrder". The selection comes back
        // through EventBus, not as an activity result, and is handled by the matching
        // onMessageEvent overload.
        RxView.clicks(ll_receiver)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(XTTLCAddOrder1Activity.this, XTTLCSearchOutletsActivity.class);
                        intent.putExtra("type", "AddOrder");
                        startActivity(intent);
                    }
                });
        RxView.clicks(ll_LineId)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                    }
                });
        // Existing order: load it and let getOrder fill both parties, the route and the goods
        // fields. New order: load the profile that matches the identity.
        if(Id!=null&&Id.length()>0)
        {
            getOrder();
        }
        else
        {
            if(SCAccountManager.getCertificateId().equals(SCAccountManager.GetInstance().GetUserID()))//如果相等就可以判断是否是会员身份
            {
                getUser_2();
            }
            else
            {
                getCompany();
            }
        }
    }
    /**
     * Loads the group of the current identity and copies its enterprise info into the sender
     * display, the send* and Selectsend* IDs, SendOutletId, SendMemberID and chooseSender. When
     * the phone or outlet is missing, it opens showEditCompany so the user can complete them.
     * save() also calls this method while the sender is incomplete.
     */
    private void getCompany()
    {
        SCNetSend.GetTargetGroupInfo(SCAccountManager.GetInstance().GetIdentityID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse)
            {
                // company is cached before the null check, so a null reply clears any earlier
                // cache and the next edit_send tap fetches again.
                company=scguiResponse;
                if(scguiResponse==null)
                {
                    JKToast.Show("数据异常！",Toast.LENGTH_SHORT);
                    return;
                }
                if(scguiResponse.getSucceed()!=null&& scguiResponse.getSucceed())
                {
                    // A successful reply without enterprise info stops silently, leaving every
                    // sender field as it was.
                    if( scguiResponse.getResult()==null|| scguiResponse.getResult().getEnterpriseInfo()==null)
                    {
                        return;
                    }
                    SCIMInfoBean Business = scguiResponse.getResult().getEnterpriseInfo();

                    SendMemberNO= scguiResponse.getResult().getNumberString();

                    tv_sender.setText(Business.getCompanyName());//显示寄货人公司简称
                    TrueName.setText("商号：" + SendMemberNO + " 手机：" + Business.getCompanyLinkManCellphone());
                    Name.setText(Business.getCompanyName());

                    Phone.setText("手机：" + Business.getCompanyLinkManCellphone() + " 座机：" +
                            Business.getCompanyTel());
                    PCDName.setText( Business.getCountryName() + Business.getPCDName());
                    Address.setText(Business.getAddress());
                    OutletName.setText( Business.getOutletName());

                    sendProvinceID = Business.getProvinceId(); //省份id
                    sendCityID = Business.getCityId(); //城市id
                    sendDistrictID = Business.getDistrictId(); //区县id

                    SelectSendOutletId = Business.getOutletId();
                    // The dialog selection starts equal to the stored location. Saving the dialog
                    // unchanged therefore resubmits the same IDs.
                    SelectsendProvinceID = sendProvinceID;//省份id
                    SelectsendCityID = sendCityID; //城市id
                    SelectsendDistrictID = sendDistrictID; //区县id
                    SendOutletId=Business.getOutletId();
                    // For a group, the sender member id is the identity id itself. This is the
                    // value save() checks before accepting the order.
                    SendMemberID=SCAccountManager.GetInstance().GetIdentityID();
                    if(chooseSender==null)
                    {
                        chooseSender=new ReceiveAndSendUserBean();
                    }
                    // chooseSender is reused when it already exists, so any field this method
                    // doesn't set keeps its earlier value.
                    chooseSender.setMemberNO(SendMemberNO);
                    chooseSender.setMember(true);
                    chooseSender.setPhone(Business.getCompanyLinkManCellphone());
                    chooseSender.setMemberID(SendMemberID);
                    chooseSender.setCountryName(Business.getCountryName());
                    chooseSender.setOutletName(Business.getOutletName());
                    chooseSender.setOutletId(SendOutletId);
                    chooseSender.setName(Business.getCompanyName());
                    chooseSender.setCompanyName(Business.getCompanyName());
                    // TrueName carries the number string, the same value as MemberNO. Name and
                    // CompanyName both get the company name.
                    chooseSender.setTrueName(SendMemberNO);
                    chooseSender.setTel(Business.getCompanyTel());
                    chooseSender.setAddress(Business.getAddress());
                    chooseSender.setPCDName(Business.getPCDName());
                    chooseSender.setProvinceID(sendProvinceID);
                    chooseSender.setCityID(sendCityID);
                    chooseSender.setDistrictID(sendDistrictID);
                    // A missing phone, outlet id or outlet label sends the user to the completion
                    // dialog. The OutletName test reads the label set just above from
                    // Business.getOutletName().
                    if (chooseSender.getPhone() == null || chooseSender.getPhone().length() == 0||SendOutletId==null||SendOutletId.length()==0||OutletName==null||OutletName.getText().length()==0)
                    {
                        showEditCompany(scguiResponse);
                        return;
                    }
                }
                else
                {
                    // A server failure shows the server's message for a long toast. A network
                    // error shows the throwable's text.
                    JKToast.Show(scguiResponse.getMessage(),Toast.LENGTH_LONG);
                }
            }
            @Override
            public void onError(Throwable e)
            {
                JKToast.Show(""+e,Toast.LENGTH_SHORT);
            }
        });
    }
    /**
     * Loads the signed-in user's profile and copies it into the sender display and chooseSender,
     * marking the sender as a member. Location, outlet and company name come only from the
     * business IM info. Without that info, only the number, phone and member ids are set. save()
     * then finds no sender outlet and calls this method again.
     */
    private void getUser_2()
    {
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse)
            {
                // user is cached before the null check, so a null reply makes edit_send fetch
                // again later.
                user=scguiResponse;
                if(scguiResponse==null)
                {
                    JKToast.Show("数据异常",Toast.LENGTH_SHORT);
                    return;
                }
                if(scguiResponse.getSucceed()!=null&&scguiResponse.getSucceed()&&scguiResponse.getResult()!=null)
                {
                    IsMember = true;
                    //寄货人信息
                    SendMemberID=scguiResponse.getResult().getId();
                    SendMemberNO= scguiResponse.getResult().getNumberString();
                    // The phone given to chooseSender is the cellphone, or the display telephone
                    // when the cellphone is null or empty.
                    String phone= scguiResponse.getResult().getCellphone();
                    if(phone==null||phone.length()==0)
                    {
                        phone= scguiResponse.getResult().getDisplayTel();
                    }
                    if(chooseSender==null)
                    {
                        chooseSender=new ReceiveAndSendUserBean();
                    }
                    chooseSender.setMemberNO(SendMemberNO);
                    chooseSender.setTrueName(SendMemberNO);
                    chooseSender.setPhone(phone);
                    // chooseSender's MemberID comes from the identity id, while SendMemberID holds
                    // the profile's own id.
                    chooseSender.setMemberID(SCAccountManager.GetInstance().GetIdentityID());
                    chooseSender.setMember(true);

                    if (scguiResponse.getResult().getBusiness() != null && scguiResponse.getResult().getBusiness().getIMInfo() != null )
                    {
                        SCBusinessInfoWrapBean Business = scguiResponse.getResult().getBusiness();
                        SendLatitude=Business.getIMInfo().getLatitude();
                        SendLongitude=Business.getIMInfo().getLongitude();
                        SendGPSAddress=Business.getIMInfo().getGPSAddress();

                        // Both the stored and the dialog-selection region IDs are reset to the
                        // profile's values, which discards any unsaved region pick from a dialog.
                        sendProvinceID = Business.getIMInfo().getProvinceId(); //省份id
                        SelectsendProvinceID = Business.getIMInfo().getProvinceId(); //省份id
                        sendCityID = Business.getIMInfo().getCityId(); //城市id
                        SelectsendCityID = Business.getIMInfo().getCityId(); //城市id
                        sendDistrictID = Business.getIMInfo().getDistrictId(); //区县id
                        SelectsendDistrictID = Business.getIMInfo().getDistrictId(); //区县id

                        TrueName.setText("商号：" + SendMemberNO + " 手机：" + scguiResponse.getResult().getCellphone());
                        String name= Business.getIMInfo().getCompanyName();
                        Name.setText(name);

                        Phone.setText("手机：" + scguiResponse.getResult().getCellphone() + " 座机：" + scguiResponse.getResult().getDisplayTel());
                        PCDName.setText( scguiResponse.getResult().getBusiness().getIMInfo().getCountryName() +  scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                        Address.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                        OutletName.setText( scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());

                        SendOutletId= scguiResponse.getResult().getBusiness().getIMInfo().getOutletId();
                        SelectSendOutletId=scguiResponse.getResult().getBusiness().getIMInfo().getOutletId();

                        tv_sender.setText(name);//显示寄货人公司简称

                        // An empty outlet id, outlet label or company name opens the completion
                        // dialog. The dialog doesn't block, so the rest of this method still fills
                        // chooseSender with the incomplete values. They are replaced when the
                        // dialog is saved and this method runs again.
                        if(SendOutletId==null||SendOutletId.length()==0||OutletName.getText().length()==0||name==null||name.length()==0)
                        {
                            showEditSend(scguiResponse);
                        }

                        if(phone==null||phone.length()==0)
                        {
                            phone= Business.getIMInfo().getCompanyLinkManCellphone();
                        }
                        if(phone==null||phone.length()==0)
                        {
                            phone= Business.getIMInfo().getCompanyTel();
                        }
                        // Name and CompanyName both get the IM info's company name; Tel is the
                        // profile's display telephone.
                        chooseSender.setCompanyName(name);
                        chooseSender.setName(name);
                        chooseSender.setTel(scguiResponse.getResult().getDisplayTel());
                        chooseSender.setAddress(Business.getIMInfo().getAddress());
                        chooseSender.setPCDName(Business.getIMInfo().getPCDName());
                        chooseSender.setOutletId(SendOutletId);

                        chooseSender.setPCDName(Business.getIMInfo().getPCDName());
                        chooseSender.setAddress(Business.getIMInfo().getAddress());
                        chooseSender.setProvinceID(sendProvinceID);
                        chooseSender.setCityID(sendCityID);
                        chooseSender.setDistrictID(sendDistrictID);
                        chooseSender.setCountryName(Business.getIMInfo().getCountryName());
                        chooseSender.setOutletName(Business.getIMInfo().getOutletName());
                    }
                }
                else
                {
                    JKToast.Show(scguiResponse.getMessage(),Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onError(Throwable e)
            {
                // A null throwable shows a generic network-error text instead of "null".
                JKToast.Show(e==null?"网络异常":e.toString(),Toast.LENGTH_SHORT);
            }
        });
    }
    /**
     * Declared here but bound in onCreate. tv_sender shows the sender's company name in the header
     * row; edit_send opens the completion dialog; plus and tv_reduce step the quantity.
     */
    TextView tv_sender,edit_send,plus,tv_reduce;
    /**
     * Takes a receiver chosen elsewhere; the XTTLCReceiverOrSendUserResponse handler also calls
     * it. The posted object itself becomes chooseReceiver, so the setters below write into that
     * same instance. The IDs and outlet mirrored into the activity fields feed save()'s receiver
     * checks.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ReceiveAndSendUserBean event)//选择收货商户地址
    {
        if(event==null)
        {
            return;
        }
        //显示简称， PCDName+Address ，商户编码，手机，座机
        //收货人信息
        chooseReceiver=event;
        receiverProvinceID=event.getProvinceID();
        receiverCityID=event.getCityID();
        receiverDistrictID=event.getDistrictID();

        ReceiverId=event.getId();
        EndOutletName=event.getOutletName();
        ReceiverOutletId = event.getOutletId();

        chooseReceiver.setMemberID(event.getMemberID());
        ReceiverMemberID=event.getMemberID();

        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setId(ReceiverId);
        chooseReceiver.setPCDName(event.getPCDName());
        chooseReceiver.setAddress(event.getAddress());
        chooseReceiver.setTel(event.getTel());
        // TrueName prefers the member number. It falls back to the event's true name only when the
        // number is null, not when it is empty.
        if(event.getMemberNO()!=null)
        {
            chooseReceiver.setTrueName(event.getMemberNO());
        }
        else
        {
            chooseReceiver.setTrueName(event.getTrueName());
        }
        chooseReceiver.setCompanyName(event.getCompanyName());
        chooseReceiver.setCountryName(event.getCountryName());
        chooseReceiver.setPhone(event.getPhone());
        chooseReceiver.setName(event.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);
        // Only a member receiver shows the number-and-phone line. A null Member flag counts as
        // non-member.
        if(event.getMember()!=null&&event.getMember())
        {
            ReceiverTrueName.setVisibility(View.VISIBLE);
            ReceiverTrueName.setText("商号：" +chooseReceiver.getMemberNO() + " 手机：" + chooseReceiver.getPhone());
        }
        else
        {
            ReceiverTrueName.setVisibility(View.GONE);
        }
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverName.setText(chooseReceiver.getName());

        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());
        ReceiverOutletName.setText( chooseReceiver.getOutletName());
        ReceiverPCDName.setText( chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());

        // A null or empty address hides the address row.
        if(chooseReceiver.getAddress()==null||chooseReceiver.getAddress().length()==0)
        {
            ReceiverAddress.setVisibility(View.GONE);
        }
    }
    /**
     * Handles an outlet chosen in the outlet search. A type of "AddOrder" sets the arrival point:
     * its label and EndOutletId. Once a completion dialog has opened the search, the same event
     * also fills the dialog's outlet label and SelectSendOutletId. The two checks are independent,
     * so a single event can do both.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event)//网点
    {
        if(event==null)
        {
            return;
        }
        if(event.getType()!=null&&event.getType().equals("AddOrder"))
        {
            tv_LineId.setText(event.getName());
            EndOutletId=event.getId();
        }
        if(isSend)
        {
            SelectSendOutletId = event.getId();
            if (SendOutletName != null)
            {
                SendOutletName.setText(event.getName());
            }
            if (CompanySendOutletName != null)
            {
                CompanySendOutletName.setText(event.getName());
            }
        }
    }
    /**
     * Takes a receiver without member data. chooseReceiver is reused or created and marked
     * non-member, ReceiverMemberID is not touched, and the number line is hidden. For the region
     * text, the chosen PCD text wins over the stored PCD name when present.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ReceiveOrSendUserBean event)//收货人
    {
        if(event==null)
        {
            return;
        }
        //显示简称， PCDName+Address ，商户编码，手机，座机

        if(chooseReceiver==null)
        {
            chooseReceiver=new ReceiveAndSendUserBean();
        }
        //收货人信息
        receiverProvinceID=event.getProvinceID();
        receiverCityID=event.getCityID();
        receiverDistrictID=event.getDistrictID();
        ReceiverId=event.getId();
        EndOutletName=event.getOutletName();
        ReceiverOutletId = event.getOutletId();
        chooseReceiver.setMember(false);

        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setId(ReceiverId);
        // getChoosePCD is used whenever it is non-null, even if empty. Otherwise the stored PCD
        // name is used.
        if(event.getChoosePCD()!=null)
        {
            chooseReceiver.setPCDName(event.getChoosePCD());
        }
        else
        {
            chooseReceiver.setPCDName(event.getPCDName());
        }
        chooseReceiver.setAddress(event.getAddress());
        chooseReceiver.setTel(event.getTel());
        tv_receiver.setText(chooseReceiver.getName());
        chooseReceiver.setCompanyName(event.getCompanyName());
        chooseReceiver.setCountryName(event.getCountryName());
        chooseReceiver.setPhone(event.getPhone());
        chooseReceiver.setName(event.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);
        ReceiverTrueName.setVisibility(View.GONE);

        ReceiverName.setText(chooseReceiver.getName());
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());
        ReceiverOutletName.setText( chooseReceiver.getOutletName());
        ReceiverPCDName.setText( chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());

        if(chooseReceiver.getAddress()==null||chooseReceiver.getAddress().length()==0)
        {
            ReceiverAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate. Without this, the bus would keep
     * delivering events to the finished activity and keep it reachable.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unwraps an address-book edit and handles it exactly like a direct ReceiveAndSendUserBean
     * selection. Events without an inner user are ignored.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse event)//通讯录修改
    {
        if(event==null||event.getReceiveAndSendUser()==null)
        {
            return;
        }
        onMessageEvent(event.getReceiveAndSendUser());
    }

    /**
     * Prints an order supplied by another component, bypassing save() and its validation. Unlike
     * the save-and-print path, the screen is not locked before PrintOrder runs.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder event)//打印订单
    {
        if(event==null||event.getXttlcOrderResponse()==null)
        {
            return;
        }
        PrintOrder(event.getXttlcOrderResponse());
    }
    /**
     * Takes a receiver from an address-book entry. The contact user id becomes the receiver member
     * id, the member number becomes TrueName, and the number line is always shown. ReceiverId is
     * left unchanged, and chooseReceiver's Id and Member flag are not set here.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark event)//通讯录修改
    {
        if(event == null)
        {
            return;
        }
        //显示简称， PCDName+Address ，商户编码，手机，座机

        if(chooseReceiver==null)
        {
            chooseReceiver=new ReceiveAndSendUserBean();
        }
        //收货人信息
        receiverProvinceID=event.getProvinceID();
        receiverCityID=event.getCityID();
        receiverDistrictID=event.getDistrictID();

        ReceiverMemberID=event.getContactUserId();
        EndOutletName=event.getOutletName();
        ReceiverOutletId = event.getOutletId();

        chooseReceiver.setDistrictID(receiverDistrictID);
        chooseReceiver.setProvinceID(receiverProvinceID);
        chooseReceiver.setCityID(receiverCityID);
        chooseReceiver.setMemberID(ReceiverMemberID);
        chooseReceiver.setPCDName(event.getPCDName());
        chooseReceiver.setAddress(event.getAddress());
        chooseReceiver.setTel(event.getTel());
        chooseReceiver.setTrueName(event.getMemberNO());
        chooseReceiver.setCompanyName(event.getCompanyName());
        chooseReceiver.setCountryName(event.getCountryName());
        chooseReceiver.setPhone(event.getCellphone());
        chooseReceiver.setName(event.getCompanyName());
        chooseReceiver.setOutletName(EndOutletName);
        chooseReceiver.setOutletId(ReceiverOutletId);

        ReceiverTrueName.setVisibility(View.VISIBLE);
        ReceiverTrueName.setText("商号：" + chooseReceiver.getTrueName() + " 手机：" + chooseReceiver.getPhone());
        ReceiverName.setText(chooseReceiver.getName());
        tv_receiver.setText(chooseReceiver.getName());
        ReceiverPhone.setText("手机：" + chooseReceiver.getPhone() + " 座机：" + chooseReceiver.getTel());

        ReceiverOutletName.setText( chooseReceiver.getOutletName());
        ReceiverPCDName.setText( chooseReceiver.getCountryName() + chooseReceiver.getPCDName());
        ReceiverAddress.setText(chooseReceiver.getAddress());

        if(chooseReceiver.getAddress()==null||chooseReceiver.getAddress().length()==0)
        {
            ReceiverAddress.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the chosen line as its name followed by the company in brackets, e.g. name A and
     * company B give "A【B】", and stores LineId. EndOutletId is not changed, so save()'s arrival
     * checks still depend on an outlet chosen earlier.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean event)//选择线路
    {
        if(event==null)
        {
            return;
        }
        tv_LineId.setText(event.getName()+"【" + event.getCompanyName() + "】");
        LineId=event.getLineId();
    }
    /**
     * Stores a new location and copies its text into the GPS label of whichever dialog exists.
     * Both dialogs later submit SendLatitude and SendLongitude with the profile.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(UpdateGPS event)//更新定位
    {
        if (event == null)
        {
            return;
        }
        SendLatitude = event.getLatitude();
        SendLongitude = event.getLongitude();
        SendGPSAddress = event.getGPSAddress();
        if (GPSName != null)
        {
            GPSName.setText(SendGPSAddress);
        }
        if (CompanyGPSName != null)
        {
            CompanyGPSName.setText(SendGPSAddress);
        }
    }
    /**
     * A province, city and district pick changes only the Selectsend* IDs and the dialog's region
     * label. The form's sender region changes only after the dialog is saved and the profile is
     * reloaded.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(UpdatePCD event)//选择省市区
    {
        if(event==null)
        {
            return;
        }
        SelectsendCityID = event.getCityID();
        SelectsendDistrictID = event.getDistrictID(); //区县id
        SelectsendProvinceID = event.getProvinceID(); //省份id

        if(SendPCDName!=null)
        {
            SendPCDName.setText(event.getPCDName());
        }
        if(CompanySendPCDName!=null)
        {
            CompanySendPCDName.setText(event.getPCDName());

        }
    }

    /**
     * Loads the saved order by Id and fills the whole form from it: header number and status,
     * sender and receiver displays, route, quantity, fees, radio and checkbox choices, and
     * chooseSender and chooseReceiver. A null, failed or erroring reply leaves the form empty and
     * shows no message.
     */
    private void getOrder()
    {
        SCBaseRequest request = new SCBaseRequest();
        request.setId(Id);
        XTTLCSend.GetOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrderResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(XTTLCOrderResponse xttlcOrderResponse)
            {
                if (xttlcOrderResponse == null)
                {
                    return;
                }
                if (xttlcOrderResponse.getSucceed() == null || !xttlcOrderResponse.getSucceed())
                {
                    return;
                }
                if (xttlcOrderResponse.getLogisticsOrder() == null)
                {
                    return;
                }
                ll_OrderNumber.setVisibility(View.VISIBLE);
                logisticsOrder = xttlcOrderResponse.getLogisticsOrder();
                String StatusText="";
                // Only a status of exactly 0 shows the not-accepted label. A null or any other
                // status reads as accepted.
                Integer status=xttlcOrderResponse.getLogisticsOrder().getStatus();
                if(status!=null&&status==0)
                {
                    StatusText="未接单";
                }
                else
                {
                    StatusText="已接单";
                }
                OrderNumber.setText(logisticsOrder.getOrderNumber()+"["+StatusText+"]");
                jktvTitle.setText("货运单详情");
                //寄货人
                tv_sender.setText(logisticsOrder.getSendFullName());
                TrueName.setText("商号：" + logisticsOrder.getSendShortName() + "  手机：" + logisticsOrder.getSendPhone());

                Name.setText(logisticsOrder.getSendFullName());
                Phone.setText("手机：" + logisticsOrder.getSendPhone() + "  座机：" + logisticsOrder.getSendTel());
                OutletName.setText(logisticsOrder.getStartOutletName());
                SendOutletId=logisticsOrder.getStartOutletId();
                SelectSendOutletId=SendOutletId;
                PCDName.setText(logisticsOrder.getStartPCDName());
                Address.setText(logisticsOrder.getSendAddress());
                SendId=logisticsOrder.getSendId();
                SendMemberID=logisticsOrder.getSendMemberID();
                String SendFullName= logisticsOrder.getSendFullName();

                if(SendFullName!=null)
                {
                }
                // Region IDs are copied only when present. A missing value keeps the field's
                // current value, which starts at 0.
                if(logisticsOrder.getStartProvinceId()!=null)
                {
                    sendProvinceID=logisticsOrder.getStartProvinceId();
                }
                if(logisticsOrder.getStartCityId()!=null)
                {
                    sendCityID=logisticsOrder.getStartCityId();
                }
                if(logisticsOrder.getStartDistrict()!=null)
                {
                    sendDistrictID=logisticsOrder.getStartDistrict();
                }

                //收货人
                tv_receiver.setText(logisticsOrder.getReceiveFullName());
                ReceiverId = logisticsOrder.getReceiveId();
                ReceiverMemberID = logisticsOrder.getReceiveMemberID();
                if(ReceiverMemberID==null||ReceiverMemberID.length()==0)
                {
                    ReceiverTrueName.setVisibility(View.GONE);
                }
                else
                {
                    ReceiverTrueName.setVisibility(View.VISIBLE);
                    ReceiverTrueName.setText("商号：" + logisticsOrder.getReceiveShortName() + "  手机：" + logisticsOrder.getReceivePhone());
                }
                ReceiverName.setText(logisticsOrder.getReceiveFullName());
                ReceiverPhone.setText("手机：" + logisticsOrder.getReceivePhone() + "  座机：" + logisticsOrder.getReceiveTel());
                ReceiverOutletName.setText(logisticsOrder.getEndOutletName());
                EndOutletId=logisticsOrder.getEndOutletId();
                EndOutletName=logisticsOrder.getEndOutletName();
                ReceiverPCDName.setText(logisticsOrder.getEndPCDName());
                ReceiverAddress.setText(logisticsOrder.getReceiveAddress());

                String ReceiverFullName= logisticsOrder.getReceiveFullName();
                if(ReceiverFullName!=null)
                {
                }
                // A missing receiver region keeps 0 by default, and save() rejects 0, so an order
                // loaded without these IDs can't be saved until a receiver is chosen again.
                if(logisticsOrder.getEndProvinceId()!=null)
                {
                    receiverProvinceID=logisticsOrder.getEndProvinceId();
                }
                if(logisticsOrder.getEndCityId()!=null)
                {
                    receiverCityID=logisticsOrder.getEndCityId();
                }
                if(logisticsOrder.getEndDistrict()!=null)
                {
                    receiverDistrictID=logisticsOrder.getEndDistrict();
                }

                //路线
                tv_LineId.setText(logisticsOrder.getEndOutletName());
                // The route label shows the end outlet name, and EndOutletId is set from the same
                // end outlet. Together with ReceiverOutletId below, this makes save()'s
                // arrival-point match pass for an unchanged order.
                LineId = logisticsOrder.getLineId();
                EndOutletId=logisticsOrder.getEndOutletId();

                //信息框
                GoodsTotalQuantity.setText(""+logisticsOrder.getGoodsTotalQuantity());

                // A null NeedReceiveMemberPay leaves both payer radios unchecked, and save() then
                // asks for a payer choice.
                if(logisticsOrder.getNeedReceiveMemberPay()!=null)
                {
                    if(logisticsOrder.getNeedReceiveMemberPay())
                    {
                        IsNeedReceiveMemberPay1.setChecked(true);
                    }
                    else
                    {
                        IsNeedReceiveMemberPay2.setChecked(true);
                    }
                }
                GoodsDescription.setText(logisticsOrder.getGoodsDescription());
                if(logisticsOrder.getMemberPayFee()!=null)
                {
                    MemberPayFee.setText(""+logisticsOrder.getMemberPayFee());
                }

                String MemberPayFeeValue = "";//会员付
                String TranshipmentFeeValue = "";//中转费

                // Null and zero fees display as empty text; e.g. a transhipment fee of 0 shows
                // nothing rather than "0".
                if (logisticsOrder.getMemberPayFeeRate() != null && logisticsOrder.getMemberPayFeeRate() != 0)
                {
                    MemberPayFeeValue = logisticsOrder.getMemberPayFeeRate().toString();
                }
                MemberPayFeeRate.setText(MemberPayFeeValue);

                if (logisticsOrder.getTranshipmentFee() != null && logisticsOrder.getTranshipmentFee() != 0)
                {
                    TranshipmentFeeValue = logisticsOrder.getTranshipmentFee().toString();
                }
                TranshipmentFee.setText(TranshipmentFeeValue);

                // GoodsPrice, GoodsPriceFee and BoxFee are written only when non-null and
                // non-zero; otherwise their current text stays.
                if (logisticsOrder.getGoodsPrice() != null && logisticsOrder.getGoodsPrice() != 0)
                {
                    GoodsPrice.setText(logisticsOrder.getGoodsPrice().toString());
                }
                if (logisticsOrder.getGoodsPriceFee() != null && logisticsOrder.getGoodsPriceFee() != 0)
                {
                    GoodsPriceFee.setText(logisticsOrder.getGoodsPriceFee().toString());
                }
                if (logisticsOrder.getBoxFee() != null && logisticsOrder.getBoxFee() != 0)
                {
                    BoxFee.setText(logisticsOrder.getBoxFee().toString());
                }
                Integer intdata;//计算值
                // Pick and send types map 0, 1 and 2 to the first, second and third radio button,
                // the same encoding save() writes back. Any other value checks nothing.
                intdata=logisticsOrder.getPickType();//提货方式
                if(intdata!=null)
                {
                    if(intdata==0)
                    {
                        PickType1.setChecked(true);
                    }
                    else if(intdata==1)
                    {
                        PickType2.setChecked(true);

                    }
                    else if(intdata==2)
                    {
                        PickType3.setChecked(true);
                    }
                }
                intdata=logisticsOrder.getSendType();//送货方式
                if(intdata!=null)
                {
                    if(intdata==0)
                    {
                        SendType1.setChecked(true);
                    }
                    else if(intdata==1)
                    {
                        SendType2.setChecked(true);

                    }
                    else if(intdata==2)
                    {
                        SendType3.setChecked(true);
                    }
                }
                // The box fee type uses 1 and 2, not 0 and 1, matching the values save() sends.
                intdata=logisticsOrder.getBoxFeeType();//包装费方式
                if(intdata!=null)
                {
                    if(intdata==1)
                    {
                        BoxFeeType1.setChecked(true);
                    }
                    else if(intdata==2)
                    {
                        BoxFeeType2.setChecked(true);
                    }
                }
                if(logisticsOrder.getRemark()!=null)
                {
                    Remark.setText(logisticsOrder.getRemark());
                }
                // The order's own sender and receiver objects are used when the server includes
                // them. They are then overwritten field by field from the flat order values, so
                // they match what is displayed.
                chooseSender=logisticsOrder.getSender();
                chooseReceiver=logisticsOrder.getReceiver();
                if(chooseSender==null)
                {
                    chooseSender=new ReceiveAndSendUserBean();
                }
                // A true IsPrintTag turns printing off and dims the button colour. A null leaves
                // canPrint at its current value.
                if(logisticsOrder.getIsPrintTag()!=null)
                {
                    canPrint= !logisticsOrder.getIsPrintTag();
                    if(canPrint)
                    {
                        btn_save_print.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    else
                    {
                        btn_save_print.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                    }
                }
                chooseSender.setOutletName(logisticsOrder.getStartOutletName());
                chooseSender.setOutletId(logisticsOrder.getStartOutletId());
                chooseSender.setMemberNO(logisticsOrder.getSendShortName());
                chooseSender.setCompanyName(logisticsOrder.getSendFullName());
                chooseSender.setTrueName(logisticsOrder.getSendShortName());
                chooseSender.setTel(logisticsOrder.getSendTel());
                chooseSender.setPhone(logisticsOrder.getSendPhone());
                chooseSender.setPCDName(logisticsOrder.getStartPCDName());
                chooseSender.setAddress(logisticsOrder.getSendAddress());
                chooseSender.setProvinceID(sendProvinceID);
                chooseSender.setCityID(sendCityID);
                chooseSender.setDistrictID(sendDistrictID);
                chooseSender.setMemberID(logisticsOrder.getSendMemberID());
                chooseSender.setId(logisticsOrder.getSendId());
                // A sender without a member id can't be edited from this screen.
                if(logisticsOrder.getSendMemberID()==null||logisticsOrder.getSendMemberID().length()==0)
                {
                    edit_send.setVisibility(View.GONE);
                }
                else
                {
                    edit_send.setVisibility(View.VISIBLE);
                }
                if(chooseReceiver==null)
                {
                    chooseReceiver=new ReceiveAndSendUserBean();
                }
                // ReceiverOutletId and EndOutletId both come from the end outlet, so save() passes
                // the arrival check unless the user picks something else.
                ReceiverOutletId = logisticsOrder.getEndOutletId();
                chooseReceiver.setOutletId(logisticsOrder.getEndOutletId());
                chooseReceiver.setOutletName(logisticsOrder.getEndOutletName());
                chooseReceiver.setMemberNO(logisticsOrder.getReceiveShortName());
                chooseReceiver.setCompanyName(logisticsOrder.getReceiveFullName());
                chooseReceiver.setTrueName(logisticsOrder.getReceiveShortName());
                chooseReceiver.setPhone(logisticsOrder.getReceivePhone());
                chooseReceiver.setTel(logisticsOrder.getReceiveTel());
                chooseReceiver.setMemberID(logisticsOrder.getReceiveMemberID());

                chooseReceiver.setId(logisticsOrder.getReceiveId());
                chooseReceiver.setAddress(logisticsOrder.getReceiveAddress());
                chooseReceiver.setPCDName(logisticsOrder.getEndPCDName());
                chooseReceiver.setProvinceID(receiverProvinceID);
                chooseReceiver.setCityID(receiverCityID);
                chooseReceiver.setDistrictID(receiverDistrictID);
            }

            @Override
            public void onError(Throwable e)
            {

            }
        });

    }

    /**
     * Reads an address result: longitude, latitude and address text, with coordinates defaulting
     * to 0 when absent. The text goes to the personal dialog's GPS label only if that dialog has
     * been built.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared with REQUEST_ENABLE_BT, so this branch also receives the
        // enable-Bluetooth result. That result is used only if it carries data and RESULT_OK.
        if(requestCode==ACTIVITYRESULT_SETADDRESS)
        {
            if(data!=null&&resultCode==RESULT_OK)// 返回码，成功
            {
                // 得到从另一个Activity传来的数据
                double GPSSLongitude = data.getDoubleExtra("Longitude", 0);
                double GPSLatitude = data.getDoubleExtra("Latitude", 0);

                String Address = data.getStringExtra("Address");
                if (GPSName != null)
                {
                    GPSName.setText(Address);
                }
                Latitude = GPSLatitude;
                Longitude = GPSSLongitude;
            }
        }
    }
    /**
     * Builds a dialog to complete a personal member's profile, prefilled from the IM info, with
     * null values filled from the response's Member. Outlet and region pickers open other screens,
     * whose results arrive as events into SendOutletName, SendPCDName and the Selectsend* fields.
     * Saving requires a company name and an outlet. It writes every field into the IM info object,
     * sends UpdateUserInfo, and on success closes the dialog and reloads the profile with
     * getUser_2.
     */
    private void showEditSend(final SCGetUserByIdResponse scguiResponse)
    {
        if(scguiResponse==null||scguiResponse.getResult()==null||scguiResponse.getResult().getBusiness()==null||scguiResponse.getResult().getBusiness().getIMInfo()==null)
        {
            return;
        }
        final SCBusinessInfoWrapBean Business = scguiResponse.getResult().getBusiness();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请完善地址信息便于以后发货和退货");
        View node = LayoutInflater.from(this).inflate(R.layout.xttlc_send_info, null);

        //商户信息
        TextView NumberString = node.findViewById(R.id.NumberString);
        TextView Cellphone = node.findViewById(R.id.Cellphone);
        EditText et_company_name=node.findViewById(R.id.et_company_name);
        String name=scguiResponse.getResult().getBusiness().getIMInfo().getCompanyName();
        MemberBean Member=scguiResponse.Member;
        // Member values replace only null fields: an empty company name or address from the IM
        // info is kept as it is.
        if(name==null&&Member!=null)
        {
            name=Member.CompanyName;
        }
        et_company_name.setText(name);
        //发货 地址选择
        SendOutletName = node.findViewById(R.id.OutletName);
        // SendOutletName is a field rather than a local, so the ListOutLetBean handler can update
        // this dialog's outlet label later.
        SendOutletName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isSend tells the outlet handler that the next selection belongs to this dialog,
                // not only to the arrival point.
                isSend = true;
                Intent intent = new Intent(v.getContext(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        SendPCDName = node.findViewById(R.id.PCDName);
        SendPCDName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(XTTLCAddOrder1Activity.this, SCSelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        GPSName = node.findViewById(R.id.GPSName);
        LinearLayout ll_GPS = node.findViewById(R.id.ll_GPS);
       // 发货人
        EditText CountryName = node.findViewById(R.id.CountryName);
        EditText Address = node.findViewById(R.id.Address);
        Button button = node.findViewById(R.id.save);

        NumberString.setText(SendMemberNO);
        Cellphone.setText(scguiResponse.getResult().getCellphone());

        SendOutletName.setText( scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
        // Opening the dialog resets the selected outlet to the stored one, discarding an earlier
        // unsaved pick.
        SelectSendOutletId=scguiResponse.getResult().getBusiness().getIMInfo().getOutletId();
        CountryName.setText( scguiResponse.getResult().getBusiness().getIMInfo().getCountryName());

        String PCD=scguiResponse.getResult().getBusiness().getIMInfo().getPCDName();
        Integer provinceId=scguiResponse.getResult().getBusiness().getIMInfo().getProvinceId();
        Integer cityId=scguiResponse.getResult().getBusiness().getIMInfo().getCityId();
        Integer districtId=scguiResponse.getResult().getBusiness().getIMInfo().getDistrictId();
        // If the region text or any of the three IDs is missing or 0, all four are replaced
        // together from Member. E.g. province 12, city 0 and district 5 triggers the replacement
        // even though only the city is missing.
        if((PCD==null||provinceId==null||provinceId==0||cityId==null||cityId==0||districtId==null||districtId==0)&&Member!=null)
        {
            provinceId=Member.Province;
            cityId=Member.City;
            districtId=Member.District;
            PCD=Member.PCDName;
        }
        SelectsendProvinceID=provinceId;
        SelectsendCityID=cityId;
        SelectsendDistrictID=districtId;
        SendPCDName.setText(PCD);

        String address=scguiResponse.getResult().getBusiness().getIMInfo().getAddress();
        if(address==null&&Member!=null)
        {
            address=Member.Address;
        }
        Address.setText(address);
        // GPSName shows SendGPSAddress, the location from the profile or the latest UpdateGPS
        // event.
        GPSName.setText(SendGPSAddress);

        builder.setView(node);
        AlertDialog dialog = builder.create();
        dialog.show();
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //公司名称
                if(et_company_name.getText()==null||et_company_name.getText().length()==0)
                {
                    JKToast.Show("请输入公司名称...", Toast.LENGTH_SHORT);
                    return;
                }
                if(SendOutletName.getText().length()==0||SelectSendOutletId==null||SelectSendOutletId.length()==0)
                {
                    JKToast.Show("请选择所属汽配城!",Toast.LENGTH_SHORT);
                    return;
                }
                // The edits go into the IM info object of the response passed in, which is also
                // the cached user. The cache therefore holds the edited values even if the request
                // fails.
                Business.getIMInfo().setCompanyName(et_company_name.getText().toString());
                Business.getIMInfo().setOutletId(SelectSendOutletId);
                Business.getIMInfo().setOutletName(SendOutletName.getText().toString());
                Business.getIMInfo().setCountryName(CountryName.getText().toString());
                Business.getIMInfo().setPCDName(SendPCDName.getText().toString());
                Business.getIMInfo().setProvinceId(SelectsendProvinceID);
                Business.getIMInfo().setCityId(SelectsendCityID);
                Business.getIMInfo().setDistrictId(SelectsendDistrictID);
                Business.getIMInfo().setAddress(Address.getText().toString());
                Business.getIMInfo().setGPSAddress(SendGPSAddress);
                Business.getIMInfo().setLatitude(SendLatitude);
                Business.getIMInfo().setLongitude(SendLongitude);
                // GPSAddress is set twice; the second value, the label text, is the one submitted.
                Business.getIMInfo().setGPSAddress(GPSName.getText().toString());

                SCNetSend.UpdateUserInfo(Business.getIMInfo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(SCUpdateIMUserInfoResponse scUpdateIMUserInfoResponse)
                    {
                        if(scUpdateIMUserInfoResponse==null)
                        {
                            JKToast.Show("数据异常！",Toast.LENGTH_SHORT);
                            return;
                        }
                        if(scUpdateIMUserInfoResponse.getSucceed()!=null&&scUpdateIMUserInfoResponse.getSucceed())
                        {
                            // The dialog is dismissed only on success, so after an error message
                            // the user can correct the fields and press save again.
                            dialog.dismiss();
                            getUser_2();
                        }
                        else
                        {
                            JKToast.Show(""+scUpdateIMUserInfoResponse.getMessage(),Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        JKToast.Show(""+e,Toast.LENGTH_SHORT);
                    }
                });
            }
        });


    }
    /**
     * Company counterpart of showEditSend. It builds the dialog from the group's enterprise info
     * and requires a cellphone and an outlet. It writes the fields into the same enterprise object
     * and submits the whole group with EditPrivateGroup while the screen is locked. On success it
     * closes the dialog and reloads with getCompany.
     */
    private void showEditCompany(final SCGetGroupByIdResponse scguiResponse)
    {
        if(scguiResponse==null||scguiResponse.getResult()==null||scguiResponse.getResult().getEnterpriseInfo()==null)
        {
            return;
        }
        final SCGroupBean scGroupBean = scguiResponse.getResult();
        final SCIMInfoBean Business = scguiResponse.getResult().getEnterpriseInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请完善地址信息便于以后发货和退货");
        View node = LayoutInflater.from(this).inflate(R.layout.xttlc_send_company_info, null);

        //商户信息
        TextView NumberString = node.findViewById(R.id.CompanyNumberString);
        EditText Cellphone = node.findViewById(R.id.CompanyCellphone);

        TextView tv_company_name=node.findViewById(R.id.tv_company_name);
        tv_company_name.setText(Business.getCompanyName());
        //发货 地址选择
        CompanySendOutletName = node.findViewById(R.id.CompanyOutletName);
        CompanySendOutletName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isSend = true;
                Intent intent = new Intent(v.getContext(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        CompanySendPCDName = node.findViewById(R.id.CompanyPCDName);
        CompanySendPCDName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(XTTLCAddOrder1Activity.this, SCSelectProvinceActivity.class);
                startActivity(intent);
            }
        });
        CompanyGPSName = node.findViewById(R.id.CompanyGPSName);

        // 发货人
        EditText CountryName = node.findViewById(R.id.CompanyCountryName);
        EditText Address = node.findViewById(R.id.CompanyAddress);
        Button button = node.findViewById(R.id.Companysave);

        NumberString.setText(scguiResponse.getResult().getNumberString());
        Cellphone.setText(scguiResponse.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());

        CompanySendOutletName.setText( scguiResponse.getResult().getEnterpriseInfo().getOutletName());
        // The selected outlet restarts at the stored one each time the dialog opens. The
        // Selectsend* region IDs are not reset here, so they keep whatever getCompany or an
        // UpdatePCD event last set.
        SelectSendOutletId=scguiResponse.getResult().getEnterpriseInfo().getOutletId();
        if(scguiResponse.getResult().getEnterpriseInfo().getCountryName()!=null)
        {
            CountryName.setText( scguiResponse.getResult().getEnterpriseInfo().getCountryName());
        }
        else
        {
            // The country field defaults to China when the profile has no country name.
            CountryName.setText( "中国");
        }
        CompanySendPCDName.setText(scguiResponse.getResult().getEnterpriseInfo().getPCDName());

        Address.setText(scguiResponse.getResult().getEnterpriseInfo().getAddress());
        CompanyGPSName.setText(SendGPSAddress);

        builder.setView(node);
        final AlertDialog dialog = builder.create();
        dialog.show();
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //手机号
                if(Cellphone.getText().length()==0)
                {
                    JKToast.Show("手机不能为空!",Toast.LENGTH_SHORT);
                    return;
                }
                if(CompanySendOutletName.getText().length()==0||SelectSendOutletId==null||SelectSendOutletId.length()==0)
                {
                    JKToast.Show("请选择所属汽配城!",Toast.LENGTH_SHORT);
                    return;
                }
                Business.setOutletId(SelectSendOutletId);
                Business.setOutletName(CompanySendOutletName.getText().toString());
                Business.setCountryName(CountryName.getText().toString());
                Business.setPCDName(CompanySendPCDName.getText().toString());
                Business.setProvinceId(SelectsendProvinceID);
                Business.setCityId(SelectsendCityID);
                Business.setDistrictId(SelectsendDistrictID);
                Business.setAddress(Address.getText().toString());
                Business.setGPSAddress(SendGPSAddress);
                Business.setLatitude(SendLatitude);
                Business.setLongitude(SendLongitude);
                Business.setGPSAddress(CompanyGPSName.getText().toString());
                Business.setCompanyLinkManCellphone(Cellphone.getText().toString());
                scGroupBean.setEnterpriseInfo(Business);
                // LockScreen is paired with UnlockScreen in both the success and the error
                // callbacks, so a failed submit still releases the screen.
                LockScreen("正在提交");
                SCNetSend.EditPrivateGroup(scGroupBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scUpdateIMUserInfoResponse)
                    {
                        UnlockScreen();
                        if(scUpdateIMUserInfoResponse==null)
                        {
                            JKToast.Show("数据异常！",Toast.LENGTH_SHORT);
                            return;
                        }
                        if(scUpdateIMUserInfoResponse.getSucceed()!=null&&scUpdateIMUserInfoResponse.getSucceed())
                        {
                            dialog.dismiss();
                            getCompany();
                        }
                        else
                        {
                            JKToast.Show(""+scUpdateIMUserInfoResponse.getMessage(),Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        JKToast.Show(""+e,Toast.LENGTH_SHORT);
                        UnlockScreen();
                    }
                });
            }
        });
    }

    /**
     * Continues printing after the Bluetooth permission request PrintOrder made with request code
     * 1. When granted, it shows the system enable screen if Bluetooth is off, or calls print()
     * directly. When denied and no rationale is to be shown, it prepares a dialog that offers the
     * Bluetooth settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(requestCode ==1)//蓝牙
        {
            // Only the first permission and result are checked, since the request asks for
            // BLUETOOTH alone.
            if(permissions[0].equals(Manifest.permission.BLUETOOTH)&& grantResults[0]==PackageManager.PERMISSION_GRANTED)//普通权限如蓝牙可以直接获取权限无需申请
            {
                mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isEnabled())
                {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
                else
                {
                    print();
                }

            }
            else
            {
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.BLUETOOTH))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("拒绝打开蓝牙将无法打印");

                    builder.setNegativeButton("打开蓝牙", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first problem: sender, sender outlet,
     * receiver and its outlet, receiver region, arrival point, match between arrival point and
     * receiver outlet, quantity, payer. Sender problems trigger a profile reload, so the
     * completion dialog can appear. It then fills logisticsOrder from the form and sends it. On
     * success it either prints, when IsPrint is set, or finishes.
     */
    private void save()
    {
        //判断是否能够保存
        if(SendMemberID==null||SendMemberID.length()==0||chooseSender==null)//如果订单没有发货人或发货人不是会员
        {
            JKToast.Show("请选择发货人！",Toast.LENGTH_SHORT);
            if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))//如果相等就可以判断是否是会员身份
            {
                getUser_2();
            }
            else
            {
                getCompany();
            }
            return;
        }
        // A missing sender outlet reloads the profile without a toast. The reload opens the
        // completion dialog when the outlet is still absent.
        if(chooseSender.getOutletName()==null||chooseSender.getOutletName().length()==0||chooseSender.getOutletId()==null||chooseSender.getOutletId().length()==0)//如果订单没有寄货人的网点
        {
            if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))//如果相等就可以判断是否是会员身份
            {
                getUser_2();
            }
            else
            {
                getCompany();
            }
            return;
        }
        // The receiver needs both an outlet name and an outlet id; either being empty stops the
        // save.
        if(chooseReceiver==null||chooseReceiver.getOutletName()==null||chooseReceiver.getOutletName().length()==0||chooseReceiver.getOutletId()==null||chooseReceiver.getOutletId().length()==0)//订单没有收货人或收货人网点
        {
            JKToast.Show("请选择收货人！",Toast.LENGTH_SHORT);
            return;
        }
        // All three receiver region IDs must be non-null and non-zero, and the PCD text non-empty.
        // E.g. a city id of 0 blocks saving with the choose-receiver message.
        if(chooseReceiver.getPCDName()==null||chooseReceiver.getPCDName().length()==0||chooseReceiver.getProvinceID()==null||chooseReceiver.getProvinceID()==0||chooseReceiver.getCityID()==null||chooseReceiver.getCityID()==0||chooseReceiver.getDistrictID()==null||chooseReceiver.getDistrictID()==0)//收货人省市区不完整
        {
            JKToast.Show("请选择收货人！",Toast.LENGTH_SHORT);
            return;
        }

        // The arrival point needs both an id and a visible label.
        if(EndOutletId==null||EndOutletId.length()==0||tv_LineId.getText().length()==0)//订单没有卸货点
        {
            JKToast.Show("请选择到达点！",Toast.LENGTH_SHORT);
            return;
        }
        // The arrival point must be the receiver's outlet. On a mismatch, the user either adopts
        // the receiver's outlet, which sets EndOutletId and the label so the next save passes, or
        // reopens the outlet search. Either way this save stops and has to be pressed again.
        if(ReceiverOutletId==null||ReceiverOutletId.length()==0||ReceiverOutletName==null||!EndOutletId.equals(ReceiverOutletId))//到达点与收货人所属汽配城不一致
        {
            //弹框 提醒选择收货人所属汽配城 当前配城点
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("信息不符！");
            builder.setMessage("到达点:" + tv_LineId.getText().toString() + "\n\n收货人所属汽配城:" + EndOutletName + "\n\n"+"两个信息不一致");
            builder.setPositiveButton("使用收货人所属汽配城", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    EndOutletId=ReceiverOutletId;
                    tv_LineId.setText(EndOutletName);
                }
            });
            builder.setNegativeButton("重新选择到达点", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(XTTLCAddOrder1Activity.this, XTTLCSearchOutletsActivity.class);
                    intent.putExtra("title", "选择到达点");
                    intent.putExtra("type", "AddOrder");
                    startActivity(intent);
                }
            });
            builder.create().show();
            return;
        }
        // An empty quantity stops the save. The parse below only handles malformed text.
        if(GoodsTotalQuantity.getText()==null||GoodsTotalQuantity.getText().length()==0)//无物品数量
        {
            JKToast.Show("请输入物品数量！",Toast.LENGTH_SHORT);
            return;
        }

        // Reusing an existing logisticsOrder keeps values from getOrder or a previous save, such
        // as fees and type codes, unless the form overrides them below.
        if(logisticsOrder==null)
        {
            logisticsOrder =new LogisticsOrderBean();
        }
        //工作人员实际填写的其他值
        if(IsNeedReceiveMemberPay1.isChecked())
        {
            logisticsOrder.setNeedReceiveMemberPay(true);
        }
        else if(IsNeedReceiveMemberPay2.isChecked())
        {
            logisticsOrder.setNeedReceiveMemberPay(false);
        }
        // A payer choice is required. If neither radio is checked and no earlier value exists,
        // saving stops here.
        if(logisticsOrder.getNeedReceiveMemberPay()==null)
        {
            JKToast.Show("请选择运费支付方式！",Toast.LENGTH_SHORT);
            return;
        }

        // No Id means a create, with isSave true. Otherwise the Id is put into the order so the
        // request updates it.
        boolean isSave=false;
        if(Id==null||Id.length()==0)
        {
            isSave=true;
        }
        else
        {
            logisticsOrder.setId(Id);
        }
        XTTLCOrderRequest request=new XTTLCOrderRequest();

        logisticsOrder.setSendMemberID(SendMemberID);
        logisticsOrder.setSendId(SendId);
        logisticsOrder.setReceiveMemberID(ReceiverMemberID);
        logisticsOrder.setReceiveId(ReceiverId);
        logisticsOrder.setEndOutletId(EndOutletId);
        // The end outlet name is taken from the route label and the start outlet name from the
        // form's label, so both are sent exactly as displayed.
        logisticsOrder.setEndOutletName(tv_LineId.getText().toString());
        logisticsOrder.setStartOutletName(OutletName.getText().toString());
        logisticsOrder.setStartOutletId(SendOutletId);
        // The quantity falls back to 1 when parsing fails; e.g. "12a" is saved as 1.
        int quantity=1;
        if(GoodsTotalQuantity.getText()!=null&&GoodsTotalQuantity.getText().length()!=0)
        {
            try
            {
                quantity=Integer.parseInt(GoodsTotalQuantity.getText().toString());
            }
            catch (Exception e)
            {
              quantity=1;
            }
        }
        logisticsOrder.setGoodsTotalQuantity(quantity);
        logisticsOrder.setGoodsDescription(GoodsDescription.getText().toString());
        // An empty fee leaves any previous MemberPayFee in place. A malformed one such as "1.2.3"
        // stops the save with a message.
        if(MemberPayFee.getText()!=null&&MemberPayFee.getText().length()>0)
        {
            try
            {
                logisticsOrder.setMemberPayFee(Double.valueOf(MemberPayFee.getText().toString()));
            }
            catch (NumberFormatException e)
            {
                JKToast.Show("请输入正确的金额！",Toast.LENGTH_SHORT);
                return;
            }
        }
        // Checkbox and radio states map back to codes: box fee 1 or 2; send and pick types 0, 1 or
        // 2. A group with nothing checked leaves the previous code in the order.
        if(BoxFeeType1.isChecked())
        {
            logisticsOrder.setBoxFeeType(1);
        }
        else if(BoxFeeType2.isChecked())
        {
            logisticsOrder.setBoxFeeType(2);
        }
        if(SendType1.isChecked())
        {
            logisticsOrder.setSendType(0);
        }
        else if(SendType2.isChecked())
        {
            logisticsOrder.setSendType(1);
        }
        else if(SendType3.isChecked())
        {
            logisticsOrder.setSendType(2);
        }
        if(PickType1.isChecked())
        {
            logisticsOrder.setPickType(0);
        }
        else if(PickType2.isChecked())
        {
            logisticsOrder.setPickType(1);
        }
        else if(PickType3.isChecked())
        {
            logisticsOrder.setPickType(2);
        }
        logisticsOrder.setRemark(Remark.getText().toString());
        // The receiver's TrueName falls back to its display name when empty, and a non-empty
        // ReceiverMemberID overrides the object's member id.
        if(chooseReceiver!=null)
        {
            if(ReceiverMemberID!=null&&ReceiverMemberID.length()>0)
            {
                chooseReceiver.setMemberID(ReceiverMemberID);
            }
            if(chooseReceiver.getTrueName()==null||chooseReceiver.getTrueName().length()==0)
            {
                chooseReceiver.setTrueName(chooseReceiver.getName());
            }
        }
        request.setLogisticsOrder(logisticsOrder);
        request.setSender(chooseSender);
        request.setReceiver(chooseReceiver);
        // isSave is passed with the request to XTTLCSend.LogisticsOrder. The reply is handled on
        // the main thread.
        XTTLCSend.LogisticsOrder(request,isSave).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCOrderResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(XTTLCOrderResponse xttlcOrderResponse)
            {
                if(xttlcOrderResponse==null)
                {
                    return;
                }
                if(xttlcOrderResponse.getSucceed()!=null&&xttlcOrderResponse.getSucceed())
                {
                    if(xttlcOrderResponse.getLogisticsOrder()!=null)
                    {
                        // Storing the returned id turns the next save on this screen into an
                        // update of the same order.
                        Id=xttlcOrderResponse.getLogisticsOrder().getId();
                    }
                    //如果打印
                    if(IsPrint)
                    {
                        // When printing, the activity stays open. A reply without a print tag
                        // shows a message and no lock is taken. With a tag, the screen is locked
                        // and PrintOrder releases it on each path that can't continue.
                        if(xttlcOrderResponse.getLogisticsOrder()!=null)
                        {
                            if(xttlcOrderResponse.getLogisticsOrder().getPrintTag()!=null)
                            {
                                LockScreen("打印中");
                                PrintOrder(xttlcOrderResponse);
                            }
                            else
                            {
                                JKToast.Show("没有打印数据！",Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    else
                    {
                        finish();
                    }
                    // The response is posted on EventBus after either branch, including after
                    // finish() has been requested.
                    EventBus.getDefault().post(xttlcOrderResponse);
                }
                else
                {
                    JKToast.Show(""+xttlcOrderResponse.getMessage(),Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onError(Throwable e)
            {
                JKToast.Show(""+e,Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Prepares to print a saved order. It records the print tag and order id, loads the stored
     * printer name and MAC, and checks the permission and adapter state before calling print().
     * Each exit that can't print right away calls UnlockScreen, which releases the lock save()
     * took.
     */
    private void PrintOrder(XTTLCOrderResponse xttlcOrderResponse)//打印 打印完成将构造的数据发给服务器
    {
        PrintTag=xttlcOrderResponse.getLogisticsOrder().getPrintTag();
        LogisticsOrderId=xttlcOrderResponse.getLogisticsOrder().getId();
        SharedPreferences sp = getSharedPreferences("XTTLCPrinter", MODE_PRIVATE);
        // Both keys must exist in the XTTLCPrinter preferences. Otherwise a dialog offers two
        // choices: go back and set up the printer, which posts SetPrint and closes this screen, or
        // open the Bluetooth settings.
        if(sp!=null&&sp.getString("PrinterName",null)!=null&&sp.getString("PrinterMac",null)!=null)
        {
            PrinterName=sp.getString("PrinterName",null);
            PrinterMac=sp.getString("PrinterMac",null);
        }
        else
        {
            UnlockScreen();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            // 返回首页连接
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    EventBus.getDefault().post(new SetPrint());
                    finish();
                }
            });
            // 打开蓝牙打印机
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.create().show();
            return;
        }
        // From API 23, the BLUETOOTH permission is checked at runtime. If it is missing, it is
        // requested and this attempt ends; onRequestPermissionsResult takes it up again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH}, REQUEST_ENABLE_BT);
                //判断是否需要向用户解释权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH))
                {
                }
                UnlockScreen();
                return;
            }
        }
        IsPrint=false;
        mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is off, the system enable screen is shown and this method does not go on to
        // print().
        if (!mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isEnabled())
        {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            UnlockScreen();
        }
        else
        {
            print();
        }
    }
    /**
     * Written by the background connect thread in print(): iscancel is cleared before connecting,
     * and isprint is set after a failed connection or when no printer is stored.
     */
    boolean iscancel=false;
    boolean isprint=false;

    /**
     * Prints directly when the printer port is already open. Otherwise, with a stored name and
     * MAC, it connects on a new thread; after a successful open it calls itself again on the UI
     * thread, which now finds the port open. The screen lock is released as soon as the thread
     * starts, so startPrint may run after UnlockScreen.
     */
    private void print()
    {
            if (HPRTPrinterHelper.IsOpened())
            {
                startPrint();
            }
            else
            {
                if (PrinterName != null && PrinterName.length() > 0
                        && PrinterMac != null && PrinterMac.length() > 0)
                {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A helper is built for the stored printer name, and any open port
                                // is closed first, so each connection starts from a closed port.
                                HPRTPrinterHelper printer = new HPRTPrinterHelper(getApplicationContext(), PrinterName);
                                printer.PortClose();
                                iscancel = false;
                                // A result of 0 together with IsOpened means connected. print()
                                // then runs again on the UI thread and goes straight to startPrint.
                                int result = printer.PortOpen("Bluetooth," + PrinterMac);
                                if (HPRTPrinterHelper.IsOpened() && result == 0) {//打印机连接成功
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            print();
                                        }
                                    });
                                } else {
                                    // A failed open only sets isprint. Only an exception shows a
                                    // toast to the user.
                                    isprint = true;
                                }
                            }
                            catch (Exception ex)
                            {
                                isprint = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(XTTLCAddOrder1Activity.this, "打印机连接失败，请手动连接打印机！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                    UnlockScreen();
                }
                else
                {
                    UnlockScreen();
                    isprint = true;
                    Toast.makeText(this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                }
            }
    }
    /**
     * Turns PrintTag into printer commands and sends them through HPRTPrinterHelper. Printers
     * whose name contains "HM", case-insensitive, get CPCL; all others get TSPL. A "BWP:" tag is
     * parsed from JSON into label pages and rendered; any other tag is sent unchanged and the
     * activity finishes. After a BWP label is sent, SetPrintLogisticsOrder marks the order
     * printed, which turns canPrint off.
     */
    private void startPrint()//打印
    {
        // A null tag releases the lock and stops with the no-print-data message.
        if(PrintTag==null)
        {
            JKToast.Show("没有打印数据！",Toast.LENGTH_SHORT);
            UnlockScreen();
            return;
        }
        //如果打印机未连接 弹窗
        if(PrinterName==null)
        {
            // With no printer name, a dialog is built and the lock released. The method then stops
            // without printing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            // 返回首页连接
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    EventBus.getDefault().post(new SetPrint());
                    finish();
                }
            });
            // 打开蓝牙打印机
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            });
            UnlockScreen();
            return;
        }
        else
        {
            //名称包含HM的打印机，使用CPCL指令
            int a = PrinterName.toUpperCase().indexOf("HM");
            // The name is upper-cased before the search, e.g. "abhm1" becomes "ABHM1", which
            // matches at index 2 and takes the CPCL branch.
            if(a>=0)
            {
                if(PrintTag.startsWith("BWP:"))//BWP格式数据
                {
                    try
                    {
                        List<NewBWPrintConfig> configs;
                        // substring(4) drops the "BWP:" prefix, leaving the JSON array of
                        // NewBWPrintConfig pages.
                        String json = PrintTag.substring(4);
                        Gson gson = new Gson();
                        configs = gson.fromJson(json, new TypeToken<List<NewBWPrintConfig>>(){}.getType());
                        if (configs != null && configs.size() > 0)
                        {
                            //所有页面拼成一次打印
                            StringBuffer buffer=new StringBuffer();
                            // All pages go into one CPCL buffer sent in one printText call. Each
                            // page is its own block, from "! 0 ..." to "PRINT". Null pages are
                            // skipped.
                            for (NewBWPrintConfig config : configs)
                            {
                                if (config == null)
                                {
                                    continue;
                                }
                                // The header "! 0 203 203 <height> 1" gives offset 0, 203 dpi in
                                // both directions, the page height from the config and a quantity
                                // of 1. E.g. a height of 400 yields "! 0 203 203 400 1".
                                int dpi = 203;
                                int orientation=1;
                                buffer.append("! 0 ");
                                buffer.append(dpi);
                                buffer.append(" ");
                                buffer.append(dpi);
                                buffer.append(" ");
                                buffer.append(config.height);
                                buffer.append(" ");
                                buffer.append(orientation);
                                buffer.append("\r\n");
                                if (config.items != null)
                                {
                                    for (BWPrintItem item : config.items)
                                    {
                                        if(item==null)
                                        {
                                            continue;
                                        }
                                        // shapeType 0 is text and 3 is a Code 128 barcode. Other
                                        // shape types add nothing to the page.
                                        switch (item.shapeType)
                                        {
                                            case 0:
                                                // align 0 emits LEFT and uses item.left as x. align
                                                // 1 and 2 emit CENTER or RIGHT over the page width
                                                // with x 0, so the printer places the text. Other
                                                // align values add nothing.
                                                switch (item.align)
                                                {
                                                    case 0:
                                                        buffer.append("LEFT ");
                                                        buffer.append("\r\n");
                                                        // Each text item sets bold from solidWidth,
                                                        // magnification from scaleW and scaleH, and spacing
                                                        // 2 before the TEXT command. E.g. font 4, left 10,
                                                        // top 20 yields "TEXT 4 0 10 20 <text>".
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(item.solidWidth);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(item.scaleW);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        buffer.append("TEXT ");
                                                        buffer.append(item.fontCode);
                                                        buffer.append(" 0 ");
                                                        buffer.append(item.left);
                                                        buffer.append(" ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;

                                                    case 1:
                                                        buffer.append("CENTER ");
                                                        buffer.append(config.width);
                                                        buffer.append("\r\n");
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(item.solidWidth);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(item.scaleW);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        buffer.append("TEXT ");
                                                        buffer.append(item.fontCode);
                                                        buffer.append(" 0 0 ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;

                                                    case 2:
                                                        buffer.append("RIGHT ");
                                                        buffer.append(config.width);
                                                        buffer.append("\r\n");
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(item.solidWidth);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(item.scaleW);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        buffer.append("TEXT ");
                                                        buffer.append(item.fontCode);
                                                        buffer.append(" 0 0 ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;
                                                }
                                                break;

                                            case 3:
                                                // A barcode height of 1 or less is replaced by 100
                                                // dots. The change is made on the parsed item
                                                // itself.
                                                if(item.scaleH<=1)
                                                {
                                                    item.scaleH = 100; //没数据时默认高度
                                                }
                                                switch (item.align)
                                                {
                                                    case 0:
                                                        buffer.append("LEFT ");
                                                        buffer.append("\r\n");
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(0);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        // Barcodes use BARCODE 128 with bar width 1 and
                                                        // ratio 1, the item height, then x and y. E.g.
                                                        // height 80, left 30, top 200 gives "BARCODE  128 1
                                                        // 1 80 30 200 <text>".
                                                        buffer.append("BARCODE  128 ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append(" ");
                                                        buffer.append(item.left);
                                                        buffer.append(" ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;

                                                    case 1:
                                                        buffer.append("CENTER ");
                                                        buffer.append(config.width);
                                                        buffer.append("\r\n");
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(0);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        buffer.append("BARCODE  128 ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append(" ");
                                                        buffer.append(0);
                                                        buffer.append(" ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;

                                                    case 2:
                                                        buffer.append("RIGHT ");
                                                        buffer.append(config.width);
                                                        buffer.append("\r\n");
                                                        buffer.append("!U1 SETBOLD ");
                                                        buffer.append(0);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETMAG ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append("\r\n");
                                                        buffer.append("SETSP 2");
                                                        buffer.append("\r\n");
                                                        buffer.append("BARCODE  128 ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(1);
                                                        buffer.append(" ");
                                                        buffer.append(item.scaleH);
                                                        buffer.append(" ");
                                                        buffer.append(0);
                                                        buffer.append(" ");
                                                        buffer.append(item.top);
                                                        buffer.append(" ");
                                                        buffer.append(item.text);
                                                        buffer.append("\r\n");
                                                        break;
                                                }
                                                break;
                                        }
                                    }
                                }
                                // FORM then PRINT closes each page, so the next page's header
                                // starts a new label.
                                buffer.append("FORM");
                                buffer.append("\r\n");
                                buffer.append("PRINT");
                                buffer.append("\r\n");
                            }
                            HPRTPrinterHelper.papertype_CPCL(1);
                            String test2 =buffer.toString();
                            HPRTPrinterHelper.printText(test2);
                            IsPrint=false;
                            // The order is marked printed as soon as printText returns, without
                            // any confirmation from the printer. The request data is the fixed
                            // text "Tag".
                            XTTLCSetPrintLogisticsOrderRequest request=new XTTLCSetPrintLogisticsOrderRequest();
                            request.setId(LogisticsOrderId);
                            request.setData("Tag");
                            XTTLCSend.SetPrintLogisticsOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                            {
                                @Override
                                public void onSubscribe(Disposable d)
                                {

                                }

                                @Override
                                public void onSuccess(SCBaseResponse scBaseResponse)
                                {
                                    // On success, canPrint turns false and the button is dimmed,
                                    // so the save-and-print button refuses a second print. A new
                                    // SCBaseResponse is posted so other subscribers can refresh.
                                    if(scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed())
                                    {
                                        canPrint=false;
                                        btn_save_print.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                                        EventBus.getDefault().post(new SCBaseResponse());
                                    }
                                    else
                                    {
                                        JKToast.Show(""+scBaseResponse.getMessage(),Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    JKToast.Show(""+e,Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception in this block, including a JSON parse failure, shows the
                        // printer-not-connected message.
                        Toast.makeText(this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    try
                    {

                        // A tag without the BWP prefix is sent unchanged. Success closes the
                        // activity, which the BWP path does not do.
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printText(PrintTag);
                        finish();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else//其他打印机，使用TSPL指令
            {
                // In TSPL each page gets its own buffer, its own printText call and its own
                // SetPrintLogisticsOrder request. A three-page label therefore sends three marking
                // requests.
                if(PrintTag.startsWith("BWP:"))//BWP格式数据
                {
                    try
                    {
                        List<NewBWPrintConfig> configs = null;
                        String json = PrintTag.substring(4);
                        Gson gson = new Gson();
                        configs = gson.fromJson(json, new TypeToken<List<NewBWPrintConfig>>(){}.getType());
                        if (configs != null && configs.size() > 0)
                        {
                            for (NewBWPrintConfig config : configs)
                            {
                                if (config == null) {
                                    continue;
                                }
                                StringBuffer buffer = new StringBuffer();
                                buffer.append("SIZE ");
                                // Dots are converted to millimetres by dividing by 8, since 203
                                // dpi is about 8 dots per millimetre. Integer division truncates:
                                // a width of 630 gives 78 mm and a height of 320 gives 40 mm.
                                buffer.append(config.width / 8);
                                buffer.append(" mm,");
                                buffer.append(config.height / 8);
                                buffer.append(" mm ");
                                buffer.append("\r\n");

                                // A fixed 3 mm gap between labels; CLS then clears the image
                                // buffer before drawing.
                                buffer.append("GAP ");
                                buffer.append(3);
                                buffer.append(" mm,");
                                buffer.append("0");
                                buffer.append(" mm ");
                                buffer.append("\r\n");
                                buffer.append("CLS ");
                                buffer.append("\r\n");
                                if (config.items != null) {
                                    for (BWPrintItem item : config.items) {
                                        if (item == null) {
                                            continue;
                                        }
                                        // A solidWidth above 1 turns BOLD on; otherwise it is off.
                                        // E.g. 2 gives BOLD 1 and 1 gives BOLD 0.
                                        int isbold = 0;
                                        if (item.solidWidth > 1) {
                                            isbold = 1;
                                        } else {
                                            isbold = 0;
                                        }
                                        String code=item.text;
                                        switch (item.shapeType) {
                                            case 0://文字
                                                // Font and scale come from fontSize. A fontSize of 1
                                                // gives font "1" at 2×2. A fontSize of 2 or more is
                                                // used as the font name, with scaleW×scaleH. Null or
                                                // 0 gives font "1" at 1×1.
                                                int bold = 1;
                                                int xText=2;
                                                int yText=2;
                                                if (item.fontSize != null && item.fontSize == 1) {
                                                    bold = 1;
                                                    xText=2;
                                                    yText=2;
                                                } else if (item.fontSize != null && item.fontSize >= 2) {
                                                    bold = item.fontSize;
                                                    xText=item.scaleW;
                                                    yText=item.scaleH;
                                                } else
                                                {
                                                    bold = 1;
                                                    xText=1;
                                                    yText=1;
                                                }
                                                buffer.append("BOLD ");
                                                buffer.append(isbold);
                                                buffer.append("\r\n");
                                                buffer.append("TEXT ");
                                                // Coordinates are shifted 15 dots right and 10 down.
                                                // E.g. left 20, top 30 with fontSize 1 produces TEXT
                                                // 35,40,"1",0,2,2,"<text>".
                                                buffer.append(15+item.left);
                                                buffer.append(",");
                                                buffer.append(10+item.top);
                                                buffer.append(",\"");
                                                buffer.append(bold);
                                                buffer.append("\",");
                                                buffer.append("0,");
                                                buffer.append(xText);
                                                buffer.append(",");
                                                buffer.append(yText);
                                                buffer.append(",");
                                                buffer.append("\"");
                                                buffer.append(code);
                                                buffer.append("\"");
                                                buffer.append("\r\n");

                                            case 1:
                                                break;
                                            case 2:
                                                break;
                                            case 3://条码
                                                // As in CPCL, a barcode height of 1 or less becomes
                                                // 100 dots.
                                                if(item.scaleH<=1)
                                                {
                                                    item.scaleH = 100; //没数据时默认高度
                                                }
                                                String font="2";
                                                String fontwidth="2";
                                                // TSPL BARCODE takes x, y, the type "128", height,
                                                // readable-text flag 0, rotation 0, then narrow and
                                                // wide widths of 2. The data is trimmed, so " 123 "
                                                // prints as "123".
                                                buffer.append("BARCODE  ");
                                                buffer.append(15+item.left);//条码左上角 X 坐标
                                                buffer.append(",");
                                                buffer.append(10+item.top);//条码左上角 Y 坐标
                                                buffer.append(",");
                                                buffer.append("\"");
                                                buffer.append("128");//条形码类型
                                                buffer.append("\"");
                                                buffer.append(",");
                                                buffer.append(item.scaleH);//条形码高度。
                                                buffer.append(",");
                                                buffer.append("0");
                                                buffer.append(",");
                                                buffer.append("0");
                                                buffer.append(",");
                                                buffer.append(font);
                                                buffer.append(",");
                                                buffer.append(fontwidth);
                                                buffer.append(",");
                                                buffer.append("\"");
                                                buffer.append(item.text.trim());//条形码数据
                                                buffer.append("\"");
                                                buffer.append("\r\n");
                                                break;
                                            case 4:
                                                break;
                                        }
                                    }
                                }
                                // PRINT 1,1 prints one set with one copy of this page, right after
                                // the page's commands are built.
                                buffer.append("PRINT 1,1");
                                buffer.append("\r\n");
                                HPRTPrinterHelper.printText(buffer.toString());
                                IsPrint=false;
                                XTTLCSetPrintLogisticsOrderRequest request=new XTTLCSetPrintLogisticsOrderRequest();
                                request.setId(LogisticsOrderId);
                                request.setData("Tag");
                                XTTLCSend.SetPrintLogisticsOrder(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                                {
                                    @Override
                                    public void onSubscribe(Disposable d)
                                    {

                                    }

                                    @Override
                                    public void onSuccess(SCBaseResponse scBaseResponse)
                                    {
                                        if(scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed())
                                        {
                                            canPrint=false;
                                            btn_save_print.setBackgroundColor(getResources().getColor(R.color.halfcolorAccent));
                                            EventBus.getDefault().post(new SCBaseResponse());
                                        }
                                        else
                                        {
                                            JKToast.Show(""+scBaseResponse.getMessage(),Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        JKToast.Show(""+e,Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    try
                    {
                        // The non-BWP TSPL path also calls papertype_CPCL(1), then sends the tag
                        // unchanged and finishes.
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printText(PrintTag);
                        finish();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(this, "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        }
        // Every path that reaches the end releases the screen lock. The early returns above
        // release it themselves.
        UnlockScreen();
    }
}
