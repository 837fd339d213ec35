package net.prirenia.carregistrationplatesgermany;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of the handbook's second tab: every sign in one list, each row built exactly like a child
 * row of MyExpandableListAdapter (R.layout.listrow_details), which draws it.
 */
public class CustomAdapterForSignsListView extends BaseAdapter {

    private ArrayList<Sign> signs;
    private MyExpandableListAdapter rowsAdapter;

    public CustomAdapterForSignsListView(ArrayList<Sign> signs, Context context, Typeface typeface) {
        this.signs = signs;

        // all signs as the children of one group
        Group allSigns = new Group(0, null);
        allSigns.children.addAll(signs);
        ArrayList<Group> groups = new ArrayList<Group>();
        groups.add(allSigns);
        rowsAdapter = new MyExpandableListAdapter((Activity) context, groups, typeface);
    }

    @Override
    public int getCount() {
        return signs.size();
    }

    @Override
    public Object getItem(int position) {
        return signs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return signs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowsAdapter.getChildView(0, position, false, convertView, parent);
    }
}
