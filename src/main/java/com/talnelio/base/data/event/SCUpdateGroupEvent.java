package com.talnelio.base.data.event;

//更新群聊消息
public class SCUpdateGroupEvent {
}
