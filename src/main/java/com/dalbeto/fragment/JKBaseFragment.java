/*
 * A Fragment base class that builds explicit intents for the target activity class and hands
 * activity-level work to its host. Closing and screen locking go through getActivity, so they do
 * nothing while the fragment is detached. The screen lock works only when the host is a
 * JKBaseActivity.
 */
package com.dalbeto.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalbeto.activity.JKBaseActivity;

/**
 * Fragment基类:跳转与锁屏交给所在的JKBaseActivity
 */
public class JKBaseFragment extends Fragment
{
	public void StartActivity(Class<?> cActivity)
	{
		StartActivity(cActivity, new Intent());
	}

	public void StartActivity(Class<?> cActivity, Intent intent)
	{
		// requireContext throws if the fragment is not attached, so these calls are only valid
		// between attach and detach.
		intent.setClass(requireContext(), cActivity);
		startActivity(intent);
	}

	/**
	 * 结果返回到本Fragment的onActivityResult
	 */
	public void StartActivityForResult(Class<?> cActivity, int nRequestCode)
	{
		StartActivityForResult(cActivity, new Intent(), nRequestCode);
	}

	public void StartActivityForResult(Class<?> cActivity, Intent intent, int nRequestCode)
	{
		intent.setClass(requireContext(), cActivity);
		startActivityForResult(intent, nRequestCode);
	}

	public void ReplaceActivity(Class<?> cActivity)
	{
		// The new activity is started before this one finishes, so the move happens with no gap
		// between screens.
		StartActivity(cActivity);
		requireActivity().finish();
	}

	/**
	 * Closes the activity that holds this fragment.
	 */
	public void finish()
	{
		// getActivity is null once the fragment is detached, so a late call does nothing.
		if (getActivity() != null)
		{
			getActivity().finish();
		}
	}

	public void LockScreen(String tMessage)
	{
		// instanceof is false both for null and for any other activity type, so the lock is
		// silently skipped there.
		if (getActivity() instanceof JKBaseActivity)
		{
			((JKBaseActivity) getActivity()).LockScreen(tMessage);
		}
	}

	public void UnlockScreen()
	{
		if (getActivity() instanceof JKBaseActivity)
		{
			((JKBaseActivity) getActivity()).UnlockScreen();
		}
	}
}
