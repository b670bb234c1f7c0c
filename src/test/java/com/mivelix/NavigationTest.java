/*
 * Drives the app through its navigation under Robolectric, against the local site that SiteTest
 * starts. It checks that a tapped result row opens SearchFullProfile for that username. It checks
 * that each navigation control on the result list opens its screen, with the right title, and
 * finishes the list. It also checks that the latest-results screen keeps its rows offline, opens
 * RecomFullProfile, and returns to LaunchActivity on both back and up.
 */
package com.mivelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends SiteTest {

    @Test
    public void tappedRowOpensThatFullProfile() {
        // Status 0 with Hindu gives two rows, Priya then Meera, so position 1 is meera_j.
        RecomShowProfile9090 list = search(0, "Hindu");
        tap(list, 1);
        SearchFullProfile profile = follow(list, SearchFullProfile.class);
        assertEquals("meera_j", profile.getIntent().getStringExtra("EXTRA_SESSION_ID"));
        // The expected text is every field of the site's record in the order sent, each as key,
        // colon, space, value and newline.
        assertEquals("username: meera_j\nfirstname: Meera\nlastname: Jain\nbirth: 1991-01-30\nheight: 5.3\n"
                + "status: 0\noccupation: Chartered Accountant\nreligion: Hindu\ncommunity: Marwari\n"
                + "grew: Thiruvananthapuram\nphoto: none.png\n", shown(profile));

        // Reusing the intent with an unknown username runs the lookup with no match, so the text
        // view stays empty.
        profile = Robolectric.buildActivity(SearchFullProfile.class,
                profile.getIntent().putExtra("EXTRA_SESSION_ID", "nobody")).setup().get();
        assertEquals("", shown(profile));
    }

    @Test
    public void eachNavigationControlOpensItsScreenAndFinishesTheList() {
        // Each entry is a control id, the screen class it must start and that screen's action bar
        // title; four of the screens have two controls each.
        Object[][] table = {
                {R.id.message, Search_Message.class, "Messages"},
                {R.id.mess, Search_Message.class, "Messages"},
                {R.id.acceptedme, Search_Accepted.class, "Accepted Me"},
                {R.id.accept, Search_Accepted.class, "Accepted Me"},
                {R.id.proposalme, Search_proposals.class, "Proposals to Me"},
                {R.id.proposal, Search_proposals.class, "Proposals to Me"},
                {R.id.proposedbyme, Search_Proposed.class, "Proposed by Me"},
                {R.id.proposed, Search_Proposed.class, "Proposed by Me"},
                {R.id.search, SearchFinal.class, "Search"},
                {R.id.uploadphoto, After_reg.class, "Upload Photo"},
                {R.id.myprofile, Profile.class, "My Profile"},
                {R.id.changep, Change_Password.class, "Change Password"},
        };
        // One search fills SearchFinal's static fields, and every list built below reads them.
        search(0, "Hindu");
        for (Object[] control : table) {
            // A fresh list is built for each control because every click finishes the list that
            // received it.
            RecomShowProfile9090 list = Robolectric.setupActivity(RecomShowProfile9090.class);
            list.findViewById((Integer) control[0]).performClick();
            assertTrue(list.isFinishing());
            AppCompatActivity screen = follow(list, (Class<? extends AppCompatActivity>) control[1]);
            assertEquals(control[2], screen.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void latestResultsShowOccupationOpenFullProfileAndGoBackToTheStart() throws Exception {
        search(1, "Hindu");
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        launch.findViewById(R.id.results).performClick();
        // the rows are those of the search, also when the site can't be reached afterwards
        RecomShowProfileSearch results = siteDown(() -> follow(launch, RecomShowProfileSearch.class));
        assertEquals("Search Results", results.getTitle());
        // Where the search list shows the status word, this screen shows the occupation, Doctor.
        assertEquals("Rahul  Kapoor|" + age("1986-11-02") + " yrs|5.10\u201C|Doctor|Hindu|Punjabi Khatri |CHANDIGARH",
                row(results, 0));

        tap(results, 0);
        RecomFullProfile profile = follow(results, RecomFullProfile.class);
        assertTrue(shown(profile).startsWith("username: rahul_k\nfirstname: Rahul\n"));

        // Back and up each start LaunchActivity. follow consumes each started intent, so the
        // second check sees only the intent that up started.
        results.onBackPressed();
        follow(results, LaunchActivity.class);
        up(results);
        follow(results, LaunchActivity.class);
    }

    static String shown(SearchFullProfile profile) {
        return ((TextView) profile.findViewById(R.id.profile)).getText().toString();
    }
}
