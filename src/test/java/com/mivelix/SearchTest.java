/*
 * Checks the search screens against the local site. It covers the launcher buttons and the rows
 * and photos a search produces. It also covers how the list treats unknown status codes, malformed
 * births and the birthday boundary of the age, back and up navigation, and the toast shown
 * offline. Rows are compared as the bar-joined strings that SiteTest.row builds.
 */
package com.mivelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends SiteTest {

    @Test
    public void launcherOpensSearchAndLatestResults() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        launch.findViewById(R.id.search).performClick();
        follow(launch, SearchFinal.class);
        launch.findViewById(R.id.results).performClick();
        follow(launch, RecomShowProfileSearch.class);
    }

    @Test
    public void searchListsTheMatchingProfiles() throws Exception {
        RecomShowProfile9090 list = search(0, "Hindu");
        // The title puts the chosen status and religion words, in lower case and joined by a
        // comma, in parentheses after Search Results.
        assertEquals("Search Results (never married,hindu)", list.getTitle().toString());
        assertEquals(2, list(list).getCount());
        assertEquals("Priya  Sharma|" + age("1990-03-14") + " yrs|5.4\u201C|NEVER MARRIED|Hindu|Brahmin|BANGALORE",
                row(list, 0));
        // The city is cut to 15 letters: Thiruvananthapuram has 18, so it shows as
        // THIRUVANANTHAPU.
        assertEquals("Meera  Jain|" + age("1991-01-30") + " yrs|5.3\u201C|NEVER MARRIED|Hindu|Marwari|THIRUVANANTHAPU",
                row(list, 1));
        // priya.png is served, 64 pixels wide; Meera's photo is not, so the 48-pixel placeholder stays
        assertEquals(64, photoWidth(list, 0));
        assertEquals(48, photoWidth(list, 1));

        // Status code 1 shows as DIVORCED, where code 0 showed as NEVER MARRIED.
        list = search(1, "Hindu");
        assertEquals(1, list(list).getCount());
        assertEquals("Rahul  Kapoor|" + age("1986-11-02") + " yrs|5.10\u201C|DIVORCED|Hindu|Punjabi Khatri |CHANDIGARH",
                row(list, 0));

        // the rows are those of the search, also when the site can't be reached afterwards
        list = siteDown(() -> Robolectric.setupActivity(RecomShowProfile9090.class));
        assertEquals(1, list(list).getCount());
    }

    @Test
    public void listRules() {
        // The holders and alldata are set by hand, so this builds the list without the search
        // screen or the site.
        SearchFinal.statusHolder = "DIVORCED";
        SearchFinal.religionHolder = "Hindu";
        // a code outside 0-3 shows as its number; a record with a malformed birth is left out, and the next
        // ones are listed
        SearchFinal.alldata = "[" + profile("a", "1990-01-01", "7") + "," + profile("b", "1990/01/01", "0")
                + "," + profile("c", "1990-01-01", "0") + "]";
        // Of records a, b and c, only b is dropped, for its slashed birth, which leaves 2 rows
        // with a first.
        RecomShowProfile9090 list = Robolectric.setupActivity(RecomShowProfile9090.class);
        assertEquals(2, list(list).getCount());
        assertEquals("7", row(list, 0).split("\\|")[3]);

        // whole years: one less until the birthday in this year, also for a birth in a leap year
        LocalDate birthday = LocalDate.now().withYear(1996);
        SearchFinal.alldata = "[" + profile("a", birthday.toString(), "0") + ","
                + profile("b", birthday.plusDays(1).toString(), "0") + "]";
        list = Robolectric.setupActivity(RecomShowProfile9090.class);
        // A birth on today's month and day counts this year's birthday as reached; the next day's
        // birth counts one year fewer.
        int years = LocalDate.now().getYear() - 1996;
        assertEquals(years + " yrs", row(list, 0).split("\\|")[1]);
        assertEquals(years - 1 + " yrs", row(list, 1).split("\\|")[1]);

        // The site has no profile with status 3 and Jewish, so the list is empty and the
        // ListView's empty view shows.
        list = search(3, "Jewish");
        assertEquals(0, list(list).getCount());
        assertEquals(View.VISIBLE, list.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void backAndUpOpenTheSearch() {
        RecomShowProfile9090 list = search(0, "Hindu");
        // Back finishes the list and starts SearchFinal.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        follow(list, SearchFinal.class);
        up(list);
        follow(list, SearchFinal.class);
    }

    @Test
    public void offlineListsShowOnlyAToast() {
        // Both list screens are checked. No active network is set before setup, so each screen
        // starts offline.
        for (Class<? extends Activity> screen : new Class[] {RecomShowProfile9090.class, RecomShowProfileSearch.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
            shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            controller.setup();
            assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
            // A null toolbar shows that the screen built none of its usual layout.
            assertNull(controller.get().findViewById(R.id.toolbar));
        }
    }

    /**
     * Builds the row afresh and reads the width of the decoded bitmap, so 64 means the served
     * photo and 48 the layout's placeholder.
     */
    static int photoWidth(Activity screen, int position) {
        ImageView photo = list(screen).getAdapter().getView(position, null, list(screen)).findViewById(R.id.image);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Builds one record with every field, in the site's order; only username, birth and status
     * vary, as listRules needs.
     */
    static String profile(String username, String birth, String status) {
        return "{\"username\":\"" + username + "\",\"firstname\":\"F\",\"lastname\":\"L\",\"birth\":\"" + birth
                + "\",\"height\":\"5\",\"status\":\"" + status + "\",\"occupation\":\"O\",\"religion\":\"R\","
                + "\"community\":\"C\",\"grew\":\"G\",\"photo\":\"p.png\"}";
    }
}
