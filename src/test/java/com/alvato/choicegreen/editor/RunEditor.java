/*
 * Grants the media permission, taps open, answers the picker with a 400 × 300 picture, builds the
 * editor from the intent the launch screen started, opens the colour bar and taps its child 14.
 * Editors.idle() is called after each step that renders, and print dumps each screen's visible
 * view tree to standard output.
 */
package com.alvato.choicegreen.editor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program in Robolectric (not a test; README: mvn -q test -Dtest=RunEditor): the launch
 * screen, a picture picked from a made-up gallery, the editor rendering it with a gradient, and
 * the picture the editor shows written to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunEditor {

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Editors.installGallery();
        Editors.inlineTasks();

        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        System.out.println("== Launch screen");
        print(launch.getWindow().getDecorView(), "");

        launch.findViewById(R.id.b_openMain).performClick();
        Intent picker = shadowOf(launch).getNextStartedActivityForResult().intent;
        System.out.println("== Picker asked: " + picker.getAction() + " " + picker.getType());
        shadowOf(launch).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Editors.picture(400, 300, 0)));

        Intent edit = shadowOf(launch).getNextStartedActivity();
        System.out.println("== Started " + edit.getComponent().getShortClassName() + " with " + edit.getExtras().get("imageUri"));
        // Built from the captured intent so the editor gets the picked Uri exactly as the launch
        // screen passed it.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        Editors.idle();
        editor.colorIcon.performClick();
        Editors.idle();
        ViewGroup colors = editor.findViewById(R.id.ll_color);
        colors.getChildAt(14).performClick();
        Editors.idle();
        System.out.println("== Editor screen");
        print(editor.getWindow().getDecorView(), "");

        Bitmap shown = Editors.shown(editor);
        File out = new File("target/editor.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 is ignored for PNG, which is lossless; the path is relative to the
            // working directory, and try-with-resources closes the file even if writing throws.
            shown.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== Shown picture " + shown.getWidth() + "x" + shown.getHeight() + " written to " + out.getAbsolutePath());
    }

    /**
     * Prints a depth-first outline of the view tree: one line per view with its class, its
     * resource entry name when it has an id and quoted text for TextViews, children indented two
     * more spaces. A view that is not VISIBLE is skipped with its whole subtree, so GONE and
     * INVISIBLE branches never appear.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
