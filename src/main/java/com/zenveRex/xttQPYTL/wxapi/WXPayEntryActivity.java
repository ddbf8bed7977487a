/*
 * Empty subclass taking all its behavior from the inherited weixin payment callback activity.
 */
package com.zenveRex.xttQPYTL.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{

}
