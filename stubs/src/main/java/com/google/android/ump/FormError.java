/*
 * Stand-in for the consent platform's form error (the consent service is not part of this project).
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
