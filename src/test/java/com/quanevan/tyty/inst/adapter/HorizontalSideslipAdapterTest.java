package com.quanevan.tyty.inst.adapter;

import static org.junit.Assert.assertEquals;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.MainAreasBean;
import com.quanevan.service.apppages.model.MainDataBean;
import com.quanevan.service.apppages.model.MainWorkTableResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The common-module screen's list: the common grid starts from the server's default common
 * modules, keeps the order the user saved, holds each module type once and never empties.
 */
@RunWith(RobolectricTestRunner.class)
public class HorizontalSideslipAdapterTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static MainDataBean module(eMainItemActionType type, boolean common) {
        MainDataBean bean = new MainDataBean(type.name(), "", type);
        bean.setDefaultInCommonUse(common);
        return bean;
    }

    private static MainWorkTableResponse menu(MainDataBean... items) {
        MainAreasBean area = new MainAreasBean();
        area.items = new ArrayList<>(Arrays.asList(items));
        MainWorkTableResponse menu = new MainWorkTableResponse();
        menu.areasBeanList = new ArrayList<>(Arrays.asList(area));
        return menu;
    }

    private static List<eMainItemActionType> types(List<MainDataBean> modules) {
        List<eMainItemActionType> types = new ArrayList<>();
        for (MainDataBean bean : modules) types.add(bean.moduleActionType);
        return types;
    }

    @Test
    public void commonGridStartsWithTheDefaultCommonModules() {
        HorizontalSideslipAdapter adapter = new HorizontalSideslipAdapter(activity, null, null,
                menu(module(eMainItemActionType.homework, true), module(eMainItemActionType.course, false),
                        module(eMainItemActionType.instMoment, true)), null);

        assertEquals(Arrays.asList(eMainItemActionType.homework, eMainItemActionType.instMoment), types(adapter.getCommonModules()));
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void savedOrderWinsAndDropsTypesTheMenuNoLongerHas() {
        ActionTypeChecks.saveCommonModules(activity, Arrays.asList(module(eMainItemActionType.course, false),
                module(eMainItemActionType.dataStatistics, false), module(eMainItemActionType.homework, true)));

        HorizontalSideslipAdapter adapter = new HorizontalSideslipAdapter(activity, null, null,
                menu(module(eMainItemActionType.homework, true), module(eMainItemActionType.course, false)), null);

        assertEquals(Arrays.asList(eMainItemActionType.course, eMainItemActionType.homework), types(adapter.getCommonModules()));
    }

    @Test
    public void aTypeIsAddedOnceAndTheLastModuleStays() {
        HorizontalSideslipAdapter adapter = new HorizontalSideslipAdapter(activity, null, null,
                menu(module(eMainItemActionType.homework, true)), null);

        adapter.addCommonModule(module(eMainItemActionType.homework, false));
        assertEquals(1, adapter.getCommonModules().size());

        adapter.removeCommonModule(adapter.getCommonModules().get(0), 0);
        assertEquals(1, adapter.getCommonModules().size());

        adapter.addCommonModule(module(eMainItemActionType.course, false));
        adapter.removeCommonModule(adapter.getCommonModules().get(0), 0);
        assertEquals(Arrays.asList(eMainItemActionType.course), types(adapter.getCommonModules()));
    }
}
