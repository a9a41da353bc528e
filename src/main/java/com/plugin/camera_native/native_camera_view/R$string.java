/*
 * Empty resource class for strings; it declares no identifiers at all.
 */
package com.plugin.camera_native.native_camera_view;

public final class R$string {}
