/*
 * Feeds a ListView with one row per Sign from the list it was given. It reuses a recycled row when
 * Android passes one and inflates R.layout.listrow_search otherwise. Each getView call rewrites
 * all four text views, so nothing from a recycled row's earlier sign stays on screen. The sign id
 * is both the row's item id and the name view's hint.
 */
package net.prirenia.carregistrationplatesgermany;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the search screen's results: name, additional name, "derived from" text and Bundesland
 * of each sign. The name view keeps the sign id in its hint.
 */
@SuppressWarnings("deprecation")
public class CustomAdapterForSearchResultsListView extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and getItemId read it on each call.
     */
    private ArrayList<Sign> signs;
    private SearchActivity activity;

    public CustomAdapterForSearchResultsListView(ArrayList<Sign> signs, SearchActivity activity) {
        this.signs = signs;
        this.activity = activity;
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
        Sign sign = signs.get(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.listrow_search, parent, false);
        }

        TextView nameTextView = (TextView) convertView.findViewById(R.id.nameInListRowDetailsSearchActivityTextView);
        nameTextView.setText(sign.getShortName());
        nameTextView.setHint(String.valueOf(sign.getId()));

        TextView nameAddTextView = (TextView) convertView.findViewById(R.id.nameAddInListRowDetailsSearchActivityTextView);
        // Visibility is set in both branches because a recycled row may arrive with this view
        // hidden for an earlier sign that had no additional name.
        if (sign.getNameAdd() == null) {
            nameAddTextView.setVisibility(View.GONE);
        } else {
            nameAddTextView.setVisibility(View.VISIBLE);
            nameAddTextView.setText(sign.getShortNameAdd());
        }

        TextView abgeleitetVonTextView = (TextView) convertView.findViewById(R.id.abgeleitetVonInListRowDetailsSearchActivityTextView);
        // getShortStyledAbgeleitetVon(1) yields markup that is put into R.string.html_string and
        // parsed by Html.fromHtml.
        abgeleitetVonTextView.setText(Html.fromHtml(activity.getString(R.string.html_string, sign.getShortStyledAbgeleitetVon(1))));

        TextView bundeslandNameTextView = (TextView) convertView.findViewById(R.id.bundeslandNameInListRowDetailsSearchActivityTextView);
        // Nationwide signs use R.string.bold_string, all others R.string.in, each with the
        // Bundesland name as argument.
        bundeslandNameTextView.setText(Html.fromHtml(activity.getString(sign.isThisBundesweit() ? R.string.bold_string : R.string.in, sign.getBundeslandName())));

        return convertView;
    }
}
