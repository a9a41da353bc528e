/*
 * Runs a self-registration screen where a user enters a real name, phone, password and SMS code,
 * picks the member or teacher role, and chooses a campus and course whose id is sent as the
 * institution id. onCreate sets the layout and calls initViews, which wires every listener and
 * starts loadCampuses; that may preselect the campus and course when the server returns a single
 * campus. A registration attempt runs in order: local field checks, checkCampusAndMajor, server
 * SMS verification, autonomouslyRegister, then a login with the same phone and password. Campus
 * and course popups are built on first open and then reused, and the fields selectedCampus,
 * subjects, selectedMajorId and majorPopup carry the choice between them. A global layout listener
 * on the decor view is added at start, taken off while the real-name field has focus, and removed
 * in onDestroy.
 */
package com.quanevan.tyty.inst.activity;

import toast.ToastUtils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.AutonomouslyRegisterResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.MyProfileResponse;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppGlobals;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltCheckBox;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.AgreementHelper;
import com.quanevan.tyty.common.tools.ActivityHelper2;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.GetVerificationButton;
import com.quanevan.tyty.qpinst.activity.INSTUserRegistPortActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import campus.CampusItem;
import campus.CampusInfo;

import tracker.ViewTracker;

import dialog.MessageDialog;

import res.ResUtils;

import device.DeviceChecker;

public class INSTUserRegistActivity extends BaseActivity {
    /**
     * Role sent to autonomouslyRegister; starts as member and is switched only by onMemberClick
     * and onTeacherClick.
     */
    protected eGroupRole groupRole = eGroupRole.groupMember;
    /**
     * Campus list from getInstRelationsInfo, set in loadCampuses and read when the campus popup is
     * first built.
     */
    private List<SCampus> campuses;
    /**
     * Courses of the campus currently chosen, read by selectSingleMajor and by the course popup
     * when it is built.
     */
    private List<SSubject> subjects;
    private ImageView schoolArrow;
    protected EditText phoneEdit;
    protected EditText passwordEdit;
    protected EditText smsCodeEdit;
    protected GetVerificationButton getCodeButton;
    protected ImageView passwordVisibleButton;
    protected TextView registEntryText;
    protected View mainLayout;
    protected ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    protected ColorFiltCheckBox agreementCheckBox;
    protected TextView agreementText;
    protected View agreementLayout;
    /**
     * Id passed as instId to autonomouslyRegister. It comes from a course's instId, or from the
     * campus's own instId when that campus has no courses; null means nothing is chosen and
     * checkCampusAndMajor blocks registration.
     */
    private String selectedMajorId;

    protected AgreementHelper agreementHelper;
    protected ColorFiltButton doneButton;
    protected AutoRelativeLayout campusSearchLayout;
    protected AutoRelativeLayout passwordLayout;
    protected AutoLinearLayout teacherLayout, memberLayout, majorLayout;
    private ColorFiltImageView majorArrow;
    protected EditText realNameEdit;
    protected TextView memberText, teacherText, majorText;
    protected ImageView memberImage, teacherImage;

    /**
     * Only its nullness is checked here: non-null means a campus was chosen, either from the popup
     * or by loadCampuses when a single campus exists.
     */
    protected CampusInfo selectedCampus;
    /**
     * Built on the first showCampusPopup call and reused on later calls.
     */
    private PopupWindow campusPopup;
    /**
     * Built on the first showMajorPopup call; showMajorSelection sets it back to null so the next
     * open rebuilds it with the new campus's courses.
     */
    private PopupWindow majorPopup;
    private TextView campusText;
    private InputMethodManager inputMethodManager;
    private List<CampusItem> campusItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Must exist before initViews, which binds the agreement views to it.
        agreementHelper = new AgreementHelper(getActivity());

        initViews();

        // Assigned after initViews; the click handlers that use it run only after onCreate has
        // returned, so it is set by then.
        inputMethodManager  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * Subclasses may return another layout, but it has to contain every id that initViews looks
     * up, since each view found is cast and used without a null check.
     */
    protected int getLayoutId() {
        return R.layout.activity_inst_user_regist;
    }


    protected void initViews() {

        agreementLayout = findView(R.id.user_regsit_checkbox_layout);
        agreementCheckBox = (ColorFiltCheckBox) findView(R.id.user_regsit_checkbox);
        agreementText = (TextView) findView(R.id.user_regsit_checkbox_text);
        agreementHelper.bind(agreementLayout, agreementCheckBox, agreementText);

        phoneEdit = (EditText) findView(R.id.user_regsit_name_et);
        passwordEdit = (EditText) findView(R.id.user_regist_pwd_et);
        smsCodeEdit = (EditText) findView(R.id.user_regist_smscode_et);
        getCodeButton = (GetVerificationButton) findView(R.id.user_regist_get_code_btn);
        passwordVisibleButton = (ImageView) findView(R.id.user_regist_visible_btn);
        doneButton = (ColorFiltButton) findView(R.id.user_regsit_done_btn);
        registEntryText = (TextView) findView(R.id.regist_tv);

        campusSearchLayout = (AutoRelativeLayout) findView(R.id.rl_search);

        teacherLayout = (AutoLinearLayout) findView(R.id.layout_teacher);
        memberLayout = (AutoLinearLayout) findView(R.id.layout_member);
        majorLayout = (AutoLinearLayout) findView(R.id.layout_major);

        majorArrow = (ColorFiltImageView) findView(R.id.select_major);
        majorText  = (TextView) findView(R.id.tv_major);
        schoolArrow = (ImageView) findView(R.id.select_school);

        teacherImage = (ImageView) findView(R.id.user_teacher_iv);
        memberImage = (ImageView) findView(R.id.user_member_iv);

        teacherText = (TextView) findView(R.id.user_teacher_tv);
        memberText = (TextView) findView(R.id.user_member_tv);

        realNameEdit = (EditText) findView(R.id.user_regist_enter_realName_edit);
        // Caps the real name at 20 characters.
        InputFilter.LengthFilter lengthFilter = new  InputFilter.LengthFilter(20);
        realNameEdit.setFilters(new InputFilter[]{lengthFilter});
        passwordLayout = (AutoRelativeLayout) findView(R.id.layout_password);
        // The course row stays hidden until a campus with courses is chosen or loadCampuses sees a
        // single campus with several courses.
        majorLayout.setVisibility(View.GONE);
        campusText  = (TextView) findView(R.id.search_btn);
        campusText.setHint(ResUtils.getString(R.string.title_pls_select_campus_no_colon));
        initCampusSearch();
        passwordLayout.setVisibility(View.VISIBLE);
        // Starts the network request; its callback decides whether the campus and course rows are
        // visible.
        loadCampuses();

        // 放到 viewTree中，检测viewTree的变化
        mainLayout = findView(R.id.all_main);
        registEntryText.setVisibility(shouldHideRegistEntry() ? View.GONE : View.VISIBLE);
        // The threshold handed to the listener is 100 in landscape and 75 in portrait, converted
        // to pixels with the phone size scale.
        globalLayoutListener = new ActivityHelper2(getActivity()).createLayoutListener(mainLayout, AppContext.flags.screen.getPhoneSizes().toPixels(!isPortrait() ? 100 : 75), null);
        // Tracks whether globalLayoutListener is currently registered, so the real-name focus
        // handler never adds it twice.
        layoutListenerAdded = true;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // Phone passed by start() to prefill the phone field.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            phoneEdit.setText(phone);
        }

        passwordVisibleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts; returning true for every event keeps the whole
                // gesture on this button.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Compares against the full visible-password type, so any other current type,
                    // including the one from the layout, switches to visible on the first tap and
                    // later taps alternate.
                    if (passwordEdit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }

                    // The selected state follows each tap, with the open-eye icon while selected
                    // and the closed-eye icon otherwise.
                    if (passwordVisibleButton.isSelected()) {
                        passwordVisibleButton.setSelected(false);
                        applyArrowImage(passwordVisibleButton, R.drawable.icon_login_eye_close);
                    } else {
                        passwordVisibleButton.setSelected(true);
                        applyArrowImage(passwordVisibleButton, R.drawable.icon_login_eye_open);
                    }

                    // Puts the caret back at the end of the text after the input type change.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                return true;
            }
        });

        realNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewTracker.onFocusChange(v, hasFocus);
                // While the real-name field has focus the layout listener is off; on losing focus
                // it is added back only if the flag shows it was removed.
                if(hasFocus) {
                    layoutListenerAdded = false;
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    if(!layoutListenerAdded){
                        layoutListenerAdded = true;
                        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                    }

                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye button appears only while the password is non-empty.
                if (s.length() > 0) {
                    passwordVisibleButton.setVisibility(View.VISIBLE);
                } else {
                    passwordVisibleButton.setVisibility(View.GONE);
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                // An invalid phone shows a toast and sends no SMS request.
                if (!IntentHelper.isValidPhone(IntentHelper.getText(phoneEdit))) {
                    ToastUtils.makeText(getActivity(), ResUtils.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode(IntentHelper.getText(phoneEdit));
            }
        });

        ResUtils.setText(doneButton, R.string.button_regist);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                // Checks run in a fixed order and the first failure shows its toast and stops:
                // agreement, real name, phone, password, SMS code, then campus and course.
                if (agreementHelper.isBlocked(doneButton)) return;

                if (TextUtils.isEmpty(realNameEdit.getText())) {
                    showToastSafely(ResUtils.getString(R.string.description_qsrndzsxm));
                    return;
                }

                if (!IntentHelper.isValidPhone(IntentHelper.getText(phoneEdit))) {
                    ToastUtils.makeText(getActivity(), ResUtils.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(passwordEdit.getText())) {
                    showToastSafely(ResUtils.getString(R.string.message_tst_please_enter_password));
                    return;
                }
                if (TextUtils.isEmpty(IntentHelper.getText(smsCodeEdit))) {
                    showToastSafely(ResUtils.getString(R.string.message_tst_please_enter_verification_code));
                    return;
                }

                if (!checkCampusAndMajor()) return;

                // Reached only when every local check passes; the server check of the code comes
                // next, and registration only after that.
                verifySmsCodeAndRegister();
            }
        });
        findView(R.id.user_regist_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                finish();
            }
        });

        findView(R.id.user_back_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                finish();
            }
        });

        registEntryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                // Opens the activity class the router picks for the current orientation; when it
                // returns RESULT_OK this screen closes as well.
                Intent intent = new Intent(getActivity(), AppContext.activityRouter.getActivityClass(!isPortrait()));
                getActivity().startActivityWithCallback(intent, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        finish();
                    }
                });
            }
        });

        memberLayout.setOnClickListener(view -> onMemberClick(view));
        teacherLayout.setOnClickListener(view -> onTeacherClick(view));
        majorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTracker.onClick(view);
                // Opens or closes the course popup, then hides the keyboard when the arrow is
                // attached to a window.
                showMajorPopup(getActivity(), majorArrow, majorLayout);
                if (majorArrow.getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(majorArrow.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    protected void register() {
        // A missing real-name field sends an empty name.
        String name = realNameEdit != null ? IntentHelper.getText(realNameEdit) : "";
        String phone = IntentHelper.getText(phoneEdit);
        String password = IntentHelper.getText(passwordEdit);

        // The chosen course or campus id goes out as the institution id.
        String instId = selectedMajorId;
        ResponseCallback<AutonomouslyRegisterResponse> callback = new ResponseCallback<AutonomouslyRegisterResponse>() {
            @Override
            public void onResponse(AutonomouslyRegisterResponse resp, Exception e) {
                // Closes the progress that verifySmsCodeAndRegister left open after a successful
                // code check.
                dismissLoading();
                // On success logs the new account in; on failure with a response body, shows the
                // server message in a one-button dialog; with no response, nothing more is shown
                // here.
                if (ResponseChecker.check(getActivity(), resp, e, ResUtils.getString(R.string.message_tst_register), false, false)) {
                    loginAfterRegister();
                } else if (resp != null) {
                    MessageDialog messageDialog = new MessageDialog(getActivity());
                    messageDialog.setMessage(resp.message);
                    messageDialog.setMessageGravity(Gravity.CENTER);
                    messageDialog.setSingleButton(ResUtils.getString(R.string.button_zdl), view -> c(resp, view));
                    messageDialog.show();
                }
            }

            // The dialog button closes the screen for every response code except -2, which keeps
            // the user on this screen.
            private void c(AutonomouslyRegisterResponse resp, View view) {
                if (resp.code != -2) {
                    finish();
                }
            }
        };
        ServiceApi.socialService.autonomouslyRegister(name, phone, password, instId, 0, groupRole, eTimeType.end, null, callback);
    }

    protected void verifySmsCodeAndRegister() {
        // Progress stays up through registration when the code passes; register's callback
        // dismisses it, and a failed check dismisses it here.
        showProgressOnUi();
        ServiceApi.userService.checkSms(IntentHelper.getText(phoneEdit), IntentHelper.getText(smsCodeEdit), AppContext.getDeviceId(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception e) {
                if (ResponseChecker.check(getActivity(), response, e, ResUtils.getString(R.string.description_yzmxy), false, true)) {
                    register();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    protected void loginAfterRegister() {
        // Logs in with the phone and password read from the fields at this moment, so the account
        // just created is used.
        TitleBarHelper loginHelper = new TitleBarHelper(getActivity());
        loginHelper.init("", "add_account_action");
        loginHelper.loginAccount(IntentHelper.getText(phoneEdit), IntentHelper.getText(passwordEdit));
    }

    private boolean checkCampusAndMajor() {
        // With no campus chosen, the toast depends on whether the campus field shows any text.
        if (selectedCampus == null) {
            if (!TextUtils.isEmpty(campusText.getText().toString())) {
                showToastSafely(ResUtils.getString(R.string.description_sydxqbcz));
            }  else  {
                showToastSafely(ResUtils.getString(R.string.description_enter_the_campus_name));
            }

            return false;
        }

        // A campus is chosen but no course; this happens after picking a campus with several
        // courses, because showMajorSelection clears the id.
        if (selectedMajorId == null) {
            showToastSafely(ResUtils.getString(R.string.description_enter_select_a_major));
            return false;
        }

        return true;
    }

    /**
     * Set and cleared in initViews to follow whether globalLayoutListener is registered on the
     * decor view.
     */
    boolean layoutListenerAdded;
    /**
     * Highlights the member option, resets the teacher option, and sets the role to member.
     */
    private void onMemberClick(View view) {
        ViewTracker.onClick(view);
        memberText.setTextColor(ResUtils.getColor(R.color.ls_color_theme));
        memberImage.setImageResource(R.drawable.icon_member_selected_portrait);
        teacherText.setTextColor(ResUtils.getColor(R.color.ls_new_color_main));
        teacherImage.setImageResource(R.drawable.icon_headmaster_unselect_portrait);
        memberLayout.setBackground(ResUtils.getDrawable(R.drawable.ls_qp_shape_stroke_theme_radius_30));
        teacherLayout.setBackground(null);
        groupRole = eGroupRole.groupMember;

    }

    /**
     * Mirror of onMemberClick: highlights the teacher option and sets the role to teacher.
     */
    private void onTeacherClick(View view) {
        ViewTracker.onClick(view);
        memberText.setTextColor(ResUtils.getColor(R.color.ls_new_color_main));
        memberImage.setImageResource(R.drawable.icon_member_unselect_portrait);
        teacherText.setTextColor(ResUtils.getColor(R.color.ls_color_theme));
        teacherImage.setImageResource(R.drawable.icon_headmaster_selected_portrait);
        teacherLayout.setBackground(ResUtils.getDrawable(R.drawable.ls_qp_shape_stroke_theme_radius_30));
        memberLayout.setBackground(null);
        groupRole = eGroupRole.groupTeacher;
    }

    @Override
    protected void clearResources() {
        // Clears the login cache before the base class releases its resources.
        TitleBarHelper.clearLoginCache();
        super.clearResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the layout listener off the decor view when the screen is destroyed.
        if (globalLayoutListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (agreementHelper != null) {
            agreementHelper.release();
        }
        agreementHelper = null;
    }


    /**
     * Opens this class when isPadEnv is true and INSTUserRegistPortActivity otherwise, passing the
     * phone for initViews to prefill.
     */
    public static void start(BaseActivity activity, String phone, boolean isPadEnv) {
        Intent intent = new Intent(activity, isPadEnv ? INSTUserRegistActivity.class : INSTUserRegistPortActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    private void initCampusSearch() {
        campusSearchLayout.setOnClickListener(view -> onCampusLayoutClick(view));
    }

    private void onCampusLayoutClick(View v) {
        ViewTracker.onClick(v);

        showCampusPopup(getActivity(), schoolArrow, campusSearchLayout);

        if (schoolArrow.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(schoolArrow.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * The first call builds the popup, rotates the arrow from 0 to 180 over 200 ms and shows it;
     * its dismiss listener rotates 180 to 360 and resets to 0. Later calls toggle: dismiss when
     * showing, otherwise animate and show again.
     */
    public void showCampusPopup(BaseActivity activity, View triangle, View layout) {
        PopupWindow tempPopupWindow;
        if ((tempPopupWindow = this.campusPopup) == null) {
            triangle.setRotation(0);
            this.campusPopup = new PopupWindow(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_login_history_users, null, false);
            RecyclerView rv_history_users = contentView.findViewById(R.id.rv_history_users);
            // Holds campuses as it is when the popup is first built; the popup keeps this list for
            // as long as it exists.
            List<SCampus> items = this.campuses;
            RecyclerViewBinder<SCampus, SubjectItemHolder> binder;
            binder = new RecyclerViewBinder<>(activity, rv_history_users, null, 0, 1);
            binder.setPullToRefreshEnabled(false);
            // loadCampusPage supplies the rows and the adapter binds each campus title to a row.
            binder.setRequester((fromIndex, portion, callback) -> loadCampusPage(items, fromIndex, portion, callback),
                    new AdapterDataSource<SCampus, SubjectItemHolder>() {
                @Override
                public void bindItem(SubjectItemHolder holder, int position, SCampus campus) {
                    holder.titleText.setText(campus.title);

                    holder.titleText.setOnClickListener( view -> {
                        ViewTracker.onClick(view);

                        campusText.setText(campus.title);

                        // The campus's courses decide the course row: one course is preselected,
                        // several open a choice, and none makes the campus id itself the selected
                        // id with the row hidden.
                        subjects = campus.courses;
                        if (subjects != null && !subjects.isEmpty()) {
                            if (subjects.size() == 1) {
                                selectSingleMajor();
                            } else {
                                showMajorSelection();
                            }

                        } else {
                            selectedMajorId = campus.instId;
                            majorLayout.setVisibility(View.GONE);
                        }

                        // The index is the row position as a string, for example "2" for the third
                        // campus.
                        CampusInfo campusInfo = new CampusInfo();
                        campusInfo.instId = campus.instId;
                        campusInfo.index = String.valueOf(position);
                        selectedCampus = campusInfo;
                        // Dismissing also runs the collapse animation on the arrow.
                        campusPopup.dismiss();
                    });


                }

                @Override
                public SubjectItemHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new SubjectItemHolder(parent, viewType, DeviceChecker.isLandscape(activity));
                }
            }, -1);
            binder.reload();
            campusPopup.setContentView(contentView);
            // Width matches the anchor row, plus 20 scaled by pad sizes when not in phone layout.
            campusPopup.setWidth(layout.getWidth() + (AppContext.isPhoneLayout() ? 0 : AppContext.flags.screen.getPadSizes().scaleSize(20)));
            campusPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            campusPopup.setOutsideTouchable(true);
            campusPopup.setTouchable(true);
            // Focusable and outside-touchable together let a tap outside the popup close it.
            campusPopup.setFocusable(true);
            campusPopup.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
            campusPopup.setOnDismissListener(() -> startCollapseAnimation(triangle));
            ValueAnimator animator = ValueAnimator.ofInt(0, 180);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    triangle.setRotation(value);
                }
            });
            animator.setDuration(200);
            animator.start();
            // Drops the popup under the anchor, shifted left by 10 scaled by pad sizes.
            campusPopup.showAsDropDown(layout, -AppContext.flags.screen.getPadSizes().scaleSize(10), 0);

        } else {
            // A popup already built only toggles: a second click closes it while open.
            if (tempPopupWindow.isShowing()) {
                campusPopup.dismiss();
            } else {
                ValueAnimator animator = ValueAnimator.ofInt(0, 180);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        triangle.setRotation(value);
                    }
                });
                animator.setDuration(200);
                animator.start();
                // Anchored to campusSearchLayout, which is the view onCampusLayoutClick passes as
                // layout.
                campusPopup.showAsDropDown(campusSearchLayout, -AppContext.flags.screen.getPadSizes().scaleSize(10), 0);
            }
        }
    }

    /**
     * Same build-once, then toggle pattern as showCampusPopup, except the popup is rebuilt after
     * showMajorSelection clears majorPopup.
     */
    public void showMajorPopup(BaseActivity activity, View triangle, View layout) {
        PopupWindow tempPopupWindow;
        if ((tempPopupWindow = this.majorPopup) == null) {
            triangle.setRotation(0);
            this.majorPopup = new PopupWindow(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_login_history_users, null, false);
            RecyclerView rv_history_users = contentView.findViewById(R.id.rv_history_users);
            // The course list is captured when the popup is first built. Later opens reuse the
            // same popup and this same list until another campus with several courses is chosen.
            List<SSubject> items = subjects;
            RecyclerViewBinder<SSubject, SubjectItemHolder> binder;
            binder = new RecyclerViewBinder<>(activity, rv_history_users, null, 0, 1);
            binder.setPullToRefreshEnabled(false);
            binder.setRequester(new ListDataSource<SSubject>() {
                @Override
                public void loadData(int fromIndex, int portion, DataCallback<SSubject> callback) {
                    // Hands the whole course list to the binder on every load.
                    callback.onLoaded(items, null);
                }
            }, new AdapterDataSource<SSubject, SubjectItemHolder>() {
                @Override
                public void bindItem(SubjectItemHolder holder, int position, SSubject subject) {
                    holder.titleText.setText(subject.courseName);
                    holder.titleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewTracker.onClick(view);
                            // Picking a course shows its name, stores its instId as the selected
                            // id, and closes the popup.
                            majorText.setText(subject.courseName);
                            selectedMajorId = subject.instId;
                            majorPopup.dismiss();
                        }
                    });
                }

                @Override
                public SubjectItemHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new SubjectItemHolder(parent, viewType, DeviceChecker.isLandscape(activity));
                }
            }, -1);
            binder.reload();
            majorPopup.setContentView(contentView);
            // The extra width here is 20 scaled by phone sizes.
            majorPopup.setWidth(layout.getWidth() + (AppContext.isPhoneLayout() ? 0 : AppContext.flags.screen.getPhoneSizes().scaleSize(20)));
            majorPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            majorPopup.setOutsideTouchable(true);
            majorPopup.setTouchable(true);
            majorPopup.setFocusable(true);
            majorPopup.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
            majorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Collapses the arrow from 180 to 360 over 200 ms when the popup closes.
                    ValueAnimator animator = ValueAnimator.ofInt(180, 360);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            triangle.setRotation(value);
                            // 360 looks the same as 0; resetting keeps the next open animation
                            // starting at 0.
                            if (value == 360) {
                                triangle.setRotation(0);
                            }
                        }
                    });
                    animator.setDuration(200);
                    animator.start();
                }
            });

            ValueAnimator animator = ValueAnimator.ofInt(0, 180);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    triangle.setRotation(value);
                }
            });
            animator.setDuration(200);
            animator.start();
            majorPopup.showAsDropDown(layout, -AppContext.flags.screen.getPadSizes().scaleSize(10), 0);

        } else {
            if (tempPopupWindow.isShowing()) {
                majorPopup.dismiss();
            } else {
                ValueAnimator animator = ValueAnimator.ofInt(0, 180);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int value = (int) animator.getAnimatedValue();
                        majorArrow.setRotation(value);
                    }
                });
                animator.setDuration(200);
                animator.start();
                majorPopup.showAsDropDown(majorLayout, -AppContext.flags.screen.getPadSizes().scaleSize(10), 0);
            }
        }

    }

    /**
     * With exactly one course it is chosen at once; the row shows its title but cannot be clicked
     * and has no arrow.
     */
    private void selectSingleMajor() {
        selectedMajorId = subjects.get(0).instId;
        majorText.setText(subjects.get(0).title);
        majorArrow.setVisibility(View.GONE);
        majorLayout.setClickable(false);
        majorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With several courses the previous choice is cleared, the popup is dropped so the next open
     * is rebuilt from the new subjects, and the row becomes clickable and empty.
     */
    private void showMajorSelection() {
        selectedMajorId = null;
        majorPopup = null;
        majorArrow.setVisibility(View.VISIBLE);
        majorLayout.setClickable(true);
        majorLayout.setVisibility(View.VISIBLE);
        majorText.setText("");
    }

    /**
     * One row for campus or course lists; the boolean picks the layout, and createItemHolder
     * passes whether the activity is in landscape.
     */
    class SubjectItemHolder extends ViewHolderBase {
        public final TextView titleText;

        public SubjectItemHolder(ViewGroup parent, int layoutId, boolean isPadEnv) {
            // The view type given by the binder is passed on to the base class.
            super(isPadEnv ? R.layout.cell_subject_item : R.layout.cell_subject_item_port, parent, layoutId);
            titleText = (TextView) findView(R.id.tv_username);
        }
    }

    private void loadCampuses() {
        showProgressOnUi();
        // Uses the session's institution id, replaced by the agent institution id in proxy mode
        // when that id is non-empty.
        String instId = AppContext.session.institution.id;
        if (AppGlobals.settings.isProxyMode() && !TextUtils.isEmpty(AppGlobals.config.inst.agentInstId)) {
            instId = AppGlobals.config.inst.agentInstId;
        }
        ServiceApi.userService.getInstRelationsInfo(instId, new ResponseCallback<MyProfileResponse>() {
            @Override
            public void onResponse(MyProfileResponse myProfileResponse, Exception e) {
                // Progress closes before the result is checked, so it also closes on failure.
                dismissLoading();
                if (ResponseChecker.check(getActivity(), myProfileResponse, e, "", false)) {

                    // Example: one campus with three courses selects the campus at index "0",
                    // leaves the course unset, shows the course row and hides the campus row; one
                    // campus with one course selects both, hides both rows, and returns early
                    // below.
                    campuses = myProfileResponse.schoolsAndCourses;

                    if (campuses != null && campuses.size() > 0) {
                        if (campuses.size() == 1) {
                            CampusInfo campusInfo = new CampusInfo();
                            campusInfo.instId = campuses.get(0).instId;
                            campusInfo.index = String.valueOf(0);
                            selectedCampus = campusInfo;
                            subjects = campuses.get(0).courses;

                            if (subjects != null && subjects.size() > 0) {
                                if (subjects != null && subjects.size() == 1) {
                                    selectedMajorId = subjects.get(0).instId;
                                    majorLayout.setVisibility(View.GONE);
                                } else {
                                    majorLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A single campus with no courses uses its own instId as the
                                // selected id.
                                selectedMajorId = campuses.get(0).instId;
                            }
                        } else {
                            majorLayout.setVisibility(View.GONE);
                        }

                        // The campus row shows only when there are two or more campuses.
                        campusSearchLayout.setVisibility(campuses.size() > 1 ? View.VISIBLE : View.GONE);

                        // Stops when exactly one course is already selected, so no campus items
                        // are built.
                        if (subjects != null && subjects.size() == 1) return;

                        // Builds one item per campus, each holding its title, instId and position
                        // as a string.
                        List<CampusItem> tempCampusItem = new ArrayList<>();
                        for (int i = 0; i < campuses.size(); i++) {
                            CampusItem campusItem = new CampusItem();
                            CampusInfo campusInfo = new CampusInfo();
                            campusInfo.instId = campuses.get(i).instId;
                            campusInfo.index = String.valueOf(i);
                            campusItem.title = campuses.get(i).title;
                            campusItem.info = campusInfo;
                            tempCampusItem.add(campusItem);
                        }

                        campusItems.addAll(tempCampusItem);
                    } else {
                        // With an empty list or a failed request nothing is selected, so
                        // checkCampusAndMajor will stop registration with a toast.
                        campusSearchLayout.setVisibility(View.GONE);
                        majorLayout.setVisibility(View.GONE);
                    }
                } else {
                    campusSearchLayout.setVisibility(View.GONE);
                    majorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Delivers the whole list in one callback whatever fromIndex and portion are; being static, it
     * uses only its arguments.
     */
    private static void loadCampusPage(List<SCampus> items, int fromIndex, int portion, DataCallback<SCampus> callback) {
        callback.onLoaded(items, null);
    }

    /**
     * Applies the animated angle, and at 360 sets the rotation back to 0 so the next open starts
     * from 0.
     */
    private static void updateCollapseRotation(View triangle, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        triangle.setRotation(value);
        if (value == 360) {
            triangle.setRotation(0);
        }
    }

    /**
     * Collapse animation for the campus popup's arrow: 180 to 360 over 200 ms at a linear rate.
     */
    private static void startCollapseAnimation(View triangle) {
        ValueAnimator animator = ValueAnimator.ofInt(180, 360);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> INSTUserRegistActivity.updateCollapseRotation(triangle, animation));
        animator.setDuration(200);
        animator.start();
    }

    private void sendSmsCode(String phone) {
        // Requests a registration SMS; on success the button counts down 60, and on failure it is
        // reset so the user can try again.
        ServiceApi.userService.sendSms(phone, null, UserService.eSMSType.register, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception exception) {
                if (ResponseChecker.check(getActivity(), r, exception, ResUtils.getString(R.string.tst_q_qiu), true)) {
                    // The reply can arrive after the screen has closed, so the countdown starts
                    // only while the activity is alive.
                    if (isActivityAlive())
                        getCodeButton.startCountdown(60);
                } else {
                    getCodeButton.reset();
                }
            }
        });
    }

    /**
     * Returns true on a pad or when not in byod mode, so the entry is shown only on a non-pad
     * device in byod mode.
     */
    private boolean shouldHideRegistEntry() {
        // ipad 环境处理
        return  AppContext.isPad()
                // byod 平板 添加注册入口
                || !AppContext.byod;
    }

}
