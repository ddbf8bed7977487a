package com.talnelio.base.data.event;

//更新用户信息
public class SCUpdateUserInfoEvent {
}
