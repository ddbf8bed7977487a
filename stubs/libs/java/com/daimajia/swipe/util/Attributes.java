// Stand-in for daimajia swipe's Attributes: whether a list lets one row or many stay swiped open.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
