package com.raldavex.bubblealertlib;

/**
 * The interface Dialog listener.
 */
public interface IDialogListener {

    /**
     * On Ok clicked.
     *
     * @param dialogTag    the dialog Tag
     * @param editTextData the edit text data
     */
    void onOkClicked(String dialogTag, String editTextData);

    /**
     * On Cancel clicked.
     *
     * @param dialogTag the dialog tag
     */
    void onCancelClicked(String dialogTag);
}
