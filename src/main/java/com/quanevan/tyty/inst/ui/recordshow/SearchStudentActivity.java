/*
 * Lets the user pick a student and then that student's works, and returns a result to the caller.
 * A search fragment lists matching students. Picking one swaps in a production fragment, queried
 * by the student's ID and the media type from the intent, shows the confirm button and retitles
 * the screen. Confirm submits the selection and finishes with result 1000 on success. Back returns
 * from the production list to the search list, or cancels the screen. launch writes the two extras
 * that onCreate reads.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import xp.ResourceUtils2;

public class SearchStudentActivity extends ViewBaseActivity {

    /**
     * Hidden until a student is picked; it only acts once a production fragment exists.
     */
    private ColorFiltButton confirmButton;
    TitleBar2 titleBar;

    private String searchKey;
    private eQueryMeidaType mediaType;

    private void initViews() {
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        // INVISIBLE keeps its space in the title bar, while going back later uses GONE.
        confirmButton.setVisibility(View.INVISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAddingProduction();
            }
        });

        // The container stub must be inflated before the fragment transaction, because replace
        // needs frame_container to exist.
        ViewStub stub = (ViewStub) findViewById(R.id.base_view_conteiner_stub);
        stub.setLayoutResource(R.layout.layout_frame_contaner);
        stub.inflate();

        // The search key reaches the fragment through its arguments, which the fragment reads when
        // it creates its view.
        searchFragment = new SearchStudentFragment();
        searchFragment.setSearchKey(searchKey);

        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_container, searchFragment).commit();

        searchFragment.setUserSelectListener(new OnUserSelectListener() {
            @Override
            public void onSelect(SUser user) {
                showStudentProductions(user);
            }
        });

        // The title bar's back button goes through the same two-level back logic.
        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // titleBar must exist before initViews runs, because initViews adds the confirm button to
        // it.
        titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_xzxy));
        setTitleBar(titleBar);

        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);

        searchKey = getIntent().getStringExtra("kSearchKey");

        String mediaTypeString = getIntent().getStringExtra("MediaType");
        // Defaults to story when the extra is missing. A string that names no constant makes
        // valueOf throw IllegalArgumentException.
        mediaType = eQueryMeidaType.story;
        if (mediaTypeString != null)
            mediaType = eQueryMeidaType.valueOf(mediaTypeString);

        initViews();
    }

    /**
     * The search fragment is reused when going back. The production fragment is created on the
     * first pick and reused after that.
     */
    SearchStudentFragment searchFragment;

    SearchStudentProductionFragment productionFragment;
    FragmentManager fragmentManager;

    private void goBackOrFinish() {

        // From the production list, back restores the search list and title and hides confirm.
        // From the search list, it finishes with RESULT_CANCELED.
        if (productionFragment != null && productionFragment.isVisible()) {
            confirmButton.setVisibility(View.GONE);

            titleBar.setTitle(ResourceUtils2.getString(R.string.title_xzxy));
            if (searchFragment == null)
                searchFragment = new SearchStudentFragment();
            fragmentManager.beginTransaction().replace(R.id.frame_container, searchFragment).commit();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void finishAddingProduction() {
        // Does nothing before any student has been picked. Success finishes with result code 1000;
        // failure shows a toast and keeps the screen open.
        if (productionFragment != null) {

            productionFragment.submitSelected(new OnFinishListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        setResult(1000);
                        finish();
                    } else {
                        ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_add_student_product_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    private void showStudentProductions(SUser user) {

        titleBar.setTitle(ResourceUtils2.getString(R.string.title_xzzp));

        // Reused on later picks; only its query arguments change.
        if (productionFragment == null)
            productionFragment = new SearchStudentProductionFragment();
        productionFragment.setQueryArguments(user.getID(), mediaType);

        confirmButton.setVisibility(View.VISIBLE);

        fragmentManager.beginTransaction().replace(R.id.frame_container, productionFragment).commit();
    }

    public interface OnUserSelectListener {
        void onSelect(SUser user);
    }

    public interface OnFinishListener {
        void onFinish(boolean success);
    }

    /**
     * The media type travels as its string form and is read back in onCreate with valueOf. The
     * request code is 0.
     */
    public static void launch(Activity activity, String searchKey, eQueryMeidaType mediaType) {

        Intent intent = new Intent(activity, SearchStudentActivity.class);
        intent.putExtra("kSearchKey", searchKey);
        intent.putExtra("MediaType", mediaType.toString());
        activity.startActivityForResult(intent, 0);
    }
}
