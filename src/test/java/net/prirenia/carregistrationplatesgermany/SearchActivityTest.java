/*
 * Tests the search screen opened from the main menu by clicking its on-screen letter keys, as a
 * user would. After each key it checks the typed code, which keys stay enabled, the result rows
 * and the star note. Tapped results must open the details screen, and the toolbar must offer the
 * handbook and share actions. Keys are found by the resource name "searchButton" plus the letter,
 * so every letter typed needs a view with that id.
 */
package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts from a freshly opened
     * menu and an empty search screen.
     */
    private final SearchActivity search = Screens.fromMenu(R.id.searchButton, SearchActivity.class);

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // Clicks the keys in the order given, so "MÜR" presses M, then Ü, then R.
            search.findViewById(search.getResources().getIdentifier("searchButton" + key, "id", search.getPackageName())).performClick();
        }
    }

    /**
     * Builds its result in the order of the alphabet below, with Ö and Ü after Z, so assertions
     * compare exact ordered strings such as "BDKMZÜ".
     */
    private String enabledKeys() {
        String enabled = "";
        for (char key : "ABCDEFGHIJKLMNOPQRSTUVWXYZÖÜ".toCharArray()) {
            Button button = search.findViewById(search.getResources().getIdentifier("searchButton" + key, "id", search.getPackageName()));
            enabled += button.isEnabled() ? key : "";
        }
        return enabled;
    }

    private ListView results() {
        ListView results = search.findViewById(R.id.searchResultsListView);
        // Makes the list create its row views, so getChildAt can return rows in a test that has
        // had no layout pass.
        shadowOf(results).populateItems();
        return results;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mThenKListsMkAndEnablesOnlyKeysThatContinueACode() {
        // With nothing typed, all 26 plain letters are enabled but Ö and Ü are not.
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", enabledKeys());

        type("M");
        assertEquals("BDKMZÜ", enabledKeys());
        type("K");

        assertEquals("MK", ((TextView) search.findViewById(R.id.regionCodeSearchTextView)).getText().toString());
        assertEquals(1, results().getAdapter().getCount());
        View row = results().getChildAt(0);
        assertEquals("Märkischer Kreis", text(row, R.id.nameInListRowDetailsSearchActivityTextView));
        assertEquals("Kreisstadt Lüdenscheid", text(row, R.id.nameAddInListRowDetailsSearchActivityTextView));
        assertEquals("abgeleitet von: Märkischer Kreis", text(row, R.id.abgeleitetVonInListRowDetailsSearchActivityTextView));
        assertEquals("in Nordrhein-Westfalen", text(row, R.id.bundeslandNameInListRowDetailsSearchActivityTextView));
        // The star note stays hidden when no result calls for it.
        assertEquals(View.GONE, search.findViewById(R.id.textWithStarSearchActivityTextView).getVisibility());
        // Once MK is typed, K is the only key still enabled.
        assertEquals("K", enabledKeys());
    }

    @Test
    public void starNoteAndNationwideSigns() {
        type("KÖZ");
        // KÖZ is a code whose result brings up the star note.
        assertEquals(View.VISIBLE, search.findViewById(R.id.textWithStarSearchActivityTextView).getVisibility());

        // Delete clears the whole code, not just its last letter, as the next test also checks.
        search.findViewById(R.id.searchButtonDelete).performClick();
        type("BP");
        assertEquals(View.GONE, search.findViewById(R.id.textWithStarSearchActivityTextView).getVisibility());
        View row = results().getChildAt(0);
        assertEquals("Bundesweit", text(row, R.id.bundeslandNameInListRowDetailsSearchActivityTextView));
        // A nationwide sign has no name addition, so that row view is gone.
        assertEquals(View.GONE, row.findViewById(R.id.nameAddInListRowDetailsSearchActivityTextView).getVisibility());
    }

    @Test
    public void aCodeThatMatchesNothingLeavesTheListEmptyAndDeleteClearsAll() {
        type("T");
        // A code with no match leaves the list with no adapter at all, not an empty one, yet keys
        // that continue a code stay enabled.
        assertNull(results().getAdapter());
        assertEquals("HÜ", enabledKeys());

        type("Ü");
        assertEquals(1, results().getAdapter().getCount());
        search.findViewById(R.id.searchButtonDelete).performClick();

        assertEquals("", ((TextView) search.findViewById(R.id.regionCodeSearchTextView)).getText().toString());
        assertNull(results().getAdapter());
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", enabledKeys());
    }

    @Test
    public void aTappedResultOpensTheDetailsOfThatSign() {
        type("MÜR");
        ListView results = results();
        results.performItemClick(results.getChildAt(0), 0, results.getAdapter().getItemId(0));

        // Checks that the click started RegionInfoActivity and builds it from that same intent, so
        // the details shown come from what the search screen sent.
        RegionInfoActivity info = Screens.follow(search, RegionInfoActivity.class);
        assertEquals("MÜR", ((TextView) info.findViewById(R.id.regionCodeTextView)).getText().toString());
        assertEquals("Müritz", ((TextView) info.findViewById(R.id.regionNameTextView)).getText().toString());
        // On the details screen the name addition carries a trailing star.
        assertEquals("Landkreis Mecklenburgische Seenplatte *", ((TextView) info.findViewById(R.id.regionNameAddTextView)).getText().toString());
        assertEquals("abgeleitet von: MÜRitz", ((TextView) info.findViewById(R.id.abgeleitetVonTextView)).getText().toString());
        assertEquals("in Mecklenburg-Vorpommern", ((TextView) info.findViewById(R.id.bundeslandNameTextView)).getText().toString());

        // The toolbar's home button finishes the details screen.
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }

    @Test
    public void handbookKeyOpensTheHandbookAndShareSendsTheShareText() {
        search.findViewById(R.id.searchButtonHandbook).performClick();
        assertEquals(HandbookListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Runs tasks posted to the main looper within 100 ms, so the toolbar menu is in place
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        androidx.appcompat.widget.Toolbar bar = search.findViewById(androidx.appcompat.R.id.action_bar);
        assertNull(bar.getMenu().findItem(R.id.action_reset_quiz));
        shadowOf(search).clickMenuItem(R.id.action_share_applink);
        Intent chooser = shadowOf(search).getNextStartedActivity();
        // Sharing starts a chooser that wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(search.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(search.isFinishing());
    }
}
