package utils;

import static org.junit.Assert.assertEquals;

import com.quanevan.service.apppages.model.SubassemblyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BeanUtilsTest {

    @Test
    public void aModuleShowsItsOwnTitleElseItsDefault() {
        SubassemblyBean bean = new SubassemblyBean(null);
        bean.subassemblyTitle = new ArrayList<>();
        SubassemblyBean.SubassemblyTitles titles = new SubassemblyBean.SubassemblyTitles();
        titles.defaultTitle = "Homework";
        bean.subassemblyTitle.add(titles);
        assertEquals("Homework", BeanUtils.getTitle(bean));

        titles.title = "Our homework";
        assertEquals("Our homework", BeanUtils.getDisplayName(bean));
        assertEquals("", BeanUtils.getName(null));
    }
}
