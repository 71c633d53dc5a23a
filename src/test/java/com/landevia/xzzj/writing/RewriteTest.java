/*
 * Tests rewriting. The first test opens the rewrite screen from home, picks the first kind of
 * change and sends the text with key "1020" and changeType "1". The streamed answer reverses the
 * clauses of each sentence, and a comparison panel with an originality percentage appears.
 * Advanced settings are then opened for a result, and the chosen conditions are handed back by
 * hand. A deep rewrite with key "1019" then starts with those conditions in brackets. The second
 * test covers the too-short dialog that leads to writing, the sign-in dialog, and the word check
 * opened with the same text.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.started;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static com.landevia.xzzj.writing.WritingSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.AdvancedSetupActivity;
import com.landevia.xzzj.activity.home.CheckWordsActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: AI rewrite (智能改写 / 伪原创) with its advanced settings, result comparison and word check. */
@RunWith(RobolectricTestRunner.class)
public class RewriteTest {

    static final String TEXT = "春天来了，桃花开满了山坡。燕子从南方飞回来，在屋檐下筑起新巢。"
            + "农民伯伯忙着播种，孩子们在田野里放风筝，到处都是欢声笑语。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    @Test
    public void aTextIsRewrittenAndComparedThenRewrittenDeeperWithAdvancedSettings() throws Exception {
        signIn("13800000601");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_original_ll));
        Activity original = started(home);
        assertEquals(OriginalActivity.class, original.getClass());
        ((EditText) original.findViewById(R.id.m_input_et)).setText(TEXT);
        // the kind of change (润色 / 改写 / 创意) goes with the request
        RecyclerView kinds = original.findViewById(R.id.original_extra_function);
        // Row 0's view holder is null until the list has bound it; tapping it is what makes
        // changeType "1".
        assertTrue(waitFor(() -> kinds.findViewHolderForAdapterPosition(0) != null));
        tap(kinds.findViewHolderForAdapterPosition(0).itemView);

        tap(original.findViewById(R.id.m_ai_original_tv));
        Activity result = started(original);
        assertEquals("1020", result.getIntent().getStringExtra("key"));
        assertEquals("1", ((ParamsInfos) result.getIntent().getSerializableExtra("key_index")).changeType);
        // The pattern ends with the third sentence's clauses in reverse order.
        String rewritten = streamed(result, ".*到处都是欢声笑语，孩子们在田野里放风筝，农民伯伯忙着播种。");
        assertTrue(rewritten, rewritten.startsWith("桃花开满了山坡，春天来了。在屋檐下筑起新巢，燕子从南方飞回来。"));
        assertTrue(waitFor(() -> result.findViewById(R.id.show_compare_layout).getVisibility() == View.VISIBLE));
        // The originality is a percentage with two decimals, such as "87.50%".
        assertTrue(((TextView) result.findViewById(R.id.m_originality_tv)).getText().toString().matches("\\d+\\.\\d\\d%"));

        // advanced settings: the option lists come from the server ("1018"), the choice comes back
        tap(original.findViewById(R.id.advanced_setup_tv));
        // The request intent is kept before started() takes it, because receiveResult below needs
        // it to answer that request.
        Intent request = shadowOf(original).peekNextStartedActivityForResult().intent;
        Activity setup = started(original);
        assertEquals(AdvancedSetupActivity.class, setup.getClass());
        // The option lists are loaded from the server, so the test waits until labels from them
        // are shown.
        assertTrue(waitFor(() -> visibleTexts(setup.getWindow().getDecorView()).containsAll(java.util.List.of("新闻", "学生", "正式"))));
        tap(setup.findViewById(R.id.ok_tv));
        // Confirming finishes the settings screen with a result intent.
        assertTrue(setup.isFinishing());
        Intent chosen = shadowOf(setup).getResultIntent();
        // The chosen conditions come back as a string list under "key".
        java.util.List<String> conditions = chosen.getStringArrayListExtra("key");
        // Robolectric does not deliver the result on its own; receiveResult hands it to the
        // rewrite screen as the answer to request.
        shadowOf(original).receiveResult(request, Activity.RESULT_OK, chosen);
        RecyclerView tags = original.findViewById(R.id.original_extra_function2);
        // The conditions received make the second tag list visible.
        assertEquals(View.VISIBLE, tags.getVisibility());

        tap(original.findViewById(R.id.m_hign_original_ll));
        Activity deep = started(original);
        assertEquals(ResultShowActivity.class, deep.getClass());
        assertEquals("1019", deep.getIntent().getStringExtra("key"));
        String deeper = streamed(deep, ".*春天来了。");
        // The deep rewrite opens with the conditions joined by 、 inside full-width brackets.
        assertTrue(deeper, deeper.startsWith("（" + String.join("、", conditions) + "）"));
        assertTrue(deeper, deeper.contains("到处都是欢声笑语，孩子们在田野里放风筝，农民伯伯忙着播种。"));
    }

    @Test
    public void aShortTextLeadsToWritingAndTheWordCheckOpensWithTheText() throws Exception {
        OriginalActivity original = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        ((EditText) original.findViewById(R.id.m_input_et)).setText("春天来了，桃花开了。");
        tap(original.findViewById(R.id.m_ai_original_tv));
        // The visible texts are the failure message, so a wrong dialog shows what it said.
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).toString(), visibleTexts(dialog().getWindow().getDecorView()).contains("文案过少，请确定改写还是创作文案!"));
        // Choosing to write opens AICreateActivity and finishes the rewrite screen.
        tapInDialog("创作文案");
        assertEquals(AICreateActivity.class.getName(), shadowOf(original).getNextStartedActivity().getComponent().getClassName());
        assertTrue(original.isFinishing());

        // A fresh screen is built because the previous one is finishing.
        original = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        ((EditText) original.findViewById(R.id.m_input_et)).setText(TEXT);
        tap(original.findViewById(R.id.m_ai_original_tv));
        // A text long enough to rewrite still needs a sign-in.
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));

        // The word check opens without a sign-in and carries the input text over.
        tap(original.findViewById(R.id.m_check_tv));
        Activity check = next(original).get();
        assertEquals(CheckWordsActivity.class, check.getClass());
        assertEquals(TEXT, ((TextView) check.findViewById(R.id.m_input_et)).getText().toString());
        tap(check.findViewById(R.id.m_check_tv));
        // The stub server flags nothing in this text, so the check reports none found.
        assertTrue(waitFor(() -> "检测完成，未发现违规词".equals(((TextView) check.findViewById(R.id.m_result_tv)).getText().toString())));
    }
}
