/*
 * Lets a business user enter a payer name, an amount and an order description, then ask the server
 * for a WeChat or Alipay collection code. onCreate binds the views and wires the listeners, then
 * calls initData, which loads the wallet in the background and fills the company name. That
 * company name is also what the history screen receives. Both payment buttons run the same
 * validation and build an EnterpriseReceiveMoneyBean that differs only in pay-in type. A
 * successful response is passed as JSON to the matching QR-code screen.
 */
package com.talnelio.base.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.EnterpriseReceiveMoneyBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.EnterpriseReceiveMoneyResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShouKuanActivity extends SCBaseActivity {
/**
 * Only this button's checked state is read when either request is built, so it alone decides the
 * receive-pay-rate flag.
 */
RadioButton rb_is_receive_pay_rate1;

  RadioButton rb_is_receive_pay_rate2;



    JKToolBar jktbToolBar;//标题栏
    TextView tv_history;//历史记录
     TextView tishi;//提示
     TextView company;//企业名称
     EditText PayName;//付款人名称
     EditText Amount;//订单金额
     TextView PayInType1;//微信
     TextView PayInType2;//支付宝
     EditText OrderContent;//订单内容
    Call call;//获取公司名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_kuan);
         rb_is_receive_pay_rate1=findViewById(R.id.rb_is_receive_pay_rate1);
            rb_is_receive_pay_rate2=findViewById(R.id.rb_is_receive_pay_rate2);


        jktbToolBar=findViewById(R.id.jktbToolBar);
        tv_history=findViewById(R.id.tv_history);
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The company view is filled only when initData's background response arrives, so
                // tapping history before that passes whatever text the view holds at that moment.
                Intent intent=new Intent(ShouKuanActivity.this, SearchPayActivity.class);
                intent.putExtra("company",company.getText().toString());
                startActivity(intent);
            }
        });
        tishi=findViewById(R.id.tishi);
        company=findViewById(R.id.company);
        PayName=findViewById(R.id.PayName);
        Amount=findViewById(R.id.Amount);
        Amount.requestFocus();//获取焦点
        PayInType1=findViewById(R.id.PayInType1);
        PayInType2=findViewById(R.id.PayInType2);
        OrderContent=findViewById(R.id.OrderContent);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow closes this screen and returns to the previous one.
                finish();
            }
        });
        PayInType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order payer, amount, content, and only the first empty
                // field is reported. Because each check trims the text, a field holding only
                // spaces counts as empty.
                if(PayName.getText()==null || PayName.getText().length()==0 || PayName.getText().toString().trim().length()==0){
                    JKToast.Show("请录入付款人名称",0);
                }else if(Amount.getText()==null || Amount.getText().length()==0 || Amount.getText().toString().trim().length()==0){
                    JKToast.Show("请录入订单金额",0);
                }else if(OrderContent.getText()==null || OrderContent.getText().length()==0 || OrderContent.getText().toString().trim().length()==0){
                    JKToast.Show("请录入订单内容",0);
                }else{
                    //微信收款
                    EnterpriseReceiveMoneyBean enterpriseReceiveMoneyBean=new EnterpriseReceiveMoneyBean();
                    // Neither button checked, or only the second one checked, both send false,
                    // because only the first button is consulted.
                    if(rb_is_receive_pay_rate1.isChecked()==true){
                        enterpriseReceiveMoneyBean.setReceivePayRate(true);
                    }else{
                        enterpriseReceiveMoneyBean.setReceivePayRate(false);
                    }
                    // The text is parsed after trimming; a value BigDecimal cannot parse, such as a
                    // lone "." or "1,000", shows a message and no request is sent.
                    try{
                        // Only parse errors are caught, and the scale of the text is kept: " 12.50
                        // " trims to "12.50" and becomes 12.50, not 12.5.
                        enterpriseReceiveMoneyBean.setAmount(new BigDecimal(Amount.getText().toString().trim()));
                    }catch (NumberFormatException e){
                        JKToast.Show("请录入正确的订单金额",0);
                        return;
                    }

                    // Unlike the amount, the content and payer name are sent exactly as typed,
                    // with any surrounding spaces kept.
                    enterpriseReceiveMoneyBean.setOrderContent(OrderContent.getText().toString());
                    // Pay-in type 2 is what this WeChat branch sends; the Alipay branch sends 3,
                    // and this number is the only field that differs between the two requests.
                    enterpriseReceiveMoneyBean.setPayInType(2);
                    enterpriseReceiveMoneyBean.setPayName(PayName.getText().toString());
                    // The progress state opened here is closed by endRefreshing in the callback's
                    // onFinally.
                    start("请求中...");
                    WalletNetSend.EnterpriseReceiveMoney(enterpriseReceiveMoneyBean).enqueue(new BaseCallBack<EnterpriseReceiveMoneyResponse>() {
                        @Override
                        public void setData(EnterpriseReceiveMoneyResponse scBaseResponse) {
                            Intent intent=new Intent(ShouKuanActivity.this,WechatErWeiMaActivity.class);
                            // The result object is serialized with Gson so it can travel as a
                            // String extra under the key "Result", and the QR-code screen must
                            // read it back in the same shape.
                            intent.putExtra("Result",new Gson().toJson(scBaseResponse.getResult()));
                            startActivity(intent);
                        }

                        @Override
                        public void onFinally() {
                            // The base class's onFinally runs first, then the progress state from
                            // start is closed.
                            super.onFinally();
                            endRefreshing();
                        }
                    });

                }



            }
        });
        PayInType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PayName.getText()==null || PayName.getText().length()==0 || PayName.getText().toString().trim().length()==0){
                    JKToast.Show("请录入付款人名称",0);
                }else if(Amount.getText()==null || Amount.getText().length()==0 || Amount.getText().toString().trim().length()==0){
                    JKToast.Show("请录入订单金额",0);
                }else if(OrderContent.getText()==null || OrderContent.getText().length()==0 || OrderContent.getText().toString().trim().length()==0){
                    JKToast.Show("请录入订单内容",0);
                }else{
                    //支付宝收款
                    EnterpriseReceiveMoneyBean enterpriseReceiveMoneyBean=new EnterpriseReceiveMoneyBean();
                    // As in the WeChat branch, only the first radio button decides the flag.
                    if(rb_is_receive_pay_rate1.isChecked()==true){
                        enterpriseReceiveMoneyBean.setReceivePayRate(true);
                    }else{
                        enterpriseReceiveMoneyBean.setReceivePayRate(false);
                    }
                    // Parsing is rejected here for the same inputs as in the WeChat branch.
                    try{
                        enterpriseReceiveMoneyBean.setAmount(new BigDecimal(Amount.getText().toString().trim()));
                    }catch (NumberFormatException e){
                        JKToast.Show("请录入正确的订单金额",0);
                        return;
                    }

                    enterpriseReceiveMoneyBean.setOrderContent(OrderContent.getText().toString());
                    // Pay-in type 3 marks this as the Alipay request.
                    enterpriseReceiveMoneyBean.setPayInType(3);
                    enterpriseReceiveMoneyBean.setPayName(PayName.getText().toString());
                    start("请求中...");
                    WalletNetSend.EnterpriseReceiveMoney(enterpriseReceiveMoneyBean).enqueue(new BaseCallBack<EnterpriseReceiveMoneyResponse>() {
                        @Override
                        public void setData(EnterpriseReceiveMoneyResponse scBaseResponse) {
                            // The Alipay QR screen receives the result under the same "Result" key
                            // as the WeChat screen.
                            Intent intent=new Intent(ShouKuanActivity.this,AlipayErWeiMaActivity.class);
                            intent.putExtra("Result",new Gson().toJson(scBaseResponse.getResult()));
                            startActivity(intent);
                        }

                        @Override
                        public void onFinally() {
                            super.onFinally();
                            endRefreshing();
                        }
                    });

                }
            }
        });
        // initData runs only after every view has been bound, because its response writes into the
        // company view.
        initData();
    }

    private void initData() {
        // The request is kept in the call field and enqueued, so its callbacks arrive later on
        // Retrofit's callback thread.
        call= WalletNetSend.MyWallet();
        call.enqueue(new Callback<MyWalletResponse>() {
            @Override
            public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
                // A null response or a null body returns without any message. A body that is not
                // marked succeeded shows the server message, and a succeeded body with no result
                // shows a "no data" toast.
                if(response!=null){
                    MyWalletResponse mlsResponse=response.body();
                    if(mlsResponse==null){
                        return;
                    }else{
                        // getSucceed returns a Boolean object, so a missing value is checked for
                        // null first and then treated the same as false.
                        if(mlsResponse.getSucceed()!=null && mlsResponse.getSucceed()==true){
                            if(mlsResponse.getResult()==null){
                               JKToast.Show("没有数据",0);
                            }else{
                               WalletBean walletBean=mlsResponse.getResult();
                                if(walletBean==null){
                                    JKToast.Show("Result为空！",0);
                                }else {
                                    // The wallet name becomes the company shown on this screen and
                                    // later passed to the history screen.
                                    company.setText(walletBean.getName());


                                }



                            }

                        }else{
                            // Concatenating with an empty string turns a null server message into
                            // the text "null" instead of throwing.
                            JKToast.Show(""+mlsResponse.getMessage(),0);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<MyWalletResponse> call, Throwable t) {

                // On a transport failure the screen is unlocked and the throwable's toString is
                // shown, which includes the exception class and its message.
                UnlockScreen();
                JKToast.Show(""+t,0);
            }
        });
    }
}
