// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad service is not
// rebuilt here. The error a failed load reports; this stand-in never fails.
package com.facebook.ads;

/**
 * The SDK's AdError carries a code and message; this one has neither.
 */
public class AdError {
}
