/*
 * Turns a group-selection result into confirmed share requests for one or more content items going
 * to one or more groups. A Parameter, filled by creator, describes the content and, through
 * create, yields the listener bound to the launching activity. When one group or a list of groups
 * is picked, the matching callback builds a ConfirmDialog2 whose title and message depend on the
 * type name, on whether a parameter list or an agc type is present, on the group count, on
 * AppContext.isPortraitApp() and on the language. Its positive button starts sharing through the
 * overloaded share methods, which send one shareMediaOption request at a time and start the next
 * from the previous response. Failed items gather in shareFailParamters and are summed up in a
 * toast.
 */
package com.quanevan.tyty.inst.ui.select.group;

import toast.ToastUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.share.ShareParamter;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dialog.ConfirmDialog2;

import sharing.ShareFinishListener;

import layout.LayoutSelector;

import resource.ResourceUtils2;

/**
 * Instances come from Parameter.create with the launching activity. The listener's working state
 * lives in the fields below and is reset for each share batch.
 */
public class SelectGroupShareContent implements GroupSelectListener, Serializable {
    /**
     * Transient, so it is not serialized and is null in a deserialized copy. Every dialog,
     * progress indicator and toast goes through it.
     */
    private transient BaseActivity activity;
    /**
     * Content description supplied by Parameter. All dialog texts and share requests read from it,
     * and nothing here changes it.
     */
    private Parameter mParem;
    /**
     * Transient; each selection callback replaces it with a new dialog.
     */
    private transient ConfirmDialog2 dialog;
    /**
     * Items whose share request did not report success. It is recreated empty at the start of each
     * batch, both in shareToGroup and in the multi-group confirm handler, and its size is compared
     * with the batch size to pick the result toast.
     */
    private List<ShareParamter> shareFailParamters;
    /**
     * Number of responses received in the current multi-group batch. It is reset to zero before
     * the batch, and onFinish compares it with the number of ShareOptions sent.
     */
    int shareCount = 0;

    /**
     * Arguments are not checked; a null activity or parameter only fails once a selection callback
     * runs.
     */
    public SelectGroupShareContent(BaseActivity activity, Parameter paramter) {
        this.activity = activity;
        this.mParem = paramter;
    }

    /**
     * Packs the arguments into a Parameter, which is itself the creator, so no listener exists
     * until Parameter.create is called with a launcher. Later, parameterList and agcType decide
     * which dialog text and which share path are used.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(eContentType type, eBookType bookType, String contentId, String title, List<ShareParamter> parameterList, eAgcType agcType, eShareGroupType mShareGroupType) {
        Parameter parameter = new Parameter();
        parameter.contentType = type;
        parameter.bookType = bookType;
        parameter.contentId = contentId;
        parameter.title = title;
        parameter.parameterList = parameterList;
        parameter.mAgcType = agcType;
        parameter.shareGroupType = mShareGroupType;

        return parameter;
    }

    /**
     * Confirms sharing to a single group. A title is chosen first and may be overwritten below.
     * The message covers three cases: a non-empty parameterList, otherwise an agc type, otherwise
     * one titled item. Nothing is sent until the positive button is pressed.
     */
    @Override
    public void onSelectGroup(SGroupInfo group) {
        dialog = new ConfirmDialog2(activity);
        // Display name of the content type, or of the book type when one is set. Comparing it with
        // the description_exampaper string is also how exam papers are detected throughout.
        String typeistr = "";
        if (mParem.bookType == null) {
            typeistr = IntentUtils.getContentTypeName(mParem.contentType);
        } else {
            typeistr = IntentUtils.getBookTypeName(mParem.bookType);
        }
        // Exam papers get a fixed title; any other type formats its name into the title template.
        if (typeistr.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
            dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_ffsj));
        } else {
            dialog.setTitle(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_bu_enq_s), typeistr));
        }

        String shareMsg = "";
        if (mParem.parameterList != null && mParem.parameterList.size() > 0) {
            // Only the first item's agc type is checked. When it is set, the whole list is treated
            // as music content and the earlier title is replaced.
            if (mParem.parameterList.get(0).mAgcType != null) {
                dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_xiang));
                // Music score has its own message; any other non-null agc type uses the music
                // course text.
                shareMsg = mParem.parameterList.get(0).mAgcType == eAgcType.music_score ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_class)
                        : ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_class);
            } else if (typeistr.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
                // Formats the item count and the group title; for example, three exam items shared
                // to group A give the arguments 3 and A.
                shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_exam_share_to_class_enq_s), mParem.parameterList.size(), group.title);
            } else {
                // An empty type name is replaced by the generic book-content text before it is
                // formatted together with the item count and group title.
                shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_book_share_to_class_enq_s), mParem.parameterList.size(), TextUtils.isEmpty(typeistr) ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_book_content) : typeistr, group.title);
            }
        } else {
            // Single-item path: parameterList is null or empty, so the Parameter's own contentId,
            // title and mAgcType are used.
            if (mParem.mAgcType != null) {
                if (AppContext.isPortraitApp()) {
                    dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_f_bu));
                } else {
                    dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_xiang));
                }
                shareMsg = mParem.mAgcType == eAgcType.music_score ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_class)
                        : ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_class);
            } else {
                // Both variants differ only in the leading verb string. The content title is
                // wrapped in 《》 and the group title ends the question.
                if (AppContext.isPortraitApp()) {
                    shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_f_bu) + typeistr + "《" + mParem.title + "》" + ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_dbj) + group.title + "?";
                } else {
                    shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_share) + typeistr + "《" + mParem.title + "》" + ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_dbj) + group.title + "?";
                }
            }

        }
        dialog.setMessage(shareMsg);

        dialog.setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_xiao));
        // typeistr is reassigned above, so it is not effectively final, and the lambda needs this
        // final copy.
        final String typeistrCopy = typeistr;
        // Sharing starts only from the positive button; no callback is given to the negative
        // button.
        dialog.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_ding), (View v) -> {
            shareToGroup(group, typeistrCopy, v);
        });
        dialog.show();
    }

    /**
     * Confirms sharing to several groups at once. The text follows the same three cases as
     * onSelectGroup but also depends on the group count and, for more than one group, on the
     * language. Without a parameter list, the positive button shares the single content to each
     * group in turn. With one, it shares every item to every group as one batch.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> groupList) {
        dialog = new ConfirmDialog2(activity);
        String typeistr = "";
        if (mParem.bookType == null) {
            typeistr = IntentUtils.getContentTypeName(mParem.contentType);
        } else {
            typeistr = IntentUtils.getBookTypeName(mParem.bookType);
        }
        // The non-exam title uses title_f_xiang_enq_s, a different template from the single-group
        // dialog.
        if (typeistr.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
            dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_ffsj));
        } else {
            dialog.setTitle(String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_xiang_enq_s), typeistr));
        }

        // Filled only when exactly one group is picked. With several groups the message uses the
        // group count instead, so classTitle stays empty.
        String classTitle = "";
        if (groupList.size() == 1) {
            classTitle = groupList.get(0).title;
        }
        String shareMsg = "";
        if (mParem.parameterList != null && mParem.parameterList.size() > 0) {
            if (mParem.parameterList.get(0).mAgcType != null) {
                dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_xiang));
                if (groupList.size() > 1) {
                    if (mParem.parameterList.get(0).mAgcType == eAgcType.music_score) {
                        // For en and jp the multiple-class string is used without formatting, so
                        // no count is inserted. For other languages the group count fills the
                        // template; for example, 4 groups give the argument 4.
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_multiple_class);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_multiple_class), groupList.size());
                        }

                    } else {
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_multiple_class);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_multiple_class), groupList.size());
                        }
                    }

                } else {

                    shareMsg = mParem.parameterList.get(0).mAgcType == eAgcType.music_score ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_class)
                            : ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_class);
                }
            } else {
                // Multi-item without an agc type: exam papers and books use separate templates.
                // With several groups the arguments are item count and group count; with one group
                // they are item count and classTitle.
                if (groupList.size() > 1) {
                    if (typeistr.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_exam_share_to_multiple_class_enq_s);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_exam_share_to_multiple_class_enq_s), mParem.parameterList.size(), groupList.size());
                        }

                    } else {
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_book_share_to_multiple_class_enq_s);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_book_share_to_multiple_class_enq_s), mParem.parameterList.size(), TextUtils.isEmpty(typeistr) ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_book_content) : typeistr, groupList.size());
                        }

                    }
                } else {
                    if (typeistr.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
                        shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_exam_share_to_class_enq_s), mParem.parameterList.size(), classTitle);
                    } else {
                        shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_select_book_share_to_class_enq_s), mParem.parameterList.size(), TextUtils.isEmpty(typeistr) ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_book_content) : typeistr, classTitle);
                    }

                }

            }

        } else {
            // Single content with an agc type. The choice matches the multi-item agc branch but is
            // driven by the Parameter's own mAgcType.
            if (mParem.mAgcType != null) {
                dialog.setTitle(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_xiang));
                if (groupList.size() > 1) {
                    if (mParem.mAgcType == eAgcType.music_score) {
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_multiple_class);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_multiple_class), groupList.size());
                        }

                    } else {
                        if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                            shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_multiple_class);
                        } else {
                            shareMsg = String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_multiple_class), groupList.size());
                        }
                    }
                } else {
                    shareMsg = mParem.mAgcType == eAgcType.music_score ? ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musicscore_to_class)
                            : ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.msg_sure_share_select_of_musiccourse_to_class);
                }

            } else {
                // Plain single content. With several groups, message_multiple_dig_dbj takes the
                // place of the trailing group title and, outside en and jp, receives the group
                // count.
                if (groupList.size() > 1) {
                    if (AppContext.settings.language == eLan.en || AppContext.settings.language == eLan.jp) {
                        shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_share) + typeistr + "《" + mParem.title + "》" + ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_multiple_dig_dbj);
                    } else {
                        shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_share) + typeistr + "《" + mParem.title + "》" + String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_multiple_dig_dbj), groupList.size());
                    }

                } else {
                    shareMsg = ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_share) + typeistr + "《" + mParem.title + "》" + ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_dig_dbj) + classTitle + "?";
                }

            }
        }
        dialog.setMessage(shareMsg);

        dialog.setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_xiao));
        final String typeistrCopy = typeistr;
        // The final copy is also read by the batch listener below to pick the exam-paper texts.
        dialog.setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.button_q_ding), v -> {

            // Batch path: every item is paired with every group, so the number of requests is
            // items times groups.
            if (mParem.parameterList != null && mParem.parameterList.size() > 0) {
                // Reset on each press so that results from an earlier batch do not carry over into
                // this one.
                shareFailParamters = new ArrayList<>();
                shareCount = 0;
                List<ShareOption> shareOptionList = new ArrayList<>();
                // Group-major order: for groups G1 and G2 and items P1, P2 and P3, the list is
                // G1P1, G1P2, G1P3, G2P1, G2P2, G2P3, which is six options.
                for (SGroupInfo group : groupList) {
                    for (ShareParamter paramter : mParem.parameterList) {
                        ShareOption shareOption = new ShareOption();
                        shareOption.mediaId = paramter.mContentId;
                        shareOption.shareType = ShareOption.eShareType.group;
                        shareOption.destId = group.id;
                        shareOption.contentType = paramter.mContentType;
                        shareOption.index = "0";
                        // An item without its own group type goes to myFolder; the Parameter's
                        // shareGroupType is not consulted on this path.
                        if (paramter.shareGroupType != null) {
                            shareOption.shareGroupType = paramter.shareGroupType;
                        } else {
                            shareOption.shareGroupType = eShareGroupType.myFolder;
                        }
                        shareOptionList.add(shareOption);
                    }
                }
                // The iterator overload of share sends the options one by one, calls onShareResult
                // for each response and calls onFinish after the last one.
                share(shareOptionList.listIterator(), new ShareFinishListener() {
                    @Override
                    public void onShareResult(boolean success, ShareParamter paramter) {
                        // Counts every response, whether it succeeded or not; with six options it
                        // reaches 6 before onFinish runs.
                        shareCount++;
                        if (!success) {
                            shareFailParamters.add(paramter);
                        }
                    }

                    @Override
                    public void onFinish(boolean totalSuccess) {
                        // only react once every share option has been answered
                        if (shareCount == shareOptionList.size() && totalSuccess) {
                            // Exam papers and other content use different partial-failure texts.
                            // Both branches sort the batch into the same three cases: some failed,
                            // all failed, or none failed.
                            if (typeistrCopy.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
                                // Partial failure: for example, 2 failures out of 6 give 0 < 2 <
                                // 6. The toast is shown and the method returns, so the event is
                                // not posted and the activity stays open.
                                if (shareFailParamters.size() > 0 && shareFailParamters.size() < shareOptionList.size()) {
                                    ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_has_some_exam_share_fail_enq_s), typeistrCopy), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // At this point the failure count is either zero or equal to
                                    // the batch size, so any failure means every item failed.
                                    if (shareFailParamters.size() > 0) {
                                        ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_fail), Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_exam_share_success), Toast.LENGTH_SHORT).show();
                                    }

                                }

                            } else {
                                if (shareFailParamters.size() > 0 && shareFailParamters.size() < shareOptionList.size()) {
                                    ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_has_some_book_shar_fail_enq_s), typeistrCopy), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (shareFailParamters.size() > 0) {
                                        ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_fail), Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        // LayoutSelector picks the success text from two string
                                        // resources.
                                        ToastUtils.show(activity, ResourceUtils2.getString(LayoutSelector.select(com.quanevan.tyty.inst.R.string.message_tst_share_success, com.quanevan.tyty.inst.R.string.message_tst_published_successfully)));
                                    }
                                }
                            }
                            // Reached only when no item failed: event 125 is posted with true and
                            // the hosting activity is closed.
                            AppContext.managers.eventBus.post(125, true);
                            activity.finish();
                        }
                    }
                });
            } else {
                share(mParem, groupList.listIterator());
            }
        });
        dialog.show();
    }

    /**
     * Shares to one group after confirmation. With a parameter list, the items go out one by one
     * through the gId overload of share and a toast sums up the result. Otherwise a single request
     * is sent for contentId and ResponseChecker2 reports its outcome. Unlike the multi-group
     * batch, this path neither posts the event nor finishes the activity.
     */
    private void shareToGroup(SGroupInfo group, final String typeistrCopy, View v) {
        if (mParem.parameterList != null && mParem.parameterList.size() > 0) {
            // A fresh list for each confirmation; the listener below appends to it.
            shareFailParamters = new ArrayList<>();
            share(group.id, mParem.parameterList.iterator(), new ShareFinishListener() {
                @Override
                public void onShareResult(boolean success, ShareParamter paramter) {
                    if (!success) {
                        shareFailParamters.add(paramter);
                    }
                }

                @Override
                public void onFinish(boolean totalSuccess) {
                    // The gId overload of share passes true after the last item, so the failure
                    // count below decides the outcome.
                    if (totalSuccess) {
                        if (typeistrCopy.equals(ResourceUtils2.getString(R.string.description_exampaper))) {
                            // Failures are compared with parameterList.size(). For example, with 3
                            // items, 1 failure gives the partial toast, 3 failures give the
                            // failure toast, and 0 failures give success.
                            if (shareFailParamters.size() > 0 && shareFailParamters.size() < mParem.parameterList.size()) {
                                ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_has_some_exam_share_fail_enq_s), typeistrCopy), Toast.LENGTH_SHORT).show();
                            } else {
                                if (shareFailParamters.size() == mParem.parameterList.size()) {
                                    ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_fail), Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_exam_share_success), Toast.LENGTH_SHORT).show();
                                }

                            }

                        } else {
                            if (shareFailParamters.size() > 0 && shareFailParamters.size() < mParem.parameterList.size()) {
                                ToastUtils.makeText(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_has_some_book_shar_fail_enq_s), typeistrCopy), Toast.LENGTH_SHORT).show();
                            } else {
                                // The failure text and the portrait success text are both made by
                                // trimming message_tst_fail or message_tst_success and formatting
                                // it into the title_f_bu_enq_s template.
                                if (shareFailParamters.size() == mParem.parameterList.size()) {
                                    ToastUtils.show(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_bu_enq_s), ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_fail).trim()), Toast.LENGTH_SHORT);
                                } else {
                                    // Portrait builds the success text from the template;
                                    // otherwise a fixed share-success string is shown.
                                    if (AppContext.isPortraitApp()) {
                                        ToastUtils.show(activity, String.format(ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.title_f_bu_enq_s), ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_success).trim()), Toast.LENGTH_SHORT);
                                    } else {
                                        ToastUtils.makeText(activity, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_success), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Single content: the request comes from createShareOptionNotToReadingArea, and no
            // progress indicator is shown for it.
            ShareOption shareOption = ShareOption.createShareOptionNotToReadingArea(mParem.contentId, ShareOption.eShareType.group, mParem.contentType, group.id);
            // Defaults to myFolder and is replaced by the Parameter's own group type when one is
            // set.
            shareOption.shareGroupType = eShareGroupType.myFolder;
            if (mParem.shareGroupType != null) {
                shareOption.shareGroupType = mParem.shareGroupType;
            }
            // ResponseChecker2 reports the result with the share-to-class message; this path
            // collects no failures.
            ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_to_class), true);
                }
            });
        }
    }

    /**
     * Shares one content item to each group from the iterator, one request at a time. Each call
     * consumes one group, and its response calls this method again with the same iterator, so the
     * chain ends when the iterator runs out. There is no finish callback, and an empty iterator
     * sends nothing.
     */
    public void share(Parameter paramer, Iterator<SGroupInfo> iterator) {
        if (iterator.hasNext()) {
            // Progress is shown for each request and dismissed in its response, before the next
            // request starts.
            activity.showProgress();
            SGroupInfo group = iterator.next();
            ShareOption shareOption = new ShareOption();
            shareOption.mediaId = paramer.contentId;
            shareOption.shareType = ShareOption.eShareType.group;
            shareOption.destId = group.id;
            shareOption.contentType = paramer.contentType;
            shareOption.index = "0";
            if (paramer.shareGroupType != null) {
                shareOption.shareGroupType = paramer.shareGroupType;
            } else {
                shareOption.shareGroupType = eShareGroupType.myFolder;
            }
            ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    activity.dismissLoading();
                    // The next group's request is issued before this response is checked, so the
                    // check runs after the following request has already been sent.
                    share(paramer, iterator);
                    ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_to_class), true);
                }
            });
        }

    }

    /**
     * Shares each item from the iterator to the single group gId in sequence. Each response
     * reports its result to the listener and then recurses with the same iterator. Once the
     * iterator is empty, onFinish is called, so an empty list finishes at once without sending any
     * request.
     */
    public void share(String gId, Iterator<ShareParamter> iterator, ShareFinishListener listener) {
        boolean hasNext = iterator.hasNext();
        if (hasNext) {
            activity.showProgress();
            ShareParamter shareParamter = iterator.next();
            ShareOption shareOption = new ShareOption();
            shareOption.mediaId = shareParamter.mContentId;
            shareOption.shareType = ShareOption.eShareType.group;
            shareOption.destId = gId;
            shareOption.contentType = shareParamter.mContentType;
            shareOption.index = "0";

            if (shareParamter.shareGroupType != null) {
                shareOption.shareGroupType = shareParamter.shareGroupType;
            } else {
                shareOption.shareGroupType = eShareGroupType.myFolder;
            }
            ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    activity.dismissLoading();
                    // A null response counts as a failure, as does one whose isSucess() returns
                    // false; the exception is not inspected here.
                    listener.onShareResult(response != null && response.isSucess(), shareParamter);
                    // Recursing inside the callback keeps the requests strictly one after another.
                    share(gId, iterator, listener);
                }
            });
        } else {
            // Reached only when hasNext is false, so onFinish always receives true here.
            listener.onFinish(!hasNext == true);
        }
    }

    /**
     * Sends a prepared list of ShareOptions one by one. It reports each result with a
     * ShareParamter rebuilt from the option, then calls onFinish once the iterator is empty.
     */
    public void share(Iterator<ShareOption> iterator, ShareFinishListener listener) {
        boolean hasNext = iterator.hasNext();
        if (hasNext) {
            ShareOption shareOption = iterator.next();
            // The reported ShareParamter is a new object built from the option rather than an
            // entry of the caller's list, so it has no book type.
            ShareParamter shareParamter = new ShareParamter();
            shareParamter.mContentId = shareOption.mediaId;
            shareParamter.mContentType = shareOption.contentType;
            shareParamter.mBookType = null;
            shareParamter.shareGroupType = shareOption.shareGroupType;
            activity.showProgress();
            ServiceApi.shareService.shareMediaOption(shareOption, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response, Exception exception) {
                    // The result is reported before recursing, so the caller's shareCount already
                    // includes this response when the next request or onFinish runs.
                    listener.onShareResult(response != null && response.isSucess(), shareParamter);
                    activity.dismissLoading();
                    share(iterator, listener);
                    // Runs after the next request has started, or after onFinish for the last
                    // item. Its final argument is false here, whereas the other paths pass true.
                    ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(com.quanevan.tyty.inst.R.string.message_tst_share_to_class), false);
                }
            });
        } else {
            // Reached only when hasNext is false, so the finish flag is always true.
            listener.onFinish(!hasNext == true);
        }
    }

    /**
     * Serializable carrier for the content to share and factory for the listener. Its fields are
     * public except shareGroupType, which only the outer creator sets.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public eContentType contentType;
        public String contentId;
        public eBookType bookType;
        public String title;
        public List<ShareParamter> parameterList;
        public eAgcType mAgcType;
        /**
         * When null, the share paths fall back to myFolder.
         */
        private eShareGroupType shareGroupType;

        /**
         * Binds a new listener to the launcher's activity, which must be a BaseActivity or the
         * cast throws ClassCastException. The listener keeps a reference to this same Parameter
         * instance.
         */
        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            return new SelectGroupShareContent((BaseActivity) launcher.getActivity(), this);
        }
    }


}
