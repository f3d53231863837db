/*
 * Stand-in for the consent platform's consent form (the consent service is not part of this
 * project; this stand-in loads no form).
 */
package com.google.android.ump;

public class ConsentForm {
}
