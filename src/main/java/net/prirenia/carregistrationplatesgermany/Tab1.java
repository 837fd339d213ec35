/*
 * Fragment that shows plate codes grouped by Bundesland in an expandable list, filtered by a text.
 * loadData reads every Bundesland row as a group, then queries, for each group, the City rows
 * whose code or name contains the filter. It then drops the groups left empty and installs a new
 * adapter. onCreateView calls it with an empty filter, which matches every row whose code or name
 * is not null. Each call opens and closes its own database helper, and tapping a child opens
 * RegionInfoActivity with the sign id.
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
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Tab1 extends Fragment implements IConst {

    /**
     * Kept as a field so loadData can replace its adapter on later calls.
     */
    private ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab1, container, false);

        listView = (ExpandableListView) rootView.findViewById(R.id.signsExpandableListView);
        // An empty filter makes both LIKE patterns "%%", so every group gets all of its cities.
        loadData("");



        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The row's name TextView carries the sign id in its hint, and it is passed on as
                // "subject_id".
                TextView signIdTextView = (TextView) v.findViewById(R.id.signNameInListRowDetailsTextView);

                // receiving the subject id which user clicked
                String signId = (String) signIdTextView.getHint();

                // moving to detail activity
                Intent intent = new Intent(getContext(), RegionInfoActivity.class);
                intent.putExtra("subject_id", signId);
                startActivity(intent);        // start our intent
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });

        return rootView;
    }



    /**
     * Public so callers can filter again. filtercode is matched as a substring of c_abbr or c_name
     * through SQLite LIKE.
     */
    public void loadData(String filtercode)   {
        ArrayList<Group> specialSearchSignsGroupsAtBundesländern = new ArrayList<>();

        // read all Bundesländer from the database, each one is a group
        ExternalDbOpenHelper openHelper = new ExternalDbOpenHelper(getContext(), DATABASE_NAME);
        // A new helper for each call; it is closed at the end, after every cursor has been closed.
        SQLiteDatabase database = openHelper.openDataBase();

        // A single string naming both columns, so index 0 is b_id and index 1 is b_name.
        String columns[] = {"b_id, b_name"};
        String selection = null;
        String sortOrder = "b_id";

        Cursor cursor = database.query("Bundesland", columns, selection, null, null, null, sortOrder);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {

            do {
                specialSearchSignsGroupsAtBundesländern.add(new Group(cursor.getInt(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close(); // no need now

        // getActivity() must be non-null here, so the fragment has to be attached when loadData
        // runs.
        AssetManager assetManager = getActivity().getAssets();

        // fill the children of each group with the signs matching the filter
        for (int i = 0; i < specialSearchSignsGroupsAtBundesländern.size(); i++) {

            // Same column order for every group. b_id is not selected, because the group already
            // supplies it.
            columns = new String[]{"c_id, c_abbr, c_name, c_name_add, c_abgeleitet_von"};
            selection = "b_id = ? AND (c_abbr LIKE ? OR c_name LIKE ?)";
            // The Bundesland id is bound as text, and the same %filter% pattern is used for both
            // the code and the name.
            String[] selectionArgs = { String.valueOf( specialSearchSignsGroupsAtBundesländern.get(i).getGroupID() ), "%" + filtercode + "%", "%" + filtercode + "%"  };
            sortOrder = "c_id";

            Cursor filteredCursor = database.query("City", columns, selection, selectionArgs, null, null, sortOrder);
            filteredCursor.moveToFirst();

            if (!filteredCursor.isAfterLast())  {

                do {
                    // Names are trimmed here. The group's own name and id fill the Bundesland
                    // fields, so group id 6 marks its signs as nationwide.
                    Sign sign = new Sign(
                            filteredCursor.getInt(0),     // id
                            filteredCursor.getString(1),  // code
                            (filteredCursor.getString(2)).trim(),  // name
                            filteredCursor.getString(3),  // nameAdditional
                            specialSearchSignsGroupsAtBundesländern.get(i).getGroupName(),
                            specialSearchSignsGroupsAtBundesländern.get(i).getGroupID(),
                            filteredCursor.getString(4)  // abgeleitetVon
                    );

                    specialSearchSignsGroupsAtBundesländern.get(i).children.add(sign);

                } while (filteredCursor.moveToNext());

            }
            filteredCursor.close();   // now no need
        }

        // remove groups without children, iterating backwards so indices stay valid
        for (int i = specialSearchSignsGroupsAtBundesländern.size() - 1; i >= 0; i-- ) {
            // Only groups with matches remain; a filter that matches nothing leaves the list
            // empty.
            if (specialSearchSignsGroupsAtBundesländern.get(i).children.size() == 0)
                specialSearchSignsGroupsAtBundesländern.remove(i);
        }

        // Closed only after every cursor is closed and all Signs are built.
        openHelper.close();

        Typeface font = Typeface.createFromAsset(assetManager, "fonts/fe_font.ttf");
        // A new adapter replaces any earlier one, so each call rebuilds the whole list.
        MyExpandableListAdapter adapter = new MyExpandableListAdapter(getActivity(), specialSearchSignsGroupsAtBundesländern, font);
        listView.setAdapter(adapter);
    }

}
