// Plain stand-in for the DCloud uni-app runtime's WeChat sign-in callback screen (a sign-in service, not
// rebuilt): no answer from WeChat comes here, so it closes at once.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
