package com.quanevan.tyty.inst.ui.opw.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.tencent.teduboard.TEduBoardController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import contract.TeachFlowView;
import flow.FlowPosition;
import lesson.BindInfo;
import lesson.ContentItem;

@RunWith(RobolectricTestRunner.class)
public class TeachFlowPresenterTest {

    private final List<String> calls = new ArrayList<>();

    private TeachFlowPresenter presenter() {
        TeachFlowPresenter presenter = new TeachFlowPresenter();
        presenter.attachView(new TeachFlowView() {
            @Override public void selectPage(int page, int titlePageIndex) { calls.add("select " + page + " " + titlePageIndex); }
            @Override public void showPageInfo(int page, int pageCount) { calls.add("info " + page + "/" + pageCount); }
            @Override public void showToast(String message) { }
            @Override public void showLongToast(String message) { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        });
        return presenter;
    }

    private static ContentItem item(eCourseOpenType type, String url, int pages, int step) {
        TEduBoardController.TEduBoardTranscodeFileResult result = null;
        if (url != null) {
            result = new TEduBoardController.TEduBoardTranscodeFileResult();
            result.url = url;
            result.pages = pages;
        }
        ContentItem item = new ContentItem(type, result);
        item.setBindInfo(new BindInfo(0, 0, step, 7));
        return item;
    }

    @Test
    public void jumpToPageCountsTheStepsPagesBeforeTheDeckAndSetsTheFlowPosition() {
        ContentItem deckA = item(eCourseOpenType.ppt, "a", 5, 0);
        ContentItem video = item(eCourseOpenType.video, "v", 1, 0);
        ContentItem otherStep = item(eCourseOpenType.ppt, "x", 4, 1);
        ContentItem deckB = item(eCourseOpenType.ppt, "b", 3, 0);
        List<ContentItem> list = List.of(deckA, video, otherStep, deckB);
        FlowPosition position = new FlowPosition();

        presenter().jumpToPage(deckB, list, 2, 0, position, 1);

        // start 2 + 1, then 5 pages of deck A and 1 for the video; the other step's deck is left out
        assertEquals(List.of("select 9 7", "info 3/3"), calls);
        assertEquals(2, position.pageIndex);
        assertEquals(9, position.pageCount);
    }

    @Test
    public void jumpToCurrentSelectsTheBoundPositionAndIgnoresAnUnplacedItem() {
        TeachFlowPresenter presenter = presenter();
        ContentItem bound = new ContentItem(eCourseOpenType.video, null);
        bound.setBindInfo(new BindInfo(6, 4, 0, 2));
        presenter.jumpToCurrent(bound);
        presenter.jumpToCurrent(new ContentItem(eCourseOpenType.video, null));
        assertEquals(List.of("select 5 2"), calls);
    }

    @Test
    public void jumpToPageWithoutADocumentDoesNothing() {
        ContentItem video = item(eCourseOpenType.video, null, 0, 0);
        presenter().jumpToPage(video, List.of(video), 0, 0, new FlowPosition(), 0);
        assertTrue(calls.isEmpty());
    }
}
