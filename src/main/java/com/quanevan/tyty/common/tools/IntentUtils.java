package com.quanevan.tyty.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.quanevan.tyty.common.app.AppContext;
import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.R;

import resources.ResourceUtils2;
import utils.ToastUtils;

/**
 * The startup steps and intent helpers under the name most callers use; see IntentHelper.
 */
public class IntentUtils extends IntentHelper {

    /**
     * The trace type of a trial-lesson booking, as an integer string: the audition student type's
     * place in eStudentType (nothing in the tree gives the server's number).
     */
    public static String traceType = String.valueOf(com.quanevan.service.user.eStudentType.audition.ordinal());

    /**
     * A continuous recording may be submitted when its file is there and not empty, and, where
     * the task sets a least score (scoreLimit above 0), the mean of its page scores reaches it;
     * otherwise the reader is told why and false comes back. validAudioTime is the length of the
     * book's valid pages, which the scores were taken over.
     */
    public static boolean shouldSubmit(Activity activity, String recordPath, int[] scores, int validAudioTime, int scoreLimit) {
        if (TextUtils.isEmpty(recordPath) || !new java.io.File(recordPath).isFile() || new java.io.File(recordPath).length() == 0) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_record_missing));
            return false;
        }
        if (scoreLimit > 0 && scores != null && scores.length > 0) {
            int sum = 0;
            for (int score : scores) sum += score;
            if (sum / scores.length < scoreLimit) {
                ToastUtils.show(activity, String.format(ResourceUtils2.getString(R.string.message_record_score_below_s), scoreLimit));
                return false;
            }
        }
        return true;
    }

    /** The intention level of a student none has been set for. */
    public static final int defaultIntent = 0;

    /** Settings key of whether the app logs the saved account in by itself at start. */
    public static final String KEY_AUTO_LOGIN = "auto_login";

    public static void setAutoLogin(Context context, boolean autoLogin) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    /** The name a share dialog gives content of this type; empty for a type it does not name. */
    public static String getContentTypeName(eContentType type) {
        if (type == null) return "";
        switch (type) {
            case EduBook:
            case EduBookURL:
                return ResourceUtils2.getString(R.string.content_type_book);
            case EduStory:
                return ResourceUtils2.getString(R.string.content_type_story);
            case EduShow:
            case Show:
                return ResourceUtils2.getString(R.string.content_type_show);
            case EduLesson:
                return ResourceUtils2.getString(R.string.content_type_lesson);
            case ExaminationPaper:
            case Exam:
                return ResourceUtils2.getString(R.string.description_exampaper);
            case CoursewareGroup:
                return ResourceUtils2.getString(R.string.content_type_courseware);
            default:
                return "";
        }
    }

    /** The name a share dialog gives a book of this type; empty for all types at once. */
    public static String getBookTypeName(eBookType type) {
        if (type == null) return "";
        switch (type) {
            case book:
                return ResourceUtils2.getString(R.string.content_type_book);
            case slide:
                return ResourceUtils2.getString(R.string.book_type_slide);
            case audio:
                return ResourceUtils2.getString(R.string.book_type_audio);
            case video:
            case dubbing_video:
                return ResourceUtils2.getString(R.string.book_type_video);
            case exam:
                return ResourceUtils2.getString(R.string.description_exampaper);
            case musicScore:
                return ResourceUtils2.getString(R.string.book_type_music_score);
            default:
                return "";
        }
    }

    /** The label a course list gives a lecture of this type (the type's own name). */
    public static String getLectureTypeName(eLectureType type) {
        if (type == null) return "";
        return type.getTypeName();
    }

    /** The last six characters of a phone number (all of it when shorter); "" for none. */
    public static String phoneSuffix(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        String text = phone.trim();
        return text.length() > 6 ? text.substring(text.length() - 6) : text;
    }

    /** An account typed by hand: letters, digits or "_" only; otherwise a toast says so. */
    public static boolean isValidInput(Context context, String input) {
        if (input != null && input.trim().matches("[A-Za-z0-9_]+")) return true;
        ToastUtils.show(context, ResourceUtils2.getString(R.string.message_tst_account_invalid));
        return false;
    }

    /**
     * Opens the device's picker for pictures and videos, one item or several; the callback hears
     * whether something was picked. The tree holds no rule for what the picker would do with the
     * build config and the size (width x height) it is given, so they change nothing here.
     */
    public static void openMediaPicker(com.quanevan.common.UI.activity.BaseActivity activity, boolean multiple,
                                       com.quanevan.tyty.common.app.AppTypeConfig config, int width, int height,
                                       upload.FinishCallback callback) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(android.content.Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            if (callback != null) {
                callback.onFinish(resultCode == android.app.Activity.RESULT_OK && data != null);
            }
        });
    }

    /**
     * Sends the sign-up SMS code to the phone number. A number that is not a mobile number only
     * gets a toast; the callback hears whether the code went out (a countdown waits for it).
     */
    public static void sendVerificationCode(Context context, String phone, upload.FinishCallback callback) {
        if (!isValidPhone(phone)) {
            ToastUtils.show(context, ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num));
            callback.onFinish(false);
            return;
        }
        com.quanevan.service.common.ServiceApi.userService.sendSms(phone, null, com.quanevan.service.user.UserService.eSMSType.register,
                (response, e) -> callback.onFinish(com.quanevan.service.common.ResponseChecker2.check(context, response, e,
                        ResourceUtils2.getString(R.string.message_tst_send_verify_code), true)));
    }

    /** Puts the prize into the intent, keyed by its class (IntentHelper.getExtra reads it back). */
    public static void putMdse(android.content.Intent intent, com.quanevan.service.social.model.SMdse mdse) {
        IntentHelper.putExtra(intent, mdse);
    }

    /** Puts the remark template into the intent, keyed by its class (getTemplate reads it back). */
    public static void putTemplate(android.content.Intent intent, com.quanevan.service.social.model.course.SRemarkTemplate template) {
        IntentHelper.putExtra(intent, template);
    }

    /** The remark template putTemplate stored, or null. */
    public static <T> T getTemplate(android.content.Intent intent, Class<T> type) {
        return IntentHelper.getExtra(intent, type);
    }

    /** A screen came to the front: the foreground event (109) goes out, which refreshes the home's counters. */
    public static void checkForeground(Activity activity) {
        AppContext.flags.eventBus.postEmpty(109);
    }

    /**
     * Starts the app again from its launcher screen, in online or offline mode; with clearSession
     * the user is signed out first.
     */
    public static void restartApp(Activity activity, boolean clearSession, boolean online) {
        if (clearSession) {
            AppContext.session.clear();
        }
        if (AppContext.KidsSetting2 != null) {
            AppContext.KidsSetting2.isOnlineMode = online;
            AppContext.KidsSetting2.save();
        }
        exitApp();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * The hidden entry that seven two-finger taps on the login screen open. No hidden screen is in
     * the tree, so it opens nothing.
     */
    public static void openHiddenEntry(Activity activity) {
    }

    /** Length in ms of the audio or video file at path; 0 when it cannot be read. */
    public static int getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A screen came back to the front: the same as checkForeground. */
    public static void refreshOnResume(Activity activity) {
        checkForeground(activity);
    }

    /** Signs the user out and opens the login screen: the same as restartLogin. */
    public static void logout(Activity activity) {
        restartLogin(activity);
    }
}
