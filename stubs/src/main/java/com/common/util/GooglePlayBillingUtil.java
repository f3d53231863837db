/*
 * Stand-in: the billing helper under its other name; getInstance() gives the one GoogleBillingUtil.
 */
package com.common.util;

import com.yifants.sdk.purchase.GoogleBillingUtil;

public class GooglePlayBillingUtil extends GoogleBillingUtil {
    private GooglePlayBillingUtil() {
    }
}
