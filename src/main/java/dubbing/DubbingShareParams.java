package dubbing;

import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.tools.share.ShareParamter;

import share.ShareSelection;

import java.util.List;

/**
 * The group of a share selection that holds the books of one book type (the dubbing videos), so
 * the share dialog can offer them apart from the plain books.
 */
public class DubbingShareParams extends ShareSelection {

    private final eBookType bookType;

    public DubbingShareParams(eBookType bookType, List<ShareParamter> params) {
        super(params);
        this.bookType = bookType;
    }

    public eBookType getBookType() {
        return bookType;
    }
}
