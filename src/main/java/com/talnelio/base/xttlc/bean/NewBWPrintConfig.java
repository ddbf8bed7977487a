/*
 * Describes a print layout: page size, printable width, rotation, box width, bottom margin, piece
 * height and a list of BWPrintItem elements.
 */
package com.talnelio.base.xttlc.bean;

import java.util.ArrayList;
import java.util.List;

public class NewBWPrintConfig {
    public Integer width;
    public Integer height;
    public Integer printWidth;
    public Boolean rotated90;
    public Integer boxWidth;
    public Integer marginBottom;
    public Integer pieceHeight;
    public List<BWPrintItem> items;

    /**
     * By default the page is 376 by 100, printWidth equals width, the layout is not rotated and
     * the item list starts empty.
     */
    public NewBWPrintConfig() {
        width = 376;
        height = 100;
        printWidth = 376;
        rotated90 = false;
        boxWidth = 1;
        marginBottom = 80;
        pieceHeight = 400;
        items = new ArrayList<BWPrintItem>();
    }
}
