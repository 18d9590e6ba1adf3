// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves and which is not
// rebuilt: a request that asks for nothing, since no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
