package downloader;

import com.quanevan.tyty.common.app.AppContext;

/**
 * Runs package downloads off the main thread.
 */
public class BookUtils {

    public void start(AccountService request, BooksItemHolder downloader) {
        AppContext.flags.executor.execute(downloader);
    }
}
