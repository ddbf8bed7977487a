/*
 * Lets the user choose two regions, a sending one and a receiving one, each as a province, city
 * and district, and shows the picked address text for each. Both rows open the same region picker
 * with the same request code. The issend flag, set just before each launch, is the only thing that
 * tells onActivityResult which side the returned IDs and text belong to. The current IDs for a
 * side go to the picker as extras each time it opens.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;

public class XTTLCAddLineActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    Button btn_save;

    LinearLayout ll_sendpcd;
    LinearLayout ll_receivepcd;
    TextView tv_send_pcd;
    TextView tv_receive_pcd;

    String Id = "";
    /**
     * Each region ID starts at 0, meaning nothing is picked yet. A result that lacks an ID extra
     * also leaves that ID at 0.
     */
    int sendProvinceID = 0;
    int sendCityID = 0;
    int sendDistrictID = 0;
    int receiveProvinceID = 0;
    int receiveCityID = 0;
    int receiveDistrictID = 0;
    /**
     * Both rows use this one request code, so the code cannot tell them apart. onActivityResult
     * does not check it and relies on issend instead.
     */
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";
    // true while the send region is being picked, false for the receive region
    boolean issend = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled or returns no data, the earlier selection and its text stay
        // as they were.
        if (data == null || resultCode != RESULT_OK)
            return;
        // For example, after a tap on the receive row issend is false, so only the three receive
        // IDs and tv_receive_pcd change here.
        if (issend) {
            sendProvinceID = data.getIntExtra("ProvinceID", 0);
            sendCityID = data.getIntExtra("CityID", 0);
            sendDistrictID = data.getIntExtra("DistrictID", 0);
            // Address is shared by both branches and holds only the text from the most recent
            // pick, whichever side that was.
            Address = data.getStringExtra("Address");
            tv_send_pcd.setText(Address);
        } else {
            receiveProvinceID = data.getIntExtra("ProvinceID", 0);
            receiveCityID = data.getIntExtra("CityID", 0);
            receiveDistrictID = data.getIntExtra("DistrictID", 0);
            Address = data.getStringExtra("Address");
            tv_receive_pcd.setText(Address);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_line);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        btn_save = (Button) findViewById(R.id.btn_save);

        ll_sendpcd = (LinearLayout) findViewById(R.id.ll_sendpcd);
        ll_receivepcd = (LinearLayout) findViewById(R.id.ll_receivepcd);
        tv_send_pcd = (TextView) findViewById(R.id.tv_send_pcd);
        tv_receive_pcd = (TextView) findViewById(R.id.tv_receive_pcd);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTTLCAddLineActivity.this.finish();
            }
        });

        ll_sendpcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", sendProvinceID);
                intent.putExtra("CityID", sendCityID);
                intent.putExtra("DistrictID", sendDistrictID);
                // The flag must be set before the launch, because the result arrives later in
                // onActivityResult and that method needs it to route the data to the send side.
                issend = true;
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        ll_receivepcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", receiveProvinceID);
                intent.putExtra("CityID", receiveCityID);
                intent.putExtra("DistrictID", receiveDistrictID);
                // This clears a true value left by an earlier send pick, so the result goes to the
                // receive fields.
                issend = false;
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
