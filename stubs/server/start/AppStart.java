// Stands in for the phone that starts the app (the host's part, under Robolectric): starts the
// backend stand-in, points the app at it, boots the app from the manifest's launcher through the
// Application Robolectric made from the manifest, follows the screens it opens to the main page and
// prints what each screen shows, then each of the main page's three tabs.
// Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.jinneng.edu.R;
import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import edu.jalnolia.guoguozhang.AppTest;
import edu.jalnolia.guoguozhang.MainActivity;
import edu.jalnolia.guoguozhang.utils.URLPath;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        URLPath.DOMAIN = server.url();
        PolyvSDKClient.getInstance().setVideoHost(server.url() + "polyv/");
        UploadManager.setUploadHost(server.url() + "qiniu/upload");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = launch(intent);
            while (!(screen instanceof MainActivity)) {
                String shown = null;
                for (int waits = 0; (intent = Shadows.shadowOf(app).getNextStartedActivity()) == null; waits++) {
                    assertTrue(screen + " opened nothing", waits < 20);
                    if (!texts(screen).equals(shown)) {
                        shown = texts(screen);
                        System.out.println(screen.getClass().getSimpleName() + ": " + shown);
                    }
                    View pass = screen.findViewById(R.id.iv_guide_pass);
                    if (pass != null && pass.isShown()) {
                        pass.performClick();
                    }
                    pass(1000);
                }
                screen = launch(intent);
            }
            System.out.println("MainActivity:");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            ViewPager pager = screen.findViewById(R.id.main_viewpager);
            int[] tabs = {R.id.ll_main_tab_0, R.id.ll_main_tab_1, R.id.ll_main_tab_2};
            for (int tab : tabs) {
                View tabView = screen.findViewById(tab);
                tabView.performClick();
                pass(0);
                View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
                System.out.println("  tab " + texts(tabView) + ": " + texts(page));
            }
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        pass(0);
        return a;
    }

    /** Lets ms of the app's time pass, at least as much in real time, so requests answer as on a phone. */
    private static void pass(long ms) {
        for (long end = System.currentTimeMillis() + Math.max(ms, 400); System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts a screen shows, in order. */
    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        return String.join(" | ", AppTest.texts(v));
    }
}
