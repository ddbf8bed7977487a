// Plain stand-in for the DCloud uni-app runtime's root view of a web app.
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IWebAppRootView {
    View obtainMainView();
}
