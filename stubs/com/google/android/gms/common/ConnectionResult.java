/*
 * Stand-in for Google Play services' ConnectionResult (not served by any registry): the stand-in
 * client never fails to connect, so nothing is carried.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
