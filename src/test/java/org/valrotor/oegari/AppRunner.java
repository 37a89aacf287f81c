package org.valrotor.oegari;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as a user would, under Robolectric, its host here: the splash screen, the terms of
 * use (accepted) and the main overview, printing what each screen shows. Not a test: the default
 * test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() {
        Activity splash = Robolectric.buildActivity(org.valrotor.baselib.SplashScreenActivity.class).setup().get();
        print("Splash screen", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Activity terms = next(splash);
        print("Terms of use", terms);
        terms.findViewById(R.id.lv_b_accept).performClick();
        System.out.println("(Accept tapped)");
        print("Main overview", next(terms));
    }

    private static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A WebView stays hidden until its page has finished loading, which the host never reports.
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            String html = page == null ? "" : page.data.replaceAll("(?s)<style.*</style>", "");
            System.out.println("  [page] " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  [icon]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
