/*
 * Shows two text views that each list category names separated by "、", and turns each name into a
 * tappable span that posts a QiPeiEvent over EventBus carrying a prefix and the name. onCreateView
 * looks up the views and wires a separate view to open SCSelectQiPeiActivity. onActivityCreated
 * then builds the spans through InitData, so the text views must already have been found. The two
 * lists are built by the same loop written twice, differing only in source text, target view and
 * event prefix.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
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
import com.talnelio.base.view.activity.SCSelectQiPeiActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class QiPeiFragment extends SCBaseFragment {
    TextView tv_qixiu;
    TextView tv_qipei;
    TextView select_qipei;
    Call call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qipei,null);
        tv_qixiu = view.findViewById(R.id.tv_qixiu);
        tv_qipei = view.findViewById(R.id.tv_qipei);
        select_qipei = view.findViewById(R.id.select_qipei);

        select_qipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SCSelectQiPeiActivity.class));
            }
        });

        return view;
    }
    /**
     * Source text for the first clickable list. InitData splits it on "、", and its span offsets
     * assume every separator is exactly one character long.
     */
    String qixiutext = "机修、电路、沙板喷漆、波箱、改装、美容快修、轮胎、音响、其他";
    String qipeitext = "全车件、易损件、覆盖件、汽车用品、工程机械、其他";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    private void InitData() {
        // Each piece becomes one clickable range. An empty piece, as from a doubled separator,
        // gets a zero-length span that cannot be tapped.
        final String[] tv = qixiutext.split("、");
        // Spans are laid over the full original string, separators included, so the offsets below
        // must skip one character per separator.
        SpannableString spannableString = new SpannableString(qixiutext);
        int start = 0;
        for (int i = 0; i < tv.length ; i++) {
            final String content = tv[i];
            // Each span captures its own final content, so a tap posts the text of that one item
            // rather than whichever item the loop reached last.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent event = new QiPeiEvent();
                    event.setContent("汽修/"+content);
                    EventBus.getDefault().post(event);
                }
            },start,start+tv[i].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves past the item and its one-character separator. For example, "机修" covers [0,2),
            // so start becomes 3 and "电路" covers [3,5).
            start+= tv[i].length()+1;
        }
        // append keeps the spans and adds them after any text the layout already gave the view.
        tv_qixiu.append(spannableString);
        // Without LinkMovementMethod, the ClickableSpans are drawn but never receive taps.
        tv_qixiu.setMovementMethod(LinkMovementMethod.getInstance());

        final String[] tv2 = qipeitext.split("、");
        SpannableString spannableString2 = new SpannableString(qipeitext);
        int start2 = 0;
        for (int i = 0; i < tv2.length ; i++) {
            final String content = tv2[i];
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    QiPeiEvent event = new QiPeiEvent();
                    // Same scheme as the first list, but the posted content gets the other prefix,
                    // so subscribers can tell which list the item came from.
                    event.setContent("汽配/"+content);
                    EventBus.getDefault().post(event);
                }
            },start2,start2+tv2[i].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start2+= tv2[i].length()+1;
        }
        tv_qipei.append(spannableString2);
        tv_qipei.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
