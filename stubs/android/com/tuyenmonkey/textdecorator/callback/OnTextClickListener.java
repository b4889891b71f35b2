/*
 * Replacement for the TextDecorator library (not served by the registries): only the members
 * that LoginActivity calls.
 */
package com.tuyenmonkey.textdecorator.callback;

import android.view.View;

public interface OnTextClickListener {
    void onClick(View view, String text);
}
