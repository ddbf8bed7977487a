/*
 * Screen for editing a public group's settings. It is the view half of a presenter pair:
 * SCEditPublicGroupPresent pushes values in through the Set methods and reads the user's edits
 * back through the Get methods. Taps on the member row, chat, leave, delete, avatar and QR code,
 * Enter in the number field, and an SCSubmitPublicGroupEvent from the bus are forwarded to the
 * presenter, mostly with the host activity's tID, and the presenter calls back into the navigation
 * methods. mPresenter is only created in InitData, so anything that touches it needs
 * onActivityCreated to have run. After recreation, the saved Init flag and the "Backup" model
 * parcel replace the presenter's initial load.
 */
package com.talnelio.base.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCSubmitPublicGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCEditPublicGroupModel;
import com.talnelio.base.present.SCEditPublicGroupPresent;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCPublicMemberManagerActivity;
import com.talnelio.base.view.ui.IEditPublicGroupView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCEditPublicGroupFragment extends SCBaseFragment implements IEditPublicGroupView
{
    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;
    JKImageView jkivHead;
    JKRelativeLayout jkvrQRCode;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
    JKTextView jktvMemberNum;
    JKCheckBox jkcbAllowMemberInvite;
    JKCheckBox jkcbAllowJoinFree;
    JKCheckBox jkcbCanNotSearch;
    JKCheckBox jkcbSilence;
    JKCheckBox jkcbAllowSay;
    LinearLayout vlMember;

    /**
     * Stays null until InitData runs from onActivityCreated; onSaveInstanceState and
     * onViewStateRestored both dereference it.
     */
    private SCEditPublicGroupPresent mPresenter;
    /**
     * True once the presenter's initial load has been requested; saved under "Init" so that a
     * recreated fragment skips that load.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true, meaning the fragment was rebuilt from
     * saved state; onViewStateRestored consumes it once to load the backup model.
     */
    private boolean bRecycle = false;
    /**
     * Host activity from onAttach; its tID is the group id handed to the presenter calls below.
     */
    private SCEditPublicGroupActivity activity;
    /**
     * Request code shared by GoMemberManager and onActivityResult, so both must use this same
     * value.
     */
    private final int ACTIVITYRESULT_MEMBER = 3;

    /**
     * Filled by the presenter through SetGroupBean and forwarded to the member manager; it is null
     * until that call.
     */
    private SCGroupBean scGroupBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is null on first creation. The flag restored here is read later by InitData
        // to choose between a fresh load and a recycle.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_editpublicgroupfragment, null);
        vlMember = (LinearLayout) view.findViewById(R.id.vlMember);
        jketName = view.findViewById(R.id.jketName);
        jketEasyName = view.findViewById(R.id.jketEasyName);
        jketNumber = view.findViewById(R.id.jketNumber);
        jkivHead = view.findViewById(R.id.jkivHead);
        jkvrQRCode = view.findViewById(R.id.jkvrQRCode);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        jktvExit = view.findViewById(R.id.jktvExit);
        jktvDelete = view.findViewById(R.id.jktvDelete);
        jktvMemberNum = view.findViewById(R.id.jktvMemberNum);
        jkcbAllowMemberInvite = view.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree = view.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch = view.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence = view.findViewById(R.id.jkcbSilence);
        // CompoundButton also fires this listener when setChecked changes the state, so a
        // presenter call to SetSilence reaches SlientGroup as well as a user tap does.
        jkcbSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SlientGroup();
            }
        });
        jkcbAllowSay = view.findViewById(R.id.jkcbAllowSay);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Relies on mPresenter already existing; the key "Backup" must match the one read in
        // onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Fragment order runs onActivityCreated (and so InitData) before this method, so the
        // presenter exists and bRecycle is already set. The model is restored from the parcel, and
        // then the presenter is asked to reload its image data.
        if (bRecycle)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCEditPublicGroupModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be an SCEditPublicGroupActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (SCEditPublicGroupActivity)context;
    }

    @Override
    public void onDestroyView()
    {
        // Paired with the register call in onActivityCreated, so each view lifecycle registers and
        // unregisters exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registering before InitData means a submit event can arrive only after this point, but
        // it could reach EditGroup before InitData finishes creating the presenter.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPublicGroupEvent event)
    {
        // Delivered on the main thread. It does the same thing as pressing Enter in the number
        // field: it saves the edits for the host's group.
        mPresenter.EditGroup(activity.tID);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCEditPublicGroupPresent(this);

        // throttleFirst passes the first click and drops any others within the next 500 ms. For
        // taps at 0, 200 and 600 ms, only the taps at 0 and 600 reach the presenter.
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                }
        );
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.TalkFriend(activity.tID);
                    }
                }
        );
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leaving only happens from the positive button. The negative button and a
                        // back press or outside touch just close the dialog.
                        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                                .setTitle("确定退出该群？")
                                .setMessage("对应的聊天信息将被清空!")
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.ExitGroup(activity.tID);
                                    }
                                }).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
        );
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same confirmation flow as leaving, but the positive button calls
                        // DeleteGroup instead.
                        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                                .setTitle("确定删除该群？）")
                                .setMessage("对应的聊天信息将被清空!")
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.DeleteGroup(activity.tID);
                                    }
                                }).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
        );
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // SelectHead is called only from agree(), so picking an avatar waits on
                        // both the storage and camera permissions.
                        PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                            @Override
                            public void agree() {
                                mPresenter.SelectHead(getActivity());
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }
                }
        );
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoQRCode(activity.tID);
                    }
                }
        );
        // Only the ACTION_UP of Enter passes the filter, so one key press yields one submit rather
        // than one each for down and up.
        RxView.keys(jketNumber, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The keyboard is closed before the submit so it is not left open over the
                        // screen.
                        JKSystem.CloseKeyboard(jketNumber);
                        mPresenter.EditGroup(activity.tID);
                    }
                }
        );

        // On first creation the group is loaded by tID. On recreation only bRecycle is set, and
        // the saved model is restored later in onViewStateRestored.
        if (!bInit)
        {
            bInit = true;
            mPresenter.InitData(activity.tID);
        }
        else
        {
            bRecycle = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both lists are read for any result with data, but only RESULT_OK passes them to the
        // presenter, so a cancelled manager screen leaves the members unchanged.
        if (requestCode == ACTIVITYRESULT_MEMBER && data != null)
        {
            // Keys match the extras GoMemberManager sends.
            ArrayList assigneeList = data.getParcelableArrayListExtra("MemberList");
            ArrayList participantList = data.getParcelableArrayListExtra("AdminList");
            switch (resultCode){
                case Activity.RESULT_OK:
                    mPresenter.UpdateList(assigneeList, participantList);
                    break;
                default:
                    break;
            }
        }
    }

    public void SlientGroup(){
        // The checked state is read after the change, so the presenter receives the new value.
        mPresenter.SlientGroup(activity.tID, jkcbSilence.isChecked());
    }

    @Override
    public void SetName(String tText)
    {
        jketName.setText(tText);
    }

    @Override
    public void SetEasyName(String tText)
    {
        jketEasyName.setText(tText);
    }

    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    @Override
    public void SetNumber(String tText)
    {
        jketNumber.setText(tText);
    }

    @Override
    public void SetHead(String tPath)
    {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void SetMemberNum(int nNum)
    {
        // For nNum = 12 the label reads "群成员:(12人)".
        jktvMemberNum.setText("群成员:(" + nNum + "人)");
    }

    @Override
    public void SetAllowMemberInvite(boolean bAllowMemberInvite)
    {
        jkcbAllowMemberInvite.setChecked(bAllowMemberInvite);
    }

    @Override
    public void SetAllowJoinFree(boolean bAllowJoinFree)
    {
        jkcbAllowJoinFree.setChecked(bAllowJoinFree);
    }

    @Override
    public void SetCanNotSearch(boolean bCanNotSearch)
    {
        jkcbCanNotSearch.setChecked(bCanNotSearch);
    }

    @Override
    public void SetAllowSay(boolean bAllowSay)
    {
        jkcbAllowSay.setChecked(bAllowSay);
    }

    @Override
    public void SetSilence(boolean bSilence)
    {
        jkcbSilence.setChecked(bSilence);
    }

    @Override
    public void ShowDelete(boolean show)
    {
        // GONE also removes the delete entry from the layout, so no blank gap is left where it
        // would be.
        if (show)
        {
            jktvDelete.setVisibility(View.VISIBLE);
        }
        else
        {
            jktvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public String GetName()
    {
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName()
    {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber()
    {
        return jketNumber.GetRealText();
    }

    @Override
    public boolean GetAllowMemberInvite()
    {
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

    @Override
    public void EditSuccess()
    {
        // The result is set before finish() so that the caller of the host activity can see
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void GoMemberManager()
    {
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 0);
        intent.putExtra("ID", activity.tID);
        // These two keys are the ones onActivityResult reads back from the returned intent.
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        // The group bean is sent as a Parcelable, so the cast throws if SCGroupBean is not one. A
        // null bean passes the cast unchanged.
        intent.putExtra("GroupBean", (Parcelable) scGroupBean);
        intent.putExtra("isShowSub", true);
        StartActivityForResult(SCPublicMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public void GoBack(String tID) {
        finish();
        // SCUpdateGroupEvent goes out after finish(), so subscribers elsewhere refresh their group
        // data.
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, String tName) {
        Intent intent = new Intent();
        // "TargetID" carries the group id and "ID" carries the enterprise id; the two values are
        // not swapped.
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 2);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ID", tTargetEnterpriseId);
        intent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName)
    {
        Intent intent = new Intent();
        // The QR content is the host activity's tID, while the number, phone and name come from
        // the presenter's arguments.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", tNumber);
        intent.putExtra("Phone", tPhone);
        intent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }
}
