// Stand-in for the ad SDK's ad error: an unchecked exception with a message.
package com.dalsaria.euthenia.core.ad.exception;

public class AdException extends RuntimeException {
    public AdException(String message) {
        super(message);
    }
}
