/*
 * Keeps a persisted, newest-first list of remembered login accounts and shows it as a drop-down
 * under the username field. The constructor loads the list from the config store as JSON and drops
 * entries that UserBean reports as invalid. The add, delete, update and clear methods change the
 * in-memory list and then write the whole list back through saveList. The popup reads getUserList,
 * hands a picked account's name and saved password to OnUserSelectedListener, lets a row be
 * deleted, and rotates an arrow view while it opens and closes. Two static helpers separately keep
 * the last phone number used to log in.
 */
package com.quanevan.tyty.common.app;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLoginType;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.social.model.UserBean;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n1.ClickTracker;
import xp.ResourceUtils2;

/**
 * 多账号管理类
 */

public class AccountManager extends ConfigBase {

    /**
     * Key of the JSON array inside this config's own store, whose name comes from Name().
     */
    private final String USER_LIST_KEY = "userList";

    /**
     * Store name and key for the last login phone, kept apart from the account list; KidsSetting
     * reads it to choose its default login type.
     */
    public static final String PHONE_LOGIN_SAVE_NAME = "data";
    public static final String PHONE_LOGIN_SAVE_KEY = "phone";


    /**
     * Returns whatever ConfigStore holds under the "data"/"phone" pair; saveLastLoginPhone writes
     * the same pair.
     */
    public static String getLastSaveLoginPhone(Context context) {
        return ConfigStore.getString(context,PHONE_LOGIN_SAVE_NAME,PHONE_LOGIN_SAVE_KEY);
    }

    public static void saveLastLoginPhone( Context context,String phone) {
        ConfigStore.putString(context,PHONE_LOGIN_SAVE_NAME,PHONE_LOGIN_SAVE_KEY,phone);
    }

    /**
     * 保存用户列表
     */
    private List<UserBean> userList;

    /**
     * log打印tag
     */
    private String Tag = getClass().getSimpleName();
    private boolean isRemove = false;

    /**
     * The list is loaded here, so userList is non-null for every instance method once construction
     * returns.
     */
    public AccountManager(Context context) {
        super(context);
        loadList();
    }

    /**
     * 添加用户到第一位
     */
    private boolean addUserToFirst(UserBean newUser) {

        // An existing entry is removed first only when one is found by name and
        // newUser.equals(update.name) also holds; otherwise the new bean is inserted next to the
        // old one.
        UserBean update = getUser(newUser.name);
        if (update != null) {
            if (newUser.equals(update.name)) {
                delUser(newUser.name);
            }
        }

        // Inserting at index 0 keeps the list ordered by most recent addition, and the whole list
        // is rewritten on each add; the method returns true in every case.
        userList.add(0, newUser);
        saveList();
        return true;
    }

    /**
     * 添加用户（数组第一位）
     */
    public boolean addUser(eLoginType loginType,
                           AuthResponse authResponse,
                           String name,
                           String password,
                           String photoUrl,
                           String showName,
                           eGroupRole role,
                           int adminRole) {
        // Builds the bean with its login type and auth response and places it at the front of the
        // list.
        return addUserToFirst(new UserBean(loginType,authResponse, name, password, photoUrl, showName, role, adminRole));
    }

    /**
     * 添加用户（数组第一位）
     */
    public boolean addUser(String name,
                           String password,
                           String photoUrl,
                           String showName,
                           eGroupRole role,
                           int adminRole) {
        // Same as the other overload, but the bean is built without a login type or auth response.
        return addUserToFirst(new UserBean(name, password, photoUrl, showName, role, adminRole));
    }

    /**
     * 根据用户名删除用户
     *
     * @param userName 用户名
     * @return 是否删除成功
     */
    public boolean delUser(String userName) {
        if (userList != null) {
            // getUser returns null for an unknown name, and ArrayList.remove(null) then returns
            // false, so nothing is saved and the call returns false.
            UserBean currentUser = getUser(userName);

            boolean isDeleteSuccess = userList.remove(currentUser);

            if (isDeleteSuccess) {
                saveList();
            }
            return isDeleteSuccess;
        }
        return false;
    }

    /**
     * 根据用户名获取用户实体实体类
     */
    public UserBean getUser(String username) {

        if (userList != null) {
            // Linear scan in list order, where the first entry for which UserBean.equals accepts
            // the name string wins.
            for (UserBean user : userList) {
                if (user.equals(username)) {
                    return user;
                }
            }
        }
        // Reached both when no entry matches and when the list is null.
        LSLogUtils.d(Tag, "账号管理：用户不存在");
        return null;
    }

    public List<UserBean> getUserList() {

        // Invalid entries are pruned in place on every call, but the pruned list is only written
        // to storage by the next saveList.
        Iterator<UserBean> iterator = userList.iterator();
        while (iterator.hasNext()) {
            UserBean next = iterator.next();
            if (next.isInvalid()) {
                isRemove = true;
                iterator.remove();
            }
        }
        // Returns the live list rather than a copy, so later adds and deletes show through to
        // callers that kept it.
        return userList;
    }

    /**
     * 加载保存的用户列表
     */
    private void loadList() {
        String jsonStr = ConfigStore.getString(mContext, Name(), USER_LIST_KEY);
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserBean>>() {
        }.getType();
        // When the stored text parses to null, for example because nothing has been saved yet, an
        // empty list is used instead.
        userList = gson.fromJson(jsonStr, type);
        if (userList == null) {
            userList = new ArrayList<>();
        }else {
            // Invalid entries are dropped on load, but the stored JSON keeps them until the next
            // save.
            Iterator<UserBean> iterator = userList.iterator();
            while (iterator.hasNext()) {
                UserBean next = iterator.next();
                if (next.isInvalid()) {
                    isRemove = true;
                    iterator.remove();
                }
            }
        }

        LSLogUtils.d(userList);
    }

    /**
     * 保存用户列表
     */
    private void saveList() {
        Gson gson = new Gson();
        // The entire list is serialized each time, so the store always holds one JSON array that
        // mirrors memory at the moment of the call.
        String result = gson.toJson(userList);
        ConfigStore.putString(mContext, Name(), USER_LIST_KEY, result);
    }


    public UserBean getCurrentUser() {
        // Returns null without a session or profile; otherwise the account that matches the
        // session username.
        if (AppConfig.userSession != null && AppConfig.userSession.profile != null) {
            UserBean user = getUser(AppConfig.userSession.profile.username);
            if (user == null) {
                // When the session user is not yet remembered, a bean is built from the profile,
                // and showName falls back to the username when the nickname is empty; for example,
                // nickname "" and username "user1" give showName "user1".
                user = new UserBean();
                user.name = AppConfig.userSession.profile.username;
                user.photoUrl = AppConfig.userSession.profile.photourl;
                user.showName = TextUtils.isEmpty(AppConfig.userSession.profile.nickname) ? AppConfig.userSession.profile.username : AppConfig.userSession.profile.nickname;
                user.role = AppConfig.userSession.profile.role;
                user.adminRole = AppConfig.userSession.profile.adminRole;
                // Added at the front in memory only, and stored with the next call that runs
                // saveList.
                userList.add(0, user);
            }
            return user;
        }
        return null;
    }


    public void clearAll() {
        if (userList != null) {
            userList.clear();
            // Saving the emptied list stores an empty JSON array rather than leaving the old one.
            saveList();
        }
    }

    public void updateUser(String username, String password, String photoUrl) {

        UserBean user = getUser(username);
        if (user != null) {
            // A null or empty password or photo URL leaves the old value, and an unknown username
            // changes and saves nothing.
            if(!TextUtils.isEmpty(password)) {
                user.password = password;
            }
            if(!TextUtils.isEmpty(photoUrl)) {
                user.photoUrl = photoUrl;
            }
            saveList();
        }
    }


    public PopupWindow showSheetMenuBelowInputUsernameEditText(final BaseActivity activity,
                                                               final View arrowView,
                                                               final View anchorView,
                                                               final OnUserSelectedListener listener) {

        // Resets the arrow, so the opening animation always turns it from 0 to 180 degrees.
        arrowView.setRotation(0);

        PopupWindow popupWindow = new PopupWindow(activity);
        View popView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_login_history_users, null, false);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.rv_history_users);
        // Taken once when the popup opens, and loadData hands this whole list back whatever start
        // and count it is given.
        final List<UserBean> users = getUserList();
        final RecyclerViewBinder binder = new RecyclerViewBinder<>(activity, recyclerView, null, 0, 1);
        binder.setRequester(new ListDataSource() {
            @Override
            public void loadData(int start, int count, DataCallback dataCallback) {
                dataCallback.onLoaded(users, null);
            }
        }, new AdapterDataSource<UserBean, HistoryUserHolder>() {
            @Override
            public HistoryUserHolder createItemHolder(ViewGroup parent, int viewType) {
                return new HistoryUserHolder(parent, viewType, activity.isSkinEnabled());
            }

            @Override
            public void bindItem(HistoryUserHolder holder, final int position, final UserBean bean) {
                AppConfig.imageLoader.display(bean.photoUrl, holder.photoView);
                holder.usernameView.setText(bean.name);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Deleting saves the list at once, and afterwards the arrow is hidden when
                        // no remembered accounts remain.
                        delUser(bean.name);
                        binder.release();

                        List<UserBean> historyUserList = getUserList();
                        if(historyUserList.size() > 0) {
                            arrowView.setVisibility(View.VISIBLE);
                        }
                        else {
                            arrowView.setVisibility(View.GONE);
                        }
                    }
                });
                holder.usernameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Passes the stored password along with the name, then dismisses, which
                        // runs the closing arrow animation.
                        listener.onUserSelected(bean.name, bean.password);
                        popupWindow.dismiss();
                    }
                });

            }
        }, -1);
        binder.release();
        popupWindow.setContentView(popView);
        // The popup is as wide as the anchor, plus 20dp on phones; for example, a 300px anchor
        // becomes 300px plus 20dp, and on a tablet it stays at 300px.
        popupWindow.setWidth(anchorView.getWidth() + (AppConfig.isTablet() ? 0 : AppConfig.flags.dimens.getDensity().dp(20)));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with a transparent background drawable, let a
        // tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtils2.getColor(R.color.transparent)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On close, the arrow turns on from 180 to 360 degrees in 200ms, and at 360 it is
                // snapped back to 0, which looks the same but leaves a clean start for the next
                // opening.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(180, 360);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        arrowView.setRotation(value);
                        if (value == 360) {
                            arrowView.setRotation(0);
                        }
                    }
                });
                valueAnimator.setDuration(200);
                valueAnimator.start();
            }
        });

        // The opening turn runs from 0 to 180 degrees over 200ms, linearly, in step with showing
        // the popup.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 180);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                arrowView.setRotation(value);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();

        // Drops below the anchor, shifted 10dp to the left.
        popupWindow.showAsDropDown(anchorView, -AppConfig.flags.dimens.getScreen().dp(10), 0);
        return popupWindow;
    }

    /**
     * Called with the picked account's name and its saved password, which may be null or empty if
     * none was stored.
     */
    public interface OnUserSelectedListener {

        void onUserSelected(String username, String password);
    }

    class HistoryUserHolder extends ViewHolderBase {

        public final TextView usernameView;
        public final ColorFiltImageView deleteButton;
        public final CircleImageView photoView;

        public HistoryUserHolder(ViewGroup parent, int viewType, boolean isLandscapeSkin) {

            // The skin flag, passed in from activity.isSkinEnabled(), picks the cell layout: true
            // gives cell_history_users and false gives the _port variant.
            super(isLandscapeSkin?R.layout.cell_history_users : R.layout.cell_history_users_port, parent, viewType);

            usernameView = (TextView) findView(R.id.tv_username);
            deleteButton = (ColorFiltImageView) findView(R.id.iv_user_delete);
            photoView = (CircleImageView)findView(R.id.iv_photo);
        }
    }

}
