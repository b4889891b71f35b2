package com.raldavex.bubblealertlib;

/**
 * The interface Constants icons.
 */

public interface ConstantsIcons {

    /**
     * The constant ALERT_ICON_ERROR.
     */
    String ALERT_ICON_ERROR = "X";
	/**
	 * The constant ALERT_ICON_INFO.
	 */
	String ALERT_ICON_INFO = "!";
	/**
	 * The constant ALERT_ICON_COMMON_INFO.
	 */
	String ALERT_ICON_COMMON_INFO = "i";
	/**
	 * The constant ALERT_ICON_SUCCESS.
	 */
	String ALERT_ICON_SUCCESS = "\u2713";
}
