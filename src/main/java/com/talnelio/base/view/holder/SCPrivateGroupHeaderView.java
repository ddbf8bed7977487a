/*
 * Header row for a private group: the constructor inflates the layout, finds the three text views
 * and wires their clicks, and Update later stores the group bean and shows its name. A click on
 * Add only shows a toast. A click on Edit posts an SCEditPrivateGroupEvent carrying the stored
 * bean to the default EventBus, and whatever subscribes there does the editing. The bean starts as
 * null, so an Edit tap before the first Update posts an event with null data.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCEditPrivateGroupEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

//配置私群信息
public class SCPrivateGroupHeaderView extends LinearLayout{
    private SCGroupBean scgbData;
    JKTextView jktvTitle;
    JKTextView jktvAdd;
    JKTextView jktvEdit;

    public SCPrivateGroupHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_privategroupheaderholder, this);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        jktvAdd = (JKTextView)findViewById(R.id.jktvAdd);
        jktvEdit = (JKTextView)findViewById(R.id.jktvEdit);
        InitData();
    }

    void InitData(){
        // throttleFirst lets the first click of each 500 ms window through and drops the rest. For
        // example, taps at 0, 200 and 600 ms run the handler at 0 and 600 only.
        RxView.clicks(jktvAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKToast.Show("点击了添加子群功能", Toast.LENGTH_LONG);
                    }
                });
        RxView.clicks(jktvEdit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The field is read when the click happens, so the event carries the bean
                        // from the latest Update.
                        EventBus.getDefault().post(new SCEditPrivateGroupEvent(scgbData));
                    }
                });
    }

    /**
     * scgbData must not be null, since its group name is read at once.
     */
    public void Update(SCGroupBean scgbData){
        this.scgbData = scgbData;
        jktvTitle.setText(scgbData.getGroupName());
    }
}
