/*
 * Holds a url and a name for a parent QR code.
 */
package com.quanevan.service.social.model;

public class SParentQrCodeDate {
    public String url;
    public String name;
}
