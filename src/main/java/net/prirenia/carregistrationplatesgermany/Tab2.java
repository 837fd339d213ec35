/*
 * Fragment that shows every plate code in one flat list, filtered by a substring of the code or
 * name. loadData opens its own database helper and queries City ordered by c_id. It builds a Sign
 * for each row, with the Bundesland name looked up through Game, then closes the helper and sets a
 * new adapter. onCreateView loads with an empty filter and routes item taps to RegionInfoActivity
 * with the sign id.
 */
package net.prirenia.carregistrationplatesgermany;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Tab2 extends Fragment implements IConst {

    /**
     * Kept as a field so each loadData call can swap in a new adapter.
     */
    private ListView allSignsListViewWithoutGroups;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab2, container, false);

        allSignsListViewWithoutGroups = (ListView) rootView.findViewById(R.id.allSignsListViewWithoutGroups);
        loadData("");



        allSignsListViewWithoutGroups.setOnItemClickListener(new AdapterView.OnItemClickListener()  {

            public void onItemClick(AdapterView<?> av, View v, int pos, long id)    {

                // The row's name TextView holds the sign id in its hint.
                TextView signIdTextView = (TextView) v.findViewById(R.id.signNameInListRowDetailsTextView);

                // the sign id is kept in the hint attribute
                String signId = (String) signIdTextView.getHint();

                // moving to detail activity
                Intent intent = new Intent(getContext(), RegionInfoActivity.class);
                intent.putExtra("subject_id", signId);
                startActivity(intent);        // start our intent
            }
        });

        return rootView;
    }


    /**
     * Public so callers can filter again. An empty filtercode gives "%%" and returns every city
     * whose code or name is not null.
     */
    public void loadData(String filtercode)   {
        ArrayList<Sign> mAllSignsWithoutGroups = new ArrayList<Sign>();  // collection of all matching signs

        AssetManager assetManager = getActivity().getAssets();

        // read all matching signs from the database into one list without groups
        ExternalDbOpenHelper openHelper = new ExternalDbOpenHelper(getContext(), DATABASE_NAME);
        SQLiteDatabase database = openHelper.openDataBase();

        // A single string naming six columns, so indices 0 to 5 below follow this order. b_id at
        // index 4 is read both as text for the name lookup and as an int for the id.
        String columns[] = {"c_id, c_abbr, c_name, c_name_add, b_id, c_abgeleitet_von"};
        // Unlike the grouped tab, there is no Bundesland restriction: matches from all states land
        // in one list ordered by c_id.
        String selection = "c_abbr LIKE ? OR c_name LIKE ?";
        String selectionArgs[] = { "%" + filtercode + "%", "%" + filtercode + "%" };
        String sortOrder = "c_id";

        Cursor cursor = database.query("City", columns, selection, selectionArgs, null, null, sortOrder);

        cursor.moveToFirst();
        if (!cursor.isAfterLast())  {

            do {
                // Names are trimmed. The Bundesland lookup runs on the still-open database, so the
                // helper must be closed only after the loop.
                Sign sign = new Sign(
                        cursor.getInt(0),            // id
                        cursor.getString(1),         // code
                        (cursor.getString(2)).trim(),        // name
                        cursor.getString(3),         // nameAdditional
                        Game.getBundeslandNameById(cursor.getString(4), database), // bundeslandName
                        cursor.getInt(4),            // bundesland id
                        cursor.getString(5)          // abgeleitetVon

                );

                mAllSignsWithoutGroups.add(sign);

            } while (cursor.moveToNext());

        }
        cursor.close(); // no need now
        // Closed after the cursor, because the lookups inside the loop used the same database.
        openHelper.close();


        Typeface font = Typeface.createFromAsset(assetManager, "fonts/fe_font.ttf");
        // A new adapter replaces the previous one, so each call rebuilds the whole list.
        CustomAdapterForSignsListView customAdapterForSignsListView = new CustomAdapterForSignsListView(mAllSignsWithoutGroups, getContext(), font);
        allSignsListViewWithoutGroups.setAdapter(customAdapterForSignsListView);
    }
}
