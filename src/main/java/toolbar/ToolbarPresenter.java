package toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.PenStyleAdapter;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.PenStyleInfo;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.brushes.adapter.BoardColorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import boardadapter.BrushPanelHolder;

/**
 * The drawing board's tool panels: which tool buttons light up, one panel open at a time, the
 * size and alpha bars, the text input, the colour panel with the recently used colours (kept in
 * preferences), the shapes and pen styles, the undo/redo icons and the reset button. What the user picks goes to the
 * ToolbarListener.
 */
public class ToolbarPresenter {

    private static final String PREFS = "SpNameColor";
    private static final String KEY_COLORS = "ColorKey";
    private static final int MAX_RECENT_COLORS = 50;

    private final Activity activity;
    private final ToolbarListener listener;

    /** Tools that stay lit after their panel closes; the others light up only while open. */
    private final List<Integer> rememberButtonIds = new ArrayList<>(Arrays.asList(
            R.id.btn_xiangp, R.id.btn_paint, R.id.btn_tux, R.id.btn_tianc, R.id.btn_hand, R.id.btn_select));
    private final List<Integer> highlightButtonIds = new ArrayList<>(rememberButtonIds);

    private final List<View> panels = new ArrayList<>();
    private final View bgPanel;
    private final View stickerPanel;
    private final View polygonPanel;
    private final View colorPanel;
    private final View seekbarPanel;
    private final View inputPanel;
    private final View penStylePanel;
    private final View settingPanel;
    private final View addPanel;

    private final SeekBar sizeSeekBar;
    private final SeekBar alphaSeekBar;
    private final TextView sizeText;
    private final TextView alphaText;
    private final EditText inputEdit;
    private final ImageView undoButton;
    private final ImageView redoButton;
    private final View resetButton;
    private final View worksButton;

    private final BoardColorAdapter colorAdapter = new BoardColorAdapter();
    private final BrushPanelHolder shapeAdapter = new BrushPanelHolder(R.layout.item_board_polygon_picture);
    private final PenStyleAdapter penStyleAdapter = new PenStyleAdapter(R.layout.item_pen_style_board);
    private final List<PenStyleInfo> penStyles = new ArrayList<>();
    /** The pen style last confirmed; 1 is the normal pen (row 0 is the list's title). */
    private int penStylePos = 1;

    /** The shape icons, each beside the shape it draws. */
    private static final int[] SHAPE_ICONS = {
            R.drawable.board_polygon_1, R.drawable.board_polygon_2, R.drawable.board_polygon_2_1,
            R.drawable.board_polygon_3, R.drawable.board_polygon_3_1, R.drawable.board_polygon_4,
            R.drawable.board_polygon_4_1, R.drawable.board_polygon_5, R.drawable.board_polygon_5_1,
            R.drawable.board_polygon_6, R.drawable.board_polygon_6_1, R.drawable.board_polygon_7,
            R.drawable.board_polygon_7_1, R.drawable.board_polygon_8, R.drawable.board_polygon_8_1,
            R.drawable.board_polygon_9, R.drawable.board_polygon_9_1, R.drawable.board_polygon_10,
            R.drawable.board_polygon_10_1, R.drawable.board_polygon_11, R.drawable.board_polygon_11_1};
    private static final DoodleShape[] SHAPES = {
            DoodleShape.LINE, DoodleShape.HOLLOW_SQUARE, DoodleShape.FILL_SQUARE,
            DoodleShape.HOLLOW_CIRCLE, DoodleShape.FILL_CIRCLE, DoodleShape.HOLLOW_TRIANGLE,
            DoodleShape.FILL_TRIANGLE, DoodleShape.HOLLOW_PENTAGON, DoodleShape.FILL_PENTAGON,
            DoodleShape.HOLLOW_ELLIPSE, DoodleShape.FILL_ELLIPSE, DoodleShape.HOLLOW_ROUND_RECT,
            DoodleShape.FILL_ROUND_RECT, DoodleShape.HOLLOW_FAN, DoodleShape.FILL_FAN,
            DoodleShape.HOLLOW_RECT, DoodleShape.FILL_RECT, DoodleShape.HOLLOW_TRAPEZOID,
            DoodleShape.FILL_TRAPEZOID, DoodleShape.HOLLOW_FIVE_START, DoodleShape.FILL_FIVE_START};
    private final List<String> recentColors;

    public ToolbarPresenter(Activity activity, ToolbarListener listener) {
        this.activity = activity;
        this.listener = listener;
        highlightButtonIds.addAll(Arrays.asList(
                R.id.btn_setting, R.id.btn_add, R.id.btn_layer, R.id.btn_color, R.id.btn_text, R.id.btn_tiaoj));

        bgPanel = addPanel(R.id.layout_board_bg);
        stickerPanel = addPanel(R.id.layout_board_sticker);
        polygonPanel = addPanel(R.id.layout_board_polygon);
        colorPanel = addPanel(R.id.layout_board_color);
        seekbarPanel = addPanel(R.id.layout_board_seekbar);
        inputPanel = addPanel(R.id.layout_board_input);
        penStylePanel = addPanel(R.id.layout_board_pen_style);
        settingPanel = addPanel(R.id.layout_board_setting);
        addPanel = addPanel(R.id.layout_board_add);

        sizeSeekBar = activity.findViewById(R.id.board_size_seekBar);
        alphaSeekBar = activity.findViewById(R.id.board_alpha_seekBar);
        sizeText = activity.findViewById(R.id.board_tv_size_seek);
        alphaText = activity.findViewById(R.id.board_tv_alpha_seek);
        inputEdit = activity.findViewById(R.id.board_input_edit);
        undoButton = activity.findViewById(R.id.btn_chex);
        redoButton = activity.findViewById(R.id.btn_fanchex);
        resetButton = activity.findViewById(R.id.reset_board_btn);
        worksButton = activity.findViewById(R.id.btn_huab);

        recentColors = loadRecentColors();
        initSeekBars();
        initInput();
        initColors();
        initCloseButtons();
        initShapes();
        initPenStyles();
        if (resetButton != null) {
            resetButton.setOnClickListener(v -> listener.onResetView());
        }
    }

    private View addPanel(int id) {
        View panel = activity.findViewById(id);
        if (panel != null) {
            panels.add(panel);
        }
        return panel;
    }

    public List<Integer> getHighlightButtonIds() {
        return highlightButtonIds;
    }

    public List<Integer> getRememberButtonIds() {
        return rememberButtonIds;
    }

    /** The works button shows only when the board was opened with works to look at. */
    public void setHasWorks(boolean hasWorks) {
        if (worksButton != null) {
            worksButton.setVisibility(hasWorks ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the panel of the tool button id, or closes it when it is already open; an id with no
     * panel (such as -1) closes every panel. Background and sticker panels give the highlight back
     * to the last tool at once.
     */
    public void showPanel(int id) {
        if (id == R.id.btn_bg) {
            toggle(bgPanel);
            listener.onPanelHidden();
        } else if (id == R.id.btn_tiez) {
            toggle(stickerPanel);
            listener.onPanelHidden();
        } else if (id == R.id.btn_tux) {
            toggle(polygonPanel);
        } else if (id == R.id.btn_color) {
            toggle(colorPanel);
        } else if (id == R.id.btn_text) {
            toggle(inputPanel);
        } else if (id == R.id.btn_tiaoj) {
            toggle(seekbarPanel);
        } else if (id == R.id.btn_paint) {
            penStyleAdapter.setSelect(penStylePos);
            toggle(penStylePanel);
        } else if (id == R.id.btn_setting) {
            toggle(settingPanel);
        } else if (id == R.id.btn_add) {
            toggle(addPanel);
        } else {
            showOnly(null);
        }
    }

    /** Opens the colour panel with the given colour marked. */
    public void showColorPanel(int id, int color) {
        colorAdapter.setSelectedColor(color);
        showPanel(id);
    }

    private void toggle(View panel) {
        if (panel == null) {
            return;
        }
        if (panel.getVisibility() == View.VISIBLE) {
            hide(panel);
        } else {
            showOnly(panel);
        }
    }

    private void showOnly(View panel) {
        for (View view : panels) {
            view.setVisibility(View.GONE);
        }
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        } else {
            listener.onPanelHidden();
        }
    }

    private void hide(View panel) {
        panel.setVisibility(View.GONE);
        listener.onPanelHidden();
    }

    private void initCloseButtons() {
        int[][] buttons = {
                {R.id.bg_btn_close, R.id.bg_btn_sure},
                {R.id.sticker_btn_close, R.id.sticker_btn_sure},
                {R.id.polygon_btn_close},
                {R.id.color_btn_close, R.id.color_btn_sure},
                {R.id.pen_style_btn_close},
                {R.id.input_btn_close}};
        View[] owners = {bgPanel, stickerPanel, polygonPanel, colorPanel, penStylePanel, inputPanel};
        for (int i = 0; i < buttons.length; i++) {
            View panel = owners[i];
            for (int id : buttons[i]) {
                View button = activity.findViewById(id);
                if (button != null && panel != null) {
                    button.setOnClickListener(v -> hide(panel));
                }
            }
        }
    }

    // ---- shapes and pen styles ----

    private void initShapes() {
        RecyclerView recycler = activity.findViewById(R.id.board_polygon_recycler);
        View sure = activity.findViewById(R.id.polygon_btn_sure);
        if (recycler == null || sure == null) {
            return;
        }
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        recycler.setAdapter(shapeAdapter);
        List<Integer> icons = new ArrayList<>();
        for (int icon : SHAPE_ICONS) {
            icons.add(icon);
        }
        shapeAdapter.setNewData(icons);
        shapeAdapter.setOnItemClickListener((adapter, view, position) -> {
            shapeAdapter.setSelectedPos(position);
            shapeAdapter.notifyDataSetChanged();
        });
        // The chosen shape goes to the board; the panel opens on the line again next time.
        sure.setOnClickListener(v -> {
            listener.onShapeSelected(SHAPES[shapeAdapter.getSelectedPos()]);
            shapeAdapter.setSelectedPos(0);
            shapeAdapter.notifyDataSetChanged();
            hide(polygonPanel);
        });
    }

    private void initPenStyles() {
        RecyclerView recycler = activity.findViewById(R.id.pen_style_recycler);
        View sure = activity.findViewById(R.id.pen_style_btn_sure);
        if (recycler == null || sure == null) {
            return;
        }
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(penStyleAdapter);
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.empty, activity.getString(R.string.description_pencil_sub), 0));
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.normal, activity.getString(R.string.description_pencil_original), R.drawable.ls_pencil_original));
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.steel, activity.getString(R.string.description_pencil_pen), R.drawable.ls_pencil_pen_icon));
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.colorful, activity.getString(R.string.description_pencil_color), R.drawable.ls_pencil_color));
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.carbon, activity.getString(R.string.description_pencil_carbon), R.drawable.ls_pencil_carbon_icon));
        penStyles.add(new PenStyleInfo(PenManager.ePaintType.hollow, activity.getString(R.string.description_pencil_doubleline), R.drawable.ls_pencil_double_line_icon));
        penStyleAdapter.setNewData(penStyles);
        penStyleAdapter.setSelect(penStylePos);
        // Row 0 is the title and cannot be chosen.
        penStyleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != 0) {
                penStyleAdapter.setSelect(position);
            }
        });
        sure.setOnClickListener(v -> {
            penStylePos = penStyleAdapter.getSelectPos();
            listener.setPenStyle(penStyles.get(penStylePos).getPaintType());
            hide(penStylePanel);
        });
    }

    // ---- size and alpha ----

    private void initSeekBars() {
        if (sizeSeekBar != null) {
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(sizeText, true));
        }
        if (alphaSeekBar != null) {
            alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener(alphaText, false));
        }
    }

    /** Shows the value and reports it; 0 is moved up to 1, which reports 1. */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final TextView label;
        private final boolean size;

        SeekBarListener(TextView label, boolean size) {
            this.label = label;
            this.size = size;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (label != null) {
                label.setText(String.valueOf(progress));
            }
            if (progress <= 0) {
                seekBar.setProgress(1);
            } else if (size) {
                listener.onSizeChanged(progress);
            } else {
                listener.onAlphaChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public void setSize(int size) {
        if (sizeSeekBar != null) {
            sizeSeekBar.setProgress(size);
        }
    }

    public void setAlpha(int alpha) {
        if (alphaSeekBar != null) {
            alphaSeekBar.setProgress(alpha);
        }
    }

    // ---- text ----

    private void initInput() {
        View sure = activity.findViewById(R.id.input_btn_sure);
        if (sure == null || inputEdit == null) {
            return;
        }
        // Empty text adds nothing; the panel closes either way.
        sure.setOnClickListener(v -> {
            String text = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                listener.onTextAdded(text);
                inputEdit.setText("");
            }
            hide(inputPanel);
        });
    }

    // ---- colours ----

    private void initColors() {
        RecyclerView recycler = activity.findViewById(R.id.board_color_recycler);
        if (recycler == null) {
            return;
        }
        recycler.setLayoutManager(new GridLayoutManager(activity, 5));
        recycler.setAdapter(colorAdapter);
        colorAdapter.setNewData(new ArrayList<>(recentColors));
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            String hex = colorAdapter.getItem(position);
            if (hex != null) {
                selectColor(hex);
            }
        });
    }

    /** A colour taken from the panel: sent to the board and kept first among the recent ones. */
    private void selectColor(String hex) {
        int color = Color.parseColor(hex);
        colorAdapter.setSelectedColor(color);
        listener.onColorSelected(color);
        if (!recentColors.remove(hex) && recentColors.size() >= MAX_RECENT_COLORS) {
            recentColors.remove(recentColors.size() - 1);
        }
        recentColors.add(0, hex);
    }

    private List<String> loadRecentColors() {
        String json = prefs().getString(KEY_COLORS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> colors = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return colors != null ? new ArrayList<>(colors) : new ArrayList<>();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The screen stops: the recent colours are kept for the next board. */
    public void onStop() {
        prefs().edit().putString(KEY_COLORS, new Gson().toJson(recentColors)).apply();
    }

    // ---- undo, redo and reset ----

    /** Undo and redo icons show whether there is anything to take back or put back. */
    public void itemStackChanged(int undoCount, int redoCount) {
        if (undoButton != null) {
            undoButton.setImageResource(undoCount > 0 ? R.drawable.revoke_icon : R.drawable.revoke_icon_unable);
        }
        if (redoButton != null) {
            redoButton.setImageResource(redoCount > 0 ? R.drawable.cancel_revoke_icon : R.drawable.cancel_revoke_icon_unable);
        }
    }

    /**
     * The reset button shows while the board is scaled or turned; isDefault hides it whatever
     * the board's state.
     */
    public void refresh(boolean isDefault, DoodleView doodleView) {
        if (resetButton == null || doodleView == null) {
            return;
        }
        boolean untouched = doodleView.getDoodleScale() == 1f && doodleView.getDoodleRotation() == 0;
        resetButton.setVisibility(isDefault || untouched ? View.GONE : View.VISIBLE);
    }
}
