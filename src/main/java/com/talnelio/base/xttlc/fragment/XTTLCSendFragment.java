/*
 * Lists sent logistics orders, filtered by keyword, date range and line, and prints an order's
 * label on a Bluetooth printer. Filter state lives in fields and in the filter text views. getData
 * reads the visible StartDate, EndDate and Keyword text plus LineId. Pull-to-refresh and the
 * SCBaseResponse and XTTLCOrderResponse events first clear the keyword and line and set both dates
 * to cal's date, then call getData. Printing starts from a PrintOrder event: PrintOrder checks the
 * stored printer details, the permission and the adapter; print opens the port on a worker thread
 * when needed; startPrint turns the order's PrintTag into printer commands. After a structured
 * print succeeds, the server is told and an SCBaseResponse is posted, which this fragment receives
 * and uses to reload the list.
 */
package com.talnelio.base.xttlc.fragment;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.xttlc.XTTLCSearchCompanyLineActivity;
import com.talnelio.base.xttlc.adapters.XTTLCOrdersAdapter;
import com.talnelio.base.xttlc.bean.BWPrintItem;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.bean.NewBWPrintConfig;
import com.talnelio.base.xttlc.event.PrintOrder;
import com.talnelio.base.xttlc.event.SetPrint;
import com.talnelio.base.xttlc.request.XTTLCOrdersRequest;
import com.talnelio.base.xttlc.request.XTTLCSetPrintLogisticsOrderRequest;
import com.talnelio.base.xttlc.response.XTTLCOrderResponse;
import com.talnelio.base.xttlc.response.XTTLCOrdersResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus in onActivityCreated and leaves it in onDestroy, so its
 * four onMessageEvent handlers only receive events between those two points, and each of them runs
 * on the main thread.
 */
public class XTTLCSendFragment extends SCBaseFragment {

    JKRecyclerView list;
    TextView pay;
    TextView SumFee;
    TextView SumGoodsQuantity;
    XTTLCOrdersAdapter xttlcOrdersAdapter;
    JKRefresh jkrRefresh;
    LinearLayout show;
    LinearLayout menu;
    /**
     * True while the filter menu is shown in place of the refreshable list. Every path that hides
     * the menu sets this back to false, so the show toggle stays in step with what is visible.
     */
    boolean isshow=false;
    /**
     * Created once with the fragment and only replaced if null, so every "today" value below is
     * the date at the moment this field was initialised.
     */
    Calendar cal = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Year, zero-based month and day of the range start; the end uses the same layout. The month
     * is displayed plus one.
     */
    int startYear,starMonth,startDay;
    int endYear,endMonth,endDay;
    /**
     * Line filter sent with each order query. Empty means no line is chosen; it is filled only by
     * the ListLineOutLetBean handler.
     */
    String LineId="";
    boolean IsPrint=false;
    boolean canPrint=true;

    TextView tv_LineId;
    Button startToday,endToday;
    LinearLayout ll_LineId,ll_EndDate,ll_StartDate;

    Button btn_save,clear;
    EditText Keyword;
    TextView StartDate,EndDate;
    boolean iscancel=false;
    boolean isprint=false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse event){
        if(event==null){
            return;
        }

        tv_LineId.setText("");
        LineId="";
        Keyword.setText("");

        if (cal == null) {
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so month index 2 and day 5 display as "-3-5", without zero
        // padding. getData later sends this text exactly as shown.
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);

        if (cal == null) {
            cal = Calendar.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);

        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow=false;

        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder event){
        // Ignores events without an order, because PrintOrder reads the logistics order from it
        // straight away.
        if(event==null || event.getXttlcOrderResponse() == null){
            return;
        }
        PrintOrder(event.getXttlcOrderResponse());
    }

    String PrinterName=null;
    String PrinterMac;

    String PrintTag;
    String LogisticsOrderId;
    /**
     * Runs the checks that must pass before printing, in this order: stored printer name and
     * address, Bluetooth permission on API 23 and above, then an enabled adapter. Each failed
     * check prompts the user and returns without printing; print() runs only when all of them
     * pass. PrintTag and LogisticsOrderId are saved first so that startPrint and the server update
     * can read them later.
     */
    private void PrintOrder(XTTLCOrderResponse xttlcOrderResponse) {

        PrintTag = xttlcOrderResponse.getLogisticsOrder().getPrintTag();
        LogisticsOrderId = xttlcOrderResponse.getLogisticsOrder().getId();

        // Printer details come from the XTTLCPrinter preferences, and both PrinterName and
        // PrinterMac must be present. Otherwise a dialog offers to go back and connect, which
        // posts SetPrint, or to open the system Bluetooth settings.
        SharedPreferences sp = getActivity().getSharedPreferences("XTTLCPrinter", Context.MODE_PRIVATE);
        if(sp == null || sp.getString("PrinterName",null) == null || sp.getString("PrinterMac",null) == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new SetPrint());
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
            builder.create().show();
            return;
        }else{
            PrinterName = sp.getString("PrinterName",null);
            PrinterMac = sp.getString("PrinterMac",null);
        }

        // Ask for Bluetooth permission if not already allowed
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            // The request only starts the permission prompt; this call returns without printing.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.BLUETOOTH}, REQUEST_ENABLE_BT);
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH);
            return;
        }
        IsPrint=false;
        // Ask the user to turn Bluetooth on if it is off
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter (null) takes the same branch as a disabled adapter and receives
        // the enable request.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {

        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        print();
    }

    /**
     * Sends PrintTag to the open printer. A tag starting with BWP: holds a JSON list of label
     * layouts that is turned into commands; any other tag is sent as raw text. The command style
     * depends on the printer name: names containing HM get CPCL, and the others get SIZE/GAP/CLS
     * commands. Only the BWP paths report the print to the server.
     */
    private void startPrint() {
        if(PrintTag == null){
            JKToast.Show("没有打印数据！",0);
            return;
        }

        // Returns without printing when no printer name has been loaded.
        if(PrinterName == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("未配对或未连接打印机");
            builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post(new SetPrint());
                }
            });
            builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            });
            return;
        }

        // The test ignores case: a name such as "xhm2" upper-cases to "XHM2" and takes this CPCL
        // branch.
        if (PrinterName.toUpperCase().contains("HM")) {

            // The prefix test is case-sensitive, so a tag starting with "bwp:" skips parsing and
            // is sent as raw text.
            if (PrintTag.startsWith("BWP:")) {
                try {
                    // 去掉BWP:
                    String printString = PrintTag.substring(4);
                    Gson gson = new Gson();
                    // Gson parses the rest into a list of label layouts. A malformed string throws
                    // and ends in the catch below, which shows the same not-connected toast as a
                    // printer failure.
                    List<NewBWPrintConfig> printConfigList = gson.fromJson(printString, new TypeToken<List<NewBWPrintConfig>>() { }.getType());
                    // A null or empty list sends nothing to the printer, makes no server call and
                    // shows no message.
                    if (printConfigList != null && printConfigList.size() > 0) {
                        // Every layout goes into this one buffer and a single printText call, so
                        // several labels are sent as one job followed by one server update.
                        StringBuffer printBuffer = new StringBuffer();
                        for (NewBWPrintConfig config : printConfigList) {
                            if (config != null) {
                                // Each layout opens with a CPCL header that uses its height and a
                                // quantity of 1, and is closed by FORM and PRINT after its items.
                                printBuffer.append("! 0 203 203 " + config.height + " 1\r\n");
                                // A layout with null items still produces its header, FORM and
                                // PRINT, which gives an empty label.
                                if (config.items != null) {
                                    for (BWPrintItem item : config.items) {
                                        if (item != null) {
                                            // Only shape types 0 (text) and 3 (barcode) emit
                                            // commands. Any other type, and any align value other
                                            // than 0 to 2, adds nothing.
                                            switch (item.shapeType) {
                                                case 0://文字 Text
                                                    switch (item.align) {
                                                        case 0:
                                                            //左
                                                            printBuffer.append("LEFT " + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                            printBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");

                                                            // Left alignment places the text at the item's own
                                                            // left and top. Bold comes from solidWidth and
                                                            // magnification from scaleW and scaleH.
                                                            printBuffer.append("TEXT " + item.fontCode + " 0 " + item.left + " " + item.top + " " + item.text + "\r\n");
                                                            break;
                                                        case 1:
                                                            //居中
                                                            printBuffer.append("CENTER " + (config.width) + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                            printBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");
                                                            // Centre and right alignment pass the layout width
                                                            // as the span to align within and use x 0, so the
                                                            // item's left is not used.
                                                            printBuffer.append("TEXT " + item.fontCode + " 0 0 " + item.top + " " + item.text + "\r\n");
                                                            break;
                                                        case 2:
                                                            //右
                                                            printBuffer.append("RIGHT " + (config.width) + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD " + item.solidWidth + "\r\n");
                                                            printBuffer.append("SETMAG " + item.scaleW + " " + item.scaleH + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");
                                                            printBuffer.append("TEXT " + item.fontCode + " 0 0 " + item.top + " " + item.text + "\r\n");
                                                            break;
                                                    }
                                                    break;
                                                case 3:
                                                    // Barcode height: a scaleH of 1 or less becomes 100
                                                    // and is written back into the item. For example, 0
                                                    // becomes 100 and 60 stays 60.
                                                    if(item.scaleH<=1)
                                                        item.scaleH = 100;
                                                    switch (item.align) {
                                                        case 0:
                                                            //左
                                                            printBuffer.append("LEFT " + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD 0\r\n");
                                                            printBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");

                                                            // Code 128 barcode with bar widths 1 and 1. Bold is
                                                            // set to 0 and magnification to 1 by 1 first,
                                                            // replacing values an earlier text item may have
                                                            // set.
                                                            printBuffer.append("BARCODE  " + 128 + " " + 1 + " " + 1 + " " + item.scaleH + " " + item.left + " " + item.top + " " + item.text + "\r\n");
                                                            break;
                                                        case 1:
                                                            //居中
                                                            printBuffer.append("CENTER " + (config.width) + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD 0\r\n");
                                                            printBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");
                                                            printBuffer.append("BARCODE  " + 128 + " " + 1 + " " + 1 + " " + item.scaleH  + " 0 " + item.top + " " + item.text + "\r\n");

                                                            break;
                                                        case 2:
                                                            //右
                                                            printBuffer.append("RIGHT " + (config.width) + "\r\n");
                                                            printBuffer.append("!U1 SETBOLD 0\r\n");
                                                            printBuffer.append("SETMAG " + 1 + " " + 1 + "\r\n");

                                                            printBuffer.append("SETSP " + 2 + "\r\n");
                                                            printBuffer.append("BARCODE  " + 128 + " " + 1 + " " + 1 + " " + item.scaleH  + " 0 " + item.top + " " + item.text + "\r\n");
                                                            break;
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                                printBuffer.append("FORM\r\n");
                                printBuffer.append("PRINT\r\n");
                            }
                        }

                        // After the job is sent, the print is recorded on the server using the
                        // order id and the data "Tag".
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printText(printBuffer.toString());
                        IsPrint=false;

                        XTTLCSetPrintLogisticsOrderRequest xttlcSetPrintLogisticsOrderRequest = new XTTLCSetPrintLogisticsOrderRequest();
                        xttlcSetPrintLogisticsOrderRequest.setId(LogisticsOrderId);
                        xttlcSetPrintLogisticsOrderRequest.setData("Tag");
                        XTTLCSend.SetPrintLogisticsOrder(xttlcSetPrintLogisticsOrderRequest).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCBaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCBaseResponse scBaseResponse) {
                                        // On success, canPrint is cleared and an empty
                                        // SCBaseResponse is posted; this fragment's own handler
                                        // receives it and reloads the list with reset filters. A
                                        // null or false Succeed shows the server's message
                                        // instead.
                                        if (scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed()) {
                                            canPrint = false;
                                            EventBus.getDefault().post(new SCBaseResponse());
                                        }else {
                                            JKToast.Show(""+scBaseResponse.getMessage(),0);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Request failures are shown as the throwable's text.
                                        JKToast.Show(""+e,0);
                                    }
                                });
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Tags without the BWP: prefix are sent unchanged as CPCL text and are not
                // reported to the server.
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    HPRTPrinterHelper.printText(PrintTag);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();

                }
            }
        }else {
            // For other printers each layout is sent as its own job and triggers its own server
            // update, so a list of three layouts gives three printText calls and three requests.
            if (PrintTag.startsWith("BWP:")) {
                try {
                    // 去掉BWP:
                    String printString = PrintTag.substring(4);
                    Gson gson = new Gson();
                    List<NewBWPrintConfig> printConfigList = gson.fromJson(printString, new TypeToken<List<NewBWPrintConfig>>() { }.getType());
                    if (printConfigList != null && printConfigList.size() > 0) {
                        for (NewBWPrintConfig config : printConfigList) {
                            if (config != null) {
                                StringBuffer printBuffer = new StringBuffer();
                                // Label size is the layout width and height divided by 8 with
                                // integer division. Width 400 and height 244 give "SIZE 50 mm,30
                                // mm", and any width from 400 to 407 gives 50.
                                printBuffer.append("SIZE " + (config.width / 8) + " mm," + (config.height / 8) + " mm \r\n");
                                printBuffer.append("GAP 3 mm,0 mm \r\n");
                                printBuffer.append("CLS \r\n");

                                // A layout with no items still sends SIZE, GAP, CLS and PRINT,
                                // which gives a blank label.
                                if (config.items != null && config.items.size() > 0) {
                                    for (BWPrintItem item : config.items) {
                                        if (item != null) {
                                            // Bold is on only when solidWidth is above 1, so 0 and
                                            // 1 both print at normal weight.
                                            int mode = (item.solidWidth > 1) ? 1 : 0;
                                            switch (item.shapeType) {
                                                case 0://文字 Text
                                                    // Font choice: a null fontSize, or a value below 1,
                                                    // keeps font 1 at 1x1. A fontSize of 1 keeps font 1
                                                    // but doubles it to 2x2. A fontSize of 2 or more
                                                    // uses that value as the font, with the item's
                                                    // scaleW and scaleH.
                                                    int fontCode = 1;
                                                    int charWidth = 1;
                                                    int charHeight = 1;
                                                    if (item.fontSize != null && item.fontSize == 1) {
                                                        charWidth = 2;
                                                        charHeight = 2;
                                                    } else if (item.fontSize != null && item.fontSize >= 2) {
                                                        fontCode = item.fontSize;
                                                        charWidth = item.scaleW;
                                                        charHeight = item.scaleH;
                                                    }
                                                    printBuffer.append("BOLD " + mode + "\r\n");
                                                    // Positions are shifted 15 across and 10 down, so an
                                                    // item at left 20, top 30 prints at 35,40. The text
                                                    // is placed inside quotes unchanged.
                                                    printBuffer.append("TEXT " + (item.left + 15) + "," + (item.top + 10) + ",\"" + fontCode + "\",0," + charWidth + "," + charHeight + ",\"" + item.text + "\"\r\n");
                                                    break;
                                                case 3:
                                                    //BARCODE X,Y,”code type“,height,human readable,rotation,narrow,wide,”content”
                                                    if(item.scaleH<=1)
                                                        item.scaleH = 100;
                                                    // Uses the same +15/+10 offset as text, code 128,
                                                    // the adjusted scaleH as height, human-readable 0,
                                                    // rotation 0, narrow and wide of 2, and the content
                                                    // with surrounding spaces trimmed.
                                                    printBuffer.append("BARCODE  " + (item.left + 15) + "," + (item.top + 10) + ",\"" + 128 + "\"," + item.scaleH  + "," + 0 + "," + 0 + "," + 2 + "," + 2 + ",\"" + item.text.trim() + "\"\r\n");
                                                    break;
                                            }
                                        }
                                    }
                                }
                                printBuffer.append("PRINT 1,1\r\n");
                                // Sent inside the loop for each layout, right after "PRINT 1,1"
                                // closes that layout's buffer.
                                HPRTPrinterHelper.printText(printBuffer.toString());
                                IsPrint=false;

                                XTTLCSetPrintLogisticsOrderRequest xttlcSetPrintLogisticsOrderRequest = new XTTLCSetPrintLogisticsOrderRequest();
                                xttlcSetPrintLogisticsOrderRequest.setId(LogisticsOrderId);
                                xttlcSetPrintLogisticsOrderRequest.setData("Tag");
                                XTTLCSend.SetPrintLogisticsOrder(xttlcSetPrintLogisticsOrderRequest).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCBaseResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                                if (scBaseResponse.getSucceed()!=null&&scBaseResponse.getSucceed()) {
                                                    canPrint = false;
                                                    EventBus.getDefault().post(new SCBaseResponse());
                                                }else {
                                                    JKToast.Show(""+scBaseResponse.getMessage(),0);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                JKToast.Show(""+e,0);
                                            }
                                        });
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    HPRTPrinterHelper.printText(PrintTag);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Request code used both for the permission request and for the enable-Bluetooth activity.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Prints right away if a port is already open. Otherwise it connects on a background thread
     * and calls itself again on the main thread once the port is open.
     */
    private void print() {
        if (HPRTPrinterHelper.IsOpened()) {
            startPrint();
        } else {
            // Without a stored name and address there is nothing to connect to, so isprint is set
            // and the user is asked to connect first.
            if(PrinterName==null||PrinterName.length()==0||PrinterMac==null||PrinterMac.length()==0){
                isprint = true;
                Toast.makeText(getActivity(), "打印机未连接，请连接打印机后再次打印！", Toast.LENGTH_SHORT).show();
                return;
            }
            // LockScreen comes from the base class. UnlockScreen is called on each outcome of the
            // thread below that reaches the UI thread.
            LockScreen("连接中");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The helper is built with the application context and the printer name.
                        // Any open port is closed, and then the stored address is opened with a
                        // "Bluetooth," prefix.
                        new HPRTPrinterHelper(getActivity().getApplicationContext(), PrinterName);
                        HPRTPrinterHelper.PortClose();
                        iscancel = false;
                        int res = HPRTPrinterHelper.PortOpen("Bluetooth," + PrinterMac);
                        // Success needs both a zero result and IsOpened. print() then runs again
                        // on the main thread, finds the port open and goes straight to startPrint.
                        if (HPRTPrinterHelper.IsOpened() && res == 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    print();
                                    UnlockScreen();
                                }
                            });
                        }else {
                            // If either test fails, the lock is released, a connect dialog offers
                            // the same two choices as in PrintOrder, and isprint is set.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UnlockScreen();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("提示");
                                    builder.setMessage("打印机未打开或未连接打印机");
                                    builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            EventBus.getDefault().post(new SetPrint());
                                        }
                                    });
                                    builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                        }
                                    });
                                    builder.create().show();
                                }
                            });
                            isprint = true;
                        }
                    } catch (Exception e) {
                        isprint = true;
                        // In the catch path the activity is read once. If the fragment is
                        // detached, only the stack trace is printed and neither the dialog nor the
                        // unlock happens.
                        final android.app.Activity activity = getActivity();
                        if (activity == null) {
                            e.printStackTrace();
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UnlockScreen();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示");
                                builder.setMessage("打印机未打开或未连接打印机");
                                builder.setPositiveButton("返回主页连接", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().post(new SetPrint());
                                    }
                                });
                                builder.setNegativeButton("打开蓝牙配对打印机", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                    }
                                });
                                builder.create().show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCOrderResponse event){
        if(event==null){
            return;
        }

        tv_LineId.setText("");
        LineId="";
        Keyword.setText("");

        if (cal == null) {
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);

        if (cal == null) {
            cal = Calendar.getInstance();
        }
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);

        menu.setVisibility(View.GONE);
        jkrRefresh.setVisibility(View.VISIBLE);
        isshow=false;

        getData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. All views are looked up here, so initData in
        // onActivityCreated and the event handlers, which are registered after this, can rely on
        // them.
        View view = inflater.inflate(R.layout.fragment_xttlc_send, null);
        list = (JKRecyclerView)view.findViewById(R.id.list);
        pay = (TextView)view.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("接口待完善",0);
            }
        });
        SumFee = (TextView)view.findViewById(R.id.SumFee);
        SumGoodsQuantity = (TextView)view.findViewById(R.id.SumGoodsQuantity);
        jkrRefresh = (JKRefresh)view.findViewById(R.id.jkrRefresh);
        show = (LinearLayout)view.findViewById(R.id.show);
        menu = (LinearLayout)view.findViewById(R.id.menu);
        tv_LineId = (TextView)view.findViewById(R.id.tv_LineId);
        startToday = (Button)view.findViewById(R.id.startToday);
        endToday = (Button)view.findViewById(R.id.endToday);

        // The today buttons only update the start or end fields and their labels. The list is not
        // reloaded until btn_save or another path calls getData.
        startToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cal == null) {
                    cal = Calendar.getInstance();
                }

                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
            }
        });

        endToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cal == null) {
                    cal = Calendar.getInstance();
                }

                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
            }
        });

        ll_LineId = view.findViewById(R.id.ll_LineId);
        ll_EndDate = view.findViewById(R.id.ll_EndDate);

        // Start and end both begin at cal's date. The shared dialog is built here with the start
        // values; showDate later moves it to whichever date is being edited.
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH);
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), listener,startYear,starMonth,startDay);

        ll_StartDate = view.findViewById(R.id.ll_StartDate);
        ll_StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isstart tells the listener which end of the range the picked date belongs to.
                isstart = true;
                showDate(startYear,starMonth,startDay);
            }
        });
        ll_EndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                showDate(endYear,endMonth,endDay);
            }
        });

        btn_save = (Button)view.findViewById(R.id.btn_save);
        clear = (Button)view.findViewById(R.id.clear);
        Keyword = (EditText)view.findViewById(R.id.Keyword);
        // StartDate and EndDate are found only here, after the today listeners are set. Those
        // listeners read them only on click, which happens after this method returns.
        StartDate = (TextView)view.findViewById(R.id.StartDate);
        EndDate = (TextView)view.findViewById(R.id.EndDate);
        StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
        EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
        // Toggles between the filter menu and the list; isshow records which one is visible.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isshow){
                    menu.setVisibility(View.GONE);
                    jkrRefresh.setVisibility(View.VISIBLE);
                }else{
                    jkrRefresh.setVisibility(View.GONE);
                    menu.setVisibility(View.VISIBLE);
                }
                isshow=!isshow;
            }
        });

        ll_LineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the line search screen; LineId is filled only by the ListLineOutLetBean
                // handler.
                startActivity(new Intent(getActivity(), XTTLCSearchCompanyLineActivity.class));
            }
        });

        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears LineId and the keyword and resets both dates to cal's
                // date before loading, so every refresh runs the default date-only query.
                LineId = "";
                Keyword.setText("");

                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                startYear = cal.get(Calendar.YEAR);
                starMonth = cal.get(Calendar.MONTH);
                startDay = cal.get(Calendar.DAY_OF_MONTH);
                StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);

                if (cal == null) {
                    cal = Calendar.getInstance();
                }
                endYear = cal.get(Calendar.YEAR);
                endMonth = cal.get(Calendar.MONTH);
                endDay = cal.get(Calendar.DAY_OF_MONTH);
                EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);

                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow=false;

                getData();
            }
        });
        return view;
    }
    /**
     * Set by the start or end row just before the picker opens, and read by listener when a date
     * is picked.
     */
    boolean isstart;

    /**
     * 当点击日期按钮时，利用DatePickerDialog.OnDateSetListener监听器获取用户所选日期
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener(){
        // Writes the picked date into the start or end fields, chosen by isstart, and updates that
        // label. The month is zero-based, as Calendar gives it.
        public void onDateSet(DatePicker datePicker, int year, int month, int day){
            if(isstart){
                startYear=year;
                starMonth=month;
                startDay=day;
                StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
            }else {
                endYear=year;
                endMonth=month;
                endDay=day;
                EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
            }
        }

    };
    /**
     * Reuses one dialog and moves it to the given date before each show, so it opens on the
     * current start or end value and not on the last pick.
     */
    void showDate(int year, int month, int day) {
        if(datePickerDialog == null){
            datePickerDialog = new DatePickerDialog(getActivity(), listener,year,month,day);
        }
        datePickerDialog.updateDate(year, month, day);
        datePickerDialog.show();
    }

    void closeDate() {
        if(datePickerDialog != null){
            datePickerDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean event){
        // Stores the chosen line's id for the next query and shows its name. The list is not
        // reloaded here.
        if(event==null){
            return;
        }
        LineId = event.getLineId();
        if(tv_LineId!=null){
            tv_LineId.setText(event.getName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before registering, so the adapter and click handlers exist before any bus
        // event reaches this fragment.
        initData();

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed fragment whose views are gone.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears only the line filter; the keyword and dates stay as they are.
                tv_LineId.setText("");
                LineId = "";
            }
        });
        // The adapter starts empty, and getData replaces its rows through Update.
        xttlcOrdersAdapter = new XTTLCOrdersAdapter(new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(-2039581).size(2).build());
        list.setAdapter(xttlcOrdersAdapter);
        // Started after the adapter is attached, so the first load has a list to fill.
        jkrRefresh.autoRefresh();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the filters as they stand: it hides the menu and queries without
                // resetting anything.
                menu.setVisibility(View.GONE);
                jkrRefresh.setVisibility(View.VISIBLE);
                isshow=false;
                getData();
            }
        });
    }

    /**
     * Builds the order query from the text the filter views show plus LineId, with search type 1
     * and send/receive 1. The query runs on an io thread and its results are handled on the main
     * thread.
     */
    private void getData(){
        XTTLCOrdersRequest xttlcOrdersRequest = new XTTLCOrdersRequest();
        xttlcOrdersRequest.setKeyword(Keyword.getText().toString());
        xttlcOrdersRequest.setStartDateTime(StartDate.getText().toString());
        xttlcOrdersRequest.setEndDateTime(EndDate.getText().toString());
        xttlcOrdersRequest.setLineId(LineId);
        xttlcOrdersRequest.setSearchType(1);
        xttlcOrdersRequest.setSendReceive(1);

        XTTLCSend.Orders(xttlcOrdersRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCOrdersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCOrdersResponse xttlcOrdersResponse) {
                        // Called before the null check so the refresh indicator stops even for a
                        // null response. A false or null Succeed changes nothing on screen, and a
                        // null list keeps the previous rows.
                        jkrRefresh.finishRefresh();
                        if(xttlcOrdersResponse == null){
                            return;
                        }
                        if (xttlcOrdersResponse.getSucceed()!=null&&xttlcOrdersResponse.getSucceed()) {
                            if(xttlcOrdersResponse.getListOrder()!=null){
                                xttlcOrdersAdapter.Update(xttlcOrdersResponse.getListOrder());
                            }
                            if(xttlcOrdersResponse.getOrderStat()!=null){
                                // Totals lines: freight, insured value and insurance fee; then
                                // item count, and the collected amount with its order count in
                                // brackets.
                                SumFee.setText("运费:"+xttlcOrdersResponse.getOrderStat().getSumFee()+"保价: "+xttlcOrdersResponse.getOrderStat().getSumGoodPrice()+"保费: "+xttlcOrdersResponse.getOrderStat().getSumGoodPriceFee());
                                SumGoodsQuantity.setText("物品:"+xttlcOrdersResponse.getOrderStat().getSumGoodsQuantity()+"代收款:"+xttlcOrdersResponse.getOrderStat().getSumMemberPayFee()+"（"+xttlcOrdersResponse.getOrderStat().getSumMemberPayQuantity()+"）");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show the throwable's text and still stop the refresh indicator.
                        JKToast.Show(""+e,0);
                        jkrRefresh.finishRefresh();
                    }
                });
    }
}
