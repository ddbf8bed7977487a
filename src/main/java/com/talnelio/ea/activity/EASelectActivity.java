/*
 * Shows the comma-separated options from the "value" extra as a list, and closes itself when that
 * extra is missing or holds fewer than two options. Tapping a row posts an EASelect event on the
 * default EventBus with the caller's "index" extra and the tapped text, then finishes, so the
 * choice is returned through the event, not through an activity result.
 */
package com.talnelio.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.ea.R;
import com.talnelio.ea.event.EASelect;

import org.greenrobot.eventbus.EventBus;

public class EASelectActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easelect);
        String s=getIntent().getStringExtra("value");
        // Defaults to 0 and is passed back unchanged in the posted event.
        final int index=getIntent().getIntExtra("index",0);
        if(s==null){
            finish();
            return;
        }
        // Example: "A,B,C" gives three rows, "A" alone gives length 1 and takes the else branch,
        // and String.split drops trailing empties, so "A," also yields one element.
        final String[] s_=s.split(",");
        if(s_!=null&&s_.length>1){
            jktbToolBar=findViewById(R.id.jktbToolBar);
            jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            listView=findViewById(R.id.list);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into s_ because the adapter below indexes the
                    // same array.
                    EASelect s=new EASelect();
                    s.setIndex(index);
                    s.setValue(s_[position]);
                    EventBus.getDefault().post(s);
                    finish();
                }
            });
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return s_.length;
                }

                @Override
                public Object getItem(int position) {
                    return s_[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each row is inflated fresh and convertView is ignored, so rows are not
                    // recycled.
                    View v=View.inflate(EASelectActivity.this,R.layout.layout_ea_select,null);
                    TextView textView=v.findViewById(R.id.text);
                    textView.setText(""+s_[position]);
                    return v;
                }
            });
        }
        else {
            finish();
        }
    }
}
