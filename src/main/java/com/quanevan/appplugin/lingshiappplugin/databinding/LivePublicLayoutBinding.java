/*
 * Wraps the inflated live_public_layout view tree in one object that exposes the root and each
 * required child as a typed final field, so callers reach views without repeated lookups. Either
 * inflate method creates the tree and passes it to bind, or a caller hands an already inflated
 * tree to bind directly. bind looks up every child by resource id in a fixed order. Two of the
 * children are includes, and the player include is one too; each of these three is wrapped in its
 * own binding object before the private constructor runs. If any lookup comes back null, no
 * instance is created and a NullPointerException naming the first missing id is thrown instead.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;

import viewutil.ViewLookup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerSheet;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.LiveWhiteboardDocControlView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Instances are
 * immutable: every field is final and is set once by the private constructor.
 */
public final class LivePublicLayoutBinding implements ViewBinding {
    /**
     * bind casts the passed view to this type only after every child has been found, so a root of
     * another class fails with a ClassCastException at that final step rather than earlier.
     */
    private final AutoConstraintLayout rootView;

    /**
     * Each public view field is non-null once an instance exists, because bind breaks out before
     * reaching the constructor whenever a lookup returns null.
     */
    public final AutoLinearLayout dragLayoutWbLessonPage;

    public final ImageView imgInvite;

    /**
     * Holds a binding for the included player layout, not a view. The include's own child views
     * are reached through this object, which LivingVodPlayerViewBinding.bind builds from the
     * included root.
     */
    public final LivingVodPlayerViewBinding includeLivingVodPlayerView;

    public final FrameLayout liveBigWrapperRoom;

    public final ListView liveChatLv;

    public final LiveWhiteboardDocControlView liveCustomWhiteboardDocView;

    public final DragLayout liveDiceContainer;

    public final DragLayout liveForestallAnswerContainer;

    public final AutoConstraintLayout liveFullScreenContainer;

    public final AutoConstraintLayout liveFullScreenRoom;

    public final AutoConstraintLayout liveMainContain;

    public final AutoRelativeLayout liveOnlineBoardRl;

    public final ImageView liveOnlineBoardWhiteImage;

    public final TextView liveOnlineCountTv;

    public final DragLayout liveOnlineListLayout;

    public final ColorFiltImageView liveQuesButton;

    public final DragLayout liveRandomContainer;

    public final AutoRelativeLayout syroRoBigContain;

    public final LiveViewWrapper syroRoLinkTeacher;

    public final AutoLinearLayout syroRoRightContain;

    public final LiveSettingView syroRoSetting;

    public final LiveViewWrapper syroRoTeacher;

    public final FrameLayout syroRoTeacherContainer;

    public final FrameLayout syroRoTeacherRoom;

    public final LiveViewWrapper liveScreenShare;

    public final LiveViewWrapper liveScreenShareDelay;

    public final DragLayout liveSeekHelpContainer;

    public final AnswerSheet liveStuAnswerSheet;

    public final LiveViewWrapper liveStuWrapper;

    public final DragLayout liveStuWrapperContainer;

    public final DragLayout liveTimerContainer;

    public final AutoRelativeLayout liveToolLayout;

    /**
     * A nested binding for the tool layout include, built the same way as
     * includeLivingVodPlayerView; the include's root view itself is not stored.
     */
    public final LivePublicToolLayoutBinding liveToolView;

    /**
     * A nested binding for the whiteboard include, again built from the include's root view, which
     * is not kept as a field.
     */
    public final LiveWhiteBoardLayoutBinding liveWhiteboardArea;

    public final Placeholder placeholder;

    public final TextView tvInvite;

    /**
     * Private so that bind is the only place instances are created, which is what backs the
     * non-null fields. Several parameters share a type, such as the DragLayout and LiveViewWrapper
     * ones, so a reordering here or at the call in bind would still compile but wire the wrong
     * views.
     */
    private LivePublicLayoutBinding(AutoConstraintLayout rootView,
            AutoLinearLayout dragLayoutWbLessonPage, ImageView imgInvite,
            LivingVodPlayerViewBinding includeLivingVodPlayerView, FrameLayout liveBigWrapperRoom,
            ListView liveChatLv, LiveWhiteboardDocControlView liveCustomWhiteboardDocView,
            DragLayout liveDiceContainer, DragLayout liveForestallAnswerContainer,
            AutoConstraintLayout liveFullScreenContainer, AutoConstraintLayout liveFullScreenRoom,
            AutoConstraintLayout liveMainContain, AutoRelativeLayout liveOnlineBoardRl,
            ImageView liveOnlineBoardWhiteImage, TextView liveOnlineCountTv,
            DragLayout liveOnlineListLayout, ColorFiltImageView liveQuesButton,
            DragLayout liveRandomContainer, AutoRelativeLayout syroRoBigContain,
            LiveViewWrapper syroRoLinkTeacher, AutoLinearLayout syroRoRightContain,
            LiveSettingView syroRoSetting, LiveViewWrapper syroRoTeacher,
            FrameLayout syroRoTeacherContainer, FrameLayout syroRoTeacherRoom,
            LiveViewWrapper liveScreenShare, LiveViewWrapper liveScreenShareDelay,
            DragLayout liveSeekHelpContainer, AnswerSheet liveStuAnswerSheet,
            LiveViewWrapper liveStuWrapper, DragLayout liveStuWrapperContainer,
            DragLayout liveTimerContainer, AutoRelativeLayout liveToolLayout,
            LivePublicToolLayoutBinding liveToolView, LiveWhiteBoardLayoutBinding liveWhiteboardArea,
            Placeholder placeholder, TextView tvInvite) {
        // Plain assignments with no checks; the non-null guarantee rests entirely on the checks in
        // bind.
        this.rootView = rootView;
        this.dragLayoutWbLessonPage = dragLayoutWbLessonPage;
        this.imgInvite = imgInvite;
        this.includeLivingVodPlayerView = includeLivingVodPlayerView;
        this.liveBigWrapperRoom = liveBigWrapperRoom;
        this.liveChatLv = liveChatLv;
        this.liveCustomWhiteboardDocView = liveCustomWhiteboardDocView;
        this.liveDiceContainer = liveDiceContainer;
        this.liveForestallAnswerContainer = liveForestallAnswerContainer;
        this.liveFullScreenContainer = liveFullScreenContainer;
        this.liveFullScreenRoom = liveFullScreenRoom;
        this.liveMainContain = liveMainContain;
        this.liveOnlineBoardRl = liveOnlineBoardRl;
        this.liveOnlineBoardWhiteImage = liveOnlineBoardWhiteImage;
        this.liveOnlineCountTv = liveOnlineCountTv;
        this.liveOnlineListLayout = liveOnlineListLayout;
        this.liveQuesButton = liveQuesButton;
        this.liveRandomContainer = liveRandomContainer;
        this.syroRoBigContain = syroRoBigContain;
        this.syroRoLinkTeacher = syroRoLinkTeacher;
        this.syroRoRightContain = syroRoRightContain;
        this.syroRoSetting = syroRoSetting;
        this.syroRoTeacher = syroRoTeacher;
        this.syroRoTeacherContainer = syroRoTeacherContainer;
        this.syroRoTeacherRoom = syroRoTeacherRoom;
        this.liveScreenShare = liveScreenShare;
        this.liveScreenShareDelay = liveScreenShareDelay;
        this.liveSeekHelpContainer = liveSeekHelpContainer;
        this.liveStuAnswerSheet = liveStuAnswerSheet;
        this.liveStuWrapper = liveStuWrapper;
        this.liveStuWrapperContainer = liveStuWrapperContainer;
        this.liveTimerContainer = liveTimerContainer;
        this.liveToolLayout = liveToolLayout;
        this.liveToolView = liveToolView;
        this.liveWhiteboardArea = liveWhiteboardArea;
        this.placeholder = placeholder;
        this.tvInvite = tvInvite;
    }

    /**
     * Narrows the return type to AutoConstraintLayout, so callers get the concrete root without
     * casting.
     */
    @Override
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached; the caller must add it to a view hierarchy.
     */
    public static LivePublicLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it directly.
     */
    public static LivePublicLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachToRoot, even when attaching. Otherwise LayoutInflater
        // would return the parent instead of the inflated root, and bind needs the root. The
        // parent is still passed so the root's layout parameters are generated from it.
        View root = inflater.inflate(AppResources.layout.live_public_layout, parent, false);
        // Attaching by hand after inflation gives the same end state as letting the inflater
        // attach, while keeping the returned view the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so if a required child is missing, the root is
        // already in parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Also usable on a view tree inflated elsewhere, as long as it contains every id below.
     * Lookups run in declaration order and stop at the first one that fails.
     */
    public static LivePublicLayoutBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, which is what the error after the block reports.
        int id;
        // Labeled block: any break skips the return and lands on the throw below, so all null
        // checks share one failure path.
        missingId: {
            id = AppResources.id.drag_layout_wb_lesson_page;
            // The cast runs before the null check, so a view that has this id but a different
            // class throws ClassCastException here rather than producing the missing-id error.
            AutoLinearLayout dragLayoutWbLessonPage = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
            // A null result ends binding at once: views found so far are dropped and later ids are
            // never looked up.
            if (dragLayoutWbLessonPage == null) {
                break missingId;
            }

            id = AppResources.id.imgInvite;
            ImageView imgInvite = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (imgInvite == null) {
                break missingId;
            }

            id = AppResources.id.include_living_vod_player_view;
            // Kept as a plain View, because only the binding built from it is stored, not the
            // view's concrete type.
            View includeLivingVodPlayerView = ViewLookup.findChildViewById(id, rootView);
            if (includeLivingVodPlayerView == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root is found, before later lookups, so
            // any exception from this bind call propagates before the remaining ids are checked.
            LivingVodPlayerViewBinding binding_includeLivingVodPlayerView = LivingVodPlayerViewBinding.bind(includeLivingVodPlayerView);

            id = AppResources.id.live_big_wrapper_room;
            FrameLayout liveBigWrapperRoom = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveBigWrapperRoom == null) {
                break missingId;
            }

            id = AppResources.id.live_chat_lv;
            ListView liveChatLv = (ListView) ViewLookup.findChildViewById(id, rootView);
            if (liveChatLv == null) {
                break missingId;
            }

            id = AppResources.id.live_custom_whiteboard_doc_view;
            LiveWhiteboardDocControlView liveCustomWhiteboardDocView = (LiveWhiteboardDocControlView) ViewLookup.findChildViewById(id, rootView);
            if (liveCustomWhiteboardDocView == null) {
                break missingId;
            }

            id = AppResources.id.live_dice_container;
            DragLayout liveDiceContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveDiceContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_forestall_answer_container;
            DragLayout liveForestallAnswerContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveForestallAnswerContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_fullScreen_container;
            AutoConstraintLayout liveFullScreenContainer = (AutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveFullScreenContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_fullScreen_room;
            AutoConstraintLayout liveFullScreenRoom = (AutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveFullScreenRoom == null) {
                break missingId;
            }

            id = AppResources.id.live_main_contain;
            AutoConstraintLayout liveMainContain = (AutoConstraintLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveMainContain == null) {
                break missingId;
            }

            id = AppResources.id.liveOnlineBoardRl;
            AutoRelativeLayout liveOnlineBoardRl = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveOnlineBoardRl == null) {
                break missingId;
            }

            id = AppResources.id.live_online_board_white_image;
            ImageView liveOnlineBoardWhiteImage = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (liveOnlineBoardWhiteImage == null) {
                break missingId;
            }

            id = AppResources.id.live_online_count_tv;
            TextView liveOnlineCountTv = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (liveOnlineCountTv == null) {
                break missingId;
            }

            id = AppResources.id.live_online_list_layout;
            DragLayout liveOnlineListLayout = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveOnlineListLayout == null) {
                break missingId;
            }

            id = AppResources.id.live_ques_button;
            ColorFiltImageView liveQuesButton = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
            if (liveQuesButton == null) {
                break missingId;
            }

            id = AppResources.id.live_random_container;
            DragLayout liveRandomContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveRandomContainer == null) {
                break missingId;
            }

            // The syroRo fields are looked up with live_rtc ids, so field names and resource ids
            // differ here. Search by resource name when tracing these views in the layout.
            id = AppResources.id.live_rtc_big_contain;
            AutoRelativeLayout syroRoBigContain = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
            if (syroRoBigContain == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_link_teacher;
            LiveViewWrapper syroRoLinkTeacher = (LiveViewWrapper) ViewLookup.findChildViewById(id, rootView);
            if (syroRoLinkTeacher == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_right_contain;
            AutoLinearLayout syroRoRightContain = (AutoLinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (syroRoRightContain == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_setting;
            LiveSettingView syroRoSetting = (LiveSettingView) ViewLookup.findChildViewById(id, rootView);
            if (syroRoSetting == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_teacher;
            LiveViewWrapper syroRoTeacher = (LiveViewWrapper) ViewLookup.findChildViewById(id, rootView);
            if (syroRoTeacher == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_teacher_container;
            FrameLayout syroRoTeacherContainer = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (syroRoTeacherContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_rtc_teacher_room;
            FrameLayout syroRoTeacherRoom = (FrameLayout) ViewLookup.findChildViewById(id, rootView);
            if (syroRoTeacherRoom == null) {
                break missingId;
            }

            id = AppResources.id.live_screen_share;
            LiveViewWrapper liveScreenShare = (LiveViewWrapper) ViewLookup.findChildViewById(id, rootView);
            if (liveScreenShare == null) {
                break missingId;
            }

            id = AppResources.id.live_screen_share_delay;
            LiveViewWrapper liveScreenShareDelay = (LiveViewWrapper) ViewLookup.findChildViewById(id, rootView);
            if (liveScreenShareDelay == null) {
                break missingId;
            }

            // Like the other DragLayout containers, this is only found and stored here; nothing in
            // this code sets up dragging.
            id = AppResources.id.live_seek_help_container;
            DragLayout liveSeekHelpContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveSeekHelpContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_stu_answer_sheet;
            AnswerSheet liveStuAnswerSheet = (AnswerSheet) ViewLookup.findChildViewById(id, rootView);
            if (liveStuAnswerSheet == null) {
                break missingId;
            }

            id = AppResources.id.live_stu_wrapper;
            LiveViewWrapper liveStuWrapper = (LiveViewWrapper) ViewLookup.findChildViewById(id, rootView);
            if (liveStuWrapper == null) {
                break missingId;
            }

            id = AppResources.id.live_stu_wrapper_container;
            DragLayout liveStuWrapperContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveStuWrapperContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_timer_container;
            DragLayout liveTimerContainer = (DragLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveTimerContainer == null) {
                break missingId;
            }

            id = AppResources.id.live_tool_layout;
            AutoRelativeLayout liveToolLayout = (AutoRelativeLayout) ViewLookup.findChildViewById(id, rootView);
            if (liveToolLayout == null) {
                break missingId;
            }

            // Same pattern as the player include: the lookup and null check use a plain View, and
            // the next binding wraps it.
            id = AppResources.id.live_tool_view;
            View liveToolView = ViewLookup.findChildViewById(id, rootView);
            if (liveToolView == null) {
                break missingId;
            }
            // Built right after the tool view is found, so an exception from this nested bind
            // stops the method before the whiteboard and later lookups run.
            LivePublicToolLayoutBinding binding_liveToolView = LivePublicToolLayoutBinding.bind(liveToolView);

            // The whiteboard include is handled the same way: found as a View, null-checked, then
            // wrapped in its own binding.
            id = AppResources.id.live_whiteboard_area;
            View liveWhiteboardArea = ViewLookup.findChildViewById(id, rootView);
            if (liveWhiteboardArea == null) {
                break missingId;
            }
            LiveWhiteBoardLayoutBinding binding_liveWhiteboardArea = LiveWhiteBoardLayoutBinding.bind(liveWhiteboardArea);

            // Placeholder comes from the ConstraintLayout library; it is bound like any other
            // required child, and a missing one fails the same way.
            id = AppResources.id.placeholder;
            Placeholder placeholder = (Placeholder) ViewLookup.findChildViewById(id, rootView);
            if (placeholder == null) {
                break missingId;
            }

            // Last lookup. If it succeeds, every local passed to the constructor below is known to
            // be non-null.
            id = AppResources.id.tvInvite;
            TextView tvInvite = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (tvInvite == null) {
                break missingId;
            }

            // Reached only when all lookups succeed. The root cast happens only here, so a wrong
            // root type is detected last. The argument list must follow the constructor's
            // parameter order.
            return new LivePublicLayoutBinding((AutoConstraintLayout) rootView, dragLayoutWbLessonPage,
                    imgInvite, binding_includeLivingVodPlayerView, liveBigWrapperRoom, liveChatLv,
                    liveCustomWhiteboardDocView, liveDiceContainer, liveForestallAnswerContainer,
                    liveFullScreenContainer, liveFullScreenRoom, liveMainContain, liveOnlineBoardRl,
                    liveOnlineBoardWhiteImage, liveOnlineCountTv, liveOnlineListLayout,
                    liveQuesButton, liveRandomContainer, syroRoBigContain, syroRoLinkTeacher,
                    syroRoRightContain, syroRoSetting, syroRoTeacher, syroRoTeacherContainer,
                    syroRoTeacherRoom, liveScreenShare, liveScreenShareDelay, liveSeekHelpContainer,
                    liveStuAnswerSheet, liveStuWrapper, liveStuWrapperContainer, liveTimerContainer,
                    liveToolLayout, binding_liveToolView, binding_liveWhiteboardArea, placeholder,
                    tvInvite);
        }
        // Worked example: drag_layout_wb_lesson_page and imgInvite resolve, but
        // include_living_vod_player_view returns null. At the break, id still holds
        // AppResources.id.include_living_vod_player_view, and getResourceName turns it into the
        // package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never receive a partly bound
        // instance and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
