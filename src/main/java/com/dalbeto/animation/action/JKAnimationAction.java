/*
 * Base for one action in a JKAnimationGroup; JKAnimation calls Start with its view and later Stop
 * when the group is replaced or stopped.
 */
package com.dalbeto.animation.action;

import android.view.View;

/**
 * 动画组中的一个动作
 */
public abstract class JKAnimationAction
{
	/**
	 * 开始动作,vView为动画绑定的控件(可为null)
	 */
	public abstract void Start(View vView);

	public abstract void Stop();
}
