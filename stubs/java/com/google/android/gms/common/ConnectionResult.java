// Stand-in for Play services' connection result: this stand-in's client never fails to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
