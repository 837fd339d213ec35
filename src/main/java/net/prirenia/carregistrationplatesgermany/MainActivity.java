/*
 * Puts one QuizFragment into the activity's content area. It adds a new fragment on first creation
 * and finds the one the fragment manager restored after re-creation. The options menu resets the
 * round through that held fragment, opens SettingsActivity, or shares a text through a chooser.
 * R.menu.main is inflated with its advertising item removed.
 */
package net.prirenia.carregistrationplatesgermany;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the QuizFragment in the mode that the main menu set in Game.mode.
 */
public class MainActivity extends AppCompatActivity {

    private QuizFragment quizFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // After re-creation the framework has already restored the fragment, so adding another
        // here would stack a second quiz on the first.
        if (savedInstanceState == null) {
            quizFragment = new QuizFragment();
            // The platform getFragmentManager is used because QuizFragment extends
            // android.app.Fragment, not the support Fragment.
            getFragmentManager().beginTransaction().add(android.R.id.content, quizFragment).commit();
        } else {
            quizFragment = (QuizFragment) getFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // nothing in the app sells or shows ads
        menu.removeItem(R.id.action_off_advertising);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Starts a new round in the same fragment with both counts at zero.
        if (id == R.id.action_reset_quiz) {
            quizFragment.resetQuiz();
            return true;
        }

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        if (id == R.id.action_share_applink) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
            intent.setType("text/plain");
            // The chooser wraps the send intent, so the share text travels inside the chooser's
            // EXTRA_INTENT.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_method)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
