// Stands in for the ironSource mobileCore SDK's ShowListener (listener of a show request).
package com.ironsource.mobilcore;

public interface ShowListener {
}
