/*
 * Robolectric tests that play whole quiz rounds in both modes, opened from the main menu's two
 * play buttons. Each question's right name is looked up in the database by the code on screen, so
 * a test can choose a right or wrong answer. Every created MediaPlayer is recorded so the last
 * sound can be checked. The tests follow each round to its results dialog, press its buttons, and
 * use the quiz's options menu.
 */
package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest {

    /**
     * Filled by the create listener registered in recordSounds; JUnit gives each test a new, empty
     * list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Gives every data source a 50 ms duration and no preparation delay, so players can be
        // created for the sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static String text(MainActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private static String rightName(MainActivity quiz) {
        // Opens the same database file that the running quiz has already copied.
        ExternalDbOpenHelper helper = new ExternalDbOpenHelper(quiz, IConst.DATABASE_NAME);
        // Looks up the name by code, so it takes the first row's name when a code has more than
        // one row.
        Cursor cursor = helper.openDataBase().rawQuery("SELECT c_name FROM City WHERE c_abbr = ?",
                new String[]{text(quiz, R.id.questionCodeTextView)});
        cursor.moveToFirst();
        String name = cursor.getString(0);
        cursor.close();
        helper.close();
        return name;
    }

    private void assertLastSound(MainActivity quiz, int sound) {
        // Only the newest player is checked, so this must be called right after the click being
        // tested.
        assertEquals(DataSource.toDataSource("android.resource://" + quiz.getPackageName() + "/" + sound),
                shadowOf(players.get(players.size() - 1)).getDataSource());
    }

    // answers each question with one wrong pick, then the right one
    private void playClassicRound(MainActivity quiz) {
        for (int question = 1; question <= IConst.NUMBER_OF_QUESTIONS_IN_QUIZ; question++) {
            // The expected total is written as 10, the value of NUMBER_OF_QUESTIONS_IN_QUIZ.
            assertEquals(quiz.getString(R.string.question_number, question, 10), text(quiz, R.id.questionNumberTextView));
            String right = rightName(quiz);
            // Starting from button 1 keeps wrongButton non-null; after the loop it holds the last
            // button whose text is not the right name.
            Button wrongButton = quiz.findViewById(R.id.answerButton1), rightButton = null;
            for (int id : new int[]{R.id.answerButton1, R.id.answerButton2, R.id.answerButton3, R.id.answerButton4}) {
                Button button = quiz.findViewById(id);
                if (button.getText().toString().equals(right)) {
                    rightButton = button;
                } else {
                    wrongButton = button;
                }
            }
            wrongButton.performClick();
            assertFalse(wrongButton.isEnabled());
            assertLastSound(quiz, R.raw.wrong);
            // After the wrong pick the question stays the same, so the same right button answers
            // it.
            rightButton.performClick();
            assertLastSound(quiz, R.raw.right);
        }
    }

    private static AlertDialog results(MainActivity quiz) {
        // Idling runs the dialog fragment's pending transaction so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        QuizFragment fragment = (QuizFragment) quiz.getFragmentManager().findFragmentById(android.R.id.content);
        return (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("results")).getDialog();
    }

    @Test
    public void classicRoundWithOneWrongPickPerQuestionEndsInTheResultsAndPlaysAgain() {
        MainActivity quiz = Screens.fromMenu(R.id.playButton1, MainActivity.class);

        playClassicRound(quiz);
        AlertDialog results = results(quiz);
        // One wrong and one right pick on each of 10 questions give 20 guesses and 10 right
        // answers, which the results string shows as 20 and 50.0.
        assertEquals(quiz.getString(R.string.results, 20, 50.0), shadowOf(results).getMessage().toString());

        // The positive button starts a new round in the same fragment; getting 20 and 50.0 again
        // shows that the counts were reset.
        results.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        playClassicRound(quiz);
        assertEquals(quiz.getString(R.string.results, 20, 50.0), shadowOf(results(quiz)).getMessage().toString());
    }

    @Test
    public void yesNoRoundEndsWithRightAnswersOfTotalAndGoesBackToTheMenu() {
        MainActivity quiz = Screens.fromMenu(R.id.playButton2, MainActivity.class);

        int right = 0;
        for (int question = 1; question <= IConst.NUMBER_OF_QUESTIONS_IN_QUIZ; question++) {
            // Tells whether yes is the right answer by comparing the shown name with the looked-up
            // right name.
            boolean shownIsRight = text(quiz, R.id.questionRegionTextView).equals(rightName(quiz));
            right += shownIsRight ? 1 : 0;
            // Always pressing yes moves on every time, so right ends up as the number of right
            // names shown.
            quiz.findViewById(R.id.answerButton1).performClick();   // yes
            assertLastSound(quiz, shownIsRight ? R.raw.right : R.raw.wrong);
        }
        AlertDialog results = results(quiz);
        assertEquals(quiz.getString(R.string.results_yes_no, right, 10), shadowOf(results).getMessage().toString());

        // The neutral button leaves the quiz, which leaves the activity finishing.
        results.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizMenuResetsTheRoundSharesAndOpensSettings() {
        MainActivity quiz = Screens.fromMenu(R.id.playButton1, MainActivity.class);
        // Two clicks before the reset: if the reset kept them, the next round could not end at
        // exactly 20 and 50.0.
        quiz.findViewById(R.id.answerButton1).performClick();
        quiz.findViewById(R.id.answerButton2).performClick();

        shadowOf(quiz).clickMenuItem(R.id.action_reset_quiz);
        playClassicRound(quiz);
        assertEquals(quiz.getString(R.string.results, 20, 50.0), shadowOf(results(quiz)).getMessage().toString());

        // Runs the main-looper tasks due within 100 ms before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar bar = quiz.findViewById(androidx.appcompat.R.id.action_bar);
        // MainActivity removes this item right after inflating the menu.
        assertNull(bar.getMenu().findItem(R.id.action_off_advertising));
        shadowOf(quiz).clickMenuItem(R.id.action_share_applink);
        // The started activity is the chooser; the send intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quiz.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(quiz).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }
}
