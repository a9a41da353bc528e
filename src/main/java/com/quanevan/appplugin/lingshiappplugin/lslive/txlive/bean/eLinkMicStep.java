/*
 * Link-mic steps; declaration order gives ordinals from unknown 0 to linkOver 6.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public enum eLinkMicStep {
    unknown,
    linkStart,
    subPush,
    hostPull,
    callMixApi,
    linking,
    linkOver,
}
