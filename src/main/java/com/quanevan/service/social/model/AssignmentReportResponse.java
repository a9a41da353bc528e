/*
 * Holds an assignment report: share-wide subtask totals, per-user report rows and per-day check-in
 * status, with every count and time kept as a string. The two row types implement MultiItemEntity,
 * so a multi-type list adapter picks each row's layout from getItemType. Their extra constructors
 * build title or placeholder rows to place between data rows. A UsersDTO can be copied into a
 * UserAssignmentReportsDTO row.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AssignmentReportResponse extends BaseResponse{
    public String shareTotalSubTaskCount;
    public String shareTotalSubTaskDoneCount;
    public String shareTotalSubTaskCommentedCount;
    public String userAssignmentReportSize;
    public List<UserAssignmentReportsDTO> userAssignmentReports;
    public List<DailyAssignmentStatusDTO> dailyAssignmentStatus;

    /**
     * Row in a day's check-in list; the no-argument constructor leaves type at CLOCKED_ITEM (0).
     */
    public static class DailyAssignmentStatusDTO implements MultiItemEntity {

        public final static int CLOCKED_ITEM = 0;//已打卡
        public final static int CLOCKED_TITLE_ITEM = 1;//已打卡标题
        public final static int UNCLOCK_TITLE_ITEM = 2;//未打卡标题
        public final static int UNCLOCKED_ITEM = 3;//未打卡
        public final static int NOT_TO_LIST_TITLE_ITEM = 4;//未上榜标题
        public final static int NOT_TO_LIST_ITEM = 5;//未上榜学员信息

        public int type = CLOCKED_ITEM;
        public String uncheckInUserSize;
        public String checkInUserSize;

        public String date;
        public List<UsersDTO> uncheckInUsers;

        public List<UsersDTO> checkInUsers;

        public List<UsersDTO> notToListInUsers;


        public DailyAssignmentStatusDTO() {
        }

        /**
         * Title row: size goes to uncheckInUserSize for UNCLOCK_TITLE_ITEM (2) or to
         * checkInUserSize for CLOCKED_TITLE_ITEM (1); any other type, such as
         * NOT_TO_LIST_TITLE_ITEM (4), keeps its type but stores no size.
         */
        public DailyAssignmentStatusDTO(String size, int type) {
            if (type == UNCLOCK_TITLE_ITEM) {
                uncheckInUserSize = size;
            } else if (type == CLOCKED_TITLE_ITEM) {
                checkInUserSize = size;
            }
            this.type = type;
        }

        /**
         * List row: users go to uncheckInUsers for UNCLOCKED_ITEM (3) or to checkInUsers for
         * CLOCKED_ITEM (0); for any other type, such as NOT_TO_LIST_ITEM (5), the list is not
         * stored and notToListInUsers stays null.
         */
        public DailyAssignmentStatusDTO(List<UsersDTO> users, int type) {
            if (type == UNCLOCKED_ITEM) {
                uncheckInUsers = users;
            } else if (type == CLOCKED_ITEM) {
                checkInUsers = users;
            }
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    public static class UsersDTO {
        public String userId;
        public String nickname;
        public String username;
        public String nicknameNote;
        public String progressing;
        public String subTaskTotalCount;
        public String subTaskDoneCount;
        public String subTaskLatestCompletedTime;

        /**
         * Display name fallback runs nicknameNote, then nickname, then username, and
         * TextUtils.isEmpty treats null and empty alike; e.g. an empty note with nickname "nick1"
         * gives "nick1", and when both are empty it returns username even if that is null.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(nicknameNote)) {
                return nicknameNote;
            } else if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else {
                return username;
            }
        }
    }

    /**
     * Per-user report row: DEFAULT_TYPE (0) is a data row and TITLE_TYPE (1) a heading.
     */
    public static class UserAssignmentReportsDTO implements MultiItemEntity {
        public static final int DEFAULT_TYPE = 0;
        public static final int TITLE_TYPE = 1;

        public String userId;
        public String nickname;
        public String userName;
        public String nicknameNote;
        public String progressing;
        public String userTotalTaskCount;
        public String userTotalTaskDoneCount;
        public String userTotalSubTaskCount;
        public String userTotalSubTaskDoneCount;
        public String userSubTaskLatestCompletedTime;
        public String photoUrl;
        public String mobile;
        public List<String> dates;
        public List<HistorysDTO> histories;

        public boolean isEmptyList;
        public int type = DEFAULT_TYPE;

        public UserAssignmentReportsDTO() {
        }

        public UserAssignmentReportsDTO(int type, boolean isEmptyList) {
            this.type = type;
            this.isEmptyList = isEmptyList;
        }

        /**
         * Copies the five shared identity and progress fields from a UsersDTO, with username going
         * into userName; type stays DEFAULT_TYPE, the counts, dates and histories stay null, and a
         * null argument throws NullPointerException.
         */
        public UserAssignmentReportsDTO(UsersDTO users) {
            userId = users.userId;
            nickname = users.nickname;
            userName = users.username;
            nicknameNote = users.nicknameNote;
            progressing = users.progressing;
        }

        /**
         * Same fallback order as UsersDTO.getShowName, so both row kinds name a user the same way.
         */
        public String getShowName() {
            if (!TextUtils.isEmpty(nicknameNote)) {
                return nicknameNote;
            } else if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else {
                return userName;
            }
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    public static class HistorysDTO {
        public String subTaskLatestCompletedTime;
        public String date;
        public String subTaskTotalCount;
        public String subTaskDoneCount;
        public String subTaskDoingCount;
        public String subTaskCheckedCount;
        public String subTaskCommentedCount;
        public String subTaskNoCommentCount;
        public String userId;
        public String assignmentStatus;
        public String hasSupportStatus;

    }
}
