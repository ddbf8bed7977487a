package com.talnelio.base.data.event;

//刷新界面
public class SCRefreshEvent {
}
