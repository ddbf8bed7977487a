/*
 * A fragment that shows a public group's profile and acts on it. It forwards taps on chat, leave,
 * apply, members and QR code to SCShowPublicGroupPresent, and the silence switch goes there too.
 * Each of these calls carries the host activity's tID. The presenter answers through the view's
 * Set*, Go*, GotoTalk and Apply callbacks, which fill widgets or open other screens. The calls
 * must come in this order: onAttach stores the host, onCreateView binds the widgets, and
 * onActivityCreated builds the presenter and subscribes. bInit and bRecycle then decide whether
 * the group is fetched again or the presenter's saved model is reloaded in onViewStateRestored.
 */
package com.talnelio.base.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCShowPublicGroupModel;
import com.talnelio.base.present.SCShowPublicGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCPublicMemberManagerActivity;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.ui.IShowPublicGroupView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCShowPublicGroupFragment extends SCBaseFragment implements IShowPublicGroupView {

    /**
     * Set in onAttach by a cast, so the host must be an SCShowPublicGroupActivity; its tID is the
     * group ID sent with every presenter call.
     */
    private SCShowPublicGroupActivity activity;
    /**
     * True once the presenter has been asked to load the group; saved under "Init" so a recreated
     * fragment knows not to load again.
     */
    private boolean bInit = false;
    /**
     * Set only by InitData on a recreated fragment and cleared once onViewStateRestored has
     * reloaded the saved model.
     */
    private boolean bRecycle = false;

    private SCShowPublicGroupPresent mPresenter;

    JKTextView jktvName;
    JKTextView jktvEasyName;
    JKTextView jktvNumber;
    JKImageView jkivHead;
    JKRelativeLayout jkvrQRCode;

    LinearLayout vlBottomOut;
    JKTextView jktvMemberNum;
    LinearLayout vlBottomIn;
    LinearLayout vlMember;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvApply;

    JKCheckBox jkcbAllowMemberInvite;
    JKCheckBox jkcbAllowJoinFree;
    JKCheckBox jkcbCanNotSearch;
    JKCheckBox jkcbSilence;
    JKCheckBox jkcbAllowSay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is null on first creation, so bInit stays false and InitData loads the group
        // from the presenter.
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init",false);
        }
        View viewHolder = inflater.inflate(R.layout.sungocar_showpublicgroupfragment,null);

        jktvName = viewHolder.findViewById(R.id.jktvName);
        jktvEasyName = viewHolder.findViewById(R.id.jktvEasyName);
        jktvNumber = viewHolder.findViewById(R.id.jktvNumber);
        jkivHead = viewHolder.findViewById(R.id.jkivHead);
        jkvrQRCode = viewHolder.findViewById(R.id.jkvrQRCode);

        vlBottomOut = viewHolder.findViewById(R.id.vlBottomOut);
        jktvMemberNum = viewHolder.findViewById(R.id.jktvMemberNum);
        vlBottomIn = viewHolder.findViewById(R.id.vlBottomIn);
        vlMember = viewHolder.findViewById(R.id.vlMember);
        jktvTalk = viewHolder.findViewById(R.id.jktvTalk);
        jktvExit = viewHolder.findViewById(R.id.jktvExit);
        jktvApply = viewHolder.findViewById(R.id.jktvApply);

        jkcbAllowMemberInvite = viewHolder.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree = viewHolder.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch = viewHolder.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence = viewHolder.findViewById(R.id.jkcbSilence);
        jkcbAllowSay = viewHolder.findViewById(R.id.jkcbAllowSay);

        // The listener fires on any change of checked state, including setChecked from SetSilence,
        // so filling the view with a different value also sends SlientGroup with that value.
        jkcbSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SlientGroup();
            }
        });

        return viewHolder;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // mPresenter is created in InitData during onActivityCreated, so saving assumes that step
        // has run; the Parcelable under "Backup" is read back in onViewStateRestored.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restore the presenter's model after the fragment was recreated
        if(bRecycle) {
            bRecycle = false;
            // bRecycle can only be true when onCreateView read bInit=true from a saved bundle, so
            // savedInstanceState is non-null on this path.
            mPresenter.LoadModel((SCShowPublicGroupModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (SCShowPublicGroupActivity)context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called here because the widgets from onCreateView and the host from onAttach must both
        // exist before subscribing and calling the presenter.
        InitData();
    }

    void InitData() {
        mPresenter = new SCShowPublicGroupPresent(this);

        // throttleFirst passes the first tap and drops others within 500 ms; taps at 0, 200 and
        // 600 ms trigger the action at 0 and 600 only.
        RxView.clicks(vlMember)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                });

        RxView.clicks(jktvTalk)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.TalkFriend(activity.tID);
                    }
                });

        RxView.clicks(jktvExit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A confirmation dialog comes first: the negative button only closes it,
                        // and only the positive button calls ExitGroup with the group ID.
                        Dialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle("确定退出该群？").setMessage("对应的聊天信息将被清空!")
                                .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.ExitGroup(activity.tID);
                                    }
                                }).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                });

        RxView.clicks(jktvApply)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.Apply();
                    }
                });

        RxView.clicks(jkvrQRCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoQRCode(activity.tID);
                    }
                });

        // A long press on the number opens a one-item selection list; choosing position 0 copies
        // whatever GetNumber currently reads from the view and shows a toast.
        RxView.longClicks(jktvNumber)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKMessagebox.Selectbox(getContext(), new String[]{"复制商群号"}, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    JKSystem.Copy(GetNumber());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
                    }
                });


        // A first run loads the group by ID; a recreated run skips the fetch and defers to
        // onViewStateRestored to restore the saved model.
        if(!bInit) {
            bInit = true;
            mPresenter.InitData(activity.tID);
        }else{
            bRecycle = true;
        }
    }

    /**
     * Sends the checkbox's current state with the group ID, so the value reaching the presenter is
     * always what the switch now shows.
     */
    public void SlientGroup() {
        mPresenter.SlientGroup(activity.tID,jkcbSilence.isChecked());
    }

    @Override
    public void SetName(String tText) {
        jktvName.setText(tText);
    }
    @Override
    public void SetEasyName(String tText) {
        jktvEasyName.setText(tText);
    }
    @Override
    public void SetNumber(String tText) {
        jktvNumber.setText(tText);
    }
    @Override
    public void SetHead(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }
    @Override
    public void ShowMember(boolean bShow) {
        // The two panels are always set opposite: true shows vlBottomIn and hides vlBottomOut,
        // false does the reverse.
        vlBottomOut.setVisibility(bShow ? View.GONE : View.VISIBLE);
        vlBottomIn.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }
    @Override
    public void SetMemberNum(int nNum) {
        // For nNum = 12 the label reads "群成员:(12人)"; the count is placed between the fixed prefix
        // and suffix.
        jktvMemberNum.setText("群成员:(" + nNum + "人)");
    }
    @Override
    public void SetAllowMemberInvite(boolean bAllowMemberInvite) {
        jkcbAllowMemberInvite.setChecked(bAllowMemberInvite);
    }
    @Override
    public void SetAllowJoinFree(boolean bAllowJoinFree) {
        jkcbAllowJoinFree.setChecked(bAllowJoinFree);
    }
    @Override
    public void SetCanNotSearch(boolean bCanNotSearch) {
        jkcbCanNotSearch.setChecked(bCanNotSearch);
    }
    @Override
    public void SetAllowSay(boolean bAllowSay) {
        jkcbAllowSay.setChecked(bAllowSay);
    }
    @Override
    public void SetSilence(boolean bSilence) {
        jkcbSilence.setChecked(bSilence);
    }


    @Override
    public String GetName() {
        return  jktvName.GetRealText();
    }
    @Override
    public String GetEasyName() {
        return  jktvEasyName.GetRealText();
    }
    @Override
    public String GetNumber() {
        return  jktvNumber.GetRealText();
    }
    @Override
    public boolean GetAllowMemberInvite() {
        return jkcbAllowMemberInvite.isChecked();
    }
    @Override
    public boolean GetAllowJoinFree() {
        return jkcbAllowJoinFree.isChecked();
    }
    @Override
    public boolean GetCanNotSearch() {
        return jkcbCanNotSearch.isChecked();
    }
    @Override
    public boolean GetAllowSay() {
        return jkcbAllowSay.isChecked();
    }
    @Override
    public boolean GetSilence() {
        return jkcbSilence.isChecked();
    }


    /**
     * Opens member management in non-admin mode (Type 0, Admin false, Submit true) and passes the
     * member and admin lists taken from the presenter.
     */
    @Override
    public void GoMemberManager() {
        Intent tIntent = new Intent();
        tIntent.putExtra("Submit",true);
        tIntent.putExtra("Type",0);
        tIntent.putExtra("ID",activity.tID);
        tIntent.putExtra("MemberList",mPresenter.GetMemberList());
        tIntent.putExtra("AdminList",mPresenter.GetAdminList());
        tIntent.putExtra("Admin",false);
        StartActivity(SCPublicMemberManagerActivity.class,tIntent);
    }

    @Override
    public void GoBack() {
        // Closes the screen first, then posts SCUpdateGroupEvent on the default EventBus so any
        // subscriber is told the group changed.
        finish();
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, String tName) {
        Intent tIntent = new Intent();
        tIntent.putExtra("Type",1);
        tIntent.putExtra("UserType",2);
        tIntent.putExtra("TargetID",tID);
        tIntent.putExtra("ID",tTargetEnterpriseId);
        tIntent.putExtra("Title",tName);
        StartActivity(SCChatActivity.class,tIntent);
    }

    @Override
    public void Apply(SCGroupBean scgbData) {
        Intent tIntent = new Intent();
        tIntent.putExtra("Type",1);
        // The cast picks the Parcelable overload of putExtra, so SCGroupBean must implement
        // Parcelable or this throws ClassCastException.
        tIntent.putExtra("GroupData",(Parcelable) scgbData);
        StartActivity(SCApplyActivity.class,tIntent);
    }

    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent tIntent = new Intent();
        // The QR content is the host activity's tID; number, phone and name come from the
        // arguments the presenter supplies.
        tIntent.putExtra("Content", activity.tID);
        tIntent.putExtra("Number", tNumber);
        tIntent.putExtra("Phone", tPhone);
        tIntent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class,tIntent);
    }
}
