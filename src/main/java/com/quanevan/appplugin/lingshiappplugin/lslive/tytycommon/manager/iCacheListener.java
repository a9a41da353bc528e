/*
 * Lets a manager empty its stored data on request; LessonAudioManager implements it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

public interface iCacheListener{
    void clearCache();
}
