package com.quanevan.tyty.inst.ui.course;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.eUserRange;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import event.EventRegistration;

import resources.ResourceUtils2;
import subview.ListItem;

/**
 * The class-card tab of the course manager: the institution's lesson cards, narrowed by a search
 * box while searching and by the range of students a card is for. A card opens for editing; a card
 * created or saved (the card screen's message 166) reloads the list.
 */
public class CourseCardFragment extends ListItem {
    private static final int MAX_CARDS = 200;
    /** The edit screen's update mode. */
    private static final int TYPE_EDIT = 1;

    private final BaseActivity baseActivity;
    private final List<CourseTimeCard> allCards = new ArrayList<>();
    private final List<CourseTimeCard> cards = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText searchEdit;
    private TextView emptyView;
    private boolean searching;
    private eUserRange userRange;
    private final FilterHelper filterHelper = new FilterHelper();
    private EventRegistration cardsChanged;
    private int reloadSeq;

    public CourseCardFragment(BaseActivity activity) {
        super(activity);
        this.baseActivity = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.page_course_manager_list, container, false);
        searchEdit = root.findViewById(R.id.course_manager_search);
        ListView listView = root.findViewById(R.id.course_manager_list);
        emptyView = root.findViewById(R.id.course_manager_empty);
        emptyView.setText(R.string.course_manager_no_card);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) ->
                CreateAndUpdateCourseCardActivity.openEdit(baseActivity, TYPE_EDIT, cards.get(position), success -> {
                    if (success) {
                        reload();
                    }
                }));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reload();
            }
        });
        cardsChanged = AppContext.global.eventCenter.register(166, (event, data) -> reload());
        reload();
        return root;
    }

    @Override
    public void release() {
        if (cardsChanged != null) {
            cardsChanged.unregister();
        }
        super.release();
    }

    public boolean isSearching() {
        return searching;
    }

    private void reload() {
        String search = searching ? searchEdit.getText().toString() : "";
        final int seq = ++reloadSeq;
        ServiceApi.courseService.getCourseCards(search, 0, MAX_CARDS, (response, e) -> {
            if (seq != reloadSeq || response == null || !response.isSucess()) {
                return;
            }
            allCards.clear();
            if (response.getCourseCards() != null) {
                allCards.addAll(response.getCourseCards());
            }
            showCards();
        });
    }

    private void showCards() {
        cards.clear();
        titles.clear();
        for (CourseTimeCard card : allCards) {
            if (userRange == null || userRange == card.getUserRange()) {
                cards.add(card);
                titles.add(card.getTitle());
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void createCard() {
        CreateAndUpdateCourseCardActivity.openCreate(baseActivity, success -> {
            if (success) {
                reload();
            }
        });
    }

    /**
     * Opens the search box when wasSearching is false, else closes it and lists every card again.
     * A non-null searchKey is put in the opened box.
     */
    public void toggleSearch(ColorFiltButton button, boolean wasSearching, String searchKey) {
        searching = !wasSearching;
        searchEdit.setVisibility(searching ? View.VISIBLE : View.GONE);
        button.setText(searching ? R.string.button_q_xiao : R.string.button_s_suo);
        searchEdit.setText(searching && searchKey != null ? searchKey : "");
    }

    /** Lists the student ranges under the button; a pick shows only the cards for that range. */
    public void showFilter(ColorFiltButton button) {
        eUserRange[] ranges = {null, eUserRange.all, eUserRange.part};
        String[] names = {ResourceUtils2.getString(R.string.course_manager_card_range_any),
                ResourceUtils2.getString(R.string.course_manager_card_range_all),
                ResourceUtils2.getString(R.string.course_manager_card_range_part)};
        filterHelper.show(activity, button, names, ranges, userRange, (selection, range) -> {
            userRange = range;
            showCards();
        });
    }
}
