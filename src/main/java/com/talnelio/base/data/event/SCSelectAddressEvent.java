package com.talnelio.base.data.event;

//选择地址
public class SCSelectAddressEvent {
}
