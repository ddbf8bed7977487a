// Plain stand-in for the DCloud uni-app runtime's WeChat payment callback screen (a billing service, not
// rebuilt): no payment answer comes here, so it closes at once.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
