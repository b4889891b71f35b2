/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members that
 * LoginActivity calls. The account that signs in is given by the caller, as the person at the
 * device would: LoginManager.getInstance().setAccount(...).
 */
package com.facebook;

import android.content.Intent;

/** The stand-in opens no Facebook screen, so no result ever comes back to hand on. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false; the SDK's hands activity results to registered callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
