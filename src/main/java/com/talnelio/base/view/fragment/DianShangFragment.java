/*
 * Turns the text in wuliuText, split on 、, into a row of tappable items in tv_wuliu; tapping an
 * item posts a QiPeiEvent over EventBus with 物流/ in front of that item's text. onCreateView binds
 * the text view and onActivityCreated builds the spans.
 */
package com.talnelio.base.view.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnelio.base.R;
import com.talnelio.base.data.event.QiPeiEvent;
import com.talnelio.base.view.SCBaseFragment;

import org.greenrobot.eventbus.EventBus;

public class DianShangFragment extends SCBaseFragment {

    TextView tv_wuliu;
    String wuliuText="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianshang, null);
        tv_wuliu = (TextView) view.findViewById(R.id.tv_wuliu);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    private void InitData() {
        String[] wuliu= wuliuText.split("、");
        SpannableString spannableString = new SpannableString(wuliuText);

        // Offset of the current item in the full text; adding its length plus one skips the
        // separator, so "A、BC" gives spans 0 to 1 and 2 to 4.
        int start = 0;
        for (int x = 0; x < wuliu.length; x++) {
            final String content = wuliu[x];
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent qiPeiEvent = new QiPeiEvent();
                    qiPeiEvent.setContent("物流/"+content);
                    EventBus.getDefault().post(qiPeiEvent);
                }
            }, start, content.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += content.length() + 1;
        }
        // Appends after any text the layout already set; the link movement method is what lets the
        // clickable spans receive taps.
        tv_wuliu.append(spannableString);
        tv_wuliu.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
