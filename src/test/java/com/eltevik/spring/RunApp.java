package com.eltevik.spring;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric as a new user would, from the launcher through
 * consent and the guide into MainActivity, against the stand-in backend; writes a PNG of the screen
 * (-Dapp.screenshot, default target/app.png) and prints the visible texts. Not a *Test: plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity main = AppStart.launchAsNewUser();
        AppStart.idle(Long.getLong("app.seconds", 3));
        View root = main.getWindow().getDecorView();
        dump(root, 0, main.getResources());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshot", "target/app.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[app] screenshot " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth, Resources res) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = " #" + res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignored) {
            }
            System.out.println("[app] " + "  ".repeat(depth) + ((TextView) v).getText() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, res);
        }
    }
}
