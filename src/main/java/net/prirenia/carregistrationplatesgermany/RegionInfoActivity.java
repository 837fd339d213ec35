/*
 * Loads the City row whose c_id comes in the subject_id extra and builds a Sign from it, with the
 * Bundesland name looked up through Game.getBundeslandNameById. The database is closed before any
 * view is touched. Code, name, additional name, derived-from text and Bundesland line are then
 * filled in. The derived-from text is marked up by Sign.makeUpperCaseCharBoldAndColoredHtmlViaTagB
 * with the code and 1 before Html.fromHtml parses it.
 */
package net.prirenia.carregistrationplatesgermany;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Details of the sign whose c_id comes as the "subject_id" extra.
 */
@SuppressWarnings("deprecation")
public class RegionInfoActivity extends AppCompatActivity implements IConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_info);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The extra is used both as the query argument and, through Integer.parseInt, as the
        // Sign's id, so it must be a numeric c_id.
        String signId = getIntent().getStringExtra("subject_id");

        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DATABASE_NAME);
        SQLiteDatabase database = dbOpenHelper.openDataBase();
        String columns[] = {"c_abbr", "c_name", "c_name_add", "b_id", "c_abgeleitet_von"};
        Cursor cursor = database.query("City", columns, "c_id = ?", new String[]{signId}, null, null, null);
        // Expects the row for signId to exist; without one, the cursor has no row to read below.
        cursor.moveToFirst();
        // b_id is read twice: as a string for the name lookup and as an int for the Sign.
        Sign sign = new Sign(Integer.parseInt(signId), cursor.getString(0), cursor.getString(1), cursor.getString(2),
                Game.getBundeslandNameById(cursor.getString(3), database), cursor.getInt(3), cursor.getString(4));
        cursor.close();
        // Every value needed is already in sign, so the database can close before the views are
        // filled.
        dbOpenHelper.close();

        TextView regionCodeTextView = (TextView) findViewById(R.id.regionCodeTextView);
        regionCodeTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fe_font.ttf"));
        regionCodeTextView.setText(sign.getCode());

        ((TextView) findViewById(R.id.regionNameTextView)).setText(sign.getName());

        TextView regionNameAddTextView = (TextView) findViewById(R.id.regionNameAddTextView);
        // The view is only ever hidden here, never made visible again, because it is filled once
        // per activity.
        if (sign.getNameAdd() == null) {
            regionNameAddTextView.setVisibility(View.GONE);
        } else {
            regionNameAddTextView.setText(sign.getNameAdd());
        }

        ((TextView) findViewById(R.id.abgeleitetVonTextView)).setText(Html.fromHtml(getString(R.string.html_string,
                Sign.makeUpperCaseCharBoldAndColoredHtmlViaTagB(sign.getAbgeleitetVon(), sign.getCode(), 1))));

        ((TextView) findViewById(R.id.bundeslandNameTextView)).setText(Html.fromHtml(getString(
                sign.isThisBundesweit() ? R.string.bold_string : R.string.in, sign.getBundeslandName())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
