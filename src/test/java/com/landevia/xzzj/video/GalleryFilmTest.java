package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;
import com.landevia.xzzj.anchor.ChargeManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 33 (图文成片): text and album pictures are uploaded and submitted as a video task ("1035"). */
@RunWith(RobolectricTestRunner.class)
public class GalleryFilmTest {

    private static final String TEXT = "春天来了，公园里的桃花开了，孩子们在草地上放风筝。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    static void vipSignIn(String phone) {
        StubServer.setVip(signIn(phone), true);
        signIn(phone);
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
    }

    static void tapItem(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    @Test
    public void textAndPicturesBecomeAVideoTask() throws Exception {
        vipSignIn("13800003301");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "park.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        tapItem(film.findViewById(R.id.material_tab_rv), "相册图片");
        tapItem(film.findViewById(R.id.material_rv), "选择图片");
        Intent pick = shadowOf(film).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        picker.findViewById(android.R.id.content);
        for (TextView t : texts(picker.getWindow().getDecorView())) {
            if (t.getText().toString().startsWith("完成(")) {
                t.performClick();
            }
        }
        shadowOf(film).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        tap(film.findViewById(R.id.tv_apply));
        assertEquals("文案过少，是否使用AI帮您写文案?", AppTestSupport.tip("直接使用"));
        assertTrue(waitFor(() -> shadowOf(film).peekNextStartedActivity() != null, 20000));
        assertEquals("任务创建完成", ShadowToast.getTextOfLatestToast());
        Intent works = shadowOf(film).getNextStartedActivity();
        assertEquals(MyWorkListActivity.class.getName(), works.getComponent().getClassName());
        MyWorkListActivity list2 = Robolectric.buildActivity(MyWorkListActivity.class, works).setup().get();
        assertTrue(waitFor(() -> visibleTexts(list2.getWindow().getDecorView()).toString().contains("春天来了，公园里的桃花开了  生成失败")));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static java.util.List<TextView> texts(View view) {
        java.util.List<TextView> all = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            all.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
