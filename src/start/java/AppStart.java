/*
 * Drives the app the way a user would, one screen after another, on Robolectric's main looper.
 * Every screen is reached through open, which builds the activity an intent names, lets queued
 * main-thread work run and prints the visible texts gathered by collect. Network answers arrive
 * from other threads, so waitFor polls a condition while idling the looper, and clickText presses
 * a control by its label. The server address property and the permissions are set before the
 * launcher activity is built, so they hold from the first screen on.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.weltebex.ciyuan.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/**
 * The start: Robolectric is the app's host here. Starts the stand-in app server, points the app at it
 * (helper.server), launches the manifest launcher as Android would, grants the permissions a user
 * would grant, accepts the agreement, walks the guide into MainActivity and prints each screen it
 * reaches. Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dport=8080]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("port", 0));
        System.setProperty("helper.server", "http://127.0.0.1:" + server.port());
        System.out.println("app server: http://127.0.0.1:" + server.port() + "/interfaces/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Resolves the launcher activity declared in the manifest, as the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = open(launch);
        // Polls for about ten seconds for a dialog; when none shows, agreement is null and the
        // flow goes on without tapping anything.
        Dialog agreement = waitFor(() -> ShadowDialog.getLatestDialog() != null) ? ShadowDialog.getLatestDialog() : null;
        if (agreement != null) {
            print("dialog", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.affirm_iv_bg).performClick();
        }
        // The intent the welcome screen started after the agreement; open throws if it started
        // none.
        Activity next = open(shadowOf(welcome).getNextStartedActivity());
        ViewPager guide = next.findViewById(R.id.guide_guide_view);
        // Without the pager this screen is taken as the main screen and the guide is skipped.
        if (guide != null) {
            // Only pages 2 and 3 are visited, because page 1 was printed when open built the
            // activity.
            for (int i = 1; i < 3; i++) {
                guide.setCurrentItem(i);
                idle();
                print(next.getClass().getSimpleName() + " page " + (i + 1), next.getWindow().getDecorView());
            }
            clickText(next.getWindow().getDecorView(), "立即体验");
            next = open(shadowOf(next).getNextStartedActivity());
        }
        TextView header = next.findViewById(R.id.title_bar_tv);
        // A filled title marks that the home data arrived; the result is ignored, so after the
        // timeout the screen is printed as it stands.
        waitFor(() -> header != null && header.getText().length() > 0);
        idle();
        print(next.getClass().getSimpleName() + " home tab", next.getWindow().getDecorView());
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        if (intent == null) throw new IllegalStateException("no activity was started");
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        print(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, roughly ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        return done.getAsBoolean();
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + " ==\n   " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty input falls back to its hint, which may be null, hence the null check
            // below.
            if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            texts.add("[" + view.getClass().getSimpleName() + ": " + ((ViewPager) view).getAdapter().getCount() + " pages]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // of a pager's pages, only the one on screen
                if (!(group instanceof ViewPager) || child.getLeft() == ((ViewPager) group).getCurrentItem() * group.getWidth()) {
                    collect(child, texts);
                }
            }
        }
    }

    private static boolean clickText(View view, String text) {
        // isShown needs this view and every ancestor to be visible; the label must match exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: the first matching view is clicked and the search stops.
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
