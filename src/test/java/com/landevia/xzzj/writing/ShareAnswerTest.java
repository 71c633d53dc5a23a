/*
 * Drives ResultActivity under Robolectric to check its share dialog. The poster entry shows the
 * question and answer, loads the signed-in user's code picture and saves one image to the media
 * store. The other entry closes the dialog and saves nothing. Before each test the class-wide stub
 * server is already up, storage is reset and the user is reloaded; each test then builds the
 * screen from an Intent with input, result and type extras. Saved pictures are counted from the
 * content resolver's recorded inserts, so the count reflects what actually reached the media
 * store.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.ResultActivity;
import com.landevia.xzzj.dialog.ShareDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: share an answer as a poster with the user's mini-program code, or to WeChat (a stand-in:
 * no WeChat here). Nothing in the app opens ResultActivity, so it starts as ResultActivity.launch does.
 * Pictures are decoded and drawn for real (native graphics), so a failed code reply is no picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAnswerTest {

    /**
     * Passed as the input and result extras and compared verbatim with the poster's question and
     * answer views, so changing either string changes both the Intent and the expectation.
     */
    static final String QUESTION = "写一句春天的诗";
    static final String ANSWER = "春风吹绿了柳梢，燕子衔来了新泥。";

    @BeforeClass
    public static void server() {
        // Runs once for the class; the per-test setup below only resets device state and leaves
        // the server running.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // Runs after storage() so the reloaded user comes from the storage just prepared, not from
        // static fields left by an earlier test.
        WritingSupport.newProcess();
    }

    private static ResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra("input", QUESTION);
        intent.putExtra("result", ANSWER);
        intent.putExtra("type", "1");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and tappable when returned.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static int savedPictures(ResultActivity screen) {
        // Only inserts aimed at the external images URI count, so other content-resolver writes by
        // the screen leave the number unchanged; the long from count() is cast for the int
        // comparisons below.
        return (int) shadowOf(screen.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())).count();
    }

    @Test
    public void thePosterShowsTheAnswerWithTheUsersCodeAndIsSaved() throws Exception {
        // The code picture is made for the signed-in user, so sign-in must happen before the
        // screen opens.
        signIn("13800001601");
        ResultActivity screen = open();
        tap(screen.findViewById(R.id.m_share_tv));
        Dialog share = dialog();
        assertEquals(ShareDialog.class, share.getClass());
        assertEquals(View.GONE, share.findViewById(R.id.m_link_ll).getVisibility());
        tap(share.findViewById(R.id.m_poster_ll));

        // Choosing the poster dismisses the dialog before the poster panel is checked.
        assertFalse(share.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.m_pic_ll).getVisibility());
        assertEquals(QUESTION, ((TextView) screen.findViewById(R.id.m_question_tv)).getText().toString());
        assertEquals(ANSWER, ((TextView) screen.findViewById(R.id.m_answer_tv)).getText().toString());
        // Saving happens only after the code picture has arrived, so the test polls for the
        // success toast instead of checking at once.
        assertTrue(waitFor(() -> "保存图片成功,请到相册查看".equals(ShadowToast.getTextOfLatestToast())));
        ImageView code = screen.findViewById(R.id.m_qr_iv);
        // The cast fails if the view still holds a non-bitmap drawable, and a width above zero
        // shows a bitmap was really decoded.
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        // Exactly one insert: the poster is saved once per tap.
        assertEquals(1, savedPictures(screen));

        // back first closes the poster, then the screen
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.m_pic_ll).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAUserThereIsNoCodeAndWeChatIsNotHere() throws Exception {
        ResultActivity screen = open();
        ImageView code = screen.findViewById(R.id.m_qr_iv);
        // Kept so that a reference comparison later can show this drawable was never replaced.
        android.graphics.drawable.Drawable placeholder = code.getDrawable();
        tap(screen.findViewById(R.id.m_share_tv));
        tap(dialog().findViewById(R.id.m_poster_ll));
        // the code is made for the signed-in user only: no poster is saved
        assertFalse(waitFor(() -> savedPictures(screen) > 0, 2000));
        assertTrue(code.getDrawable() == placeholder);

        // Closes the poster panel opened above so the share button can be reached again.
        screen.onBackPressed();
        tap(screen.findViewById(R.id.m_share_tv));
        Dialog share = dialog();
        tap(share.findViewById(R.id.m_wx_ll));
        assertFalse(share.isShowing());
        // Lets queued work run briefly so a late panel or save would show before the checks below.
        AppTestSupport.idleFor(100);
        assertEquals(View.GONE, screen.findViewById(R.id.m_pic_ll).getVisibility());
        assertEquals(0, savedPictures(screen));
    }
}
