/*
 * Shows a group's detail page inside SCGroupDetailActivity, with a QR-code row and a row leading
 * to the group's edit or view screen. onAttach keeps the host activity, whose tID identifies the
 * group throughout. InitData creates the presenter, wires both rows to it and calls Init(tID) on
 * first creation. The presenter picks the screens through ShowQRCode, GotoEditGroup, GotoShowGroup
 * and GoQRCode. Edit and view screens are started for a result, and an OK result closes this page,
 * opens the main screen and posts SCUpdateGroupEvent.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.present.SCGroupDetailPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCGroupDetailActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.ui.IGroupDetailView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCGroupDetailFragment extends SCBaseFragment implements IGroupDetailView {

    /**
     * Both rows are bound in onCreateView and wired to the presenter in InitData.
     */
    LinearLayout vlQRCode;
    LinearLayout vlGoGroup;

    private boolean bInit = false;
    private boolean bRecycle = false;
    private SCGroupDetailPresent mPresenter;
    /**
     * Set in onAttach by casting the context, so any other host activity throws ClassCastException
     * there.
     */
    private SCGroupDetailActivity activity;

    /**
     * A single request code covers every edit and view launch, so onActivityResult handles them
     * the same way.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the friend list, bInit keeps its current value when there is no saved state.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View v = inflater.inflate(R.layout.sungocar_groupdetailfragment,null);
        vlQRCode = v.findViewById(R.id.vlQRCode);
        vlGoGroup = v.findViewById(R.id.vlGoGroup);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // This relies on InitData having created mPresenter before state is saved.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The one-shot flag from InitData makes the saved model load once, only on recreation.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCGroupDetailActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    void InitData() {
        mPresenter = new SCGroupDetailPresent(this);
        // throttleFirst keeps the first click in each 500 ms window, so a double tap triggers one
        // navigation.
        RxView.clicks(vlGoGroup).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GotoDetail();
            }
        });
        RxView.clicks(vlQRCode).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The QR request always uses the host activity's group ID.
                mPresenter.GoQRCode(activity.tID);
            }
        });
        // The first creation initialises the presenter with the group ID; a recreation waits for
        // onViewStateRestored instead.
        if (!bInit) {
            bInit = true;
            mPresenter.Init(activity.tID);
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void ShowQRCode(boolean bShow) {
        vlQRCode.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void GotoEditGroup(int nType) {
        // nType 0 opens the public-group editor with only ID. 2 opens the private child-group
        // editor, and any other value, e.g. 1, opens the private-group editor; both of those also
        // get Talk=true.
        if (nType == 0) {
            Intent intent = new Intent();
            intent.putExtra("ID", activity.tID);
            StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ID", activity.tID);
            intent.putExtra("Talk", true);
            if (nType == 2) {
                StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            } else {
                StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            }
        }
    }

    @Override
    public void GotoShowGroup(int nType) {
        // This uses the same mapping as GotoEditGroup but opens the view-only screens.
        if (nType == 0) {
            Intent intent = new Intent();
            intent.putExtra("ID", activity.tID);
            StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ID", activity.tID);
            intent.putExtra("Talk", true);
            if (nType == 2) {
                StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            } else {
                StartActivityForResult(SCShowPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
            }
        }
    }

    @Override
    public void GoBack() {
        finish();
    }

    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent intent = new Intent();
        // Content is filled from the host activity's group ID, and the number, phone and name come
        // from the arguments.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", tNumber);
        intent.putExtra("Phone", tPhone);
        intent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the shared request code counts. This page finishes, the main
        // screen opens and SCUpdateGroupEvent announces the group change.
        if (requestCode == ACTIVITYRESULT_EXITGROUP && resultCode == Activity.RESULT_OK) {
            finish();
            StartActivity(SCMainActivity.class);
            EventBus.getDefault().post(new SCUpdateGroupEvent());
        }
    }
}
