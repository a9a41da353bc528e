/*
 * Formats a millisecond duration as MM:SS, adding an HH: prefix only when at least one hour is
 * present.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

public class TimeFormater {
    public static String formatMs(long milliseconds) {
        // Here millis holds whole seconds, then minutes, then hours after each division. For
        // example, 3,725,400 ms rounds to 3725 s, which gives 5 s, 2 min and 1 h, so the result is
        // "01:02:05".
        int millis = Math.round((float) milliseconds / 1000.0F);
        int seconds = millis % 60;
        millis /= 60;
        int minutes = millis % 60;
        millis /= 60;
        StringBuilder stringBuilder = new StringBuilder("");
        // Hours are not capped, so 100 hours prints "100:", and zero hours leaves the field out.
        if (millis > 9) {
            stringBuilder.append(millis);
            stringBuilder.append(":");
        } else if (millis > 0) {
            stringBuilder.append("0");
            stringBuilder.append(millis);
            stringBuilder.append(":");
        }

        if (minutes > 9) {
            stringBuilder.append(minutes);
            stringBuilder.append(":");
        } else if (minutes > 0) {
            stringBuilder.append("0");
            stringBuilder.append(minutes);
            stringBuilder.append(":");
        } else {
            stringBuilder.append("00:");
        }

        if (seconds > 9) {
            stringBuilder.append(seconds);
        } else if (seconds > 0) {
            stringBuilder.append("0");
            stringBuilder.append(seconds);
        } else {
            stringBuilder.append("00");
        }

        return stringBuilder.toString();
    }
}
