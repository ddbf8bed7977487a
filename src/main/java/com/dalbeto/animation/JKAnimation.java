/*
 * Plays one JKAnimationGroup at a time on a view: each action in the group gets Start with that
 * view, and starting a new group first stops every action of the old one.
 */
package com.dalbeto.animation;

import android.view.View;

import com.dalbeto.animation.action.JKAnimationAction;

/**
 * 动画控制器:在控件(可为null)上播放动作组,新的动作组开始时停止旧的
 */
public class JKAnimation
{
	private final View vView;
	private JKAnimationGroup jkagCurrent = null;

	public JKAnimation(View vView)
	{
		this.vView = vView;
	}

	public void StartAnimation(JKAnimationGroup jkagGroup)
	{
		// Stopping first means two groups never run on the same controller at once.
		StopAnimation();
		jkagCurrent = jkagGroup;
		for (JKAnimationAction jkaaAction : jkagGroup.alActions)
		{
			jkaaAction.Start(vView);
		}
	}

	public void StopAnimation()
	{
		if (jkagCurrent != null)
		{
			for (JKAnimationAction jkaaAction : jkagCurrent.alActions)
			{
				jkaaAction.Stop();
			}
			// Clearing the group makes a second StopAnimation do nothing.
			jkagCurrent = null;
		}
	}
}
