/*
 * Screen with a toolbar and a keyword field. onCreate inflates the layout and finds those two
 * views. It makes the navigation button finish the activity, then calls getData to prepare the
 * city adapter.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.adapters.XTTLCCarCitysAdapter;
import com.talnelio.base.xttlc.adapters.XTTLCTreeAdapter;
import com.talnelio.base.xttlc.bean.TreeListOutLetsBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPQCActivity extends SCBaseActivity {
    ExpandableListView list;
    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    XTTLCCarCitysAdapter xttlcCarCitysAdapter;
    XTTLCTreeAdapter xttlcTreeAdapter;
    List<TreeListOutLetsBean> lists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pqc);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jketKeyword = findViewById(R.id.jketKeyword);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getData();
    }
    void getData(){
        // The adapter starts over a new empty list and is kept only in this field.
        xttlcCarCitysAdapter = new XTTLCCarCitysAdapter(new ArrayList<>());
    }
}
