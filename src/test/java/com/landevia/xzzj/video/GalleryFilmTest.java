/*
 * Checks the picture-and-text video screen end to end under Robolectric: submitting text and an
 * album picture creates a video task, which My works lists and plays and which can be saved to the
 * phone's videos. Other tests cover the short-copy path through the AI copy screens and back, the
 * checks made before a task is sent, and keeping typed copy apart from AI copy. Each screen is
 * opened through an intent whose "key" extra carries the copy to start from. count and newest read
 * the phone's media store, so the save can be seen as a new row and its bytes inspected.
 */
package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.GalleryFilmConfirmationActivity;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.tools.AICopyGenerationActivity;
import com.landevia.xzzj.activity.tools.VideoWorkActivity2;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.image.Pictures;
import com.landevia.xzzj.widget.StreamEditText;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Job 33 (图文成片): text and album pictures are uploaded and made into a video ("1035"), which My
 * works lists, plays and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFilmTest {

    /**
     * Even this copy is short enough that submitting asks whether the AI should write more.
     */
    private static final String TEXT = "春天来了，公园里的桃花开了，孩子们在草地上放风筝。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Storage is prepared and the app marked started before each test; the storage permission
        // is also granted, so no screen stops at a permission prompt.
        AppTestSupport.storage();
        AppTestSupport.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Test
    public void textAndPicturesBecomeAVideoThatIsListedPlayedAndSaved() throws Exception {
        // The arguments are the plan time and the oil pack time in seconds, as MyVideosTest shows
        // (3600 and 1800 appear as 60 and 30 minutes); 600 gives this user 10 minutes of plan
        // time, enough for the video.
        StubServer.setVideoTime(Pictures.vipSignIn("13800003301"), 600, 0);
        // Puts a small green picture in the album, which pickFirst then chooses.
        Pictures.picture("park.png", 64, 36, Color.GREEN, 0);
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        Pictures.tapItem(film.findViewById(R.id.material_tab_rv), "相册图片");
        Pictures.tapItem(film.findViewById(R.id.material_rv), "+ 添加");
        Pictures.pickFirst(film);

        // The short copy brings up a tip; tip returns its message after choosing "直接使用", which
        // submits the text as it stands.
        tap(film.findViewById(R.id.tv_apply));
        assertEquals("文案过少，是否使用AI帮您写文案?", AppTestSupport.tip("直接使用"));
        // The task is created on the stub server, so the test waits up to 20000 for the next
        // screen to be started.
        assertTrue(waitFor(() -> shadowOf(film).peekNextStartedActivity() != null, 20000));
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());
        // next builds the screen the film screen started, here My works.
        ActivityController<MyWorkListActivity> works = AppTestSupport.next(film);
        ListView list = Pictures.doneWork(works);
        // A row shows the copy's first 12 characters, two spaces, then the status; "春天来了，公园里的桃花开"
        // is those 12 characters.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("春天来了，公园里的桃花开  已完成"));
        // Clicking the finished row opens the work's player screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        VideoWorkActivity2 work = AppTestSupport.<VideoWorkActivity2>next(works.get()).get();
        StandardGSYVideoPlayer player = work.findViewById(R.id.video_player);
        tap(player.getStartButton());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The number of videos before the save, so the wait below can see one being added.
        int videos = count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        tap(work.findViewById(R.id.tv_video));
        assertTrue(waitFor(() -> count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) > videos, 20000));
        // an MP4 with the text as its subtitle
        String saved = new String(newest(MediaStore.Video.Media.EXTERNAL_CONTENT_URI), StandardCharsets.ISO_8859_1);
        // Decoding as ISO-8859-1 maps each byte to one character, so string indices are byte
        // offsets; an MP4 holds "ftyp" at bytes 4 to 8, after its 4-byte box size.
        assertEquals("ftyp", saved.substring(4, 8));
        // The text's UTF-8 bytes are decoded the same way, so contains searches for that byte
        // sequence inside the file.
        assertTrue(saved.contains(new String(TEXT.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
    }

    private static int count(Uri media) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(media, null, null, null, null)) {
            // A null cursor counts as no rows.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    private static byte[] newest(Uri media) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Sorting by _ID descending puts the newest row first.
        try (Cursor cursor = resolver.query(media, new String[]{MediaStore.MediaColumns._ID}, null, null, MediaStore.MediaColumns._ID + " DESC")) {
            cursor.moveToFirst();
            // The row's id is appended to the collection Uri to open that one file.
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(media, cursor.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }

    @Test
    public void shortCopyIsWrittenByTheAiAndComesBackToTheScreen() throws Exception {
        Pictures.vipSignIn("13800003302");
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", "桃花")).setup().get();
        // A two-character copy is too short, so the tip offers the AI.
        tap(film.findViewById(R.id.tv_apply));
        // Choosing "AI写文案" starts the AI copy screen instead of submitting.
        AppTestSupport.tip("AI写文案");
        Intent write = shadowOf(film).getNextStartedActivity();
        assertEquals(AICopyGenerationActivity.class.getName(), write.getComponent().getClassName());
        AICopyGenerationActivity copy = Robolectric.buildActivity(AICopyGenerationActivity.class, write).setup().get();
        tap(copy.findViewById(R.id.tv_apply));
        // An empty topic is refused with a toast, and nothing is started.
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        ((EditText) copy.findViewById(R.id.topics_et)).setText("春游踏青");
        tap(copy.findViewById(R.id.tv_apply));

        Intent confirm = shadowOf(copy).getNextStartedActivity();
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        GalleryFilmConfirmationActivity confirmation = Robolectric.buildActivity(GalleryFilmConfirmationActivity.class, confirm).setup().get();
        StreamEditText written = confirmation.findViewById(R.id.et);
        // The copy arrives in pieces; waiting until it holds the topic and the field is neither
        // sending nor typing makes sure the whole copy is read.
        assertTrue(waitFor(() -> written.getText().toString().contains("春游踏青") && !written.isSending() && !written.isTyping(), 20000));
        String text = written.getText().toString();
        // Applying finishes the confirmation screen with the copy as its result.
        tap(confirmation.findViewById(R.id.tv_apply));
        assertTrue(confirmation.isFinishing());

        // Each screen was built on its own, so each result is handed back by hand: confirmation to
        // the AI copy screen, which then finishes too.
        shadowOf(copy).receiveResult(confirm, shadowOf(confirmation).getResultCode(), shadowOf(confirmation).getResultIntent());
        assertTrue(copy.isFinishing());
        // The AI copy screen's result goes back to the film screen under the intent the film
        // screen started it with.
        shadowOf(film).receiveResult(write, shadowOf(copy).getResultCode(), shadowOf(copy).getResultIntent());
        assertEquals(text, ((EditText) film.findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void submittingNeedsLoginVipAndPictures() throws Exception {
        // a fresh start with no one signed in on the phone
        UserManager.load();
        // The same film screen serves all three checks, so each tap reads the user's state as it
        // is at that moment.
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        // Signed out, submitting leads to the login screen.
        tap(film.findViewById(R.id.tv_apply));
        AppTestSupport.tip("直接使用");
        assertEquals(PreLoginActivity.class.getName(), shadowOf(film).getNextStartedActivity().getComponent().getClassName());

        Pictures.plainSignIn("13800003303");
        tap(film.findViewById(R.id.tv_apply));
        AppTestSupport.tip("直接使用");
        // A signed-in user who is not VIP is sent to the charge screen.
        assertEquals(ChargeActivity2.class.getName(), shadowOf(film).getNextStartedActivity().getComponent().getClassName());

        Pictures.vipSignIn("13800003303");
        Pictures.tapItem(film.findViewById(R.id.material_tab_rv), "相册图片");
        tap(film.findViewById(R.id.tv_apply));
        AppTestSupport.tip("直接使用");
        // A VIP on the album tab with no picture chosen gets a toast, and no screen is started.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedCopySurvivesTappingInputCopyAgain() throws Exception {
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        // The "key" extra fills the field with the copy.
        EditText et = film.findViewById(R.id.et);
        assertEquals(TEXT, et.getText().toString());
        String mine = "夏天到了，海边的孩子们在沙滩上堆城堡。";
        et.setText(mine);
        // Tapping the input tab again keeps what was typed.
        tap(film.findViewById(R.id.tv_input_text));
        assertEquals(mine, et.getText().toString());
        // the AI copy stays its own (still empty), and the typed copy comes back
        tap(film.findViewById(R.id.tv_ai_text));
        // The AI tab shows its own copy, which no one has written yet.
        assertEquals("", et.getText().toString());
        tap(film.findViewById(R.id.tv_input_text));
        assertEquals(mine, et.getText().toString());
    }
}
