package listeners;

import com.quanevan.service.social.model.BindBookResponse;

/** What the home page's synchronous-learning row reports: a bound book opened, or the book to check. */
public interface BookActionListener {
    void onBookClick(BindBookResponse book);

    void onCheckBook(BindBookResponse book);
}
