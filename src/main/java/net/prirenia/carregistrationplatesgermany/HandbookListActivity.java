/*
 * Shows the handbook as a two-page ViewPager, with Tab1 at position 0 and Tab2 at position 1,
 * under one filter EditText. Every text change walks the fragments the support FragmentManager
 * holds at that moment. Each Tab1 or Tab2 among them gets the full filter text through loadData. A
 * page that has not been created yet is not in that list and receives nothing. The home arrow
 * finishes the activity.
 */
package net.prirenia.carregistrationplatesgermany;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The handbook: Tab1 (signs per Bundesland) and Tab2 (all signs), both filtered by one text field.
 */
public class HandbookListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handbook_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.handbookViewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. getItem
        // runs only when the pager has no fragment for that position yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Tab1() : new Tab2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab1_title : R.string.tab2_title);
            }
        });

        // every change of the filter reloads both tabs
        EditText filterEditText = (EditText) findViewById(R.id.filterEditText);
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tabs are found through the fragment manager rather than fields because the
                // pager creates them. The text is passed as typed, including an empty string.
                for (Fragment tab : getSupportFragmentManager().getFragments()) {
                    if (tab instanceof Tab1) {
                        ((Tab1) tab).loadData(s.toString());
                    } else if (tab instanceof Tab2) {
                        ((Tab2) tab).loadData(s.toString());
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen instead of navigating to a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
