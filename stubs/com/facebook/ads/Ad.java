// Stand-in for the Facebook Audience Network ad type, which can't be had here: the real SDK is a
// closed vendor library. It is only a marker type passed to listener callbacks.
package com.facebook.ads;

/** Any ad of the network. */
public interface Ad {
}
