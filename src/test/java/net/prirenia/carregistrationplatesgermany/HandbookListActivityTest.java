/*
 * Robolectric tests of the handbook, opened from the main menu's handbook button, running against
 * the shipped database. They check the group and row counts of both tabs before and after
 * filtering. They also check that tapping a sign in either tab opens RegionInfoActivity showing
 * that sign's code.
 */
package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandbookListActivityTest {

    /**
     * JUnit creates a new instance for each test, so every test starts from a freshly opened
     * handbook.
     */
    private final HandbookListActivity handbook = Screens.fromMenu(R.id.handbookButton, HandbookListActivity.class);

    private ExpandableListView tab1() {
        return handbook.findViewById(R.id.signsExpandableListView);
    }

    private ListView tab2() {
        ListView tab2 = handbook.findViewById(R.id.allSignsListViewWithoutGroups);
        // populateItems makes the shadow ListView create its child views, which getChildAt relies
        // on.
        shadowOf(tab2).populateItems();
        return tab2;
    }

    private void filter(String text) {
        ((EditText) handbook.findViewById(R.id.filterEditText)).setText(text);
        // Idling runs whatever the text change posted to the main thread before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String openedCode() {
        RegionInfoActivity info = Screens.follow(handbook, RegionInfoActivity.class);
        return ((TextView) info.findViewById(R.id.regionCodeTextView)).getText().toString();
    }

    @Test
    public void tab1ListsEveryLandWithSignsAndTab2EverySign() {
        // the database has signs in all 16 Länder and nationwide, 47 in all
        assertEquals(17, tab1().getExpandableListAdapter().getGroupCount());
        assertEquals("Baden-Württemberg", ((Group) tab1().getExpandableListAdapter().getGroup(0)).getGroupName());
        assertEquals(47, tab2().getAdapter().getCount());
    }

    @Test
    public void theFilterNarrowsBothTabs() {
        filter("MÜ");
        // MÜ matches signs in only these two Länder, listed in this order.
        assertEquals(2, tab1().getExpandableListAdapter().getGroupCount());
        assertEquals("Bayern", ((Group) tab1().getExpandableListAdapter().getGroup(0)).getGroupName());
        assertEquals("Mecklenburg-Vorpommern", ((Group) tab1().getExpandableListAdapter().getGroup(1)).getGroupName());
        // MÜ and MÜR by code, München by name
        assertEquals(3, tab2().getAdapter().getCount());
        assertEquals("MÜR", ((TextView) tab2().getChildAt(2).findViewById(R.id.regionCodeInListRowDetailsTextView)).getText().toString());

        filter("weinstr");
        assertEquals(1, tab2().getAdapter().getCount());

        filter("QQ");
        assertEquals(0, tab1().getExpandableListAdapter().getGroupCount());
        assertEquals(0, tab2().getAdapter().getCount());
    }

    @Test
    public void aTappedSignInEitherTabOpensItsDetails() {
        filter("MK");
        // groups Hessen (MKK) and Nordrhein-Westfalen (MK); the child of the second is at flat position 2
        ExpandableListView tab1 = tab1();
        tab1.expandGroup(1);
        View child = tab1.getExpandableListAdapter().getChildView(1, 0, false, null, tab1);
        // Flat position 2 is reached because group 0 stays collapsed: group Hessen is 0, group
        // Nordrhein-Westfalen is 1, and its first child is 2.
        tab1.performItemClick(child, 2, 0);
        assertEquals("MK", openedCode());

        ListView tab2 = tab2();
        // With the MK filter, Tab2 lists MKK first.
        tab2.performItemClick(tab2.getChildAt(0), 0, 0);
        assertEquals("MKK", openedCode());
    }
}
