/*
 * Abstract support-library dialog fragment that keeps one IAlertClickedCallBack for subclasses to
 * call. The field stays null until setAlertClickedCallBack runs.
 */
package com.raldavex.bubblealertlib;

import android.support.v4.app.DialogFragment;

/**
 * The type Base fragment: a dialog that reports its buttons to an IAlertClickedCallBack.
 */
public abstract class BaseFragment extends DialogFragment {

	/**
	 * The callback that hears the buttons.
	 */
	protected IAlertClickedCallBack alertClickedCallBack;

	/**
	 * Sets the callback.
	 *
	 * @param alertClickedCallBack the callback
	 */
	public void setAlertClickedCallBack(IAlertClickedCallBack alertClickedCallBack) {
		this.alertClickedCallBack = alertClickedCallBack;
	}
}
