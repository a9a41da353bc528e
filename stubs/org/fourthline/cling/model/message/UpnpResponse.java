// Stands for: Cling UPnP (org.fourthline.cling.model.message.UpnpResponse): the status a device answered with.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    public static final int SERVICE_UNAVAILABLE = 503;

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "(" + statusCode + ") " + statusMessage;
    }
}
