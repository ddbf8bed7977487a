/*
 * Displays a QR code along with a number, phone and name taken from the hosting
 * SCMyQRCodeActivity. onAttach keeps the activity, and onActivityCreated then creates
 * SCMyQRCodePresent and passes it the activity's tContent, tNumber, tPhone and tName; the results
 * come back through the IMyQRCodeView setters. The host must therefore be an SCMyQRCodeActivity
 * with those fields ready before onActivityCreated. The bInit and bRecycle flags, together with
 * the presenter model saved under "Backup", carry state across recreation.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.model.SCMyQRCodeModel;
import com.talnelio.base.present.SCMyQRCodePresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.ui.IMyQRCodeView;

public class SCMyQRCodeFragment extends SCBaseFragment implements IMyQRCodeView {

    JKImageView jkivQRCode;
    JKTextView jktvNumber;
    JKTextView jktvPhone;
    JKTextView jktvName;

    private SCMyQRCodePresent mPresenter;

    private boolean bInit = false;
    private boolean bRecycle = false;

    private SCMyQRCodeActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bInit keeps its default of false when there is no saved state.
        if (savedInstanceState != null) {
            this.bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.sungocar_myqrcodefragment, null);

        this.jkivQRCode = view.findViewById(R.id.jkivQRCode);
        this.jktvNumber = view.findViewById(R.id.jktvNumber);
        this.jktvPhone = view.findViewById(R.id.jktvPhone);
        this.jktvName = view.findViewById(R.id.jktvName);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", this.bInit);
        // Requires mPresenter from InitData; the saved model is read back in onViewStateRestored.
        outState.putParcelable("Backup", this.mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onActivityCreated, so the presenter already exists; the saved model is loaded
        // once and bRecycle is cleared.
        if (this.bRecycle) {
            this.bRecycle = false;
            this.mPresenter.LoadModel((SCMyQRCodeModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host activity; the stored reference
        // supplies the values that InitData reads.
        this.activity = (SCMyQRCodeActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    void InitData() {
        this.mPresenter = new SCMyQRCodePresent(this);

        // Both branches pass the activity's values to Init; a restored instance also sets
        // bRecycle, so the saved model is loaded afterwards in onViewStateRestored.
        if (!this.bInit) {
            this.bInit = true;
            this.mPresenter.Init(activity.tContent,activity.tNumber,activity.tPhone,activity.tName);
        } else {
            this.bRecycle = true;
            this.mPresenter.Init(activity.tContent,activity.tNumber,activity.tPhone,activity.tName);
        }
    }

    @Override
    public void SetQRCode(Bitmap btMap) {
        this.jkivQRCode.SetBitmap(btMap);
    }

    @Override
    public void SetNumber(String tNumber) {
        this.jktvNumber.setText(tNumber);
    }

    @Override
    public void SetPhone(String tPhone) {
        this.jktvPhone.setText(tPhone);
    }

    @Override
    public void SetName(String tName) {
        this.jktvName.setText(tName);
    }

}
