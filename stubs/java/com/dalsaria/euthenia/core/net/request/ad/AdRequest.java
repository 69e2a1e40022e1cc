// Stand-in for the ad SDK's ad request (what the ad server is asked for); nothing reads it here.
package com.dalsaria.euthenia.core.net.request.ad;

public class AdRequest {
}
