/*
 * Lifecycle states a QR code can report or be set to.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

public enum eQrCodeStatus {
    create, waiting, done, cancel, fail, expired
}
