package com.quanevan.tyty.inst.ui.opw.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.bumptech.glide.Glide;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.ui.opw.ui.step.AgcPicAudio;
import com.quanevan.tyty.inst.ui.opw.ui.step.BaseStepPage;
import com.quanevan.tyty.inst.ui.opw.ui.step.MousePage;
import com.quanevan.tyty.inst.ui.opw.ui.step.PaintPage;
import com.quanevan.tyty.inst.ui.opw.ui.step.PicAudioStep;
import com.quanevan.tyty.inst.ui.opw.ui.step.VideoPage;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import i8.PlayerCallback;
import lesson.ContentItem;
import lesson.CourseLessonInfo;
import lesson.ProcedureData;
import lesson.UrlContentItem;
import page.LessonEvents;
import page.LessonPicker;
import page.PageListener;
import page.PageView;
import page.PlaybackController;
import pen.BoardHandle;
import pen.FileInfoListener;
import pen.PageContext;
import player.AudioListener;
import subview.ListItem;

/**
 * One layer of the classroom: shows a list of content items in turn, one pager page each. Pictures
 * show as images (their step's audio played by the step's playback controller), videos as video
 * pages, exams and word games as web pages, and ppt, lecture and whiteboard items on the subview's
 * whiteboard, which lies over the pager while such an item is in front. The pen of the screen (tool,
 * type, colour, width) applies to the board. The subview tells its page listener which item and
 * page are in front. The main subview (the one without a bottom menu) owns its board from the
 * start and reports it ready to the page context; the others make theirs when they first show a
 * board item.
 */
public class LessonSubview extends ListItem implements li.PageListener {

    /**
     * The screen a subview shows in.
     */
    public interface Host {
        PageContext getPageContext();

        /**
         * The key of the audio now playing on the screen; null when none plays.
         */
        String getPlayingKey();

        boolean isReloadPending();

        LessonPicker getLessonPicker();

        LessonEvents getLessonEvents();

        PageListener getPageListener();

        void updateMediaButtons(boolean enablePlay, boolean enableReplay);

        AudioListener getAudioListener();
    }

    /**
     * A player in front that can be resumed.
     */
    public interface Player {
        void resume();
    }

    private static final int TOOL_MOUSE = 0;
    private static final int TOOL_PEN = 1;
    private static final int TOOL_ERASER = 2;

    private final BottomMenuView bottomMenu;
    private final Host host;
    private ViewPager pager;
    private FrameLayout boardLayer;
    private List<ContentItem> contents = new ArrayList<>();
    private final Map<String, PlaybackController> stepPages = new HashMap<>();
    private final Map<Integer, BaseStepPage> stepViews = new HashMap<>();
    private final Map<ContentItem, String> boardFiles = new HashMap<>();
    private PageListener listener;
    private CourseLessonInfo courseInfo;
    private int currentIndex = -1;
    /**
     * The page (from 0) of the document in front.
     */
    public int pageState;
    private boolean showMediaBar = true;
    private boolean teachingVisible = true;
    private boolean notesVisible = true;
    private boolean pointerEnabled;
    private TEduBoardController board;
    private String blankFileId;
    private FileInfoListener fileInfoListener;

    private final PageView paintPage = new PaintPage() {
    };
    private final PageView mousePage = new MousePage() {
    };

    public LessonSubview(Activity activity, BottomMenuView bottomMenu, Host host) {
        super(activity);
        this.bottomMenu = bottomMenu;
        this.host = host;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(activity);
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ItemAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showItem(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boardLayer = new FrameLayout(activity);
        boardLayer.setVisibility(View.GONE);
        root.addView(boardLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (bottomMenu == null) {
            ensureBoard();
            PageContext pageContext = host.getPageContext();
            if (pageContext != null) {
                pageContext.notifyBoardReady(true, new BoardHandle() {
                    @Override
                    public void setFileInfoListener(FileInfoListener l) {
                        fileInfoListener = l;
                    }
                });
            }
        }
        return root;
    }

    // ---- contents ----

    public ViewPager getStepContainer() {
        return pager;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setCourseInfo(CourseLessonInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public CourseLessonInfo getCourseInfo() {
        return courseInfo;
    }

    /**
     * The playback controller of a procedure's pages: picture-and-audio procedures get one (their
     * lesson's AGC audio when it has any, else the lesson audio split by page); others none.
     */
    public PlaybackController createStepPage(ProcedureData data, PlayerCallback callback) {
        if (data == null || data.getOpenType() != eCourseOpenType.photosAndRadio) {
            return null;
        }
        if (data.getLesson() != null && data.getLesson().getAgcAudioItems() != null && !data.getLesson().getAgcAudioItems().isEmpty()) {
            return AgcPicAudio.create(pager, data.getLesson().getAgcAudioItems(), callback);
        }
        return PicAudioStep.create(pager, data, callback);
    }

    /**
     * Shows the items with their procedures' playback controllers (by procedure key), from the
     * first item; eyesOpen shows the items' own controls.
     */
    public void setContents(List<ContentItem> items, Map<String, PlaybackController> pages, boolean eyesOpen) {
        for (PlaybackController controller : stepPages.values()) {
            if (controller != null && (pages == null || !pages.containsValue(controller))) {
                controller.release();
            }
        }
        stepPages.clear();
        if (pages != null) {
            stepPages.putAll(pages);
        }
        contents = items != null ? items : new ArrayList<>();
        teachingVisible = eyesOpen;
        boardFiles.clear();
        if (hasBoardItem()) {
            ensureBoard();
        }
        currentIndex = -1;
        if (pager != null) {
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(0, false);
        } else {
            stepViews.clear();
        }
        if (currentIndex != 0) {
            showItem(0);
        }
    }

    /**
     * Shows the items as setContents does; showMediaBar shows the video pages' media bar.
     */
    public void showContents(List<ContentItem> items, Map<String, PlaybackController> pages, boolean showMediaBar, boolean eyesOpen) {
        this.showMediaBar = showMediaBar;
        setContents(items, pages, eyesOpen);
    }

    /**
     * Shows the lesson's items: notify tells the listener of the first item's page at once.
     */
    public void loadContents(List<ContentItem> items, Map<String, PlaybackController> pages, boolean notify, boolean showMediaBar, boolean eyesOpen) {
        PageListener saved = listener;
        if (!notify) {
            listener = null;
        }
        showContents(items, pages, showMediaBar, eyesOpen);
        listener = saved;
    }

    public List<ContentItem> getContents() {
        return contents;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ContentItem getCurrentContent() {
        return currentIndex >= 0 && currentIndex < contents.size() ? contents.get(currentIndex) : null;
    }

    /**
     * The open type of the item in front; null when nothing is shown.
     */
    public eCourseOpenType getOpenType() {
        ContentItem item = getCurrentContent();
        return item != null ? item.getOpenType() : null;
    }

    /**
     * The index, in its step, of the procedure the item in front came from.
     */
    public int getProcedureIndex() {
        ContentItem item = getCurrentContent();
        return item != null ? item.getItemInfo().getProcedureIndex() : 0;
    }

    /**
     * Brings the item at index to the front; an index out of the items changes nothing.
     */
    public void gotoIndex(int index) {
        if (index < 0 || index >= contents.size()) {
            return;
        }
        if (pager != null && pager.getCurrentItem() != index) {
            pager.setCurrentItem(index, false);
        } else {
            showItem(index);
        }
    }

    /**
     * "page/count", or the tag's format when the page text carries one ("%d/%d").
     */
    public static String formatPageText(int pageIndex, int pageCount, Object tag) {
        if (tag instanceof String && ((String) tag).contains("%")) {
            return String.format((String) tag, pageIndex, pageCount);
        }
        return pageIndex + "/" + pageCount;
    }

    private void showItem(int index) {
        if (index < 0 || index >= contents.size()) {
            currentIndex = -1;
            if (boardLayer != null) {
                boardLayer.setVisibility(View.GONE);
            }
            return;
        }
        int previous = currentIndex;
        currentIndex = index;
        if (previous != index) {
            pageState = 0;
            pauseController(previous);
        }
        ContentItem item = contents.get(index);
        boolean onBoard = isBoardItem(item);
        if (boardLayer != null) {
            boardLayer.setVisibility(onBoard ? View.VISIBLE : View.GONE);
        }
        if (onBoard) {
            showOnBoard(item);
        }
        if (listener != null) {
            listener.onPageShown(item, pageViewOf(index, item));
            if (!isDocument(item)) {
                if (item.getBindInfo() != null) {
                    listener.onPageChanged(item.getBindInfo().getPosition() + 1, item.getBindInfo().getCount());
                } else {
                    listener.onPageChanged(index + 1, contents.size());
                }
            }
        }
        host.updateMediaButtons(hasAudio() && getOpenType() == eCourseOpenType.photosAndRadio, canReplay());
    }

    private PageView pageViewOf(int index, ContentItem item) {
        BaseStepPage page = stepViews.get(index);
        if (page != null) {
            return page;
        }
        if (item.getOpenType() == eCourseOpenType.whiteBoard) {
            return paintPage;
        }
        return mousePage;
    }

    private static boolean isDocument(ContentItem item) {
        return item.getOpenType() == eCourseOpenType.ppt || item.getOpenType() == eCourseOpenType.lectureLiveContent;
    }

    private static boolean isBoardItem(ContentItem item) {
        return isDocument(item) || item.getOpenType() == eCourseOpenType.whiteBoard;
    }

    private boolean hasBoardItem() {
        for (ContentItem item : contents) {
            if (isBoardItem(item)) {
                return true;
            }
        }
        return false;
    }

    private PlaybackController controllerOf(int index) {
        if (index < 0 || index >= contents.size()) {
            return null;
        }
        return stepPages.get(contents.get(index).getItemInfo().getProcedureKey());
    }

    private void pauseController(int index) {
        PlaybackController controller = controllerOf(index);
        if (controller != null) {
            controller.pausePlayback();
        }
    }

    // ---- the board ----

    private void ensureBoard() {
        if (board != null || boardLayer == null) {
            return;
        }
        board = new TEduBoardController(activity);
        blankFileId = board.getCurrentFile();
        board.addCallback(new AbsTEduBoardCallback() {
            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String operator) {
                onBoardMoved(fileId);
            }
        });
        View renderView = board.getBoardRenderView();
        renderView.setBackgroundColor(Color.WHITE);
        boardLayer.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PageContext pageContext = host.getPageContext();
        if (pageContext != null) {
            applyPen(pageContext.getPaintType(), pageContext.getPenWidth(), pageContext.getPenColor());
            applyTool(pageContext.getToolMode());
        }
    }

    private void showOnBoard(ContentItem item) {
        ensureBoard();
        if (board == null) {
            return;
        }
        String fileId = boardFiles.get(item);
        if (fileId == null) {
            fileId = isDocument(item) && item.getTranscodeResult() != null
                    ? board.addTranscodeFile(item.getTranscodeResult(), false) : blankFileId;
            boardFiles.put(item, fileId);
        }
        board.switchFile(fileId);
    }

    private void onBoardMoved(String fileId) {
        TEduBoardController.TEduBoardFileInfo info = board.getFileInfo(fileId);
        ContentItem item = getCurrentContent();
        if (info == null || item == null || !fileId.equals(boardFiles.get(item))) {
            return;
        }
        pageState = info.pageIndex;
        if (fileInfoListener != null) {
            fileInfoListener.onFileInfo(info);
        }
        if (listener != null && item.getTranscodeResult() != null) {
            listener.onBoardPageChanged(info.pageIndex, item.getTranscodeResult().url);
        }
    }

    private TEduBoardController.TEduBoardFileInfo currentFile() {
        ContentItem item = getCurrentContent();
        String fileId = item != null ? boardFiles.get(item) : null;
        return board != null && fileId != null ? board.getFileInfo(fileId) : null;
    }

    /**
     * The page (from 0) of the document in front.
     */
    public int getPptPageIndex() {
        return pageState;
    }

    /**
     * Turns the document in front to page (from 0).
     */
    public void gotoPptPage(int page) {
        TEduBoardController.TEduBoardFileInfo file = currentFile();
        if (file == null || file.boardInfoList.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(page, file.boardInfoList.size() - 1));
        board.gotoBoard(file.boardInfoList.get(target).boardId);
    }

    /**
     * The next step of the document in front; past its last page, the next item.
     */
    public void nextPptStep() {
        TEduBoardController.TEduBoardFileInfo file = currentFile();
        if (file == null || file.pageIndex >= file.boardInfoList.size() - 1) {
            gotoIndex(currentIndex + 1);
        } else {
            board.nextStep();
        }
    }

    /**
     * The step before in the document in front; before its first page, the item before (a
     * document there opens at its last page).
     */
    public void previousPptStep() {
        TEduBoardController.TEduBoardFileInfo file = currentFile();
        if (file == null || file.pageIndex <= 0) {
            if (currentIndex > 0) {
                gotoIndex(currentIndex - 1);
                ContentItem item = getCurrentContent();
                if (item != null && isDocument(item) && item.getTranscodeResult() != null) {
                    gotoPptPage(item.getTranscodeResult().pages - 1);
                }
            }
        } else {
            board.prevStep();
        }
    }

    // ---- pen and tools ----

    private void applyTool(int toolMode) {
        if (board == null) {
            return;
        }
        board.setToolType(toolMode == PageContext.TOOL_PAINT ? TOOL_PEN : toolMode == PageContext.TOOL_ERASER ? TOOL_ERASER : TOOL_MOUSE);
        board.setDrawEnable(toolMode != PageContext.TOOL_MOUSE);
    }

    public void useMouse() {
        applyTool(PageContext.TOOL_MOUSE);
    }

    public void usePaint() {
        applyTool(PageContext.TOOL_PAINT);
    }

    public void useEraser() {
        applyTool(PageContext.TOOL_ERASER);
    }

    public void setPenColor(int color) {
        if (board != null) {
            board.setBrushColor(new TEduBoardController.TEduBoardColor(color));
        }
    }

    public void setPenWidth(int width) {
        if (board != null) {
            board.setBrushThin(width);
        }
    }

    /**
     * The board draws with one brush whatever the paint type; the type is kept by the screen.
     */
    public void setPaintType(PenManager.ePaintType type) {
    }

    public void applyPen(PenManager.ePaintType type, int width, int color) {
        setPaintType(type);
        setPenWidth(width);
        setPenColor(color);
    }

    public void undo() {
        if (board != null) {
            board.undo();
        }
    }

    public void redo() {
        if (board != null) {
            board.redo();
        }
    }

    /**
     * Whether the board takes drawing (a whiteboard opened over other content only shows).
     */
    public void setInteractive(boolean interactive) {
        if (board != null) {
            board.setDrawEnable(interactive);
        }
    }

    public void setPointerEnabled(boolean enabled) {
        pointerEnabled = enabled;
        for (BaseStepPage page : stepViews.values()) {
            page.setPointer(enabled, false);
        }
    }

    /**
     * Items without a board (pictures, videos, web pages) cannot be drawn on: the tools go back to
     * the mouse.
     */
    public boolean needsToolReset() {
        ContentItem item = getCurrentContent();
        return item == null || !isBoardItem(item);
    }

    /**
     * Videos and web pages are used with the mouse.
     */
    public boolean prefersMouse() {
        eCourseOpenType type = getOpenType();
        return type == eCourseOpenType.video || type == eCourseOpenType.exam
                || type == eCourseOpenType.wordGame || type == eCourseOpenType.wordPass;
    }

    /**
     * A single item that is no document has nothing to page through.
     */
    public boolean hidesNavigation() {
        return contents.size() <= 1 && !(getCurrentContent() != null && isDocument(getCurrentContent()));
    }

    // ---- the bars ----

    public void setTeachingVisible(boolean visible) {
        teachingVisible = visible;
        for (BaseStepPage page : stepViews.values()) {
            page.setEyesOpen(visible);
            if (page instanceof VideoPage) {
                ((VideoPage) page).setMediaBarVisible(visible && showMediaBar);
            }
        }
    }

    /**
     * Whether the teacher's notes show with the bars; the items shown here carry no notes of
     * their own, so only the choice is kept.
     */
    public void setNotesVisible(boolean visible) {
        notesVisible = visible;
    }

    public boolean isNotesVisible() {
        return notesVisible;
    }

    // ---- playback ----

    /**
     * Whether the item in front has its procedure's audio.
     */
    public boolean hasAudio() {
        return controllerOf(currentIndex) != null;
    }

    /**
     * A video in front can be played again.
     */
    public boolean canReplay() {
        return stepViews.get(currentIndex) instanceof VideoPage;
    }

    public Player getVideoPlayer() {
        BaseStepPage page = stepViews.get(currentIndex);
        return page instanceof VideoPage ? ((VideoPage) page)::resume : null;
    }

    public Player getAudioPlayer() {
        PlaybackController controller = controllerOf(currentIndex);
        if (controller instanceof PicAudioStep) {
            return ((PicAudioStep) controller)::resumeAudio;
        }
        if (controller instanceof AgcPicAudio) {
            return ((AgcPicAudio) controller)::resumePlayback;
        }
        return null;
    }

    /**
     * Binds the pages again (the videos start over from their covers).
     */
    public void reload() {
        for (BaseStepPage page : stepViews.values()) {
            page.reload();
        }
    }

    @Override
    public void pause() {
        pauseController(currentIndex);
        for (BaseStepPage page : stepViews.values()) {
            page.onStop();
        }
    }

    @Override
    public void stop() {
        for (PlaybackController controller : stepPages.values()) {
            if (controller != null) {
                controller.pausePlayback();
            }
        }
        for (BaseStepPage page : stepViews.values()) {
            page.onPause();
        }
    }

    @Override
    public void release() {
        stop();
        for (PlaybackController controller : stepPages.values()) {
            if (controller != null) {
                controller.release();
            }
        }
        stepPages.clear();
        if (board != null) {
            board.uninit();
            board = null;
        }
        super.release();
    }

    /**
     * A tap on a video page's blank area shows or hides the screen's bars.
     */
    @Override
    public void onBlankAreaClick() {
        LessonEvents events = host.getLessonEvents();
        if (events != null) {
            events.onToggleEyes();
        }
    }

    private class ItemAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ContentItem item = contents.get(position);
            View view;
            if (item.getOpenType() == eCourseOpenType.video && item.getVideoUrl() != null) {
                VideoPage page = new VideoPage(position, pager, null, LessonSubview.this, showMediaBar, bottomMenu != null);
                view = page.createView(LayoutInflater.from(container.getContext()), container);
                page.bindView(view, position, item, host.getPageContext());
                page.setEyesOpen(teachingVisible);
                page.setPointer(pointerEnabled, false);
                stepViews.put(position, page);
            } else if (item instanceof UrlContentItem && (item.getOpenType() == eCourseOpenType.exam
                    || item.getOpenType() == eCourseOpenType.wordGame || item.getOpenType() == eCourseOpenType.wordPass)) {
                WebView webView = new WebView(container.getContext());
                String url = ((UrlContentItem) item).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                view = webView;
            } else if (item.getOpenType() == eCourseOpenType.photosAndRadio) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (item instanceof UrlContentItem && !TextUtils.isEmpty(((UrlContentItem) item).getUrl())) {
                    Glide.with(imageView).load(((UrlContentItem) item).getUrl()).into(imageView);
                }
                view = imageView;
            } else {
                view = new FrameLayout(container.getContext());
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            BaseStepPage page = stepViews.remove(position);
            if (page != null) {
                page.onPageDestroy(position, (View) object);
            }
            container.removeView((View) object);
            if (object instanceof WebView) {
                ((WebView) object).destroy();
            }
        }
    }
}
