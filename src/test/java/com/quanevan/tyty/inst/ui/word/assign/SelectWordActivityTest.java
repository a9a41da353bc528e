package com.quanevan.tyty.inst.ui.word.assign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectWordCreateHomework;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/**
 * Picking a word homework's words: the book's first unit is loaded, a whole gate can be picked only
 * while the pick stays within the institution's word limit, and the confirmed pick goes back in the
 * homework's task setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectWordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "t1";
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.urls.MediaServiceBaseUrl = "http://" + backend.getAddress() + "/m";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo.instExtendConfig.wordsAssignmentNumLimit = 3;
        write("m/word/Book/7/Units.json", "{\"code\":0,\"wordBreakBook\":{\"id\":\"7\",\"units\":[{\"id\":\"1\",\"unitName\":\"U1\",\"gates\":[{\"id\":\"g1\"}]}]}}");
        write("m/word/Book/7/Units/1/Words.json", "{\"code\":0,\"wordList\":["
                + "{\"gateId\":\"g1\",\"gateName\":\"Gate 1\",\"words\":[\"apple\",\"bear\"]},"
                + "{\"gateId\":\"g2\",\"gateName\":\"Gate 2\",\"words\":[\"cat\",\"dog\",\"egg\",\"fig\"]}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void wholeGatesArePickedWithinTheLimitAndHandedBack() throws Exception {
        Intent intent = new Intent().putExtra("word_book_id", 7).putExtra("word_book_name", "Book")
                .putExtra("kActivityLisstenerCreator", new SelectWordCreateHomework.Parameter(eWorkcellType.plan, new STaskSetting()));
        SelectWordActivity activity = Robolectric.buildActivity(SelectWordActivity.class, intent).setup().get();
        RecyclerView words = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < 500 && (words.getAdapter().getItemCount() < 2); i++) {
            idle();
        }
        assertEquals("/m/word/Book/7/Units/1/Words", backend.getRequests().get(1).path);
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 4000);

        checkGate(words, 1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(String.format(activity.getString(R.string.message_tst_select_word_max), 3), toast.getText().toString());
        checkGate(words, 0);
        activity.findViewById(R.id.confirm_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectWordCreateHomework.Parameter result = IntentHelper.readParameter(shadowOf(activity).getResultIntent(), SelectWordCreateHomework.Parameter.class);
        List<WordItem> picked = result.taskSetting.wordItems;
        assertEquals(1, picked.size());
        assertEquals("g1", picked.get(0).gateId);
        assertEquals(2, picked.get(0).words.size());
    }

    private void checkGate(RecyclerView words, int position) {
        words.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_check_all).performClick();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
