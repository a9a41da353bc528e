/*
 * Collects a short text comment and one of six colors, then hands both back to the caller as an
 * activity result. The caller launches it through start or startWithOldText, and the latter can
 * pass an earlier text and color to edit. onCreate maps that color to a palette index, which the
 * color radio group and the editor share, and onSureClick returns the text together with that
 * index. Position i in colorChoices and position i in colorIconIds must name the same color.
 */
package com.quanevan.tyty.inst.activity.comment;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import resource.ResourceUtils2;

import screenadapter.DensityUtils;

import window.WindowUtils;

/**
 *  文字点评界面
 */
public class TextSelectCommentActivity extends BaseActivity {

    private EditText textEdit;
    private TextView cancelButton;
    private Button  sureButton;
    private RadioGroupComment colorRadioGroup;
    private List<Integer> colorIconIds;
    private String oldText;
    private int oldTextColor;
    /**
     * Holds an index into colorChoices, not a color value, and stays 0 (red) when the passed color
     * matches no palette entry.
     */
    private int selectedColorIndex ;
    private boolean editorInitialized;
    /**
     * The palette is read when the class loads. A color's position here is the index the radio
     * group reports and the index onSureClick returns, so this order must match colorIconIds.
     * onCreate compares these ints with exact equality.
     */
    public static int[] colorChoices
            = new int[]{
            ResourceUtils2.getColor(R.color.ls_color_comment_brush_red),
            ResourceUtils2.getColor(R.color.ls_color_comment_brush_yellow),
            ResourceUtils2.getColor(R.color.ls_color_comment_brush_green),
            ResourceUtils2.getColor(R.color.ls_color_comment_brush_blue),
            ResourceUtils2.getColor(R.color.ls_color_comment_brush_black),
            ResourceUtils2.getColor(R.color.ls_color_white),
    };

    /**
     * The radio group calls this with the tapped icon's position. It sets one color on the whole
     * EditText, so all of the typed text changes color together.
     */
    private void onColorSelected(int index) {
        selectedColorIndex = index;
        textEdit.setTextColor(colorChoices[index]);
        Log.e("TextSelectComment"," 当前选中项:"+index);
    }

    private void onSureClick(View view){
        ClickTracker.onClick(view);
        // Only a zero-length string is refused, so text made only of spaces passes and is returned
        // as typed. On refusal a toast is shown and the screen stays open.
        if(textEdit.getText().toString().isEmpty()){
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qsrnr));
        }else {
            Intent intent = new Intent();
            intent.putExtra("CommentText",textEdit.getText().toString() );
            // This sends the palette index, not the color. For example, after the fourth icon is
            // picked the caller receives 3 and has to read colorChoices[3] to get the color.
            intent.putExtra("CommentTextColor",selectedColorIndex );
            getActivity2().setResult(BaseActivity.RESULT_OK, intent);
            finish();
        }
    }

    private void onCancelClick(View view){
        ClickTracker.onClick(view);
        // The activity finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED and no extras.
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_select_text);
        WindowUtils.setup(getWindow());
        oldText = this.getIntent().getStringExtra("OLD_TEXT");
        // When OLD_COLOR is absent, as with plain start, the red brush color is used.
        oldTextColor = this.getIntent().getIntExtra("OLD_COLOR", ResourceUtils2.getColor(R.color.ls_color_comment_brush_red));

        // This finds the palette slot for the incoming color. A blue OLD_COLOR matches at i = 3
        // and the loop stops there. A color outside the palette leaves the index at 0, while the
        // editor still shows the passed color.
        for (int i = 0; i < colorChoices.length; i++) {
            if (colorChoices[i] == oldTextColor) {
                selectedColorIndex = i;break;
            }
        }

        colorIconIds = new ArrayList<>();
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_red);
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_yellow);
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_green);
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_blue);
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_black);
        colorIconIds.add(R.drawable.ls_icon_comment_text_color_white);

        colorRadioGroup = findViewById(R.id.text_color_radio_group);
        // The icons are in the same order as colorChoices, and selectedColorIndex is preselected.
        // Both sides of each icon are 52 units, scaled for the screen.
        colorRadioGroup.setIcons(colorIconIds,selectedColorIndex, DensityUtils.scaleWidth(52), DensityUtils.scaleHeight(52));
        colorRadioGroup.setOnItemClickListener(this::onColorSelected);


        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        textEdit = findViewById(R.id.text_et);
        textEdit.requestFocus();

        if(oldText!=null){
            textEdit.setText(oldText);
            textEdit.setSelection(oldText.length());
            textEdit.setTextColor(oldTextColor);
        }else {
            textEdit.setTextColor(ResourceUtils2.getColor(R.color.ls_color_comment_brush_red));
        }
        setSkinLocked(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        {
            // Text and color are set from oldText and oldTextColor on the first resume only, so
            // edits and color choices made before leaving are kept.
            textEdit = findViewById(R.id.text_et);
            textEdit.requestFocus();

            // editorInitialized is false on the first onResume after onCreate, so the text, cursor
            // and color that onCreate already set are applied once more here. Later resumes skip
            // this block.
            if(!editorInitialized){
                editorInitialized = true;
                if(oldText!=null){
                    textEdit.setText(oldText);
                    textEdit.setSelection(oldText.length());
                    textEdit.setTextColor(oldTextColor);
                }else {
                    textEdit.setTextColor(ResourceUtils2.getColor(R.color.ls_color_comment_brush_red));
                }
            }
            // The soft keyboard is requested for the focused editor on every resume. SHOW_IMPLICIT
            // marks the request as not one the user asked for directly.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(textEdit, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    /**
     * Opens an empty editor in red. BaseActivity's launcher passes the result to the callback.
     */
    public static void start(BaseActivity context,ActivityResultCallback callback) {
        context.startActivityWithCallback(new Intent(context, TextSelectCommentActivity.class),callback);
    }

    /**
     *   重新编辑 文字
     */
    public static void startWithOldText(BaseActivity context,String text,int color ,ActivityResultCallback callback) {
        // A null text gives the same empty editor as start. The icon is preselected only when
        // color exactly equals one of the colorChoices.
        Intent intent =  new Intent(context, TextSelectCommentActivity.class);
        intent.putExtra("OLD_TEXT",text);
        intent.putExtra("OLD_COLOR",color);
        context.startActivityWithCallback(intent,callback);
    }
}
