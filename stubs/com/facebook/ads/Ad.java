// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad service is not
// rebuilt here. Any ad that the listener callbacks report.
package com.facebook.ads;

public interface Ad {
}
