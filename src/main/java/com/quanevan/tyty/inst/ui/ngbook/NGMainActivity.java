/*
 * Shows the lessons of a paid book series as category groups and lets the user open lessons,
 * activate the book with a code and, for some series, switch category. onCreate reads the intent
 * extras and chooses between two modes. If a content id is given (Group mode) it builds a Paper
 * for that one book. Otherwise (Main mode) a level delegate lists the papers and hands the chosen
 * one back. fetchBook loads a paper through PlaylistData, copies its activation data onto the
 * shared paper field and refills the categories list the adapter reads. It then refreshes the
 * expiry labels and scrolls to the lesson to select. A successful activation or a finished lesson
 * reloads the same paper with caching turned off.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.SmoothScrollLayoutManager;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eContentRelationType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.UserRecordResponse;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.ngbook.parameter.NgLessonParameter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import callback.UploadCallback;

import tracking.ClickTracker;

import dialog.BookUtils;
import dialog.LevelPickerBottomSheet;

import share.ReportDialogHelper;

import playlist.PlaylistData;

import shelf.BookGroup;

import resource.ResourceUtils2;

import utils.SpanUtils;
import utils.StringUtils;

import toast.ToastUtils;

import m7.VideoPlayerListener;

public class NGMainActivity extends BaseActivity {

    private TextView bookTitleText, endDateText,videoEndDateText, categoryText;
    private ImageView arrowImage;
    /**
     * Only created in Main mode and stays null in Group mode, which is why loadUsageRecord checks
     * it before use.
     */
    private NGLevelDelegate levelDelegate;
    /**
     * Media id of the paper to preselect in the level list. It starts from the intent and is
     * replaced by the first usage record, or emptied, after a category change.
     */
    private String currentPaperId;
    private RecyclerView bookRecyclerView;
    /**
     * Shared by reference with bookAdapter, so fetchBook clears and refills this same list instead
     * of assigning a new one; a new list would leave the adapter showing stale data.
     */
    private List<BookGroup> categories = new ArrayList<>();
    private NGBookAdapter bookAdapter;
    private PlaylistData playlistData;
    /**
     * onCreate overwrites this with getStringExtra, so it can become null when the extra is
     * absent; the checks on it use TextUtils.isEmpty, which treats null as empty.
     */
    private String selectLessonId = "";
    private String continueLessonId = "";
    private eActiveOrigin activeOrigin;
    /**
     * Set once in onCreate: Group when the intent carries a content id, Main otherwise; initViews
     * and fetchBook branch on it.
     */
    private EntranceType entranceType;
    private String bookType;
    /**
     * The book currently shown. It is reassigned by every fetchBook call and updated in place by
     * applyBookInfo, and the exchange dialog, sharing, lesson launch and expiry labels all read
     * it.
     */
    private Paper paper;

    /**
     * Main shows the level list with papers chosen by the delegate; Group hides the level list and
     * shows one book's title instead.
     */
    private enum EntranceType {
        Main, Group
    }

    /**
     * Does nothing until a paper exists. On success it reports result code 1 to the starting
     * activity and reloads the same paper with useCache off, so the list and expiry labels pick up
     * the new activation state.
     */
    private void showExchangeDialog() {
        if (paper != null) {
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, activeOrigin, new FinishCallback() {
                @Override
                public void onFinish(boolean done) {
                    if (done) {
                        setResult(1);
                        paper.useCache = false;
                        fetchBook(paper);
                    }
                }
            });
        }
    }

    /**
     * Copies the loaded book's title, activation flags, open type and valid dates onto paper,
     * where updateEndDates and the dialogs read them. useCache stays true until an activation or a
     * finished lesson turns it off for the next reload.
     */
    private void applyBookInfo(BookHolder book) {
        if (paper != null) {
            paper.title = book.getTitle();
            paper.isActive = book.getRow().isActive;
            paper.openType = book.getRow().openType;
            paper.validDate = book.getRow().validDate;
            paper.isRelatedActive = book.getRow().isRelatedActive;
            paper.relatedValidDate = book.getRow().relatedValidDate;
            paper.useCache = true;
        }
    }

    // An explicitly selected lesson takes precedence over the lesson to continue
    private int findSelectedPosition() {
        String selection = "";
        if (!TextUtils.isEmpty(continueLessonId))
            selection = continueLessonId;
        if (!TextUtils.isEmpty(selectLessonId))
            selection = selectLessonId;
        // The position returned is that of the matching category row, not the lesson inside it:
        // with one header view and a match in the category with index 2, the result is 2 + 1 = 3.
        if (!StringUtils.isEmpty(selection) && categories.size() > 0) {
            for (BookGroup category : categories) {
                if (category.books == null) {
                    continue;
                }
                for (int i = 0; i < category.books.size(); i++) {
                    BookItem item = category.books.get(i);
                    if (item.getLessonId().equals(selection)) {
                        // An empty selectLessonId means the match came from continueLessonId; a
                        // locked continue lesson leaves the list at the top instead of jumping to
                        // it.
                        if (TextUtils.isEmpty(selectLessonId) && item.isLocked()) {
                            return 0;
                        } else {
                            return category.index + bookAdapter.getHeaderLayoutCount();
                        }
                    }
                }
            }
        }
        // No selection, no categories or no matching lesson all fall back to the top of the list.
        return 0;
    }

    /**
     * Must run only after bookType is known, because the category switch, its label and the level
     * delegate all depend on it; onCreate delays this call until the picker supplies a type.
     */
    private void initViews() {
        ColorFiltButton activeButton = findViewTyped(R.id.active_btn);
        activeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                showExchangeDialog();
            }
        });

        ColorFiltButton backBtn = findViewTyped(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                onBackPressed();
            }
        });

        ColorFiltButton shareBtn = findViewTyped(R.id.share_btn);
        // The share button is hidden, though its listener is still wired to shareBook.
        shareBtn.setVisibility(View.GONE);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                shareBook();
            }
        });

        AutoLinearLayout llBigCatCategory = findViewTyped(R.id.ll_big_cat_category);
        // The category switch is offered only for types that are neither NG book nor AI
        // read-together.
        if (!PaidBookTypeConstant.isNGbook(bookType) && !PaidBookTypeConstant.isAiReadTogether(bookType)) {
            llBigCatCategory.setVisibility(View.VISIBLE);
            llBigCatCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // The arrow flips while the category menu is open; the menu's dismiss listener
                    // turns it back to 0.
                    arrowImage.setRotation(180);
                    showCategoryMenu(view);
                }
            });
        } else {
            llBigCatCategory.setVisibility(View.GONE);
        }

        categoryText = findViewTyped(R.id.tv_big_cat_category);
        // Any type other than "Big_Cat_Grading" gets the spelling label, including the NG types
        // whose switch is hidden anyway.
        categoryText.setText(ResourceUtils2.getString("Big_Cat_Grading".equals(bookType) ? R.string.button_big_cat_grading : R.string.button_big_cat_spelling));

        arrowImage = findViewTyped(R.id.img_arrow);
        bookTitleText = findViewTyped(R.id.ng_book_title);
        endDateText = findViewTyped(R.id.ng_end_date);

        videoEndDateText = findViewTyped(R.id.ng_video_end_date);
        RecyclerView levelRecyclerView = findViewTyped(R.id.ng_level_rv);
        bookRecyclerView = findViewTyped(R.id.ng_book_rv);
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity2());
        bookRecyclerView.setLayoutManager(layoutManager);
        bookAdapter = new NGBookAdapter(activity, categories);
        bookAdapter.setSelectedLessonId(selectLessonId);
        bookAdapter.setContinueLessonId(continueLessonId);
        // This single header shifts every row down, which findSelectedPosition offsets with
        // getHeaderLayoutCount.
        bookAdapter.addHeaderView(getActivity2().getLayoutInflater().inflate(R.layout.layout_header_views, null));
        bookAdapter.setClickListener(new NGBookAdapter.BookClickListener() {
            @Override
            public void onRelatedClick(BookItem item) {
                if (item instanceof BVStoryBook) {
                    BVStoryBook lesson = (BVStoryBook) item;
                    if (lesson.isRelatedLock()) {
                        showExchangeDialog();
                    } else {
                        loadRelatedLesson(lesson.getLessonId());
                    }
                }
            }

            @Override
            public void onBookClick(BookItem item) {
                AppContext.dataCache.clear();
                if (item instanceof BVStoryBook) {
                    BVStoryBook lesson = (BVStoryBook) item;
                    if (lesson.isLocked()) {
                        showExchangeDialog();
                    } else {
                        // Only the adapter's copy of the continue lesson changes here, so the
                        // highlight moves to the tapped lesson at once. The activity's
                        // continueLessonId field keeps its value, which findSelectedPosition still
                        // uses on later reloads.
                        bookAdapter.setContinueLessonId(item.getLessonId());
                        bookAdapter.notifyDataSetChanged();
                        openLesson(lesson);
                    }
                }
            }
        });
        bookRecyclerView.setAdapter(bookAdapter);

        // Created before the mode branch because the Group branch calls fetchBook right away, and
        // fetchBook needs playlistData.
        playlistData = new PlaylistData(activity);

        if (entranceType == EntranceType.Main) {
            levelRecyclerView.setVisibility(View.VISIBLE);
            bookTitleText.setVisibility(View.GONE);
            // In Main mode, papers reach fetchBook through the delegate, either by a click or by
            // its selection listener.
            levelDelegate = new NGLevelDelegate(activity, levelRecyclerView, bookType, new NGLevelDelegate.OnPaperClickListener() {
                @Override
                public void onPaperClicked(Paper paper) {
                    fetchBook(paper);
                }
            });
            levelDelegate.setMediaId(currentPaperId);

            // Despite its name, pauseBinding loads the level list now, with the media id from the
            // intent; loadUsageRecord loads it again after a category change.
            levelDelegate.pauseBinding();
            levelDelegate.setSelectedListener(new NGLevelDelegate.OnPaperSelectedListener() {
                @Override
                public void onPaperSelected(Paper paper, int level) {
                    fetchBook(paper);
                }
            });
        } else {
            levelRecyclerView.setVisibility(View.GONE);
            bookTitleText.setVisibility(View.VISIBLE);
            // In Group mode, the paper built in onCreate from the content id is loaded directly.
            fetchBook(paper);
        }
    }

    /**
     * paper is stored before the asynchronous load, so the exchange dialog and lesson launch refer
     * to the latest request even while it is loading. On failure only a toast appears and the
     * previous list stays in place.
     */
    private void fetchBook(Paper paper) {
        this.paper = paper;
        playlistData.load(paper, new UploadCallback<BookHolder>() {
            @Override
            public void onResult(boolean success, BookHolder book) {
                if (success) {
                    applyBookInfo(book);
                    if (entranceType == EntranceType.Group) {
                        setBookTitle(book.getTitle());
                    }
                    // The list is refilled in place so the adapter keeps its reference. The scroll
                    // comes after notifyDataSetChanged so the computed position refers to the new
                    // rows.
                    if (categories.size() > 0) {
                        categories.clear();
                    }
                    categories.addAll(playlistData.buildItems(book));
                    bookAdapter.notifyDataSetChanged();
                    updateEndDates();
                    scrollListTo(findSelectedPosition());
                } else {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Called after a category switch. The first record's media id and lesson id become the new
     * preselected paper and continue lesson. On error or an empty record list both are reset to
     * "". The delegate then gets the new type and media id, and resumeBinding reloads the level
     * list.
     */
    private void loadUsageRecord() {
        getActivity2().showProgressOnUi();
        ServiceApi.socialService.getUserRecord(bookType, new ResponseCallback<UserRecordResponse>() {
            @Override
            public void onResponse(UserRecordResponse response, Exception e) {
                getActivity2().dismissLoading();
                // records is only read once ResponseChecker2.check has accepted the response and
                // exception.
                if (ResponseChecker2.check(getActivity2(), response, e) && response.records != null && response.records.size() > 0) {
                    currentPaperId = response.records.get(0).mediaId;
                    continueLessonId = response.records.get(0).lessonId;
                } else {
                    currentPaperId = "";
                    continueLessonId = "";
                }
                bookAdapter.setContinueLessonId(continueLessonId);
                if (levelDelegate != null) {
                    levelDelegate.setLevelType(bookType);
                    levelDelegate.setMediaId(currentPaperId);
                    levelDelegate.resumeBinding();
                }
            }
        });
    }

    /**
     * Guards against a call before initViews has assigned the list.
     */
    private void scrollListTo(int position) {
        if (bookRecyclerView != null)
            bookRecyclerView.scrollToPosition(position);
    }

    // Shows the remaining days (including today) of the book and its related videos
    private void updateEndDates() {
        // Without a paper neither label is touched.
        if (paper != null) {
            if (!TextUtils.isEmpty(paper.validDate) && paper.isActive) {
                endDateText.setVisibility(View.VISIBLE);
                DateUtils.DateFormatHelper dateFormat = DateUtils.dateFormat;
                // Adding 1 counts today as a remaining day: a book that expires today shows 1, and
                // one that expires tomorrow shows 2.
                int day = dateFormat.daysBetween(dateFormat.getToday(false), paper.validDate) + 1;
                // The day count is formatted into the text and that number alone is colored
                // orange.
                SpannableString string = SpanUtils.colorize(String.format(ResourceUtils2.getString(R.string.description_ng_book_end_date), day),
                        String.valueOf(day),
                        ResourceUtils2.getColor(R.color.ls_color_orange));
                endDateText.setText(string);

            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // when activation changes.
                endDateText.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(paper.relatedValidDate) && paper.isRelatedActive) {
                videoEndDateText.setVisibility(View.VISIBLE);
                DateUtils.DateFormatHelper dateFormat = DateUtils.dateFormat;
                int day = dateFormat.daysBetween(dateFormat.getToday(false), paper.relatedValidDate) + 1;
                SpannableString string =SpanUtils.colorize(String.format (ResourceUtils2.getString(R.string.description_ng_book_essential_end_date),day),
                        String.valueOf(day),
                        ResourceUtils2.getColor(R.color.ls_color_orange));
                videoEndDateText.setText(string);

            } else {
                videoEndDateText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wraps the current paper's share data into a one-item list for the share dialog.
     */
    private void shareBook() {
        if (paper != null) {
            ShareParamter paperParamter = new ShareParamter(paper.toShare());
            List<ShareParamter> shareItems = new ArrayList<>();
            shareItems.add(paperParamter);
            ReportDialogHelper.showShareDialog(activity, null, null, false, shareItems, null);
        }
    }

    /**
     * Offers only the other Big Cat category. Choosing it saves the type under "big_cat_category"
     * for the current username, updates the label and reloads the usage record so the level list
     * rebinds for the new type. For any other type the menu is shown with no items.
     */
    private void showCategoryMenu(View view) {
        SheetMenuBuilder builder = new SheetMenuBuilder();

        if ("Big_Cat_Spelling".equals(bookType)) {
            builder.addItem(ResourceUtils2.getString(R.string.button_big_cat_grading), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    bookType = "Big_Cat_Grading";
                    ConfigStore.save(getActivity2(), "big_cat_category", AppContext.session.account.username, bookType.toString());
                    categoryText.setText(ResourceUtils2.getString(R.string.button_big_cat_grading));
                    loadUsageRecord();
                }
            });
        } else if ("Big_Cat_Grading".equals(bookType)) {
            builder.addItem(ResourceUtils2.getString(R.string.button_big_cat_spelling), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    bookType = "Big_Cat_Spelling";
                    ConfigStore.save(getActivity2(), "big_cat_category", AppContext.session.account.username, bookType.toString());
                    categoryText.setText(ResourceUtils2.getString(R.string.button_big_cat_spelling));
                    loadUsageRecord();
                }
            });
        }
        builder.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImage.setRotation(0);
            }
        });
        builder.setStyle(LSSheetMenu.Style.itemStyle);
        builder.setContentHeight(150);
        builder.show(getActivity2(), view);
        builder.showMenu();
    }

    /**
     * Passes the lesson's media id, content type, lesson id, related and guide-reading flags and
     * the current paper to the lesson screen. A finished lesson reloads the paper uncached, as a
     * successful activation does.
     */
    private void openLesson(BVStoryBook book) {
        NgLessonParameter para = new NgLessonParameter(book.getMediaId(), book.getContentType(),
                book.getLessonId(), paper, book.hasRelated(), book.isRelatedLock(),book.hasGuideReading());
        NGLessonActivity.launchWithParameter(activity, para, new FinishCallback() {
            @Override
            public void onFinish(boolean done) {
                if (done) {
                    setResult(1);
                    paper.useCache = false;
                    fetchBook(paper);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ng_main);
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("kActiveOrigin");
        eContentType contentType = (eContentType) getIntent().getSerializableExtra("kContentType");
        String contentId = getIntent().getStringExtra("kContentId");
        selectLessonId = getIntent().getStringExtra("kSelectLessonId");
        currentPaperId = getIntent().getStringExtra("kCurrentPaperId");
        continueLessonId = getIntent().getStringExtra("kContinueLessonId");
        bookType = getIntent().getStringExtra("kPaidBookType");
        // A content id selects Group mode with a new Paper marked open. Its title, activation and
        // dates are filled in by applyBookInfo after the first load.
        if (!StringUtils.isEmpty(contentId)) {
            paper = new Paper();
            paper.contentId = contentId;
            paper.mediaId = contentId;
            paper.contentType = contentType;
            paper.openType = eOpenType.open;
            entranceType = EntranceType.Group;
        } else {
            entranceType = EntranceType.Main;
        }

        AutoRelativeLayout rlContainer = findViewTyped(R.id.rl_container);

        // NG and AI read-together books get one background and every other type gets the Big Cat
        // one.
        if (PaidBookTypeConstant.isNGbook(bookType) || PaidBookTypeConstant.isAiReadTogether(bookType)) {
            rlContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_bg_first_phone));
        } else {
            rlContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.ls_big_cat_bg));
        }


        // Without a book type the user has to pick a category first
        if (bookType == null) {
            BookUtils dialog = new BookUtils(getActivity2());
            dialog.setCallback(new LevelPickerBottomSheet.Callback() {
                @Override
                public void onSelected(String type) {
                    bookType = type;
                    dialog.dismiss();
                    // Saved under the same key the category menu writes, so both paths record the
                    // chosen type per username.
                    ConfigStore.save(getActivity2(), "big_cat_category", AppContext.session.account.username, bookType);
                    initViews();
                }

                @Override
                public void onClose() {
                    // Closing the picker without a choice ends the screen, since nothing can be
                    // shown without a type.
                    finish();
                }
            });
            dialog.show();
        } else {
            initViews();
        }
    }

    /**
     * Requests lessons related to this lesson by the explain relation and plays the first one's
     * video. An empty result returns silently and a missing video URL shows a toast. paper is set
     * by then, because the lesson rows come from a completed fetchBook.
     */
    private void loadRelatedLesson(String lessonId) {
        ServiceApi.mediaService.getRelatedLessons(lessonId, eContentRelationType.nationalGeographicExplain, new ResponseCallback<RelatedLessonResponse>() {
            @Override
            public void onResponse(RelatedLessonResponse resp, Exception e) {
                // On failure the checker is given this message string, and nothing else happens
                // here.
                if (ResponseChecker2.checkWithMessage(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
                    if (resp.lessons == null || resp.lessons.size() == 0) {
                        return;
                    }
                    SSimpleLesson lesson = resp.lessons.get(0);
                    if (TextUtils.isEmpty(lesson.videoUrl)) {
                        ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_jjkbcz));
                        return;
                    }
                    TxVideoPLayerActivity.startVideo(activity, null, lesson.videoUrl, null, null, new VideoPlayerListener() {
                        @Override
                        public void onCompletion() {
                            super.onCompletion();
                        }
                    }, paper.contentType);
                }
            }
        });
    }

    private void setBookTitle(String title) {
        bookTitleText.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
