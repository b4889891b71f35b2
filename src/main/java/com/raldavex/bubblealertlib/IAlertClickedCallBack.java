package com.raldavex.bubblealertlib;

/**
 * The interface Alert clicked call back.
 */

public interface IAlertClickedCallBack {


    /**
     * On Ok clicked.
     *
     * @param dialogTag the dialog Tag
     */
    void onOkClicked(String dialogTag);

    /**
     * On Cancel clicked.
     *
     * @param dialogTag the dialog Tag
     */
    void onCancelClicked(String dialogTag);

    /**
     * On Exit clicked.
     *
     * @param dialogTag the dialog Tag
     */
    void onExitClicked(String dialogTag);

}
