/*
 * Drives a form that edits one reimbursement entry type: a name plus five groups of configurable
 * fields (3 dropdown name/value rows, 3 radio rows with two options each, 10 number-input
 * name/unit rows, 3 statistic rows of name/formula/unit, and 2 text-input names). onCreate
 * registers with EventBus, binds every view, wires the collapsible group headers, picks the title
 * and then calls initData. initData requests enterprise info for the header and then fills the
 * form, either from a server request when an "Id" extra is present or from JSON intent extras
 * otherwise. Only the intent path auto-expands groups that received content. initData also wires
 * the save button, which validates each row, serializes each group to a JSON list of Item with
 * Gson, sends the update and, on the callback, posts the response on EventBus and closes the
 * screen.
 */
package com.talnelio.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.event.PrintOrder;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.talnelio.ea.R;
import com.talnelio.ea.bean.EnterpriseInfoBean;
import com.talnelio.ea.bean.Item;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.response.EAGetReimbursementSetResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * One screen serves both adding and editing; the Id extra decides which data source fills the form
 * and is passed unchanged to the update request.
 */
public class EAReimbursementSetActivity extends SCBaseActivity {
    /**
     * Copied from the "Id" intent extra in onCreate; null selects the intent-extras path in
     * initData, and the same value (null included) is sent with the update.
     */
    String Id;
    boolean IsPrint=false;//需要打印
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;

    TextView Name;//名称
    Button btn_save;
    /**
     * Reassigned for every request (enterprise info, entry load, update), so after initData it
     * refers only to the most recently enqueued call.
     */
    Call call;

    /**
     * Three dropdown rows; each name field pairs with the value field of the same number and is
     * saved as one Item with name and value.
     */
    EditText selectItem1;
    EditText selectItemValue1;
    EditText selectItem2;
    EditText selectItemValue2;
    EditText selectItem3;
    EditText selectItemValue3;

    /**
     * Two text-input rows; only their names are stored, as Items with no value or unit.
     */
    EditText textInput1;
    EditText textInput2;

    /**
     * Statistic rows 1 and 2 hold a name, a formula-like value and a unit; on save each row must
     * be fully empty or fully filled.
     */
    EditText statItem1;
    EditText statItemValue1;
    EditText statItemUnit1;
    EditText statItem2;
    EditText statItemValue2;
    EditText statItemUnit2;
    /**
     * Row 3 name and unit are TextViews, so on the intent path they show the fixed total row that
     * initData fills in; the value stays editable.
     */
    TextView statItem3;
    EditText statItemValue3;
    TextView statItemUnit3;

    /**
     * Ten number-input rows; despite its name each numberInputValueN field holds the row's unit,
     * read from and written to Item unit.
     */
    EditText numberInput1;
    EditText numberInputValue1;
    EditText numberInput2;
    EditText numberInputValue2;
    EditText numberInput3;
    EditText numberInputValue3;
    EditText numberInput4;
    EditText numberInputValue4;
    EditText numberInput5;
    EditText numberInputValue5;
    EditText numberInput6;
    EditText numberInputValue6;
    EditText numberInput7;
    EditText numberInputValue7;
    EditText numberInput8;
    EditText numberInputValue8;
    EditText numberInput9;
    EditText numberInputValue9;
    EditText numberInput10;
    EditText numberInputValue10;

    /**
     * Three radio rows; each has a label plus two option fields, stored together as one Item whose
     * value is "option1,option2".
     */
    EditText radioItem1;
    EditText radioItemValue1_1;
    EditText radioItemValue1_2;
    EditText radioItem2;
    EditText radioItemValue2_1;
    EditText radioItemValue2_2;
    EditText radioItem3;
    EditText radioItemValue3_1;
    EditText radioItemValue3_2;

    //展开关闭
    LinearLayout ll_selectItem;
    LinearLayout ll_radioItem;
    LinearLayout ll_numberInput;
    LinearLayout ll_statItem;
    LinearLayout ll_textInput;

    /**
     * Header labels whose text some toggle methods switch between the expand and collapse hints.
     */
    TextView click_name;
    TextView click_selectItem_name;
    TextView click_radioItem_name;
    TextView click_numberInput_name;
    TextView click_statItem_name;
    TextView click_textInput_name;
    
    /**
     * Tappable header rows; each listener in onCreate decides whether its group may collapse
     * before calling the matching toggle method.
     */
    LinearLayout ll_name;
    LinearLayout ll_click_selectItem;
    LinearLayout ll_click_radioItem;
    LinearLayout ll_click_numberInput;
    LinearLayout ll_click_statItem;
    LinearLayout ll_click_textInput;

    //展开关闭
    boolean showclick_name;
    /**
     * All start false by Java default; each toggle method shows its group when the flag is false
     * and hides it when true, then flips it, so true means the group was last shown.
     */
    boolean showclick_selectItem;
    boolean showtv_click_radioItem;
    boolean showtv_click_numberInput;
    boolean showtv_click_statItem;
    boolean showtv_click_textInput;

    /**
     * Flips only the visibility of the text-input group; the header label text is not changed
     * here. The first call from the default false state shows the group.
     */
    private void clicktextname(){
        if(showtv_click_textInput){
            ll_textInput.setVisibility(View.GONE);
        }else {
            ll_textInput.setVisibility(View.VISIBLE);
        }
        showtv_click_textInput =!showtv_click_textInput;
    }

    /**
     * Shows or hides the statistic rows and swaps the header hint to match, then flips the flag so
     * the next call does the opposite.
     */
    private void clickstatename(){
        if(showtv_click_statItem){
            ll_statItem.setVisibility(View.GONE);
            click_statItem_name.setText("(可3组,点击/展开)");
        }else {
            ll_statItem.setVisibility(View.VISIBLE);
            click_statItem_name.setText("(可3组,点击/收起)");
        }
        showtv_click_statItem =!showtv_click_statItem;
    }

    /**
     * Like clicktextname, changes only visibility of the number rows and leaves the header label
     * untouched.
     */
    private void clicknumbername(){

        if(showtv_click_numberInput){
            ll_numberInput.setVisibility(View.GONE);
        }else {
            ll_numberInput.setVisibility(View.VISIBLE);
        }
        showtv_click_numberInput =!showtv_click_numberInput;
    }

    /**
     * Toggles the radio rows and their header hint. Callers that reset the flag to false first
     * make this show the group no matter how many times it is called.
     */
    private void clickradioname(){
        if(showtv_click_radioItem){
            ll_radioItem.setVisibility(View.GONE);
            click_radioItem_name.setText("(可3组,点击/展开)");
        }else {
            ll_radioItem.setVisibility(View.VISIBLE);
            click_radioItem_name.setText("(可3组,点击/收起)");
        }
        showtv_click_radioItem =!showtv_click_radioItem;
    }

    /**
     * Toggles the dropdown rows and their header hint, then flips showclick_selectItem.
     */
    private void clickselectname(){
        if(showclick_selectItem){
            ll_selectItem.setVisibility(View.GONE);
            click_selectItem_name.setText("(可3组,点击/展开)");
        }else {
            ll_selectItem.setVisibility(View.VISIBLE);
            click_selectItem_name.setText("(可3组,点击/收起)");
        }
        showclick_selectItem = !showclick_selectItem;
    }

    /**
     * Toggles the Name field itself rather than a container, with the same flag-flip pattern as
     * the group toggles.
     */
    private void clickName(){
        if(showclick_name){
            Name.setVisibility(View.GONE);
            click_name.setText("(点击/展开)");
        }else{
            Name.setVisibility(View.VISIBLE);
            click_name.setText("(点击/收起)");
        }
        showclick_name = !showclick_name;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse event){
        if(event != null){
            event.getReceiveAndSendUser();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder event){
        if(event != null){
            event.getXttlcOrderResponse();
        }
    }
    boolean canPrint=true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean event){
    }
    /**
     * Pairs with the register call in onCreate; without it EventBus would keep a reference to this
     * finished activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Views are bound and listeners attached before initData runs, because initData writes into
     * these fields directly on the intent-extras path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any view work so the @Subscribe handlers receive main-thread events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        // Read once here; initData and the title choice below both depend on it being set before
        // they run.
        Id = getIntent().getStringExtra("Id");
        setContentView(R.layout.activity_ea_reimbursement_set);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        // The toolbar back arrow just closes the screen without saving.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jktvTitle = findViewById(R.id.jktvTitle);
        // These two header fields are declared further down but must be bound before the
        // enterprise-info callback in initData writes to them.
        tv_companyname = findViewById(R.id.tv_companyname);
        tv_username = findViewById(R.id.tv_username);

        ll_selectItem = findViewById(R.id.ll_selectItem);
        ll_radioItem = findViewById(R.id.ll_radioItem);
        ll_numberInput = findViewById(R.id.ll_numberInput);
        ll_statItem = findViewById(R.id.ll_statItem);
        ll_textInput = findViewById(R.id.ll_textInput);

        click_name = findViewById(R.id.click_name);
        click_selectItem_name = findViewById(R.id.click_selectItem_name);
        click_radioItem_name = findViewById(R.id.click_radioItem_name);
        click_numberInput_name = findViewById(R.id.click_numberInput_name);
        click_statItem_name = findViewById(R.id.click_statItem_name);
        click_textInput_name = findViewById(R.id.click_textInput_name);

        ll_name = findViewById(R.id.ll_name);
        ll_click_selectItem = findViewById(R.id.ll_click_selectItem);
        ll_click_radioItem = findViewById(R.id.ll_click_radioItem);
        ll_click_numberInput = findViewById(R.id.ll_click_numberInput);
        ll_click_statItem = findViewById(R.id.ll_click_statItem);
        ll_click_textInput = findViewById(R.id.ll_click_textInput);

        // The listener body runs only on a tap, after onCreate has finished, so Name is already
        // bound by then even though it is assigned further down.
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the name has text the flag is forced false, so clickName shows the field
                // and it cannot be collapsed; an empty name toggles normally.
                if(Name.getText().length()>0){
                    showclick_name = false;
                }
                clickName();

            }
        });

        // Same rule as the name header: if any of the six dropdown fields has text the group is
        // forced open, otherwise the tap toggles it.
        ll_click_selectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectItem1.getText().length()>0||selectItemValue1.getText().length()>0||
                        selectItem2.getText().length()>0||selectItemValue2.getText().length()>0||
                        selectItem3.getText().length()>0||selectItemValue3.getText().length()>0){
                    showclick_selectItem = false;
                }
                clickselectname();
            }
        });

        // Checks all nine radio fields; any text keeps the radio group open on every tap.
        ll_click_radioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radioItem1.getText().length()>0||radioItemValue1_1.getText().length()>0||
                        radioItemValue1_2.getText().length()>0||
                        radioItem2.getText().length()>0||radioItemValue2_1.getText().length()>0||
                        radioItemValue2_2.getText().length()>0||
                        radioItem3.getText().length()>0||radioItemValue3_1.getText().length()>0||
                        radioItemValue3_2.getText().length()>0){
                    showtv_click_radioItem = false;
                }
                clickradioname();
            }
        });

        // Checks all twenty number fields (name and unit per row); any text keeps the group open.
        ll_click_numberInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(numberInput1.getText().length()>0||numberInputValue1.getText().length()>0||
                        numberInput2.getText().length()>0||numberInputValue2.getText().length()>0||
                        numberInput3.getText().length()>0||numberInputValue3.getText().length()>0||
                        numberInput4.getText().length()>0||numberInputValue4.getText().length()>0||
                        numberInput5.getText().length()>0||numberInputValue5.getText().length()>0||
                        numberInput6.getText().length()>0||numberInputValue6.getText().length()>0||
                        numberInput7.getText().length()>0||numberInputValue7.getText().length()>0||
                        numberInput8.getText().length()>0||numberInputValue8.getText().length()>0||
                        numberInput9.getText().length()>0||numberInputValue9.getText().length()>0||
                        numberInput10.getText().length()>0||numberInputValue10.getText().length()>0){
                    showtv_click_numberInput = false;
                }
                clicknumbername();
            }
        });

        // Checks all nine statistic fields, including the row 3 TextViews, before toggling.
        ll_click_statItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(statItem1.getText().length()>0||statItemUnit1.getText().length()>0||statItemValue1.getText().length()>0||
                        statItem2.getText().length()>0||statItemUnit2.getText().length()>0||statItemValue2.getText().length()>0||
                        statItem3.getText().length()>0||statItemValue3.getText().length()>0||statItemUnit3.getText().length()>0){
                    showtv_click_statItem = false;
                }
                clickstatename();
            }
        });

        // Only the two text-input names are checked; either one holding text keeps the group
        // visible.
        ll_click_textInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textInput1.getText().length()>0||textInput2.getText().length()>0){
                    showtv_click_textInput = false;
                }
                clicktextname();
            }
        });



        // An explicit "title" extra wins; otherwise the title says edit or add depending on Id.
        if(getIntent().getStringExtra("title")!=null){
            jktvTitle.setText(getIntent().getStringExtra("title"));
        }else{
            // Needs more than one non-blank character, e.g. Id "  42 " trims to "42" (length 2)
            // and gets the edit title, while Id "7" trims to length 1 and gets the add-new title.
            if(Id!=null&&Id.trim().length()>1){
                jktvTitle.setText("报销条目修改");
            }else {
                jktvTitle.setText("直接新增报销条目项");
            }
        }


        // Bound after the header listeners are attached; this only works because those listeners
        // read Name on a tap, never during onCreate.
        Name = findViewById(R.id.Name);
        btn_save = findViewById(R.id.btn_save);

        selectItem1 = findViewById(R.id.selectItem1);
        selectItemValue1 = findViewById(R.id.selectItemValue1);
        selectItem2 = findViewById(R.id.selectItem2);
        selectItemValue2 = findViewById(R.id.selectItemValue2);
        selectItem3 = findViewById(R.id.selectItem3);
        selectItemValue3 = findViewById(R.id.selectItemValue3);

        textInput1 = findViewById(R.id.textInput1);
        textInput2 = findViewById(R.id.textInput2);

        statItem1 = findViewById(R.id.statItem1);
        statItemValue1 = findViewById(R.id.statItemValue1);
        statItemUnit1 = findViewById(R.id.statItemUnit1);
        statItem2 = findViewById(R.id.statItem2);
        statItemValue2 = findViewById(R.id.statItemValue2);
        statItemUnit2 = findViewById(R.id.statItemUnit2);
        statItem3 = findViewById(R.id.statItem3);
        statItemValue3 = findViewById(R.id.statItemValue3);
        statItemUnit3 = findViewById(R.id.statItemUnit3);

        numberInput1 = findViewById(R.id.numberInput1);
        numberInputValue1 = findViewById(R.id.numberInputValue1);
        numberInput2 = findViewById(R.id.numberInput2);
        numberInputValue2 = findViewById(R.id.numberInputValue2);
        numberInput3 = findViewById(R.id.numberInput3);
        numberInputValue3 = findViewById(R.id.numberInputValue3);
        numberInput4 = findViewById(R.id.numberInput4);
        numberInputValue4 = findViewById(R.id.numberInputValue4);
        numberInput5 = findViewById(R.id.numberInput5);
        numberInputValue5 = findViewById(R.id.numberInputValue5);
        numberInput6 = findViewById(R.id.numberInput6);
        numberInputValue6 = findViewById(R.id.numberInputValue6);
        numberInput7 = findViewById(R.id.numberInput7);
        numberInputValue7 = findViewById(R.id.numberInputValue7);
        numberInput8 = findViewById(R.id.numberInput8);
        numberInputValue8 = findViewById(R.id.numberInputValue8);
        numberInput9 = findViewById(R.id.numberInput9);
        numberInputValue9 = findViewById(R.id.numberInputValue9);
        numberInput10 = findViewById(R.id.numberInput10);
        numberInputValue10 = findViewById(R.id.numberInputValue10);

        radioItem1 = findViewById(R.id.radioItem1);
        radioItemValue1_1 = findViewById(R.id.radioItemValue1_1);
        radioItemValue1_2= findViewById(R.id.radioItemValue1_2);
        radioItem2= findViewById(R.id.radioItem2);
        radioItemValue2_1= findViewById(R.id.radioItemValue2_1);
        radioItemValue2_2= findViewById(R.id.radioItemValue2_2);
        radioItem3= findViewById(R.id.radioItem3);
        radioItemValue3_1= findViewById(R.id.radioItemValue3_1);
        radioItemValue3_2= findViewById(R.id.radioItemValue3_2);


        // Must stay last in onCreate, since the intent-extras path in initData calls setText on
        // every field bound above.
        initData();

    }
    TextView tv_companyname;
    TextView tv_username;

    /**
     * Fires the enterprise-info request first and then, independently, either the entry load or
     * the synchronous intent-extras fill; the two requests can finish in either order because they
     * touch different views.
     */
    void initData() {
        // Uses the static enterprise id from the account manager; the result only fills the
        // company and operator header lines.
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse response) {
                EnterpriseInfoBean result = response.getResult();
                // A missing result shows an error toast and leaves both header lines untouched;
                // the rest of initData still runs because this is inside the callback.
                if(result==null){
                    JKToast.Show("公司数据异常！",0);
                    return;
                }
                tv_companyname.setText("公司名："
                        + response.getResult().getNumberString() + "  " + response.getResult().getGroupName());

                boolean isAdmin = false;
                // The user counts as admin only when the admin id collection exists and indexOf
                // finds the current user id at any position (index 0 or more); a null collection
                // means employee.
                if (response.getResult().getAdminUserIds() != null && response.getResult().getAdminUserIds()
                        .indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                    isAdmin = true;
                }

                tv_username
                        .setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager
                                .GetInstance().GetUserName() + "/" + (isAdmin ? "管理员" : "员工"));
            }
        });
        // A non-null Id, even an empty string, takes the server path; only a null Id uses the
        // intent extras.
        if (Id != null){
            call = EANetSend.GetReimbursementSet(Id);
            call.enqueue(new BaseCallBack<EAGetReimbursementSetResponse>() {
                @Override
                public void setData(EAGetReimbursementSetResponse response) {

                    // With no result the toast is shown and every form field keeps whatever it
                    // held.
                    if(response.getResult()==null){
                        JKToast.Show("数据有误！",0);
                        return;
                    }
                    Name.setText(response.getResult().getFirstCategoryName());
                    // One Gson instance decodes all five JSON strings; each must be a JSON array
                    // of Item objects.
                    Gson gson = new Gson();

                    //下拉项
                    String selectItems=response.getResult().getSelectItems();
                    // A null string skips the group; a list with fewer than 3 entries is decoded
                    // but ignored, so the rows stay blank. Entries past the third are never shown.
                    if(selectItems!=null){
                        List<Item> list = gson.fromJson(selectItems,
                                new TypeToken<List<Item>>(){}.getType());
                        if(list!=null&&list.size()>=3){
                            selectItem1.setText(list.get(0).getName());
                            selectItemValue1.setText(list.get(0).getValue());
                            selectItem2.setText(list.get(1).getName());
                            selectItemValue2.setText(list.get(1).getValue());
                            selectItem3.setText(list.get(2).getName());
                            selectItemValue3.setText(list.get(2).getValue());
                        }

                    }

                    //文本输入框
                    String textInputItems=response.getResult().getTextInputItems();
                    if(textInputItems!=null){
                        List<Item> list = gson.fromJson(textInputItems,
                                new TypeToken<List<Item>>(){}.getType());
                        // Needs at least 2 entries; only names are shown because text inputs carry
                        // no value or unit.
                        if(list!=null&&list.size()>=2){
                            textInput1.setText(list.get(0).getName());
                            textInput2.setText(list.get(1).getName());
                        }
                    }

                    //统计项
                    String statItems=response.getResult().getStatItems();
                    if(statItems!=null){
                        List<Item> list = gson.fromJson(statItems,
                                new TypeToken<List<Item>>(){}.getType());
                        // Fills all three statistic rows straight from list positions 0 to 2;
                        // unlike the intent path, no search for the total row is done here.
                        if(list!=null&&list.size()>=3){
                            statItem1.setText(list.get(0).getName());
                            statItemValue1.setText(list.get(0).getValue());
                            statItemUnit1.setText(list.get(0).getUnit());
                            statItem2.setText(list.get(1).getName());
                            statItemValue2.setText(list.get(1).getValue());
                            statItemUnit2.setText(list.get(1).getUnit());
                            statItem3.setText(list.get(2).getName());
                            statItemValue3.setText(list.get(2).getValue());
                            statItemUnit3.setText(list.get(2).getUnit());
                        }
                    }

                    //数字输入框
                    String numberInputItems=response.getResult().getNumberInputItems();
                    if(numberInputItems!=null){
                        List<Item> list = gson.fromJson(numberInputItems,
                                new TypeToken<List<Item>>(){}.getType());
                        // Requires at least 10 entries; any shorter list leaves all number rows
                        // blank. Each row's second field gets the unit, not the value.
                        if(list!=null&&list.size()>=10){
                            numberInput1.setText(list.get(0).getName());
                            numberInputValue1.setText(list.get(0).getUnit());
                            numberInput2.setText(list.get(1).getName());
                            numberInputValue2.setText(list.get(1).getUnit());
                            numberInput3.setText(list.get(2).getName());
                            numberInputValue3.setText(list.get(2).getUnit());
                            numberInput4.setText(list.get(3).getName());
                            numberInputValue4.setText(list.get(3).getUnit());
                            numberInput5.setText(list.get(4).getName());
                            numberInputValue5.setText(list.get(4).getUnit());
                            numberInput6.setText(list.get(5).getName());
                            numberInputValue6.setText(list.get(5).getUnit());
                            numberInput7.setText(list.get(6).getName());
                            numberInputValue7.setText(list.get(6).getUnit());
                            numberInput8.setText(list.get(7).getName());
                            numberInputValue8.setText(list.get(7).getUnit());
                            numberInput9.setText(list.get(8).getName());
                            numberInputValue9.setText(list.get(8).getUnit());
                            numberInput10.setText(list.get(9).getName());
                            numberInputValue10.setText(list.get(9).getUnit());
                        }
                    }



                    //单选项
                    String radioItems=response.getResult().getRadioItems();
                    if(radioItems!=null){
                        List<Item> list = gson.fromJson(radioItems,
                                new TypeToken<List<Item>>(){}.getType());
                        // Each radio value is split on commas and filled only when at least two
                        // parts exist; a third part is ignored.
                        if(list!=null&&list.size()>=3){
                            radioItem1.setText(list.get(0).getName());
                            if(list.get(0).getValue()!=null){
                                // String.split drops trailing empty parts: "Yes,No" gives two
                                // options, ",No" gives "" and "No", but "Yes," gives only "Yes"
                                // and leaves both option fields unset.
                                String[] split = (list.get(0).getValue()).split(",");
                                if(split!=null&&split.length>=2){
                                    radioItemValue1_1.setText(split[0]);
                                    radioItemValue1_2.setText(split[1]);
                                }
                            }

                            radioItem2.setText(list.get(1).getName());
                            if(list.get(1).getValue()!=null){
                                String[] split = (list.get(1).getValue()).split(",");
                                if(split!=null&&split.length>=2){
                                    radioItemValue2_1.setText(split[0]);
                                    radioItemValue2_2.setText(split[1]);
                                }
                            }

                            radioItem3.setText(list.get(2).getName());
                            if(list.get(2).getValue()!=null){
                                String[] split = (list.get(2).getValue()).split(",");
                                if(split!=null&&split.length>=2){
                                    radioItemValue3_1.setText(split[0]);
                                    radioItemValue3_2.setText(split[1]);
                                }
                            }
                        }
                    }
                }
            });
        }else{


            // Intent-extras path: each group is read from its own extra as a JSON Item list, and
            // any group that gets content is expanded via its toggle.
            Gson gson = new Gson();
            String selectItems=getIntent().getStringExtra("SelectItems");
            String FirstCategoryName=getIntent().getStringExtra("FirstCategoryName");
            Name.setText(FirstCategoryName);
            // Resetting the flag first means clickName shows the Name field and leaves the flag
            // true, whatever state it was in.
            showclick_name = false;
            clickName();
        // Defaults of "" let the expansion test below work even when the list is too short,
        // although the test only runs inside the size check.
        String selectitem1 = "";
        String selectitemvalue1 = "";
        String selectitem2 = "";
        String selectitemvalue2 = "";
        String selectitem3 = "";
        String selectitemvalue3 = "";
            if(selectItems!=null){
                List<Item> list = gson.fromJson(selectItems,
                        new TypeToken<List<Item>>(){}.getType());
                // At least 3 entries are needed; only the first 3 are used.
                if(list!=null&&list.size()>=3){


                    selectitem1 = list.get(0).getName();
                    selectitemvalue1 = list.get(0).getValue();

                    selectitem2 = list.get(1).getName();
                    selectitemvalue2 = list.get(1).getValue();

                    selectitem3 = list.get(2).getName();
                    selectitemvalue3 = list.get(2).getValue();

                    selectItem1.setText(selectitem1);
                    selectItemValue1.setText(selectitemvalue1);

                    selectItem2.setText(selectitem2);
                    selectItemValue2.setText(selectitemvalue2);

                    selectItem3.setText(selectitem3);
                    selectItemValue3.setText(selectitemvalue3);



                    // Getter results may be null, hence the null checks; one non-empty name or
                    // value in any row is enough to open the group.
                    if(selectitem1!=null&&selectitem1.length()>0||selectitemvalue1!=null&&selectitemvalue1.length()>0||
                            selectitem2!=null&&selectitem2.length()>0||selectitemvalue2!=null&&selectitemvalue2.length()>0||
                            selectitem3!=null&&selectitem3.length()>0||selectitemvalue3!=null&&selectitemvalue3.length()>0){
                        // Forcing the flag false before the toggle guarantees the group ends up
                        // shown rather than flipped closed.
                        showclick_selectItem = false;
                        clickselectname();
                    }
                }

            }


            //文本输入框
            String textInputItems=getIntent().getStringExtra("TextInputItems");
        String textinput1 = "";
        String textinput2 = "";
            if(textInputItems!=null){
                List<Item> list = gson.fromJson(textInputItems,
                        new TypeToken<List<Item>>(){}.getType());
                // Needs at least 2 entries; the group opens when either name is non-empty.
                if(list!=null&&list.size()>=2){
                     textinput1 = list.get(0).getName();
                     textinput2 = list.get(1).getName();


                    textInput1.setText(textinput1);
                    textInput2.setText(textinput2);
                    if(textinput1!=null&&textinput1.length()>0||textinput2!=null&&textinput2.length()>0){
                        showtv_click_textInput = false;
                        clicktextname();
                    }
                }
            }



            //统计项
            String statItems=getIntent().getStringExtra("StatItems");
        String statitem1 = "";
        String statitemvalue1 = "";
        String statitemunit1 = "";
        String statitem2 = "";
        String statitemvalue2 = "";
        String statitemunit2 = "";
        String statitem3 = "";
        String statitemvalue3 = "";
        String statitemunit3= "";
            if(statItems!=null){
                List<Item> list = gson.fromJson(statItems,
                        new TypeToken<List<Item>>(){}.getType());
                // The size test runs before the total row is removed, so at least 2 entries remain
                // for rows 1 and 2 afterwards.
                if(list!=null&&list.size()>=3){

                    Item itemZZ=null;
                    // Scans every entry without breaking, so if several are named as the total,
                    // the last one wins; null entries are skipped.
                    for (Item it:list) {
                        if(it!=null){
                            if("报销总额".equals(it.getName())){
                                itemZZ=it;
                            }
                        }
                    }
                    // The total entry is taken out so rows 1 and 2 come from the remaining items,
                    // e.g. [Total, A, B] becomes [A, B] and fills rows 1 and 2 with A and B.
                    if(itemZZ!=null){
                        list.remove(itemZZ);
                        statitem3 = itemZZ.getName();
                        statitemvalue3 = itemZZ.getValue();
                        statitemunit3= itemZZ.getUnit();
                    }else{
                        // Without a total entry row 3 is synthesized with the total name, empty
                        // value and unit "元"; a list [A, B, C] then shows A and B, and C is
                        // dropped.
                        statitem3 = "报销总额";
                        statitemvalue3 = "";
                        statitemunit3= "元";
                    }


                     statitem1 = list.get(0).getName();
                     statitemvalue1 = list.get(0).getValue();
                     statitemunit1 = list.get(0).getUnit();

                      statitem2 = list.get(1).getName();
                     statitemvalue2 = list.get(1).getValue();
                     statitemunit2 = list.get(1).getUnit();


                    // Rows 1 and 2 read from the list after any removal, matching the local copies
                    // taken just above.
                    statItem1.setText(list.get(0).getName());
                    statItemValue1.setText(list.get(0).getValue());
                    statItemUnit1.setText(list.get(0).getUnit());
                    statItem2.setText(list.get(1).getName());
                    statItemValue2.setText(list.get(1).getValue());
                    statItemUnit2.setText(list.get(1).getUnit());

                    // Row 3 shows either the found total entry or the synthesized default.
                    statItem3.setText(statitem3);
                    statItemValue3.setText(statitemvalue3);
                    statItemUnit3.setText(statitemunit3);



                    // statitem3 is non-empty on both branches above (found or default name), so
                    // this test passes whenever the list had 3 or more entries and the group is
                    // opened.
                    if(statitem1!=null&&statitem1.length()>0||statitemvalue1!=null&&statitemvalue1.length()>0||
                            statitemunit1!=null&&statitemunit1.length()>0||statitem2!=null&&statitem2.length()>0||
                            statitemvalue2!=null&&statitemvalue2.length()>0||statitemunit2!=null&&statitemunit2.length()>0||
                            statitem3!=null&&statitem3.length()>0||statitemvalue3!=null&&statitemvalue3.length()>0||
                            statitemunit3!=null&&statitemunit3.length()>0){
                        // Forcing false before clickstatename keeps the group shown and sets the
                        // header to the collapse hint.
                        showtv_click_statItem = false;
                        clickstatename();
                    }
                }
            }

            //数字输入框
            String numberInputItems=getIntent().getStringExtra("NumberInputItems");
        String numberinput1 = "";
        String numberinput2 = "";
        String numberinput3 = "";
        String numberinput4 = "";
        String numberinput5 = "";
        String numberinput6 = "";
        String numberinput7= "";
        String numberinput8 = "";
        String numberinput9 = "";
        String numberinput10 = "";

        String numberinputunit1 = "";
        String numberinputunit2 = "";
        String numberinputunit3 = "";
        String numberinputunit4 = "";
        String numberinputunit5 = "";
        String numberinputunit6 = "";
        String numberinputunit7 = "";
        String numberinputunit8 = "";
        String numberinputunit9 = "";
        String numberinputunit10 = "";
            if(numberInputItems!=null){
                List<Item> list = gson.fromJson(numberInputItems,
                        new TypeToken<List<Item>>(){}.getType());
                // Requires at least 10 entries; the first 10 fill the ten rows and extras are
                // ignored.
                if(list!=null&&list.size()>=10){
                     numberinput1 = list.get(0).getName();
                     numberinputunit1 = list.get(0).getUnit();
                     numberinput2 = list.get(1).getName();
                     numberinputunit2 = list.get(1).getUnit();
                     numberinput3 = list.get(2).getName();
                     numberinputunit3= list.get(2).getUnit();
                     numberinput4 = list.get(3).getName();
                     numberinputunit4 = list.get(3).getUnit();
                     numberinput5 = list.get(4).getName();
                     numberinputunit5 = list.get(4).getUnit();
                     numberinput6 = list.get(5).getName();
                     numberinputunit6 = list.get(5).getUnit();
                     numberinput7= list.get(6).getName();
                     numberinputunit7 = list.get(6).getUnit();
                     numberinput8= list.get(7).getName();
                     numberinputunit8 = list.get(7).getUnit();
                     numberinput9= list.get(8).getName();
                     numberinputunit9 = list.get(8).getUnit();
                     numberinput10 = list.get(9).getName();
                     numberinputunit10 = list.get(9).getUnit();



                    // Any non-empty name or unit in the ten rows opens the group; this runs before
                    // the fields are filled, which is fine because it reads the local copies.
                    if(numberinput1!=null&&numberinput1.length()>0||numberinputunit1!=null&&numberinputunit1.length()>0||
                            numberinput2!=null&&numberinput2.length()>0||numberinputunit2!=null&&numberinputunit2.length()>0||
                            numberinput3!=null&&numberinput3.length()>0||numberinputunit3!=null&&numberinputunit3.length()>0||
                            numberinput4!=null&&numberinput4.length()>0||numberinputunit4!=null&&numberinputunit4.length()>0||
                            numberinput5!=null&&numberinput5.length()>0||numberinputunit5!=null&&numberinputunit5.length()>0||
                            numberinput6!=null&&numberinput6.length()>0||numberinputunit6!=null&&numberinputunit6.length()>0||
                            numberinput7!=null&&numberinput7.length()>0||numberinputunit7!=null&&numberinputunit7.length()>0||
                            numberinput8!=null&&numberinput8.length()>0||numberinputunit8!=null&&numberinputunit8.length()>0||
                            numberinput9!=null&&numberinput9.length()>0||numberinputunit9!=null&&numberinputunit9.length()>0||
                            numberinput10!=null&&numberinput10.length()>0||numberinputunit10!=null&&numberinputunit10.length()>0){
                        showtv_click_numberInput = false;
                        clicknumbername();
                    }
                    // As on the server path, each row's second field receives the unit.
                    numberInput1.setText(list.get(0).getName());
                    numberInputValue1.setText(list.get(0).getUnit());
                    numberInput2.setText(list.get(1).getName());
                    numberInputValue2.setText(list.get(1).getUnit());
                    numberInput3.setText(list.get(2).getName());
                    numberInputValue3.setText(list.get(2).getUnit());
                    numberInput4.setText(list.get(3).getName());
                    numberInputValue4.setText(list.get(3).getUnit());
                    numberInput5.setText(list.get(4).getName());
                    numberInputValue5.setText(list.get(4).getUnit());
                    numberInput6.setText(list.get(5).getName());
                    numberInputValue6.setText(list.get(5).getUnit());
                    numberInput7.setText(list.get(6).getName());
                    numberInputValue7.setText(list.get(6).getUnit());
                    numberInput8.setText(list.get(7).getName());
                    numberInputValue8.setText(list.get(7).getUnit());
                    numberInput9.setText(list.get(8).getName());
                    numberInputValue9.setText(list.get(8).getUnit());
                    numberInput10.setText(list.get(9).getName());
                    numberInputValue10.setText(list.get(9).getUnit());
                }
            }



            //单选项
            String  radioItems=getIntent().getStringExtra("RadioItems");
            if(radioItems!=null){
                List<Item> list = gson.fromJson(radioItems,
                        new TypeToken<List<Item>>(){}.getType());
                // Each of the first three entries is split on commas; the group opens once any row
                // yields a non-empty option.
                if(list!=null&&list.size()>=3){
                    radioItem1.setText(list.get(0).getName());
                    if(list.get(0).getValue()!=null){
                        String[] split = (list.get(0).getValue()).split(",");
                        // Needs two parts after split, e.g. "Yes,No" fills both fields, while a
                        // saved empty row "," splits to zero parts and leaves the fields blank.
                        if(split!=null&&split.length>=2){
                            radioItemValue1_1.setText(split[0]);
                            radioItemValue1_2.setText(split[1]);

                            // Resetting the flag before each toggle makes the three possible calls
                            // idempotent, so two filled rows do not toggle the group back closed.
                            if(split[0]!=null&&split[0].length()>0||split[1]!=null&&split[1].length()>0) {
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }

                    radioItem2.setText(list.get(1).getName());
                    if(list.get(1).getValue()!=null){
                        String[] split = (list.get(1).getValue()).split(",");
                        if(split!=null&&split.length>=2){
                            radioItemValue2_1.setText(split[0]);
                            radioItemValue2_2.setText(split[1]);
                            if(split[0]!=null&&split[0].length()>0||split[1]!=null&&split[1].length()>0) {
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }

                    radioItem3.setText(list.get(2).getName());
                    if(list.get(2).getValue()!=null){
                        String[] split = (list.get(2).getValue()).split(",");
                        if(split!=null&&split.length>=2){
                            radioItemValue3_1.setText(split[0]);
                            radioItemValue3_2.setText(split[1]);

                            if(split[0]!=null&&split[0].length()>0||split[1]!=null&&split[1].length()>0) {
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }
                }
            }


            }






        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap sends one update; the subscription lives inside initData, after the form data
        // has been requested.
        RxView.clicks(btn_save).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {


                        // The name is checked untrimmed, so whitespace-only text passes this
                        // check; it is also sent untrimmed.
                        if(Name.getText()==null||Name.getText().length()==0){
                            JKToast.Show("请输入报销条目名称！",0);
                            return;
                        }



                        // Each group is validated row by row in order (dropdown, radio, number,
                        // statistic); the first failing row shows a toast and returns, so nothing
                        // is sent.
                        List<Item> selectList = new ArrayList<Item>();
                        String selectname =selectItem1.getText().toString().trim();
                        String selectvalue=selectItemValue1.getText().toString().trim();
                        //1
                        if(("".equals(selectname)&&"".equals(selectvalue))||(!"".equals(selectname)&&!"".equals(selectvalue))){
                            Item item = new Item();
                            item.setName(selectname);
                            item.setValue(selectvalue);
                            selectList.add(item);
                        }else{
                            JKToast.Show("报销条目的下拉菜单项: 1 必须都填写或者都不填写！",0);
                            return;
                        }

                        //2
                        String selectname2 =selectItem2.getText().toString().trim();
                        String selectvalue2=selectItemValue2.getText().toString().trim();
                        if(("".equals(selectname2)&&"".equals(selectvalue2))||(!"".equals(selectname2)&&!"".equals(selectvalue2))){
                            Item item2 = new Item();
                            item2.setName(selectname2);
                            item2.setValue(selectvalue2);
                            selectList.add(item2);
                        }else{
                            JKToast.Show("报销条目的下拉菜单项: 2 必须都填写或者都不填写！",0);
                            return;
                        }

                        //3
                        String selectname3 =selectItem3.getText().toString().trim();
                        String selectvalue3=selectItemValue3.getText().toString().trim();
                        if(("".equals(selectname3)&&"".equals(selectvalue3))||(!"".equals(selectname3)&&!"".equals(selectvalue3))){
                            Item item3 = new Item();
                            item3.setName(selectname3);
                            item3.setValue(selectvalue3);
                            selectList.add(item3);
                        }else{
                            JKToast.Show("报销条目的下拉菜单项: 3 必须都填写或者都不填写！",0);
                            return;
                        }

                        // Radio rows need the label and both options all empty or all filled; a
                        // partially filled row aborts the save with a toast.
                        List<Item> radioList = new ArrayList<Item>();
                        String radioItem1Value =radioItem1.getText().toString().trim();
                        String radioItemValue1_1value=radioItemValue1_1.getText().toString().trim();
                        String radioItemValue1_2value=radioItemValue1_2.getText().toString().trim();
                        //1
                        if(("".equals(radioItem1Value)&&"".equals(radioItemValue1_1value)
                                &&"".equals(radioItemValue1_2value))||
                                (!"".equals(radioItem1Value)&&!"".equals(radioItemValue1_1value)&&
                                        !"".equals(radioItemValue1_2value))){
                            Item item = new Item();
                            item.setName(radioItem1Value);
                            // Options are joined with a comma, e.g. "Yes" and "No" give "Yes,No";
                            // an all-empty row stores "," which the loaders read back as blank.
                            item.setValue(radioItemValue1_1value+","+radioItemValue1_2value);
                            radioList.add(item);
                        }else{
                            JKToast.Show("报销条目的单选按钮: 1 必须都填写或者都不填写！",0);
                            return;
                        }

                        //2
                        String radioItem2Value =radioItem2.getText().toString().trim();
                        String radioItemValue2_1value=radioItemValue2_1.getText().toString().trim();
                        String radioItemValue2_2value=radioItemValue2_2.getText().toString().trim();
                        if(("".equals(radioItem2Value)&&"".equals(radioItemValue2_1value)
                                &&"".equals(radioItemValue2_2value))||
                                (!"".equals(radioItem2Value)&&!"".equals(radioItemValue2_1value)&&
                                        !"".equals(radioItemValue2_2value))){
                            Item item = new Item();
                            item.setName(radioItem2Value);
                            item.setValue(radioItemValue2_1value+","+radioItemValue2_2value);
                            radioList.add(item);
                        }else{
                            JKToast.Show("报销条目的单选按钮: 2 必须都填写或者都不填写！",0);
                            return;
                        }

                        //3
                        String radioItem3Value =radioItem3.getText().toString().trim();
                        String radioItemValue3_1value=radioItemValue3_1.getText().toString().trim();
                        String radioItemValue3_2value=radioItemValue3_2.getText().toString().trim();
                        if(("".equals(radioItem3Value)&&"".equals(radioItemValue3_1value)
                                &&"".equals(radioItemValue3_2value))||
                                (!"".equals(radioItem3Value)&&!"".equals(radioItemValue3_1value)&&
                                        !"".equals(radioItemValue3_2value))){
                            Item item = new Item();
                            item.setName(radioItem3Value);
                            item.setValue(radioItemValue3_1value+","+radioItemValue3_2value);
                            radioList.add(item);
                        }else{
                            JKToast.Show("报销条目的单选按钮: 3 必须都填写或者都不填写！",0);
                            return;
                        }


                        // Ten rows are validated the same all-or-nothing way; the toast labels
                        // them A to J instead of 1 to 10.
                        List<Item> numberList = new ArrayList<Item>();
                        String numberInput1value =numberInput1.getText().toString().trim();
                        String numberInputValue1value=numberInputValue1.getText().toString().trim();
                        //1
                        if(("".equals(numberInput1value)&&"".equals(numberInputValue1value))
                                ||(!"".equals(numberInput1value)&&!"".equals(numberInputValue1value))){
                            Item item = new Item();
                            item.setName(numberInput1value);
                            // The second field goes into unit, matching how both load paths fill
                            // it.
                            item.setUnit(numberInputValue1value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: A 必须都填写或者都不填写！",0);
                            return;
                        }


                        //2
                        String numberInput2value =numberInput2.getText().toString().trim();
                        String numberInputValue2value=numberInputValue2.getText().toString().trim();
                        if(("".equals(numberInput2value)&&"".equals(numberInputValue2value))||(!"".equals(numberInput2value)&&!"".equals(numberInputValue2value))){
                            Item item = new Item();
                            item.setName(numberInput2value);
                            item.setUnit(numberInputValue2value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: B 必须都填写或者都不填写！",0);
                            return;
                        }



                        //3
                        String numberInput3value =numberInput3.getText().toString().trim();
                        String numberInputValue3value=numberInputValue3.getText().toString().trim();
                        if(("".equals(numberInput3value)&&"".equals(numberInputValue3value))||(!"".equals(numberInput3value)&&!"".equals(numberInputValue3value))){
                            Item item = new Item();
                            item.setName(numberInput3value);
                            item.setUnit(numberInputValue3value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: C 必须都填写或者都不填写！",0);
                            return;
                        }

                        //4
                        String numberInput4value =numberInput4.getText().toString().trim();
                        String numberInputValue4value=numberInputValue4.getText().toString().trim();
                        if(("".equals(numberInput4value)&&"".equals(numberInputValue4value))||(!"".equals(numberInput4value)&&!"".equals(numberInputValue4value))){
                            Item item = new Item();
                            item.setName(numberInput4value);
                            item.setUnit(numberInputValue4value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: D 必须都填写或者都不填写！",0);
                            return;
                        }

                        //5
                        String numberInput5value =numberInput5.getText().toString().trim();
                        String numberInputValue5value=numberInputValue5.getText().toString().trim();
                        if(("".equals(numberInput5value)&&"".equals(numberInputValue5value))||(!"".equals(numberInput5value)&&!"".equals(numberInputValue5value))){
                            Item item = new Item();
                            item.setName(numberInput5value);
                            item.setUnit(numberInputValue5value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: E 必须都填写或者都不填写！",0);
                            return;
                        }

                        //6
                        String numberInput6value =numberInput6.getText().toString().trim();
                        String numberInputValue6value=numberInputValue6.getText().toString().trim();
                        if(("".equals(numberInput6value)&&"".equals(numberInputValue6value))||(!"".equals(numberInput6value)&&!"".equals(numberInputValue6value))){
                            Item item = new Item();
                            item.setName(numberInput6value);
                            item.setUnit(numberInputValue6value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: F 必须都填写或者都不填写！",0);
                            return;
                        }

                        //7
                        String numberInput7value =numberInput7.getText().toString().trim();
                        String numberInputValue7value=numberInputValue7.getText().toString().trim();
                        if(("".equals(numberInput7value)&&"".equals(numberInputValue7value))||(!"".equals(numberInput7value)&&!"".equals(numberInputValue7value))){
                            Item item = new Item();
                            item.setName(numberInput7value);
                            item.setUnit(numberInputValue7value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: G 必须都填写或者都不填写！",0);
                            return;
                        }

                        //8
                        String numberInput8value =numberInput8.getText().toString().trim();
                        String numberInputValue8value=numberInputValue8.getText().toString().trim();
                        if(("".equals(numberInput8value)&&"".equals(numberInputValue8value))||(!"".equals(numberInput8value)&&!"".equals(numberInputValue8value))){
                            Item item = new Item();
                            item.setName(numberInput8value);
                            item.setUnit(numberInputValue8value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: H 必须都填写或者都不填写！",0);
                            return;
                        }

                        //9
                        String numberInput9value =numberInput9.getText().toString().trim();
                        String numberInputValue9value=numberInputValue9.getText().toString().trim();
                        if(("".equals(numberInput9value)&&"".equals(numberInputValue9value))||(!"".equals(numberInput9value)&&!"".equals(numberInputValue9value))){
                            Item item = new Item();
                            item.setName(numberInput9value);
                            item.setUnit(numberInputValue9value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: I 必须都填写或者都不填写！",0);
                            return;
                        }

                        //10
                        String numberInput10value =numberInput10.getText().toString().trim();
                        String numberInputValue10value=numberInputValue10.getText().toString().trim();
                        if(("".equals(numberInput10value)&&"".equals(numberInputValue10value))||(!"".equals(numberInput10value)&&!"".equals(numberInputValue10value))){
                            Item item = new Item();
                            item.setName(numberInput10value);
                            item.setUnit(numberInputValue10value);
                            numberList.add(item);
                        }else{
                            JKToast.Show("报销条目的数字输入框: J 必须都填写或者都不填写！",0);
                            return;
                        }



                        // Statistic rows 1 and 2 require name, unit and value together, and
                        // neither may be named as the total, because row 3 is reserved for it.
                        List<Item> statList = new ArrayList<Item>();
                        String statItemName1 =statItem1.getText().toString().trim();
                        String statUnit1 =statItemUnit1.getText().toString().trim();
                        String statValue1 =statItemValue1.getText().toString().trim();
                                //1
                             if(statItemName1!=null&&statItemName1.equals("报销总额")){
                                JKToast.Show("已经有一个报销总额的统计项了，请修改报销条目的统计项: 1的名称",0);
                                return;
                            }
                        // A row such as name "Km", unit "", value "x" fails here with the toast
                        // that all three parts must be filled or all left empty.
                        if(("".equals(statItemName1)&&"".equals(statUnit1)&&"".equals(statValue1))
                                ||(!"".equals(statItemName1)&&!"".equals(statUnit1)&&!"".equals(statValue1))){
                            Item item = new Item();
                            item.setName(statItemName1);
                            item.setUnit(statUnit1);
                            item.setValue(statValue1);

                            statList.add(item);
                        }else{
                            JKToast.Show("报销条目的统计项: 1 必须都填写或者都不填写（包含名称，单位和函数式）！",0);
                            return;
                        }

                        //2
                        String statItemName2 =statItem2.getText().toString().trim();
                        String statUnit2 =statItemUnit2.getText().toString().trim();
                        String statValue2 =statItemValue2.getText().toString().trim();
                        if(statItemName2!=null&&statItemName2.equals("报销总额")){
                            JKToast.Show("已经有一个报销总额的统计项了，请修改报销条目的统计项: 2的名称",0);
                            return;
                        }
                        if(("".equals(statItemName2)&&"".equals(statUnit2)&&"".equals(statValue2))
                                ||(!"".equals(statItemName2)&&!"".equals(statUnit2)&&!"".equals(statValue2))){
                            Item item = new Item();
                            item.setName(statItemName2);
                            item.setUnit(statUnit2);
                            item.setValue(statValue2);

                            statList.add(item);
                        }else{
                            JKToast.Show("报销条目的统计项: 2 必须都填写或者都不填写（包含名称，单位和函数式）！",0);
                            return;
                        }


                        //3
                        String statItemName3 =statItem3.getText().toString().trim();
                        String statUnit3 =statItemUnit3.getText().toString().trim();
                        String statValue3 =statItemValue3.getText().toString().trim();
                            Item item = new Item();
                            item.setName(statItemName3);
                            item.setUnit(statUnit3);
                            item.setValue(statValue3);
                            statList.add(item);

                        // Both text names are added even when empty, so the saved list holds 2
                        // Items.
                        List<Item> textList = new ArrayList<Item>();
                        String text1 =textInput1.getText().toString().trim();
                        String text2 =textInput2.getText().toString().trim();

                            Item item1 = new Item();
                             item1.setName(text1);
                            Item item2 = new Item();
                            item2.setName(text2);
                             textList.add(item1);
                            textList.add(item2);


                        Gson gson = new Gson();

                        // Sends the Id (null for a new entry), the name and the five groups each
                        // as a Gson-serialized JSON array, plus Boolean.TRUE as the last argument.
                        call =EANetSend.UpdateReimbursementSet(Id,Name.getText().toString(),gson.toJson(selectList),
                                gson.toJson(radioList),gson.toJson(numberList),gson.toJson(statList),gson.toJson(textList),Boolean.TRUE);
                        call.enqueue(new BaseCallBack<UpdateReimbursementSetResponse>() {
                            @Override
                            public void setData(UpdateReimbursementSetResponse response) {

                                // Posts the response itself on EventBus so any registered
                                // subscriber for this response type can react, then closes the
                                // screen.
                                EventBus.getDefault().post(response);

                                // Finishing is tied to the callback, so the screen stays open
                                // until the update response arrives.
                                finish();

                            }
                        });
                    }
                });

        if(Id!=null&&Id.length()>0){
            //修改项目
        }else{
            //新增项目
        }
    }
}
