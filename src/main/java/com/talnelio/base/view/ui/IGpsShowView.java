/*
 * Extends IBaseView with street and route pairs, loading and tip toggles, and three MoveCamera
 * overloads.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IGpsShowView extends IBaseView {

    void SetStreet(String street);
    String GetStreet();

    void SetRoute(String route);
    String GetRoute();

    /**
     * Java chooses among these overloads by argument count and types: two doubles, two doubles
     * plus an int zoom, or a single int zoom.
     */
    void MoveCamera(double lat, double lng);
    void MoveCamera(double lat, double lng, int zoom);
    void MoveCamera(int zoom);

    void ChangeLoading();
    void ChangeTips();
    void ShowTips();
    void HideTips();
}
