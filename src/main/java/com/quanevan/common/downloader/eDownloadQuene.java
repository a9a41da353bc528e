/*
 * Two download queue kinds: the normal queue and the priority queue.
 */
package com.quanevan.common.downloader;

public enum eDownloadQuene {
    normal,
    priority
}
