/*
 * Stand-in for the Play Games sign-in helper's listener (the sign-in service is not part of this
 * project).
 */
package com.common.util;

public interface GameHelperListener {
    void onSignInSucceeded();

    void onSignInFailed();
}
