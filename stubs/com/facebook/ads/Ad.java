// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): it serves no ad.
package com.facebook.ads;

public interface Ad {
}
