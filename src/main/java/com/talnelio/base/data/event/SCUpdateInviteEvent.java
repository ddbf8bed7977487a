package com.talnelio.base.data.event;

//更新邀请消息
public class SCUpdateInviteEvent {
}
