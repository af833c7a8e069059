package com.alvato.choicegreen.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: makes pictures and starts the editor the way LaunchActivity hands them on. */
final class Editors {

    static final Intent PICKER = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

    private Editors() {
    }

    /** A w x h PNG of one colour, or (flat 0) whose red grows to the right and green downwards. */
    static Uri picture(int w, int h, int flat) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = flat != 0 ? flat : 0xFF000080 | (i % w * 255 / w) << 16 | (i / w * 255 / h) << 8;
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Renders run inline; onPostExecute still waits for the main looper. */
    static void inlineTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** A gallery app that answers the picture picker. */
    static void installGallery() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "gallery";
        info.activityInfo.name = "gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(PICKER, info);
    }

    static EditActivity start() throws IOException {
        return start(0);
    }

    static EditActivity start(int flat) throws IOException {
        inlineTasks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("imageUri", picture(40, 30, flat));
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The i-th button of a row that the editor fills (ll_color, ll_pack, ll_filter, ll_effect). */
    static View button(EditActivity activity, int row, int i) {
        return ((ViewGroup) activity.findViewById(row)).getChildAt(i);
    }

    static Bitmap shown(EditActivity activity) {
        return ((BitmapDrawable) activity.mainImageView.getDrawable()).getBitmap();
    }
}
