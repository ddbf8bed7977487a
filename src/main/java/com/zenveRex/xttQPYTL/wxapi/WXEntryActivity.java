/*
 * Empty subclass taking all its behavior from the inherited weixin OAuth callback activity.
 */
package com.zenveRex.xttQPYTL.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
