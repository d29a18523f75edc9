package edu.jalnolia.guoguozhang;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import edu.jalnolia.guoguozhang.course.view.StartActivity;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void splashThenMainPage() {
        StartActivity splash = start(StartActivity.class);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        settle();
        System.out.println(screen(splash));
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            settle();
        }
        MainActivity main = next(MainActivity.class);
        System.out.println(screen(main));
    }
}
