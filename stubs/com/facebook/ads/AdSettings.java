// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad service is not
// rebuilt here. There is no ad server to tell of test devices, so this does nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
