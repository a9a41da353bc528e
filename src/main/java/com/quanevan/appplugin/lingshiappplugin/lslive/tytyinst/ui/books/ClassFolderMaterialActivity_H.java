/*
 * Opens a screen that lists a class folder's materials. start packs a Serializable Parameter and
 * the SGroupInfo into the Intent through KidsUtils, and onCreate reads both back by class.
 * onCreate then titles the header and builds a ClassFolderMetrilSubview. Its content handler is
 * GroupFolderBook for book queries and GroupFolderLesson for any other query type. The subview is
 * placed in its container before it receives the header.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.ActivityHeaderTextBar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassFolderMetrilSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupFolderBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.GroupFolderLesson;

import java.io.Serializable;

public class ClassFolderMaterialActivity_H extends ViewBaseActivity {

        private ClassFolderMetrilSubview mFolderBookSubview;

        /**
         * Launch arguments carried in the Intent; they are Serializable so KidsUtils can store
         * them there. They hold the snapshot url, the header title, the folder id and the query
         * type.
         */
        public static class Parameter implements Serializable {
            public String snapshotUrl;
            public String mTitle;
            public String mFoldId;
            public eQueryMeidaType mQueryMeidaType;

            public Parameter(String snapshotUrl, String mTitle, String mFoldId, eQueryMeidaType mQueryMeidaType) {
                this.snapshotUrl = snapshotUrl;
                this.mTitle = mTitle;
                this.mFoldId = mFoldId;
                this.mQueryMeidaType = mQueryMeidaType;
            }
        }

        private Parameter mParameter;
        private SGroupInfo mGroupInfo;

        /**
         * The entry point that stores both extras. onCreate dereferences mParameter without a null
         * check, so it relies on a Parameter having been stored this way.
         */
        public static void start(BaseActivity activity, String snapshotUrl, String title, String foldId, eQueryMeidaType queryMeidaType, SGroupInfo groupInfo) {
            Intent intent = new Intent(activity, ClassFolderMaterialActivity_H.class);
            KidsUtils.resultToIntent(intent, new ClassFolderMaterialActivity_H.Parameter(snapshotUrl, title, foldId, queryMeidaType));
            KidsUtils.resultToIntent(intent, groupInfo);
            activity.startActivity(intent);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mParameter = KidsUtils.resultFromIntent(getIntent(), ClassFolderMaterialActivity_H.Parameter.class);
            mGroupInfo = KidsUtils.resultFromIntent(getIntent(), SGroupInfo.class);
            ActivityHeaderTextBar header = new ActivityHeaderTextBar(mParameter.mTitle);
            setHeaderView(header);

            // Any query type other than book, including null, gets the lesson handler.
            mFolderBookSubview = new ClassFolderMetrilSubview(getActivity(), mParameter.snapshotUrl, mParameter.mFoldId, mParameter.mQueryMeidaType == eQueryMeidaType.book ?
                    new GroupFolderBook(getActivity(), mGroupInfo) : new GroupFolderLesson(getActivity(), mGroupInfo), null, "", true, null);
            mFolderBookSubview.createInContainer(initContainer());
            mFolderBookSubview.initHead(header);
        }
    }
