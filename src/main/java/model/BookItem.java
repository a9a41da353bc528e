package model;

import com.quanevan.service.media.model.BookDetail;

import java.util.List;

/**
 * One book cell of a content grid: its title and cover, and the book details its detail button opens.
 */
public class BookItem {
    public String title;
    public String coverUrl;
    public boolean hasDetails;
    public List<BookDetail> details;
}
