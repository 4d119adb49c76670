/*
 * Stand-in for the InMobi ad network's load status (com.inmobi.ads.InMobiAdRequestStatus): a message.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
