package y8;

/**
 * The ids of the app's events, posted and listened for through its event centres. The values are
 * the app's message numbers (the same numbering the plugin keeps in its MessageID); several
 * names stand for one event.
 */
public class ActionKeys {
    /** Achievements (crowns, stars, scores) changed: NotifyRewardUpdate. */
    public static final int ACHIEVEMENT_REFRESH = 157;
    public static final int refreshAchievement = 157;
    public static final int SCORE_SUBMITTED = 157;
    public static final int STAR_RESULT = 157;
    public static final int SCORE_FINISHED = 157;
    public static final int ACTION_CROWN_RESULT = 157;

    /** Study usage reported, reading history changed: NotifyReadHistoryUpdate. */
    public static final int USAGE_UPLOADED = 25;
    public static final int STUDY_CHANGED = 25;
    public static final int USAGE_REPORTED = 25;
    public static final int REFRESH = 25;

    /** A question answered: NotifyQuestionDone. */
    public static final int UPDATE = 62;

    /** A task element (its work, review or comment) changed: NotifyUpdateElement. */
    public static final int TASK_ELEMENT_CHANGED = 4;
    public static final int UPDATE_TASK = 4;
    public static final int ELEMENT_CHANGED = 4;

    /** A task changed: NotifyTaskChanged. */
    public static final int taskChanged = 6;
    public static final int ASSIGNMENTS_CHANGED = 6;

    /** A task done: NotifyTaskDone. */
    public static final int TASK_SUBMITTED = 2;

    /** Task lists to reload: NotifyTaskRefresh. */
    public static final int TASK_RELOAD = 23;
    public static final int TASK_DONE_UPDATED = 23;
    public static final int TASK_CYCLE_UPDATED = 23;
    public static final int refreshList = 23;

    /** Homework lists to reload: NotifyHomeworkRefresh. */
    public static final int ASSIGNMENTS_RELOAD = 34;

    /** A review updated: NotifyUpdateReview. */
    public static final int taskReviewed = 3;
    public static final int COMMENT_COMMITTED = 3;

    /** Go on to the next item: NotifyPhotoShowGoNext. */
    public static final int GO_NEXT = 10;
    public static final int goNext = 10;
    public static final int nextTask = 10;
    public static final int Course_Show_Inspire = 10;

    /** An image failed to load: NotifyPhotoShowFailLoadImage. */
    public static final int BITMAP_LOAD_FAILED = 12;
    public static final int LOAD_BITMAP_FAILED = 12;

    /** Collections changed: NotifyCollectListUpdate. */
    public static final int COLLECTION_CHANGED = 114;
    public static final int COLLECTION_REFRESH = 114;
    public static final int FAV = 114;
    public static final int bookRefresh = 114;
    public static final int contentRefresh = 114;

    /** The user's own info (avatar, profile) updated: NotifyUpdateUserInfoSuccess. */
    public static final int AVATAR_CHANGED = 162;
    public static final int PHOTO_UPDATED = 162;
    public static final int profileUpdated = 162;
    public static final int PROFILE_UPDATED = 162;

    /** The user's points changed: NotifyUserPointChange. */
    public static final int ChangePoints = 18;
    public static final int refreshPoints = 18;
    public static final int POINTS_CONSUMED = 18;

    /** A prize exchanged: NotifyExchangePrizeSuccess. */
    public static final int PRIZE_EXCHANGED = 16;

    /** A class's info changed: UpdateGroupInfo. */
    public static final int GROUP_INFO_UPDATED = 69;
    public static final int GROUP_INFO_CHANGED = 69;
    public static final int groupInfoChanged = 69;
    public static final int refreshGroup = 69;
    public static final int GROUP_UPDATED = 69;

    /** A class deleted: NotifyDeleteGroup. */
    public static final int groupClosed = 9;

    /** The class a screen returns: NotifyReturnGroupInfo. */
    public static final int GROUP_INFO = 144;

    /** Books added to the user's books: NotifyMyBooks. */
    public static final int ADD_TO_BOOKS = 19;
    public static final int ADD_SHARES_TO_CATEGORY = 19;
    public static final int addToCategoryKey = 19;

    /** A book list to show in a photo show: NotifyPhotoShowShowBookList. */
    public static final int LOAD_BOOK = 152;

    /** A course associated: NotifyCourseListUpdate. */
    public static final int ASSOCIATE_COURSE = 126;

    /** Memorised words to reload: NotifyRefreshMemorizeWordsList. */
    public static final int refreshWords = 170;

    /** Shares of a category updated: NotifySharesUpdate. */
    public static final int CATEGORY_SHARED = 5;
    public static final int a = 5;

    /** A share finished: NotifyShareFinish. */
    public static final int w = 50;

    /** The book view closed: NotifyPlayVideoBack. */
    public static final int BOOK_VIEW_CLOSED = 92;

    /** The home page shown again: NOTIFY_MAIN_PAGE_SYNC_LEARNING. */
    public static final int HOME_RESUME = 151;

    protected ActionKeys() {
    }
}
