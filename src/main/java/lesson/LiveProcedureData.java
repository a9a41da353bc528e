package lesson;

import com.quanevan.service.social.model.eExternalFileType;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

/**
 * A procedure that shows a transcoded lecture document on the whiteboard: one item for the whole
 * document, with the document's thumbnails as covers (the first one covers the procedure).
 */
public class LiveProcedureData extends ProcedureData {
    private final List<String> coverUrls;
    private final eExternalFileType fileType;

    public LiveProcedureData(TEduBoardController.TEduBoardTranscodeFileResult fileResult, SourceHelper helper,
                             List<String> coverUrls, eExternalFileType fileType) {
        super(helper);
        this.transcodeResult = fileResult;
        this.coverUrls = coverUrls == null ? new ArrayList<>() : coverUrls;
        this.fileType = fileType;
        if (fileResult != null) {
            contents.add(new ContentItem(openType, fileResult));
        }
    }

    public List<String> getCoverUrls() {
        return coverUrls;
    }

    public eExternalFileType getFileType() {
        return fileType;
    }

    @Override
    public String getCoverUrl() {
        return coverUrls.isEmpty() ? null : coverUrls.get(0);
    }
}
