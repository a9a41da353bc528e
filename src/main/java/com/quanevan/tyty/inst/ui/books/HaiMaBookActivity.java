/*
 * Shows one book as a split screen: a left column of unit tabs and, for each unit, a BookTabView
 * of lesson cards, under a header with the title, the validity date and the authorize and sale
 * buttons. onCreate reads the Paper and the origin from the intent in initViews. loadBookTabs then
 * fetches the book from AppConfig.bookManager, copies its row into paper, and either builds the
 * tabs once or refreshes the existing ones. A successful code exchange runs prepareBookForOpen,
 * which refetches the media, updates paper and the local row, loads the book and then reloads the
 * tabs; buying opens the mall. Each reload, and the listener registered under 77, sets result 1,
 * which start reports to its caller as success.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.GetMediaResponse;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.model.bookview.BVStoryLesson;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.ui.PaidAuthorizeStuButton;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PaidButtonHelper;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import b8.LoginCallback;
import callback.UploadCallback;
import download2.DownloadSession;
import tracking.ClickTracker;
import selector.LayoutSelector;
import callback.ResultCallback;
import buttons.ButtonGroup;
import subview.ItemListView;
import subview.ListItem;
import upload.FinishCallback;
import playlist.PlaylistData;
import resources.ResourceUtils2;
import util.FontUtils;
import util.LoginChecker;

/**
 * Each BookTabView is created with this activity as its TabListener, so the cards can ask it to
 * open the mall or reload the tabs.
 */
public class HaiMaBookActivity extends SubviewSplitActivity implements BookTabView.TabListener {

    private TextView titleView2;
    private TextView subtitleView;

    private Paper paper;
    private eActiveOrigin activeOrigin;

    protected ScrollContainer scrollView;

    /**
     * Maps a tab label to the header title parsed from the unit title. parseTabTitle fills it and
     * a tab click reads it; a label with no entry falls back to paper.title.
     */
    private HashMap<String,String> titleMap = new HashMap<>();
    /**
     * Maps a tab label to its BookTabView. While it is empty the tabs are not built yet, which is
     * how loadBookTabs chooses between building and refreshing. Units whose labels repeat share
     * one key, and the later unit wins.
     */
    private Map<String,BookTabView> tabMap = new HashMap<>();

    /**
     * A result code of 1 from this activity reaches callback as true and any other code as false;
     * a null callback discards the result.
     */
    public static void start(BaseActivity activity, final Paper paper, eActiveOrigin activeOrigin, final FinishCallback callback) {
        Intent intent = new Intent(activity, HaiMaBookActivity.class);
        intent.putExtra("KEY_PAPER", paper);
        intent.putExtra("key_activeOrigin", activeOrigin);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (callback == null)
                    return;

                callback.onFinish(resultCode == 1);
            }
        });
    }

    /**
     * Opens a book known only by its media id: the id doubles as the content id, and openType is
     * preset to open_2 until updatePaperFromBook overwrites it from the stored row.
     */
    public static void startWithMedia(BaseActivity activity, String mediaId, eContentType contentType, eActiveOrigin activeOrigin, FinishCallback callback) {
        Paper paper = new Paper();
        paper.mediaId = mediaId;
        paper.contentId = mediaId;
        paper.contentType = contentType;
        paper.openType = eOpenType.open_2;
        HaiMaBookActivity.start(activity, paper, activeOrigin, callback);
    }

    /**
     * The views must exist first because loadBookTabs writes to subtitleView and builds tabs
     * through scrollView.
     */
    public void loadContent() {
        initViews();
        if (paper != null) {
            loadBookTabs(false);
        }
    }

    /**
     * Splits the unit title on single spaces. The first token becomes the tab label and the
     * second, if any, is stored in titleMap as that tab's header title; later tokens are dropped.
     * For "Unit1 Animals" it returns "Unit1" and maps Unit1 to Animals, and a null title yields an
     * empty label.
     */
    private String parseTabTitle(BVUnit bvUnit) {
        String tabTitle = "";
        if (bvUnit.getTitle() != null) {
            String[] listTitle = bvUnit.getTitle().split(" ");
            if (listTitle.length > 0) {
                tabTitle = listTitle[0];
                if (listTitle.length > 1) {
                    titleMap.put(tabTitle, listTitle[1]);
                }
            }
        }
        return tabTitle;
    }

    /**
     * Copies the stored row's state onto paper so showValidDate and prepareBookForOpen see it.
     * Setting useCache to true makes prepareBookForOpen's load pass the cache flag as true.
     */
    private void updatePaperFromBook(BookHolder ibook) {
        if (paper != null) {
            paper.title = ibook.getTitle();
            paper.isActive = ibook.getRow().isActive;
            paper.openType = ibook.getRow().openType;
            paper.validDate = ibook.getRow().validDate;
            paper.useCache = true;
        }
    }

    //创建TabView
    private ButtonGroup createTabView(String string) {
        ButtonGroup tabView;
        // Chinese gets its own tab style from scrollView, so initViews must have set scrollView
        // before any tab is created.
        if (AppConfig.KidsSetting2.language == eLan.ch) {
            tabView = scrollView.createChineseTab(this, string);
        } else {
            tabView = scrollView.createTab(this, string);
        }
        return tabView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadContent();
    }

    //初始化View
    private void initViews() {


        // paper is dereferenced further down in this method, so the KEY_PAPER extra must be
        // present.
        paper = (Paper) getIntent().getSerializableExtra("KEY_PAPER");
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("key_activeOrigin");

        ImageView backGround = (ImageView) findViewTyped(R.id.base_skin_background_image);
        setSkinLocked(true);
        backGround.setImageResource(R.drawable.ls_haima_bg);

        inflateLeftButtonListAdaptive();


        // The left container is made transparent so the fixed background shows through, and the
        // close control is hidden, leaving the header's back button to finish the screen.
        findViewTyped(R.id.split_base_left_container).setBackgroundColor(0);
        findViewTyped(R.id.close_container).setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int marginTop = getResources().getDimensionPixelOffset(R.dimen.constructure_top_h);
        // The top margin from dimens is scaled by the screen adapter so the client area starts
        // below the header at the adapted size.
        params.topMargin = AppConfig.AppFlags.screenAdapter.getAdapter().scale(marginTop);
        ((ViewGroup)findViewTyped(R.id.split_base_client_layout)).setLayoutParams(params);

       // The stub is inflated with haima_header before the haima_* views below are looked up,
       // because those views do not exist until it is inflated.
       ViewStub stub = (ViewStub) findViewById(R.id.split_view_header_stub);
        stub.setLayoutResource(R.layout.haima_header);
        stub.inflate();
        stub.setVisibility(View.VISIBLE);

        scrollView = (ScrollContainer) leftLayout.findViewById(R.id.scrollview);


        titleView2 = findViewTyped(R.id.haima_title);
        subtitleView = findViewTyped(R.id.haima_subtitle);
        ColorFiltImageView backButton = findViewTyped(R.id.haima_header_base_btn);
        View startButton = findViewTyped(R.id.mPaidAuthorizeStuButton);

        PaidButtonHelper.setupAuthorizeButton(getActivity2(),startButton, paper.paidBookType);

        final AutoRelativeLayout saleLlyt = findViewTyped(R.id.rl_book_list_sale_container);
        final TextView saleTv = findViewTyped(R.id.tv_book_list_sale);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        // The label depends on sell permission: the sale text when the subject may sell, the buy
        // text otherwise. The font size is t4 in Chinese and t6 in other languages.
        saleTv.setText(ResourceUtils2.getString(AppConfig.subjectConfig.haveSellPermission() ? R.string.button_sale : R.string.description_buy));
        saleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(saleTv.getContext(),

                AppConfig.KidsSetting2.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6));

        PaidButtonHelper.setupSaleButton(getActivity2(), saleLlyt, paper.paidBookType, new LoginCallback() {
            @Override
            public void onExchange() {
                // A successful exchange refetches the media through prepareBook so the new
                // activation and validity appear; a failed one leaves the screen as it is.
                ExchangeCodeDialog_V3.launchLegacy(activity, paper, activeOrigin, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            prepareBook(HaiMaBookActivity.this);
                        }
                    }
                });
            }

            @Override
            public void onBuy() {
                HaiMaBookActivity.onMallClick(HaiMaBookActivity.this);
            }
        });

        // Whatever arrives under key 77, code and data are ignored and the result is set to 1, so
        // the caller's FinishCallback reports success.
        putListener(77, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                setResult(1);
            }
        });

    }

    /**
     * Does nothing when the user is not logged in. Otherwise it loads the book and builds the mall
     * url from sell permission, the row's paid book type and its source code, then opens it. The
     * mall's result is ignored, and a failed load shows a toast.
     */
    private void openMall() {
        if (LoginChecker.isLoggedIn()) {
            new PlaylistData(getActivity2()).load(paper, new UploadCallback<BookHolder>() {
                @Override
                public void onResult(boolean isSuccess, BookHolder data) {
                    if (isSuccess && data != null) {
                        String srcCode = data.getRow().srcCode;
                        boolean canSell = AppConfig.subjectConfig.haveSellPermission();
                        String url = SuperExchangeBase.chooseUrl(canSell, getActivity2().getApplicationContext(), data.getRow().paidBookType, srcCode);
                        MallActivity.startWithUrl(getActivity2(), url, "", new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                            }
                        });
                    } else {
                        showToastSafely("获取书籍信息失败");
                    }
                }
            });
        }
    }

    /**
     * 加载绘本的tab
     *
     * @param isMallReturn
     */
    private void loadBookTabs(boolean isMallReturn) {
        // A book missing from bookManager closes the screen, since every step below needs its row.
        BookHolder ibook = AppConfig.bookManager.getBook(paper.mediaId);
        if (ibook == null) {
            finish();
            return;
        }
        updatePaperFromBook(ibook);
        showValidDate(subtitleView, paper.validDate);

        BVBookFilter bvBookFilter = new BVBookFilter(ibook);

        //第一次进入，生成tab
        if (tabMap.size() == 0) {
            // The selection defaults to the first category and its first lesson. The loop moves it
            // to the lesson bookManager marks as current, but only when this book is the current
            // content; if several lessons match, the last one wins.
            int _unitIndex = 0;
            int _bookIndex = 0;
            BookTabView curTabView = null;
            for (int i = 0; i < bvBookFilter.getCategoryCount(); i++) {
                BVUnit bvUnit = (BVUnit) bvBookFilter.getCategory(i);
                if (bvUnit != null) {
                    //解析 单元tab
                    String tabSt = parseTabTitle(bvUnit);
                    //加载 每一个卡片
                    BookTabView tabView = new BookTabView(activity, bvUnit.getLessons(), paper, this);

                    if (AppConfig.bookManager.getCurrentContentId().equals(paper.getContentId())) {
                        for (int j = 0; j < bvUnit.getLessons().size(); j++) {
                            BVStoryLesson bvBook = (BVStoryLesson) bvUnit.getLessons().get(j);
                            if (AppConfig.bookManager.getCurrentLessonId().equals(bvBook.getLessonId())) {
                                _unitIndex = i;
                                _bookIndex = j;
                                curTabView = tabView;
                            }
                        }
                    }


                    ButtonGroup button = createTabView(tabSt);

                    int bg = R.drawable.ls_first_level_tab_cursor_bg;

                    setButtonTextAndShow(button, tabSt, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            R.drawable.btn_default
                            , LayoutSelector.select(R.drawable.tab_bg_haima_selected, bg)
                            , tabView   //tab控件
                    );
                    tabMap.put(tabSt, tabView);
                }
            }
            // A tab click looks everything up by the clicked view's visible text, so the text must
            // equal the tabMap key. The header then shows the unit's parsed title, or paper.title
            // when none was parsed.
            getTabBar().setOnItemActionListener(new ItemListView.ItemActionListener() {
                @Override
                public void onItemClick(View view, ListItem item) {
                    TextView textView = (TextView) view;
                    String key = textView.getText().toString();
                    String title = TextUtils.isEmpty(titleMap.get(key)) ? paper.title : titleMap.get(key);
                    titleView2.setText(title);
                    BookTabView tabView = tabMap.get(key);
                    if (tabView != null) {
                        tabView.onTabSelected();
                    }
                }

                @Override
                public void onItemLongClick(View view, ListItem item) {
                }
            });

            // When no current lesson is found, the first tab is selected and no card is.
            selectTab(_unitIndex);
            if (curTabView != null) {
                //选中当前课程
                curTabView.selectBook(_bookIndex);
            }
        } else {
            //获取tab对应的数据列表
            for (int i = 0; i < bvBookFilter.getCategoryCount(); i++) {
                BVUnit bvUnit = (BVUnit) bvBookFilter.getCategory(i);
                if (bvUnit != null) {
                    // Only reloads through reloadWithResult pass true. Locked books are unlocked
                    // before updateBooks hands the lessons to the existing tab.
                    if (isMallReturn) {
                        //打开商城的时候，先去掉正在购买状态
                        List<BVStoryBook> bvStoryBooks = bvUnit.getLessons();
                        for (BVStoryBook book : bvStoryBooks) {
                            if (book.isLocked()) {
                                book.unlock();
                            }
                        }
                    }
                    //解析 单元tab
                    String tabSt = parseTabTitle(bvUnit);
                    // Existing tabs are found by their parsed label. A unit whose label has no tab
                    // is skipped, so a refresh never adds new tabs.
                    BookTabView tabView = tabMap.get(tabSt);
                    if (tabView != null) {
                        tabView.updateBooks(bvUnit.getLessons());
                    }
                }
            }
        }
    }

    /**
     * Marks the caller's result as success before refreshing the cards in mall-return mode.
     */
    private void reloadWithResult() {
        setResult(1);
        loadBookTabs(true);
    }

    @Override
    public void onMallRequested() {
        openMall();
    }

    @Override
    public void onReloadRequested() {
        reloadWithResult();
    }

    /**
     * On a successful response, the server's activation and validity are copied onto both paper
     * and the local row. The book is then loaded, and the tabs reload once loading completes.
     * Exceptions during that update are printed and swallowed.
     */
    private void prepareBookForOpen() {
        // The progress indicator shown here is matched by a dismissLoading call on each path of
        // the callback.
        DownloadSession session = new DownloadSession(this, "preparebookforopen", 40000);
        showProgressOnUi();
        ServiceApi.mediaService.getMedia(paper.mediaId, session, new ServiceCallback<GetMediaResponse>() {
            @Override
            public void onResponse(GetMediaResponse response, Exception ex) {
                if (ex == null && response != null && response.isSucess()) {

                    try {
                        paper.isActive = response.media.isActive;
                        paper.validDate = response.media.validDate;

                        BookHolder bookHolder = AppConfig.bookManager.getBook(paper.mediaId);
                        if (bookHolder != null) {
                            // 这里只是更新ibook基本属性
                            BookRow bookRow = bookHolder.getRow();
                            bookRow.isActive = response.media.isActive;
                            bookRow.validDate = response.media.validDate;

                            //开始正式加载书本
                            AppConfig.bookManager.load(bookHolder, paper.useCache, getActivity2(), new UploadCallback<BookHolder>() {
                                @Override
                                public void onResult(boolean isSuccess, BookHolder ibook) {
                                    dismissLoading();
                                    HaiMaBookActivity.this.reloadWithResult();
                                }
                            });
                            // Returns so that the reload below does not run now. It runs from the
                            // load callback instead, once loading ends, whether or not the load
                            // succeeded.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached when the request fails, throws, or the book is not stored locally; a
                // stored book reloads the tabs once it is loaded.
                reloadWithResult();
                dismissLoading();
            }
        });
    }

    /**
     * Reparses a validity timestamp of the form yyyy-MM-dd HH:mm:ss into the year-month-day
     * pattern and puts it inside the title_sub_dqkcyxqz string. An empty value, or one that fails
     * to parse, leaves the view's text unchanged.
     */
    private void showValidDate(TextView textView, String validDate) {
        if (!TextUtils.isEmpty(validDate)) {
            try {
                SimpleDateFormat principal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat bf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                String formatDate = bf.format(principal.parse(validDate));
                String xqz = getString(R.string.title_sub_dqkcyxqz, formatDate);
                textView.setText(xqz);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These package-level static bridges let other classes in this package reach an instance's
     * private fields and actions. The map getters return the live fields, not copies.
     */
    static void reloadBooks(HaiMaBookActivity haiMaBookActivity) {
        haiMaBookActivity.reloadWithResult();
    }

    static void prepareBook(HaiMaBookActivity haiMaBookActivity) {
        haiMaBookActivity.prepareBookForOpen();
    }

    static eActiveOrigin getActiveOrigin(HaiMaBookActivity haiMaBookActivity) {
        return haiMaBookActivity.activeOrigin;
    }

    static HashMap getTitleMap(HaiMaBookActivity haiMaBookActivity) {
        return haiMaBookActivity.titleMap;
    }

    static Map getTabMap(HaiMaBookActivity haiMaBookActivity) {
        return haiMaBookActivity.tabMap;
    }

    static Paper getPaper(HaiMaBookActivity haiMaBookActivity) {
        return haiMaBookActivity.paper;
    }

    static TextView getTitleView(HaiMaBookActivity haiMaBookActivity) {
        return haiMaBookActivity.titleView2;
    }

    static void onMallClick(HaiMaBookActivity haiMaBookActivity){
        haiMaBookActivity.openMall();
    }
}
