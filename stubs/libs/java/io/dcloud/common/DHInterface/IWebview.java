// Plain stand-in for the DCloud uni-app runtime's IWebview: a page of a web app.
package io.dcloud.common.DHInterface;

public interface IWebview {
    IApp obtainApp();
}
