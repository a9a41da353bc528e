/*
 * Holds a book detail's content text and its index, both as strings.
 */
package com.quanevan.service.media.model;

public class BookDetail
{
    public String detailsContent;
    public String detailsIndex;
}
