/*
 * Holds one printable element: its text, shape type, left/top/right/bottom box, alignment, font
 * size and code, line width and scale factors. The constructor defaults the font size to 24, the
 * line width to 1 and both scale factors to 1.
 */
package com.talnelio.base.xttlc.bean;

public class BWPrintItem {
    public String text;
    public Integer shapeType;
    public Integer left;
    public Integer top;
    public Integer right;
    public Integer bottom;
    public Integer align;
    public Integer fontSize;
    public Integer solidWidth;
    public int fontCode;
    public int scaleW;
    public int scaleH;

    public BWPrintItem() {
        shapeType = 0;
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
        align = 0;
        fontSize = 24;
        solidWidth = 1;
        fontCode = 4;
        scaleW = 1;
        scaleH = 1;
    }
}
