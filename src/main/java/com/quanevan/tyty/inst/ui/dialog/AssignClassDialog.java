/*
 * A full-height panel docked on the right that shows one user's name, photo, group count and group
 * list, and passes assign and remove requests on to an outside listener. newInstance stores the
 * user in the fragment arguments, and onCreate reads it back. onCreateView works out the tablet
 * mode, which onViewCreated then uses to size the panel and build the adapter. The adapter calls
 * back into this dialog, which forwards each request to the listener set through setListener. A
 * remove request first goes through a confirmation dialog.
 */
package com.quanevan.tyty.inst.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.GroupsInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.AssignClassAdapter;
import com.zhy.autolayout.AutoFrameLayout;

import ic.ClassAssignHelper;
import ic.AssignClassListener;
import ic.GroupItem;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.UserNameUtils;
import y9.FontUtils;

import zn.DimenHelper;

public class AssignClassDialog extends DialogFragment implements AssignClassListener
{
    /**
     * Built in onViewCreated with this dialog as its listener, so its callbacks land in the
     * overrides below.
     */
    protected AssignClassAdapter adapter;
    /**
     * Stays null until setListener is called; every forward checks for null first, so requests are
     * dropped silently when no listener is set.
     */
    protected AssignClassListener listener;
    private boolean isTabletMode;
    private SUser user;
    private TextView classNumberView;

    /**
     * The user is stored as a Serializable under the "SUser" key, and onCreate reads it back from
     * the same key.
     */
    public static AssignClassDialog newInstance(SUser user)
    {
        AssignClassDialog dialog = new AssignClassDialog();
        Bundle args = new Bundle();
        args.putSerializable("SUser", user);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The confirmation only appears when the host is a BaseActivity; with any other host, nothing
     * happens and the listener is never told. Only the positive button forwards the removal.
     */
    @Override
    public void onGroupRemoveRequested(SUser sUser, GroupsInfo.GroupsDTO groupsDTO, GroupItem groupItem) {
        if (getActivity() instanceof BaseActivity)
        {
            ConfirmDialog2 dialog = new ConfirmDialog2((BaseActivity) getActivity());
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setCancelOnTouchOutside(true);
            dialog.setMessage(ResourceUtils2.getString(R.string.message_alt_move_out_group_enq));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), AssignClassDialog::onCancelClicked);
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_ycbj), v12 -> notifyRemoveGroup(sUser,groupsDTO,groupItem,v12));
            dialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needs arguments set as newInstance sets them; the user may still be null, and
        // onViewCreated checks for that.
        user = (SUser) getArguments().getSerializable("SUser");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Window features have to be requested before any content is added, so this runs before
        // the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Worked out here so that setPanelWidth and the adapter in onViewCreated both see the
        // value.
        isTabletMode = computeTabletMode();
        return inflater.inflate(R.layout.fragment_assign_class_dialog, container, false);
    }

    @Override
    public void onStart()
    {

        super.onStart();
        // These settings are applied every time the dialog starts. The second setWindowAnimations
        // call replaces the first, so AnimRight is the animation in effect.
        Window window = getDialog().getWindow();
        setCancelable(true);//是否可以取消
        //设置底部
        window.setWindowAnimations(R.style.AnimBottom);
        //设置背景透明
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), android.R.color.transparent));
        //设置动画
        window.setWindowAnimations(R.style.AnimRight);
        //设置宽高
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //给窗口添加全屏的flag
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置重力
        window.setGravity(Gravity.RIGHT);
        //设置阴影
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims the content behind the panel to half strength.
        windowParams.dimAmount = 0.5f;//遮罩透明度
        window.setAttributes(windowParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup rootView = view.findViewById(R.id.root);
        setPanelWidth(rootView);
        FontUtils.setBackground(rootView, Color.parseColor("#F6F8FC"), AppConfig.flags.dimens.getBaseDimen().scale(28), 0, 0, 0);
        TextView className = view.findViewById(R.id.tv_class_info);
        classNumberView = view.findViewById(R.id.tv_class_number);
        ImageView imageView = view.findViewById(R.id.iv_head);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The dialog is passed both to the constructor and as the presenter, so the adapter's
        // requests come back to this class.
        adapter = new AssignClassAdapter(this,user,null,isTabletMode);
        adapter.setPresenter(this);
        recyclerView.setAdapter(adapter);
        // With no user, the header and the list stay empty.
        if (user!=null){
            className.setText(UserNameUtils.getDisplayName(user));
            // The format string gets an empty string as its first argument and the group count as
            // its second.
            classNumberView.setText(String.format(ResourceUtils2.getString(R.string.title_class_name_and_number),"",String.valueOf(user.getGroupsSize())));
            AppConfig.imageLoader.loadImage(user.photourl,imageView);
            adapter.setNewData(user.getGroups());
        }

    }

    /**
     * Reads getGroupsSize again, so call it after the user's groups change. It needs onViewCreated
     * to have run, because that is where classNumberView is assigned.
     */
    public void refreshClassNumber(){
        if (user!=null){
            classNumberView.setText(String.format(ResourceUtils2.getString(R.string.title_class_name_and_number),"",String.valueOf(user.getGroupsSize())));
        }
    }

    /**
     * The cancel button does nothing beyond whatever the confirmation dialog does on its own.
     */
    private static void onCancelClicked(View v) {

    }


    /**
     * True for an inst or instructor session; this decides the panel width and is also passed to
     * the adapter.
     */
    private boolean computeTabletMode()
    {
        return AppConfig.session.isInst() || AppConfig.session.isInstructor();
    }

    /**
     * Both branches use the same DimenHelper and differ only in width: 688 or 604 units, scaled.
     * The -1 height is MATCH_PARENT, so the panel fills the window height.
     */
    private void setPanelWidth(ViewGroup rootView)
    {
        DimenHelper dimen;
        int widthDp;
        if (isTabletMode)
        {
            dimen = AppConfig.flags.dimens.getDimen();
            widthDp = 688;
        }
        else
        {
            dimen = AppConfig.flags.dimens.getDimen();
            widthDp = 604;
        }
        int width = dimen.scale(widthDp);
        rootView.setLayoutParams(new AutoFrameLayout.LayoutParams(width, -1));
    }

    public void setListener(AssignClassListener presenter) {
        this.listener = presenter;
    }

    /**
     * ClassAssignHelper runs with this dialog before the listener is told, so both always happen
     * in that order.
     */
    @Override
    public void onAssignClassRequested() {
        ClassAssignHelper.assignClass(this);
        if (listener!=null){
            listener.onAssignClassRequested();
        }

    }


    /**
     * The clicked view is ignored; only the user, group and item are forwarded.
     */
    private void notifyRemoveGroup(SUser sUser, GroupsInfo.GroupsDTO groupsDTO, GroupItem groupItem, View v12) {
        if (listener!=null){
            listener.onGroupRemoveRequested(sUser,groupsDTO,groupItem);
        }
    }
}
