/*
 * Feeds a two-level expandable list: each Group in the given list is a header row, and its
 * children are Sign objects shown as detail rows. The list view asks for group and child counts by
 * position, then for the row views. The adapter keeps the caller's list reference rather than a
 * copy, so changes made through that reference reach the adapter. Both row kinds reuse a recycled
 * view when one is passed in, so every field that can differ between rows is set again on every
 * call.
 */
package net.prirenia.carregistrationplatesgermany;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Group positions are indexes into this list, so its order is the on-screen order of groups.
     */
    private final ArrayList<Group> subjects;
    public LayoutInflater inflater;
    public Activity activity;

    /**
     * Applied only to the region code view in each child row.
     */
    private Typeface typeface;

    public MyExpandableListAdapter(Activity act, ArrayList<Group> subjects, Typeface typeface)
    {
        activity = act;
        this.subjects = subjects;
        inflater = act.getLayoutInflater();

        this.typeface = typeface;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // getChildView casts the result to Sign, so every child in every group must be a Sign.
        return subjects.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Returns 0 for every child, so ids do not tell children apart.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final Sign sign = (Sign) getChild(groupPosition, childPosition);

        TextView signNameTextView;
        TextView signNameAddTextView;
        TextView abgeleitetVonTextView;
        TextView bundeslandNameTextView;
        TextView regionCodeTextView;

        if (convertView == null)
        {
            // Inflated without a parent, so the root layout params from the XML are not applied; a
            // recycled view skips this step.
            convertView = inflater.inflate(R.layout.listrow_details, null);
        }

        signNameTextView = (TextView) convertView.findViewById(R.id.signNameInListRowDetailsTextView);
        signNameTextView.setText(sign.getShortName());
        // The sign id is stored as hint text; a hint only shows while the text is empty, so it
        // normally stays hidden behind the short name.
        signNameTextView.setHint(String.valueOf(sign.getId()));

        signNameAddTextView = (TextView) convertView.findViewById(R.id.signNameAddInListRowDetailsTextView);

        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier sign. The null check uses getNameAdd, but the text shown comes from
        // getShortNameAdd.
        if (sign.getNameAdd() == null)
        {
            signNameAddTextView.setVisibility(View.GONE);
        }
        else
        {
            signNameAddTextView.setVisibility(View.VISIBLE);
            signNameAddTextView.setText(sign.getShortNameAdd());
        }

        abgeleitetVonTextView = (TextView) convertView.findViewById(R.id.abgeleitetVonInListRowDetailsTextView);
        // The string resource is a format that takes the styled text as its argument, and the
        // result is parsed as HTML, so tags in it render as styling.
        abgeleitetVonTextView.setText(Html.fromHtml(activity.getResources().getString(R.string.html_string, sign.getShortStyledAbgeleitetVon(1))));

        bundeslandNameTextView = (TextView) convertView.findViewById(R.id.bundeslandNameInListRowDetailsTextView);
        // The flag chooses between two format resources, bold_string and in; both get the state
        // name as their argument.
        if (sign.isThisBundesweit())
        {
            bundeslandNameTextView.setText(Html.fromHtml(activity.getResources().getString(R.string.bold_string, sign.getBundeslandName())));
        }
        else
        {
            bundeslandNameTextView.setText(Html.fromHtml(activity.getResources().getString(R.string.in, sign.getBundeslandName())));
        }

        regionCodeTextView = (TextView) convertView.findViewById(R.id.regionCodeInListRowDetailsTextView);
        regionCodeTextView.setText(sign.getCode());
        regionCodeTextView.setTypeface(typeface);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return subjects.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return subjects.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return subjects.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        CheckedTextView groupNameTextView;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listrow_group, null);
        }
        Group group = (Group) getGroup(groupPosition);
        // The inflated root itself must be a CheckedTextView, or this cast throws
        // ClassCastException.
        groupNameTextView = (CheckedTextView) convertView;
        groupNameTextView.setText(group.getGroupName());
        // The checked state follows expansion, so the view's check mark shows whether the group is
        // open; it is set on every call because recycled views keep their old state.
        groupNameTextView.setChecked(isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public Object getChildDrawable(int groupPosition, int childPosition)
    {
        return null;
    }
}
