/*
 * Shows a fixed list of logistics categories as one line of text in which each item is a tappable
 * link. Tapping an item posts a QiPeiEvent on the default EventBus whose content is "物流/" followed
 * by that item.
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

public class WuLiuFragment extends SCBaseFragment {

    TextView tv_wuliu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wuliu, null);
        tv_wuliu = view.findViewById(R.id.tv_wuliu);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InitData();
    }
    /**
     * Items are separated by "、", and the span offsets below count each separator as one
     * character.
     */
    String wuliuText = "汽运、海运、空派、铁路、国内、国际、零担、专线、货代、清关、车队、搬运装卸、快递、同城速递、跑腿、仓储、三方、其他";
    private void InitData() {
        String[] arr = wuliuText.split("、");
        SpannableString spannableString = new SpannableString(wuliuText);
        // Holds the start offset of the current item. For example, "汽运" spans 0 to 2, and the next
        // item starts at 3.
        int startcolor = 0;
        for (int i = 0; i < arr.length; i++) {
            String content = arr[i];
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent qiPeiEvent = new QiPeiEvent();
                    qiPeiEvent.setContent("物流/" + content);
                    EventBus.getDefault().post(qiPeiEvent);
                }
            }, startcolor, startcolor + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startcolor += content.length() + 1;
        }
        // append keeps the spans, and any text already in the view stays before them.
        tv_wuliu.append(spannableString);
        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        tv_wuliu.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
