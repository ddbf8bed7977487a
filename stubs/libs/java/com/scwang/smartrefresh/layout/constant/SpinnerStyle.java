// Stand-in for SmartRefreshLayout 1.0's SpinnerStyle: Translate moves the header or footer with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * The library also has Scale, FixedBehind, FixedFront and MatchLayout.
     */
    Translate
}
