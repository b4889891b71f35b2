package com.raldavex.bubblealertlib;

/**
 * The interface Alert dismiss call back.
 */

public interface IAlertDismissCallBack {


    /**
     * Dismiss.
     */
    void dismiss();

}
