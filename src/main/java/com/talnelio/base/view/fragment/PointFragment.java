/*
 * Shows the member number and a score fetched from the server, and lets the user share or copy a
 * referral link built from the host and the client ID. InitData runs after onCreateView has bound
 * the views. It fills in the number, locks the screen, enqueues the score request whose callback
 * fills Score, and sets the two button listeners. The callback's onFinally releases the screen
 * lock.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.GetMyScoreBean;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseFragment;

import retrofit2.Call;

public class PointFragment extends SCBaseFragment {
    TextView NumberString, Score;
    Button btnShareToWX, btnCopyLink;
    Call call;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_point, null);
        NumberString = (TextView) view.findViewById(R.id.NumberString);
        Score = (TextView) view.findViewById(R.id.Score);
        btnShareToWX = (Button) view.findViewById(R.id.btnShareToWX);
        btnCopyLink = (Button) view.findViewById(R.id.btnCopyLink);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    private void InitData() {
        NumberString.setText(SCAccountManager.GetInstance().getMemberNo());
        // The lock taken here is released in the callback's onFinally override.
        LockScreen("加载中");
        call=SCNetSend.GetMyScore();
        call.enqueue(new BaseCallBack<BaseNetResponse<GetMyScoreBean>>() {
            @Override
            public void setData(BaseNetResponse<GetMyScoreBean> data) {
                // A missing result shows a toast and leaves Score as it was.
                if(data.getResult()==null){
                    JKToast.Show("没有数据！",Toast.LENGTH_SHORT);
                    return;
                }
                // Joining the score to an empty string turns it into text for setText.
                Score.setText(""+data.getResult().getScore());
            }

            @Override
            public void onFinally() {
                super.onFinally();
                UnlockScreen();
            }
        });
        // Sends the link text as plain text through the system chooser, so the user can pick any
        // app that accepts ACTION_SEND.
        btnShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "分享赚积分，免费兑商号 "+SCNetSend.GetHost() + "Score/ShareScore?ClientId=" + SCAccountManager.getClientId());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "请选择"));
            }
        });
        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same text that the share button sends, then confirms with a toast.
                JKSystem.Copy(Optional.fromNullable("分享赚积分，免费兑商号 "+SCNetSend.GetHost() + "Score/ShareScore?ClientId=" + SCAccountManager.getClientId()).or(""));
                JKToast.Show("已经复制到剪切板",Toast.LENGTH_LONG);
            }
        });
    }
}
