/*
 * Shows the "Url" extra in an AgentWebFragment inside a window sized and centred like a dialog. A
 * close text view finishes the activity. onCreate removes the title bar, sizes the window to 80
 * percent of the display in each direction, and keeps it open on outside touches. It then finds
 * the views, wires the close action and calls InitData to add and commit the fragment. Key presses
 * go to the fragment before the activity's own handling.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnelio.base.R;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.view.fragment.AgentWebFragment;

public class SCWebviewActivity1 extends AppCompatActivity {


    public static final String TYPE_KEY = "type_key";
    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment;
    TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sungocar_webviewactivity1);
        /*点击弹窗外面不消失*/
        this.setFinishOnTouchOutside(false);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = this.getWindow();
        // Clearing the decor padding lets the layout use the whole sized window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 by 1920 pixel display gives an 864 by 1536 window, and the int cast
        // drops any fraction.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        lp.height = (int) (display.getHeight() * 0.8);//设置高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        mFrameLayout =  findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        tv_close=(TextView)findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new ClickListener(tv_close) {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InitData();
    }

    void InitData(){
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        int container_framelayout = R.id.container_framelayout;
        Bundle mBundle = new Bundle();
        mAgentWebFragment = AgentWebFragment.getInstance(mBundle);
        String className = AgentWebFragment.class.getName();
        mFragmentTransaction.add(container_framelayout, mAgentWebFragment, className);
        // The fragment reads its address from "url_key"; a missing "Url" extra puts null there.
        mBundle.putString("url_key", getIntent().getStringExtra("Url"));
        mFragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment returns false for a key such as back, default handling runs and may
        // close this dialog-like window.
        if (mAgentWebFragment != null) {
            boolean result = mAgentWebFragment.onFragmentKeyDown(keyCode, event);
            if (result) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
