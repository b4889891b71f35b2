package com.raldavex.bubblealertlib;

/**
 * The type App constants.
 */

public class AppConstants {


    /* Dialog Tags */

	/**
	 * The constant TAG_ERROR_DIALOG.
	 */
	public static final String TAG_ERROR_DIALOG = "ERROR_DIALOG";
	/**
	 * The constant TAG_FEEDBACK_SUCCESS.
	 */
	public static final String TAG_FEEDBACK_SUCCESS = "FEEDBACK_SUCCESS";
	/**
	 * The constant TAG_LOGOUT_DIALOG.
	 */
	public static final String TAG_LOGOUT_DIALOG = "LOGOUT_DIALOG";
	/**
	 * The constant TAG_NETWORK_ERROR_DIALOG.
	 */
	public static final String TAG_NETWORK_ERROR_DIALOG = "NETWORK_ERROR_DIALOG";


}
