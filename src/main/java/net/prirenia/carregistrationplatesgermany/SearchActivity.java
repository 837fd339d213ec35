/*
 * Lets the user type a plate code of up to three letters on an on-screen keyboard and lists every
 * City row whose abbreviation equals that code exactly. Each letter press appends to the code and
 * calls searchRegion, which queries the database opened in onCreate and fills the list.
 * searchRegion then calls hideUselessButtons, which enables only the letters that continue some
 * stored code. The delete button clears the code and the list and restores the starting keyboard,
 * where every letter except Ö and Ü is enabled. Tapping a result opens RegionInfoActivity with the
 * row's id, and the database helper is closed in onDestroy.
 */
package net.prirenia.carregistrationplatesgermany;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SearchActivity extends AppCompatActivity implements IConst {

    /**
     * Number of letter keys: 26 Latin letters plus Ö and Ü. The array filled in onCreate puts Ö at
     * index 26 and Ü at index 27, and other code relies on those positions.
     */
    private int numberOfAlphabetKeyboardButtons = 28;

    /**
     * Letter keys indexed A=0 through Z=25, then Ö=26 and Ü=27. hideUselessButtons compares each
     * key's label with the next letter of the stored codes.
     */
    private Button[] searchButtonsKeyboard;
    /**
     * Shows the code typed so far; its text is both the input buffer and the query argument for
     * each search.
     */
    private TextView regionCodeSearchTextView;

    private ImageButton searchButtonDelete, searchButtonHandbook;

    private ListView searchResultsListView;
    private TextView textWithStarSearchActivityTextView;

    /**
     * The helper and database are opened once in onCreate and shared by every search; the helper
     * is closed in onDestroy.
     */
    private ExternalDbOpenHelper dbOpenHelper;
    private SQLiteDatabase database;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The database is opened before any listener is attached, because every letter press
        // queries it.
        dbOpenHelper = new ExternalDbOpenHelper(this, DATABASE_NAME);
        database = dbOpenHelper.openDataBase();

        regionCodeSearchTextView = (TextView) findViewById(R.id.regionCodeSearchTextView);

        searchResultsListView = (ListView) findViewById(R.id.searchResultsListView);
        textWithStarSearchActivityTextView = (TextView) findViewById(R.id.textWithStarSearchActivityTextView);
        // The star note stays hidden until a search finds an additional name containing '*'.
        textWithStarSearchActivityTextView.setVisibility(View.GONE);

        // Find all buttons on the keyboard
        searchButtonsKeyboard = new Button[numberOfAlphabetKeyboardButtons];

        // This order fixes the indices: Ö and Ü must stay at 26 and 27, because
        // enabledAllCharactersButtons switches those two by position.
        searchButtonsKeyboard[0] = (Button) findViewById(R.id.searchButtonA);
        searchButtonsKeyboard[1] = (Button) findViewById(R.id.searchButtonB);
        searchButtonsKeyboard[2] = (Button) findViewById(R.id.searchButtonC);
        searchButtonsKeyboard[3] = (Button) findViewById(R.id.searchButtonD);
        searchButtonsKeyboard[4] = (Button) findViewById(R.id.searchButtonE);
        searchButtonsKeyboard[5] = (Button) findViewById(R.id.searchButtonF);
        searchButtonsKeyboard[6] = (Button) findViewById(R.id.searchButtonG);
        searchButtonsKeyboard[7] = (Button) findViewById(R.id.searchButtonH);
        searchButtonsKeyboard[8] = (Button) findViewById(R.id.searchButtonI);
        searchButtonsKeyboard[9] = (Button) findViewById(R.id.searchButtonJ);
        searchButtonsKeyboard[10] = (Button) findViewById(R.id.searchButtonK);
        searchButtonsKeyboard[11] = (Button) findViewById(R.id.searchButtonL);
        searchButtonsKeyboard[12] = (Button) findViewById(R.id.searchButtonM);
        searchButtonsKeyboard[13] = (Button) findViewById(R.id.searchButtonN);
        searchButtonsKeyboard[14] = (Button) findViewById(R.id.searchButtonO);
        searchButtonsKeyboard[15] = (Button) findViewById(R.id.searchButtonP);
        searchButtonsKeyboard[16] = (Button) findViewById(R.id.searchButtonQ);
        searchButtonsKeyboard[17] = (Button) findViewById(R.id.searchButtonR);
        searchButtonsKeyboard[18] = (Button) findViewById(R.id.searchButtonS);
        searchButtonsKeyboard[19] = (Button) findViewById(R.id.searchButtonT);
        searchButtonsKeyboard[20] = (Button) findViewById(R.id.searchButtonU);
        searchButtonsKeyboard[21] = (Button) findViewById(R.id.searchButtonV);
        searchButtonsKeyboard[22] = (Button) findViewById(R.id.searchButtonW);
        searchButtonsKeyboard[23] = (Button) findViewById(R.id.searchButtonX);
        searchButtonsKeyboard[24] = (Button) findViewById(R.id.searchButtonY);
        searchButtonsKeyboard[25] = (Button) findViewById(R.id.searchButtonZ);
        searchButtonsKeyboard[26] = (Button) findViewById(R.id.searchButtonÖ);
        searchButtonsKeyboard[27] = (Button) findViewById(R.id.searchButtonÜ);

        searchButtonDelete = (ImageButton) findViewById(R.id.searchButtonDelete);
        searchButtonHandbook = (ImageButton) findViewById(R.id.searchButtonHandbook);

        // All letter keys and both image buttons share one listener, which chooses its action by
        // view id.
        for (int i = 0; i < searchButtonsKeyboard.length; i++) {
            searchButtonsKeyboard[i].setOnClickListener(searchButtonListener);
        }
        enabledAllCharactersButtons(false);   // false because Ö and Ü aren't needed at the start

        searchButtonDelete.setOnClickListener(searchButtonListener);
        searchButtonHandbook.setOnClickListener(searchButtonListener);

        // The font is loaded from assets once and applied to the code display and every letter
        // key, but not to the image buttons or the result rows.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fe_font.ttf");
        regionCodeSearchTextView.setTypeface(font);
        for (int i = 0; i < searchButtonsKeyboard.length; i++) {
            searchButtonsKeyboard[i].setTypeface(font);
        }

        // click on item in searchResultsListView leads to showing the detail of the related sign
        searchResultsListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            // Opens the detail screen for the tapped result row.
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                //getting selected sign id
                TextView signIdTextView = (TextView) v.findViewById(R.id.nameInListRowDetailsSearchActivityTextView);
                // The row's name TextView carries the sign id in its hint, and it is passed on as
                // the "subject_id" extra.
                String signId = (String) signIdTextView.getHint();

                // moving to detail activity
                Intent intent = new Intent(SearchActivity.this, RegionInfoActivity.class);
                intent.putExtra("subject_id", signId);
                startActivity(intent);        // start our intent
            }
        });


    }  // onCreate finished

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception while closing is swallowed, so the rest of onDestroy is unaffected.
        try {
            dbOpenHelper.close();
        } catch (Exception e) {
        }
    }


    /**
     * One listener for every key, chosen by view id: delete, handbook, or by default any letter
     * key.
     */
    private View.OnClickListener searchButtonListener = new View.OnClickListener() {

        // Field reused by the handbook branch for each launch.
        Intent intent;

        public void onClick(View v) {
            Game.playButtonSound(SoundType.CLICK, getApplicationContext());

            switch (v.getId()) {
                // Delete clears the whole code, not just the last letter, and returns the keyboard
                // to its starting state with Ö and Ü off.
                case R.id.searchButtonDelete:     //  <
                    searchResultsListView.setAdapter(null);
                    regionCodeSearchTextView.setText("");
                    textWithStarSearchActivityTextView.setVisibility(View.GONE);
                    enabledAllCharactersButtons(false);
                    break;

                case R.id.searchButtonHandbook:   // handbook
                    intent = new Intent(SearchActivity.this, HandbookListActivity.class);
                    startActivity(intent);   // start our intent
                    break;

                default:  // AB...Z,Ö,Ü
                    // Codes are capped at three letters. A fourth press appends nothing, but the
                    // search still reruns on the unchanged code. Example: "KA" plus "R" gives
                    // "KAR", and a further "S" leaves "KAR".
                    if (regionCodeSearchTextView.getText().length() < 3) {
                        regionCodeSearchTextView.setText((String) regionCodeSearchTextView.getText() + ((Button) v).getText());
                    }

                    // Each press searches with the full text so far, which also recalculates which
                    // keys stay enabled.
                    searchRegion(((String) regionCodeSearchTextView.getText()));
                    break;
            }
        }
    };


    /**
     * Lists every City row whose c_abbr equals the typed code exactly, then narrows the keyboard
     * to the letters that can extend it.
     */
    private void searchRegion(String regionCodeEnteredByUser) {
        // Clear the previous results and the star note first, so a search with no match leaves
        // nothing from the last one on screen.
        searchResultsListView.setAdapter(null);
        textWithStarSearchActivityTextView.setVisibility(View.GONE);

        // A single string naming all five columns. The query joins it into the select list as it
        // stands, so cursor indices 0 to 4 follow this order.
        String columns[] ={"c_id, c_name, c_name_add, b_id, c_abgeleitet_von"};
        String where = "c_abbr = ?";
        String args[] = {regionCodeEnteredByUser};
        String orderBy = "c_id";

        // Rows are ordered by c_id, which sets the order of the result list.
        Cursor cursor = database.query("City", columns, where, args, null, null, orderBy);
        cursor.moveToFirst();

        ArrayList<Sign> mSearchedSigns = new ArrayList<Sign>();  // signs whose code equals the entered code

        // An empty cursor is already after last, so no Sign is built. Otherwise each row becomes a
        // Sign with the typed code as its code, c_name and c_name_add as its names, and the
        // Bundesland name looked up from b_id. It also gets b_id itself as the id, where 6 marks
        // it nationwide, and c_abgeleitet_von.
        if (!cursor.isAfterLast()) {
            do {
                String nameAdd = cursor.getString(2);   // c_name_add
                // One starred additional name among the rows is enough to show the note. It stays
                // visible until the next search or delete.
                if (nameAdd != null && (nameAdd.indexOf('*') != -1)) {
                    textWithStarSearchActivityTextView.setVisibility(View.VISIBLE);
                }

                // creating new Sign and add to data collection
                // id, code, name, nameAdditional, bundeslandName, bundeslandId, abgeleitetVon
                mSearchedSigns.add(new Sign(cursor.getInt(0), regionCodeEnteredByUser, cursor.getString(1), cursor.getString(2), Game.getBundeslandNameById(cursor.getString(3), database), cursor.getInt(3), cursor.getString(4)));

            } while (cursor.moveToNext());
        }

        cursor.close();

        // The adapter is set only when something matched; otherwise the list keeps the null
        // adapter set at the start.
        if (mSearchedSigns.size() > 0) {
            CustomAdapterForSearchResultsListView customAdapterForSearchResultsListView = new CustomAdapterForSearchResultsListView(mSearchedSigns, this);    // this - link to current SearchActivity
            searchResultsListView.setAdapter(customAdapterForSearchResultsListView);
        }

        // This runs even without an exact match, because a prefix may have no row of its own yet
        // still continue into longer codes.
        hideUselessButtons(regionCodeEnteredByUser); // disable keyboard buttons that can't continue any existing code
    }  // searchRegion() finished


    // disable keyboard buttons whose letter can't follow the entered code
    private void hideUselessButtons(String searchEnteredByUserRegionCode) {
        disabledAllCharactersButtons();   // firstly mark all char-buttons as disabled, then enable the useful ones
        String columns[] = {"c_abbr"};
        String where = "c_abbr LIKE ?";
        // Prefix match: the code followed by "%" selects every abbreviation starting with the
        // typed code, including the code itself.
        String args[] = { (searchEnteredByUserRegionCode + "%")};
        String groupBy = null;
        String having = null;
        String orderBy = "c_id";

        Cursor cursor = database.query("City", columns, where, args, groupBy, having, orderBy);
        cursor.moveToFirst();
        int differenceLength;

        if (!cursor.isAfterLast()) {
            do {
                // Only longer abbreviations contribute a next letter; an exact match gives 0 and
                // enables nothing. Example: typed "B" with rows "B", "BA" and "BC" enables only A
                // and C.
                differenceLength = cursor.getString(0).length() - searchEnteredByUserRegionCode.length();
                if (differenceLength > 0) {
                    // The single character right after the typed prefix.
                    String nextLetter = cursor.getString(0).substring(searchEnteredByUserRegionCode.length(), searchEnteredByUserRegionCode.length() + 1);

                    // find this button in GUI
                    for (int i = 0; i < this.searchButtonsKeyboard.length; i++) {
                        // The letter is matched against each key's label; a letter with no
                        // matching key enables nothing.
                        if (((String) searchButtonsKeyboard[i].getText()).equals(nextLetter)) {
                            searchButtonsKeyboard[i].setEnabled(true);
                            break;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close(); // no need now
    }  // hideUselessButtons() finished


    // mark all buttons as 'enabled', Ö and Ü only if requested
    private void enabledAllCharactersButtons(boolean enabledÖandÜbuttons) {
        // Enables every key, then turns Ö and Ü back off by their fixed indices 26 and 27 unless
        // the caller asks to keep them.
        for (int i = 0; i < searchButtonsKeyboard.length; i++) {
            searchButtonsKeyboard[i].setEnabled(true);
        }
        if (!enabledÖandÜbuttons) {
            searchButtonsKeyboard[26].setEnabled(false);
            searchButtonsKeyboard[27].setEnabled(false);
        }
    }


    /**
     * Turns every key off, Ö and Ü included; hideUselessButtons calls this before enabling the
     * keys that fit.
     */
    private void disabledAllCharactersButtons() {
        for (int i = 0; i < searchButtonsKeyboard.length; i++) {
            searchButtonsKeyboard[i].setEnabled(false);
        }
    }



    // method overridden to inflate the menu of the action bar
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The shared main menu is reused here, with the settings, quiz reset and advertising
        // entries removed.
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_reset_quiz);
        menu.removeItem(R.id.action_off_advertising);
        return true;
    }


    // method overridden to catch and process the elements clicking of our action bar
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_share_applink) {

            // Share sends the app-link text as plain text through the system chooser, titled with
            // the share_method string.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_method)));

            return true;
        }

        return super.onOptionsItemSelected(item);  // not one of our items, let the parent handle it
    }


}
