/*
 * Declares a single callback with no arguments that signals loading.
 */
package com.quanevan.music.listener;

public interface LoadCallbackListener
{
    void loadCallback();

}
