package com.talnelio.base.data.event;

//更新对话消息
public class SCUpdateTalkEvent {
}
