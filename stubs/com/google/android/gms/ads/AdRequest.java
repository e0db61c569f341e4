// Stand-in for Google Mobile Ads (Play Services 6.1), an ad service that is not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code for an invalid request, such as a missing ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
