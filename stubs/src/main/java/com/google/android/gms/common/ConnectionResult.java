/*
 * Stand-in for Play services' connection failure result (Play services are not part of this
 * project; this stand-in's connections do not fail).
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
