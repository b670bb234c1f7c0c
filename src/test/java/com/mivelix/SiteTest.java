/*
 * Base for the Robolectric tests. Once per JVM it starts Site on a free loopback port and points
 * the HTTP proxy system properties at it, so the app's fixed addresses reach the local server. The
 * helpers follow each started intent into its screen, and run a search through the real launch and
 * search screens. They also switch the site off for one step, read rows as text, tap rows and
 * press the toolbar's up button.
 */
package com.mivelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.Site;

/**
 * Starts the stand-in site once and carries the app's addresses to it through the JVM's HTTP
 * proxy; the tests then follow the app from its start, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    @BeforeClass
    public static void startSite() throws Exception {
        // Later test classes find the property set and reuse the first server; siteDown always
        // puts the port back.
        if (System.getProperty("http.proxyPort") == null) {
            // Port 0 lets the system choose a port, which is then read back from the server's
            // address.
            System.setProperty("http.proxyPort", "" + Site.start(0).getAddress().getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
        }
    }

    /** Checks that from started screen, and opens it as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once. If no screen was started, it gives null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen goes through create, start and resume with the exact intent, extras
        // included.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** From LaunchActivity, searches for status code and religion and opens the results. */
    static RecomShowProfile9090 search(int status, String religion) {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        launch.findViewById(R.id.search).performClick();
        SearchFinal search = follow(launch, SearchFinal.class);
        ((Spinner) search.findViewById(R.id.status)).setSelection(status);
        ((Spinner) search.findViewById(R.id.religion)).setSelection(
                Arrays.asList(search.getResources().getStringArray(R.array.religion)).indexOf(religion));
        // The status spinner's position is the code the search sends. indexOf gives -1 for a
        // religion that is not in the array.
        search.findViewById(R.id.search).performClick();
        return follow(search, RecomShowProfile9090.class);
    }

    /** Takes step while nothing answers at the site's address: the proxy then points at port 1. */
    static <T> T siteDown(Callable<T> step) throws Exception {
        String port = System.getProperty("http.proxyPort");
        // The finally block puts the real port back even when step throws, so later tests reach
        // the site again.
        System.setProperty("http.proxyPort", "1");
        try {
            return step.call();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static ListView list(Activity screen) {
        return screen.findViewById(R.id.dynamic_proposal);
    }

    /** The row's values as the adapter shows them, '|' between them. */
    static String row(Activity screen, int position) {
        View row = list(screen).getAdapter().getView(position, null, list(screen));
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.firstlast, R.id.dob, R.id.height, R.id.occupation,
                R.id.religion, R.id.community, R.id.city}) {
            // The bar goes in only after the first value, which gives seven values and six bars.
            shown.append(shown.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return shown.toString();
    }

    static void tap(Activity screen, int position) {
        // Fires the list's item click listener with no view and an id equal to the position.
        list(screen).performItemClick(null, position, position);
    }

    static void up(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar, which is the navigation button, as a tap
        // on up would.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static int age(String birth) {
        // Period counts whole years: a birth one day later in the calendar than today's month and
        // day gives one year fewer.
        return Period.between(LocalDate.parse(birth), LocalDate.now()).getYears();
    }
}
