/*
 * Launches the app as a device would, under Robolectric with native graphics, and reports what
 * each screen shows. start resolves the manifest's launch intent and builds that activity through
 * show. It then taps agree on the consent dialog if one is showing, and builds whatever activity
 * the launcher started next. show, used for both screens, prints each visible non-empty text in
 * the view tree through printTexts and writes a PNG of the decor view through save.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/**
 * Starts the program in its host, Robolectric: the stand-in server, the Application and the launcher activity
 * that the manifest names. It prints the text of each screen and saves a picture of it under target/start/,
 * agrees to the consent dialog and follows the app to the screen it opens next.
 * Run: mvn -q -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest that
        // Robolectric loaded.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = show("launcher", launch);

        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("consent dialog", consent.getWindow().getDecorView());
            save("consent", consent.getWindow().getDecorView());
            System.out.println("-> tap: agree");
            // The id is looked up by name at run time, because this class lives outside the app's
            // package and uses no R class.
            consent.findViewById(app.getResources().getIdentifier("tv_agree", "id", app.getPackageName())).performClick();
        }
        Intent[] next = new Intent[1];
        // The boolean from waitUntil is dropped; the null check below covers a launcher that
        // starts nothing within its thirty seconds.
        StandIn.waitUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
        if (next[0] == null) {
            System.out.println("(the launcher opened no other screen)");
            return;
        }
        show("next", next[0]);
    }

    private static Activity show(String name, Intent intent) throws Exception {
        // The class is taken from the intent's component, so any activity can be shown without
        // naming it here; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work already posted to the main thread, so that texts filled in after setup are
        // printed and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(name + ": " + type.getSimpleName(), activity.getWindow().getDecorView());
        save(name, activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Returning here also skips every child, so nothing inside a hidden container is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(String name, View root) throws IOException {
        // A view that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so such a screen is only printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the folder is created on first use.
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: app/" + file + ")");
    }
}
