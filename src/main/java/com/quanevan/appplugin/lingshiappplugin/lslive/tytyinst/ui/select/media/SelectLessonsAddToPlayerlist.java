/*
 * Collects the lessons and shared works a user picks so they can be added to a player list. A
 * Parameter object holds the selection state: lessons keyed by lessonId in pick order, a list of
 * shares, and the book id, title and lesson count. The same Parameter is the creator that builds
 * this listener, so each listener it creates writes into it. The select callbacks do one of three
 * things: toggle items in that state, hand shares to InstGlobal's selectAudioManager, or open
 * SelectLessonsActivity for a book. Outcomes are reported through iAsyncCallListener, and the
 * Parameter travels between screens through DataHolder under Add_To_Player_list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.app.InstGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectLessonsAddToPlayerlist implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener, iSelectSharesListener {
    /**
     * Shared selection state that every select callback reads or writes; resultFromIntent replaces
     * it with the instance stored in DataHolder.
     */
    private Parameter mParameter;
    /**
     * Supplies the Activity for toasts and the loading dialog, and launches SelectLessonsActivity
     * with a result callback.
     */
    ActivityForResult mActivityForResult;


    /**
     * Entry point for callers: the returned Parameter is the creator, and afterSubmit becomes the
     * flag that batchSubmit() reports.
     */
    public static iActivityListenerCreator<iSelectLessonListener> creator(boolean afterSubmit) {
        return new Parameter(afterSubmit);
    }

    /**
     * Only Parameter.create builds instances, so each listener starts out bound to the Parameter
     * that created it.
     */
    private SelectLessonsAddToPlayerlist(ActivityForResult activityForResult, Parameter parameter) {
        mParameter = parameter;
        this.mActivityForResult = activityForResult;
    }

    /**
     * Key under which resultToIntent stores the Parameter in DataHolder and resultFromIntent reads
     * it back.
     */
    public static final String Add_To_Player_list = "AddToPlayerlist";

    /**
     * Selection state and listener creator in one object; the listener mutates it in place until
     * resultFromIntent swaps in another instance.
     */
    public static class Parameter implements iActivityListenerCreator<iSelectLessonListener> {
        /**
         * Keyed by lessonId, so adding the same lesson twice leaves one entry; LinkedHashMap keeps
         * the order in which lessons were first added.
         */
        public LinkedHashMap<String, SSimpleLesson> mLessons = new LinkedHashMap<>();
        /**
         * Holds Agc lessons and shared works picked alongside ordinary lessons.
         */
        public ArrayList<SShare> mShares = new ArrayList<>();
        public String bookId;
        public String bookTitle;
        /**
         * Count reported by the selection screen, or 1 when a single-lesson book is picked
         * directly in onSelectBook.
         */
        public int mTotalLessons;
        public ServiceParam serviceParam = BookUtils.getDefaultServiceParam();
        boolean batchSubmit;

        public Parameter(boolean batchSubmit) {
            this.batchSubmit = batchSubmit;
        }

        public LinkedHashMap<String, SSimpleLesson> getAllSelectedMap() {
            return mLessons;
        }

        /**
         * Lessons come first in map order, then shares in list order; when both are empty the
         * result is an empty list, not null.
         */
        public List<Paper> toPapers() {
            List<Paper> papers = new ArrayList<>();
            if (!mLessons.isEmpty()) {
                for (Map.Entry<String, SSimpleLesson> string : mLessons.entrySet()) {
                    Paper paper = string.getValue().toPaper();
                    papers.add(paper);
                }
            }

            if (!mShares.isEmpty()) {
                for (SShare sShare : mShares) {
                    papers.add(sShare.toPaper());
                }
            }
            return papers;
        }

        @Override
        public iSelectLessonListener create(ActivityForResult activityForResult) {
            return new SelectLessonsAddToPlayerlist(activityForResult, this);
        }
    }

    /**
     * A lesson is accepted only if it has audio or video, and Agc lessons get the same test. A
     * rejection shows a toast and reports false through the listener.
     */
    @Override
    public void canSelectLesson(SSimpleLesson lesson, int position, iAsyncCallListener listener) {
        if (lesson.getContentType() != null && lesson.getContentType().equals(eContentType.Agc)) {
            if (!lesson.hasAudio && !lesson.hasVideo) {
                ToastUtils.makeText(mActivityForResult.getActivity(), SkinResourcesUtils.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
                listener.onFinish(false);
                return;
            }
            listener.onFinish(true);
            return;
        }
        if (!lesson.hasAudio && !lesson.hasVideo) {
            ToastUtils.makeText(mActivityForResult.getActivity(), SkinResourcesUtils.getString(R.string.message_tst_gkwbbhypbntjdb), Toast.LENGTH_SHORT).show();
            listener.onFinish(false);
            return;
        }
        listener.onFinish(true);
    }

    @Override
    public boolean batchSubmit() {
        return mParameter.batchSubmit;
    }

    /**
     * These fixed answers set up the selection screen: single select, no type picker, no select
     * type shown, and select-all allowed.
     */
    @Override
    public boolean canMultiSelect() {
        return false;
    }

    /**
     * Page selections are ignored; only lessons and shares are tracked.
     */
    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> pages) {

    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public eShowSelectType showSelectType() {
        return null;
    }

    @Override
    public boolean selectAll() {
        return true;
    }

    /**
     * Toggles the pick. An Agc lesson becomes an SShare built from its content type, mediaId and
     * title, and is added to or removed from mShares, with matching decided by SShare equality.
     * Any other lesson is toggled in mLessons by lessonId, so selecting lesson L twice first adds
     * it and then removes it.
     */
    @Override
    public void selectLesson(SSimpleLesson lesson, int position) {
        if (lesson.getContentType() != null) {
            if (lesson.getContentType() == eContentType.Agc) {
                SShare sShare = new SShare();
                sShare.contentType = lesson.getContentType();
                sShare.mediaId = lesson.mediaId;
                sShare.title = lesson.title;
                if (mParameter.mShares.contains(sShare)) {
                    mParameter.mShares.remove(sShare);
                } else {
                    mParameter.mShares.add(sShare);
                }
                return;
            }
        }
        if (mParameter.mLessons.containsKey(lesson.lessonId)) {
            mParameter.mLessons.remove(lesson.lessonId);
        } else {
            mParameter.mLessons.put(lesson.lessonId, lesson);
        }
    }

    @Override
    public void resetSelect() {
    }

    /**
     * Delegates so that a bulk pick toggles each lesson the same way a single pick does.
     */
    @Override
    public void selectLessons(SSimpleLesson lesson, int position) {
        selectLesson(lesson, position);
    }

    @Override
    public void setPageable(boolean enable) {

    }


    /**
     * Unlike selectLesson, this only adds: a lesson already present is overwritten under the same
     * lessonId. The screen's selectCount replaces mTotalLessons.
     */
    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType selectType, int position, int selectCount, iAsyncCallListener listener) {
        mParameter.mTotalLessons = selectCount;
        mParameter.mLessons.put(lesson.lessonId, lesson);
        listener.onFinish(true);
    }

    /**
     * Merges the batch into the map without clearing earlier picks; totalLessons overwrites the
     * stored count.
     */
    @Override
    public void onSelectLessons(List<SSimpleLesson> selectedLessons, int totalLessons, iAsyncCallListener listener) {
        mParameter.mTotalLessons = totalLessons;
        for (SSimpleLesson selectedLesson : selectedLessons) {
            mParameter.mLessons.put(selectedLesson.lessonId, selectedLesson);
        }
        listener.onFinish(true);
    }

    /**
     * Media is wrapped as a book parameter and goes through the same flow as a book pick.
     */
    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        SelectBookParameter selectBookParameter = SelectBookParameter.createParameter(media);
        return onSelectBook(selectBookParameter, listener);
    }

    /**
     * Checks the URLs rather than the hasAudio/hasVideo flags. A null lesson, or one whose audio
     * and video URLs are both null or empty, counts as having no media; for example, audioUrl ""
     * with videoUrl null gives true.
     */
    public boolean hasNoAudio(SSimpleLesson lesson) {
        if (lesson != null) {
            if ((lesson.audioUrl == null || lesson.audioUrl.isEmpty()) && (lesson.videoUrl == null || lesson.videoUrl.isEmpty())) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Every path returns false at once, and the real outcome arrives later through listener. Cases
     * are checked in order: single-lesson non-book media is fetched and picked directly, Agc and
     * EduLesson content is added as a share, and anything else opens SelectLessonsActivity.
     */
    @Override
    public boolean onSelectBook(SelectBookParameter selectBookParameter, iAsyncCallListener listener) {

        SelectBookParameter param = selectBookParameter;
        // 只有一课时，直接选中
        if (param.lessonCount == 1 && eBookType.book != param.bookType) {
            // The dialog is dismissed inside the service callback before the response is
            // inspected, so it closes on both success and failure.
            MLoadingDialog loadingDialog = new MLoadingDialog(mActivityForResult.getActivity());
            loadingDialog.show();
            // Fetches the media's lessons with the book's own serviceParam, then puts the single
            // lesson through canSelectLesson.
            DCPService.lessonService.lessonsOfMedia(param.serviceParam, 0, 20, param.mediaId, null, new onServiceListener<LessonResponse>() {
                @Override
                public void onFinish(LessonResponse o, Exception e) {
                    loadingDialog.dismiss();
                    // If the server returns zero or several lessons, or canSelectLesson rejects
                    // the lesson, the listener reports false.
                    if (o != null && o.lessons != null && o.lessons.size() == 1) {
                        canSelectLesson(o.lessons.get(0), 0, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    SSimpleLesson lesson = o.lessons.get(0);
                                    // Creates state if none exists so the pick is not lost; bookId
                                    // and bookTitle come from the book parameter, and the count is
                                    // fixed at 1.
                                    if (mParameter == null) {
                                        mParameter = new Parameter(false);
                                    }
                                    mParameter.bookId = param.mediaId;
                                    mParameter.bookTitle = param.title;
                                    mParameter.mTotalLessons = 1;
                                    mParameter.mLessons.put(lesson.lessonId, lesson);
                                    listener.onFinish(true);
                                } else {
                                    listener.onFinish(false);
                                }
                            }
                        });

                    } else {
                        listener.onFinish(false);
                    }
                }
            });

            return false;
        }

        eContentType contentType = param.contentType;
        if (contentType == eContentType.Agc) {
            // The share is recorded locally only when state exists, but is handed to
            // selectAudioManager in either case; its success flag goes to listener when one is
            // given.
            if (mParameter != null && mParameter.mShares != null) {
                mParameter.mShares.add(param.toSShare());
            }
            InstGlobal.var.selectAudioManager.addShare(param.toSShare(), mActivityForResult.getActivity(), new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (listener != null) {
                        listener.onFinish(success);
                    }
                }
            });
            return false;
        }
        if (contentType == eContentType.EduLesson) {
            // EduLesson content takes the same share path as Agc.
            if (mParameter != null && mParameter.mShares != null) {
                mParameter.mShares.add(param.toSShare());
            }
            InstGlobal.var.selectAudioManager.addShare(param.toSShare(), mActivityForResult.getActivity(), new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (listener != null) {
                        listener.onFinish(success);
                    }
                }
            });
            return false;
        }

        //选择课
        Intent intent = new Intent(mActivityForResult.getActivity(), SelectLessonsActivity.class);
        // The lesson screen receives the mediaId, the voice assessment type as a string when
        // present, listenTrain as origin, and the current Parameter as its listener creator.
        intent.putExtra("mediaId", param.mediaId);

        eVoiceAssessType voiceAssessType = param.voiceAssessType;
        if (voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", String.valueOf(voiceAssessType));
        }
        intent.putExtra("kActiveOrigin", eActiveOrigin.listenTrain);
        intent.putExtra("kActivityLisstenerCreator", mParameter);

        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // bookId and bookTitle are written onto the current Parameter before the screen opens.
        mParameter.bookId = param.mediaId;
        mParameter.bookTitle = param.title;
        mActivityForResult.startActivityForResult(intent, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                // On RESULT_OK, the Parameter is replaced with the one the lesson screen saved in
                // DataHolder, and the media is then recorded as recently used. The listener gets
                // true only for RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    resultFromIntent(data);
                    MyRecentUseRequester.recordRecent(param.mediaId, param.contentType);
                }
                listener.onFinish(resultCode == Activity.RESULT_OK);
            }
        });
        return false;
    }

    /**
     * Returns null rather than an empty map when no state exists.
     */
    public LinkedHashMap<String, SSimpleLesson> getAllSelectedMap() {
        if (mParameter == null) {
            return null;
        }
        return mParameter.getAllSelectedMap();
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        // Dubbing shares are always rejected with a long toast. EduShow and AgcShow skip the media
        // check, while every other type needs audio or video. Rejections return false without
        // calling listener.
        if (share.contentType == eContentType.Dubbing) {
            ToastUtils.toastLong(mActivityForResult.getActivity(), R.string.message_tst_gkwbbhypbntjdb);
            return false;
        }
        if (share.contentType != eContentType.EduShow && share.contentType != eContentType.AgcShow) {
            if (!share.hasAudio && !share.hasVideo) {
                Toast.makeText(mActivityForResult.getActivity(), R.string.message_tst_gkwbbhypbntjdb, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Accepted shares are recorded locally and passed to selectAudioManager, whose success
        // flag goes to listener.
        if (mParameter != null && mParameter.mShares != null) {
            mParameter.mShares.add(share);
        }
        InstGlobal.var.selectAudioManager.addShare(share, mActivityForResult.getActivity(), new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare share, iAsyncCallListener listener) {
        // Order matters here. AgcShow goes to onSelectShare before the dubbing_video book check,
        // so that check never stops an AgcShow share. EduShow also goes to onSelectShare, and an
        // Agc share without audio or video is rejected. Everything else, including accepted Agc
        // shares, goes through the book flow.
        if (share.contentType == eContentType.AgcShow) {
            return onSelectShare(share, listener);
        }
        if (share.bookType == eBookType.dubbing_video) {
            Toast.makeText(mActivityForResult.getActivity(), R.string.message_tst_pykjzntjws, Toast.LENGTH_SHORT).show();
            return false;
        }
        eContentType contentType = share.contentType;
        if (contentType == eContentType.EduShow) {
            return onSelectShare(share, listener);
        }
        if (contentType == eContentType.Agc) {
            if (share.hasAudio || share.hasVideo) {
                //作品可以选择
            } else {
                Toast.makeText(mActivityForResult.getActivity(), R.string.message_tst_gkwbbhypbntjdb, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return onSelectBook(SelectBookParameter.createParameter(share), listener);
    }

    @Override
    public void onSelectShares(List<SShare> selectedShares, iAsyncCallListener listener) {
        // Clears local shares and passes the batch straight to selectAudioManager; mShares is not
        // refilled and listener is not called here.
        mParameter.mShares.clear();
        if (selectedShares != null) {
            InstGlobal.var.selectAudioManager.addShares(selectedShares, mActivityForResult.getActivity());
        }
    }

    /**
     * Removes each lesson by lessonId, skipping ids that are not present.
     */
    public void removeSelectedLessones(List<SSimpleLesson> lessones) {
        for (SSimpleLesson lesson : lessones) {
            if (mParameter.mLessons.containsKey(lesson.lessonId)) {
                mParameter.mLessons.remove(lesson.lessonId);
            }
        }
    }

    /**
     * Empties both collections but keeps the book id, title and lesson count.
     */
    public void clearAll() {
        mParameter.mShares.clear();
        mParameter.mLessons.clear();
    }

    /**
     * State travels through the DataHolder singleton rather than the Intent; this replaces the
     * current Parameter with the stored one.
     */
    @Override
    public void resultFromIntent(Intent intent) {
        mParameter = (Parameter) DataHolder.getInstance().getData(Add_To_Player_list);
    }

    /**
     * Pairs with resultFromIntent: saves the current Parameter so the screen that receives the
     * result can read it back.
     */
    @Override
    public void resultToIntent(Intent intent) {
        DataHolder.getInstance().saveData(Add_To_Player_list, mParameter);
    }

}
