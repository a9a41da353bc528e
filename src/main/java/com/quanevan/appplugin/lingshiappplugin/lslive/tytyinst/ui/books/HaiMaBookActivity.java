/*
 * Shows one book as a header plus one tab per category, where each tab holds a HaiMaBookSubview
 * listing that category's stories, and offers exchange-code and purchase buttons. The Paper passed
 * through the intent drives everything: openBook looks up the locally stored Book, copies its
 * state into the Paper and builds the tabs on the first call. Later calls reuse those tabs and
 * push fresh story lists into them. A successful exchange runs refreshData, which fetches the
 * media's active state from the service, prepares the book again and then calls refreshBookState,
 * which unlocks the stories and sets RESULT_OK. Both maps are keyed by the first word of a
 * category title, which is also the tab's text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.MallActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AbstractTabButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScrollButtonsView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.PaidAuthorizeSaleListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BVStoryLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVCategoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.PaidAuthorizeStuButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.PaidAuthorizeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.ngbook.PaidBookDelegate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HaiMaBookActivity extends SubviewSplitActivity implements HaiMaBookSubview.OnLockViewClickListener {
    /**
     * Intent extra keys shared by start and initView; the two must match for the Paper and origin
     * to arrive.
     */
    private static final String KEY_ACTIVEORIGIN = "key_activeOrigin";
    private static final String KEY_PAPER = "KEY_PAPER";

    private Paper mPaper;
    private eActiveOrigin mActiveOrigin;

    protected ScrollButtonsView mScrollButtonsView;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;

    /**
     * Maps the first word of a category title to its second word, which showItem displays as the
     * header title for that tab.
     */
    private HashMap<String, String> mCategoryMap = new HashMap<>();
    /**
     * Maps each tab title to its subview. It is empty until openBook first builds tabs, and that
     * emptiness is what makes openBook build rather than refresh.
     */
    private Map<String, HaiMaBookSubview> mHaiMaBookSubviewMap = new HashMap<>();


    /**
     * Splits the category title on single spaces and returns the first word as the tab title,
     * recording the second word in mCategoryMap. For example, "A B C" returns "A" and maps A to B,
     * "A" returns "A" with no map entry, and a null title or one made only of spaces (which split
     * turns into an empty array) returns "". Categories sharing a first word overwrite each
     * other's entries.
     */
    private String bindTitles(BVCategoryBook categoryBook) {
        String firstTabTitle;
        if (categoryBook.getTitle() != null) {
            String[] tabTitles = categoryBook.getTitle().split(" ");
            if (tabTitles.length > 0) {
                firstTabTitle = tabTitles[0];
                if (tabTitles.length > 1) {
                    mCategoryMap.put(firstTabTitle, tabTitles[1]);
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
        return firstTabTitle;
    }

    /**
     * Copies the stored book's title, active flag, open type and valid date into mPaper and turns
     * on useCache, which refreshData later passes to prepareBookForOpen. Does nothing when mPaper
     * is null.
     */
    private void fillPaper(Book book) {
        if (mPaper != null) {
            mPaper.title = book.getTitle();
            mPaper.isActive = book.getRow().isActive;
            mPaper.openType = book.getRow().openType;
            mPaper.validDate = book.getRow().validDate;
            mPaper.useCache = true;
        }
    }

    /**
     * Chinese uses the normal tab button, and every other language uses the variant with smaller
     * text.
     */
    private AbstractTabButton getTabButton(String title) {
        if (Global.setting.language == eLan.ch) {
            return mScrollButtonsView.createSimpleTabButton(this, title);
        }
        return mScrollButtonsView.createSimpleTabButtonTextSizeSmall(this, title);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Both extras may be null when the activity is started without going through start.
        mPaper = (Paper) getIntent().getSerializableExtra(KEY_PAPER);
        mActiveOrigin = (eActiveOrigin) getIntent().getSerializableExtra(KEY_ACTIVEORIGIN);

        ImageView bgImageView = (ImageView) findView(R.id.base_skin_background_image);
        bgImageView.setImageResource(R.drawable.ls_haima_bg);

        setDefaultLeftView();
        findView(R.id.split_base_left_container).setBackgroundColor(Color.TRANSPARENT);
        findView(R.id.close_container).setVisibility(View.INVISIBLE);
        // The client area is pushed below the inflated header by the scaled top height.
        int topH = getResources().getDimensionPixelOffset(R.dimen.constructure_top_h);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = Global.var.scale.margin().scaleY(topH);
        findView(R.id.split_base_client_layout).setLayoutParams(lp);
        ViewStub headerStub = (ViewStub) findViewById(R.id.split_view_header_stub);
        headerStub.setLayoutResource(R.layout.haima_header);
        headerStub.inflate();
        headerStub.setVisibility(View.VISIBLE);

        mScrollButtonsView = (ScrollButtonsView) mLeftContainer.findViewById(R.id.scrollview);
        mTitleTextView = (TextView) findView(R.id.haima_title);
        mSubtitleTextView = (TextView) findView(R.id.haima_subtitle);

        ColorFiltImageView backView = (ColorFiltImageView) findView(R.id.haima_header_base_btn);
        PaidAuthorizeStuButton paidAuthorizeStuButton = (PaidAuthorizeStuButton) findView(R.id.mPaidAuthorizeStuButton);
        PaidAuthorizeUtils.needShowPaidAuthorizeStuButton(getActivity(), paidAuthorizeStuButton, mPaper.paidBookType);

        AutoRelativeLayout container = (AutoRelativeLayout) findView(R.id.rl_book_list_sale_container);
        TextView tv_book_list_sale = (TextView) findView(R.id.tv_book_list_sale);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button text depends on whether the subject config grants sell permission, the same
        // flag later passed when building the sale URL.
        tv_book_list_sale.setText(SkinResourcesUtils.getString(Global.subjectConfig.haveSellPermission() ? R.string.button_sale : R.string.description_buy));
        tv_book_list_sale.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(tv_book_list_sale.getContext(),
                Global.setting.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6));


        // The exchange path refreshes the book only when the dialog reports success. The sale path
        // goes through onSaleImp, which the lock view also uses.
        PaidAuthorizeUtils.needShowPaidSaleBtn(getActivity(), container, mPaper.paidBookType, new PaidAuthorizeSaleListener() {
            @Override
            public void onExchange() {
                ExchangeCodeDialog_V3.enter(mThisActivity, BookUtils.getDefaultServiceParam(), mPaper, mActiveOrigin, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean ret) {
                        if (ret) {
                            refreshData();
                        }
                    }
                });
            }

            @Override
            public void onSale() {
                onSaleImp();
            }
        });

        // Receiving this message only marks the result as OK, so the caller's listener from start
        // gets true once the activity closes.
        registMessage(77, new iMessageCallback() {
            @Override
            public void onNotifyMessage(int messageId, Object data) {
                setResult(Activity.RESULT_OK);
            }
        });
    }


    /**
     * 购买书籍
     */
    private void onSaleImp() {
        // Proceeds only when isDispatchClick returns true. The book is then opened through
        // PaidBookDelegate to get its source code and paid type, which are needed to build the
        // mall URL.
        if (OnClickUntils.isDispatchClick()) {
            new PaidBookDelegate(getActivity()).openBook(mPaper, new iLoadingFinishListener<BVBook>() {
                @Override
                public void onFinish(boolean ret, BVBook bvBook) {
                    if (ret && bvBook != null) {
                        String saleCode = bvBook.getBook().getRow().srcCode;
                        String url = SuperExchangeBase.getUrlForSaleContainer(Global.subjectConfig.haveSellPermission(), getActivity().getApplicationContext(), bvBook.getRow().paidBookType, saleCode);
                        // The mall result is not used here; any change in book state comes back
                        // through other paths such as message 77.
                        MallActivity.startThisForResult(getActivity(), url, "", new ActivityForResult.ResultListener() {
                            @Override
                            public void onActivityForResult(int resultCode, Intent data) {

                            }
                        });
                    } else {
                        toastShort("获取书籍信息失败");
                    }
                }
            });
        }
    }


    /**
     * Finishes the activity when the book is not stored locally, because there is nothing to show.
     * Otherwise the Paper is refreshed from the stored row before the subtitle and tabs use it.
     */
    private void openBook(boolean unlock) {
        ServiceParam param = BookUtils.getSafeServiceParam(mPaper.domain, mPaper.serverId);
        ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(param, mPaper.mediaId);

        Book book = Global.bookManager.getBookByParentId(contentInfoParam);
        if (book == null) {
            finish();
            return;
        }

        fillPaper(book);

        showValidDate(mSubtitleTextView, mPaper.validDate);
        BVBook bvBook = new BVBook(param, book);

        // If the first call created no tabs, for example because there were no non-null
        // categories, a later call takes this build branch again instead of refreshing.
        if (mHaiMaBookSubviewMap.size() == 0) {
            HaiMaBookSubview initialSelectedHaiMaBookSubview = null;
            int categoryIndex = 0;
            int storyIndex = 0;
            for (int index = 0; index < bvBook.getCategoryCount(); index++) {
                BVCategoryBook categoryBook = (BVCategoryBook) bvBook.getCategoryByIndex(index);
                if (categoryBook != null) {
                    String firstTabTitle = bindTitles(categoryBook);

                    HaiMaBookSubview haiMaBookSubview = new HaiMaBookSubview(mThisActivity, categoryBook.getStories(), mPaper, this);
                    // The last viewed lesson is restored only when the last viewed media is this
                    // book. The scan does not stop at the first hit, so the last matching story
                    // wins, and with no match the defaults select tab 0 and story 0.
                    if (Global.bookManager.getHaiMaLastViewMediaId().equals(mPaper.getContentId())) {
                        for (int storyInnerIndex = 0; storyInnerIndex < categoryBook.getStories().size(); storyInnerIndex++) {
                            BVStoryLesson storyBook = categoryBook.getStories().get(storyInnerIndex);
                            if (Global.bookManager.getHaiMaLastViewLessonId().equals(storyBook.getLessonId())) {
                                categoryIndex = index;
                                storyIndex = storyInnerIndex;
                                initialSelectedHaiMaBookSubview = haiMaBookSubview;
                            }
                        }
                    }
                    // Every tab uses the same default and selected backgrounds. The tab title is
                    // also the key into both maps.
                    addSubview(getTabButton(firstTabTitle), firstTabTitle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            R.drawable.btn_default, R.drawable.tab_bg_haima_selected, haiMaBookSubview);
                    mHaiMaBookSubviewMap.put(firstTabTitle, haiMaBookSubview);
                }
            }
            /** subview支持的显示的时候的回调*/
            getTabManager().setShowItemListener(new TabSubviewManager.showItemListener() {
                @Override
                public void showItem(View tab, UISubviewBase subView) {
                    // The tab view is read back as a TextView and its text is used as the key. For
                    // a category titled "A B" the header shows "B", and for "A" it falls back to
                    // the Paper's title.
                    TextView textView = (TextView) tab;
                    String tabTitle = textView.getText().toString();
                    String titleContentText = TextUtils.isEmpty(mCategoryMap.get(tabTitle)) ? mPaper.title : mCategoryMap.get(tabTitle);
                    mTitleTextView.setText(titleContentText);
                    HaiMaBookSubview selectedHaiMaBookSubview = mHaiMaBookSubviewMap.get(tabTitle);
                    if (selectedHaiMaBookSubview != null) {
                        // Tells the newly shown subview to update its last viewed position.
                        selectedHaiMaBookSubview.notifyLastViewedPositionChanged();
                    }
                }

                @Override
                public void hiddenItem(View tab, UISubviewBase subView) {

                }
            });
            // The selected subview's story position is set after its tab has been selected.
            selectTab(categoryIndex);
            if (initialSelectedHaiMaBookSubview != null) {
                initialSelectedHaiMaBookSubview.setSelectedPosition(storyIndex);
            }
        } else {
            for (int index = 0; index < bvBook.getCategoryCount(); index++) {
                BVCategoryBook categoryBook = (BVCategoryBook) bvBook.getCategoryByIndex(index);
                if (categoryBook != null) {
                    // Unlocking changes only the stories inside this freshly built BVBook, and
                    // those stories are then handed to the existing subviews.
                    if (unlock) {
                        /** 解锁 */
                        for (BVStoryBook storyBook : categoryBook.getStories()) {
                            if (storyBook.isLocked()) {
                                storyBook.unlock();
                            }
                        }
                    }

                    String firstTabTitle = bindTitles(categoryBook);
                    // Categories whose tab title has no subview, for example one that was null
                    // when the tabs were built, are skipped.
                    HaiMaBookSubview haiMaBookSubview = mHaiMaBookSubviewMap.get(firstTabTitle);
                    if (haiMaBookSubview != null) {
                        haiMaBookSubview.refreshData(categoryBook.getStories());
                    }
                }
            }
        }
    }

    /**
     * Shared end point of a successful refresh and of a lock click, so both report OK to the
     * caller and reopen the book with unlocking.
     */
    private void refreshBookState() {
        /** 1. 需刷新主界面的内容*/
        setResult(Activity.RESULT_OK);
        /** 2. 刷新小界面内容,需要解锁，所以传true*/
        openBook(true);
    }


    private void refreshData() {
        // The tracker is handed to the getMedia call below.
        TimeTrackerGroup tracker = new TimeTrackerGroup(this, "preparebookforopen", 40 * 1000);

        ServiceParam param = BookUtils.getSafeServiceParam(mPaper.domain, mPaper.serverId);
        final ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(param, mPaper.mediaId);

        showLoadingView();

        // On success, the service's active flag and valid date are written both to mPaper and to
        // the stored book row, so that the openBook call made through refreshBookState reads the
        // new values via fillPaper.
        DCPService.mediaService.getMedia(param, mPaper.mediaId, tracker, new onServiceListener<GetMediaResponse>() {
            @Override
            public void onFinish(GetMediaResponse result, Exception ex) {
                if (ex == null && result != null && result.isSucess()) {
                    try {

                        mPaper.isActive = result.media.isActive;
                        mPaper.validDate = result.media.validDate;

                        Book book = Global.bookManager.getBookByParentId(contentInfoParam);
                        if (book != null) {
                            BookRow row = book.getRow();
                            row.isActive = result.media.isActive;
                            row.validDate = result.media.validDate;

                            // useCache holds whatever fillPaper last set, or else the Paper's own
                            // value.
                            Global.bookManager.prepareBookForOpen(param, book, mPaper.useCache, getActivity(), new iLoadingFinishListener<Book>() {
                                @Override
                                public void onFinish(boolean ret, Book result) {
                                    // The ret flag is ignored, so a failed prepare still hides the
                                    // loader and refreshes the state.
                                    dismissLoadingView();
                                    refreshBookState();
                                }
                            });
                            // Returning here stops the fallback below from refreshing a second
                            // time while prepare is still running.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the request fails, throws, or the book is not found locally. The
                // exchange has already succeeded, so the caller still gets RESULT_OK. When the book
                // is found, the state is refreshed only from the prepare callback.
                refreshBookState();
                dismissLoadingView();
            }
        });
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" value into a year-month-day text inside the subtitle
     * string. An empty value or one that fails to parse leaves the subtitle unchanged.
     */
    private void showValidDate(TextView textView, String validDate) {
        if (!TextUtils.isEmpty(validDate)) {
            try {
                DateFormat transFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                DateFormat showFormatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                String text = showFormatter.format(transFormatter.parse(validDate));
                textView.setText(getString(R.string.title_sub_dqkcyxqz, text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches the screen for a result and turns it into a boolean: true only when the activity
     * set RESULT_OK, which happens through message 77 or refreshBookState. A null listener means
     * the result is dropped.
     */
    public static void start(BaseActivity activity, Paper paper, eActiveOrigin activeOrigin, iAsyncCallListener listener) {
        Intent intent = new Intent(activity, HaiMaBookActivity.class);
        intent.putExtra(KEY_PAPER, paper);
        intent.putExtra(KEY_ACTIVEORIGIN, activeOrigin);
        activity.startActivityForResult(intent, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                if (listener == null) {
                    return;
                } else {
                    listener.onFinish(resultCode == Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Builds a minimal Paper in which the content id doubles as the media id. Title, active state
     * and valid date are left for openBook to fill from the stored book.
     */
    public static void start(BaseActivity activity, ContentInfoParam contentInfoParam, eContentType contentType, eActiveOrigin activeOrigin, iAsyncCallListener listener) {
        Paper paperInfo = new Paper();
        paperInfo.contentId = paperInfo.mediaId = contentInfoParam.contentId;
        paperInfo.contentType = contentType;
        paperInfo.openType = eOpenType.open_2;
        paperInfo.domain = contentInfoParam.serviceParam.domain;
        paperInfo.serverId = contentInfoParam.serviceParam.serverId;

        start(activity, paperInfo, activeOrigin, listener);
    }

    /**
     * The book is opened without unlocking, and only when a Paper arrived in the intent.
     */
    public void initBooks() {
        initView();

        if (mPaper != null) {
            openBook(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All screen setup runs here, after the base class's onCreate.
        super.onCreate(savedInstanceState);
        initBooks();
    }

    /**
     * Lock clicks from a subview reopen the book with unlocking and report OK to the caller,
     * without calling the service first.
     */
    @Override
    public void onLockClick() {
        this.refreshBookState();
    }

    /**
     * A sale request from a subview follows the same purchase flow as the header's sale button.
     */
    @Override
    public void onLockSale() {
        this.onSaleImp();
    }

}
