/*
 * Holds the actions that JKAnimation starts together, in the order they were added.
 */
package com.dalbeto.animation;

import com.dalbeto.animation.action.JKAnimationAction;

import java.util.ArrayList;

/**
 * 一组同时开始的动作
 */
public class JKAnimationGroup
{
	/**
	 * Package-private so JKAnimation can read the list directly.
	 */
	final ArrayList<JKAnimationAction> alActions = new ArrayList<>();

	public void AddAnimation(JKAnimationAction jkaaAction)
	{
		alActions.add(jkaaAction);
	}
}
