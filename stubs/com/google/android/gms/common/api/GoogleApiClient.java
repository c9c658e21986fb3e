/*
 * Stand-in for Google Play services' GoogleApiClient, which can't be had here: only the handle
 * that the Play Games stand-in takes; it connects to nothing.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
