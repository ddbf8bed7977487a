// Plain stand-in for the DCloud uni-app runtime's page state listener; -1 hands over the page once it is made.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int type, Object args);
}
