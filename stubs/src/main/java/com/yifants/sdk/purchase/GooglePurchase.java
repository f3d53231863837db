/*
 * Stand-in for the billing helper's verified purchase record (the purchase verification server is
 * not part of this project; this stand-in verifies nothing, so none is made).
 */
package com.yifants.sdk.purchase;

public class GooglePurchase {
}
