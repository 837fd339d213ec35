/*
 * Runs a quiz round against the shipped database. resetQuiz loads up to
 * NUMBER_OF_QUESTIONS_IN_QUIZ random City rows as code-and-name pairs, and loadNextQuestion shows
 * the pair at questionIndex. In CLASSIC the four buttons show the right name plus three other
 * names, shuffled. In YESNO the region text shows the right name or another name at even odds, and
 * the first two buttons become yes and no. The shared click listener counts clicks and right
 * answers, and after the last question it shows TestResultDialogFragment with both counts. The
 * database opened in onCreateView is closed in onDestroyView.
 */
package net.prirenia.carregistrationplatesgermany;

import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * A round of questions drawn at random from the database. CLASSIC: a code and several region
 * names, one of them right; every pick is a guess, a wrong one is disabled. YESNO: a code and one
 * region name, right or not, answered with yes or no. The round ends in TestResultDialogFragment.
 */
@SuppressWarnings("deprecation")
public class QuizFragment extends Fragment implements IConst {

    private ExternalDbOpenHelper dbOpenHelper;
    private SQLiteDatabase database;
    /**
     * One Random serves both the YESNO coin flip and the CLASSIC shuffle.
     */
    private Random random = new Random();

    private TextView questionNumberTextView, questionCodeTextView, questionRegionTextView;
    private Button[] answerButtons;

    // codes and names of this round's questions
    private ArrayList<String[]> questions = new ArrayList<String[]>();
    /**
     * Index of the question on screen; it equals questions.size() once the round is over.
     */
    private int questionIndex;
    private boolean shownRegionIsRight;   // YESNO: whether the shown name belongs to the code
    /**
     * Every click counts, wrong ones included: a CLASSIC question answered on the second try adds
     * 2 here and 1 to rightAnswers.
     */
    private int guesses;
    private int rightAnswers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DATABASE_NAME);
        database = dbOpenHelper.openDataBase();

        questionNumberTextView = (TextView) rootView.findViewById(R.id.questionNumberTextView);
        questionCodeTextView = (TextView) rootView.findViewById(R.id.questionCodeTextView);
        questionCodeTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/fe_font.ttf"));
        questionRegionTextView = (TextView) rootView.findViewById(R.id.questionRegionTextView);

        answerButtons = new Button[]{
                (Button) rootView.findViewById(R.id.answerButton1),
                (Button) rootView.findViewById(R.id.answerButton2),
                (Button) rootView.findViewById(R.id.answerButton3),
                (Button) rootView.findViewById(R.id.answerButton4)};
        for (Button answerButton : answerButtons) {
            answerButton.setOnClickListener(answerButtonListener);
        }

        // In YESNO the first button means yes and the second means no; the listener relies on this
        // when it compares the clicked view with answerButtons[0].
        if (Game.mode == GameMode.YESNO) {
            answerButtons[0].setText(R.string.yes);
            answerButtons[1].setText(R.string.no);
            answerButtons[2].setVisibility(View.GONE);
            answerButtons[3].setVisibility(View.GONE);
        } else {
            questionRegionTextView.setVisibility(View.GONE);
        }

        // Must run after the views above are found, because loadNextQuestion writes into them.
        resetQuiz();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbOpenHelper.close();
    }

    // starts a new round with the counts at zero
    public void resetQuiz() {
        guesses = 0;
        rightAnswers = 0;
        questionIndex = 0;

        questions.clear();
        // ORDER BY RANDOM() with LIMIT 10 picks ten distinct rows. A smaller City table gives a
        // shorter round, which is why questions.size() is used for the length everywhere.
        Cursor cursor = database.query("City", new String[]{"c_abbr", "c_name"}, null, null, null, null,
                "RANDOM()", String.valueOf(NUMBER_OF_QUESTIONS_IN_QUIZ));
        while (cursor.moveToNext()) {
            questions.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();

        loadNextQuestion();
    }

    private void loadNextQuestion() {
        // Needs questionIndex below questions.size(); the listener checks this before each later
        // call.
        String[] question = questions.get(questionIndex);
        questionNumberTextView.setText(getString(R.string.question_number, questionIndex + 1, questions.size()));
        questionCodeTextView.setText(question[0]);

        if (Game.mode == GameMode.YESNO) {
            // About half the time the shown name is right; otherwise it is one other name drawn
            // from the database.
            shownRegionIsRight = random.nextBoolean();
            questionRegionTextView.setText(shownRegionIsRight ? question[1] : otherRegionNames(question[1], 1).get(0));
        } else {
            // With four buttons, count is 3, so three other names plus the right one fill the
            // buttons.
            ArrayList<String> names = otherRegionNames(question[1], answerButtons.length - 1);
            names.add(question[1]);
            Collections.shuffle(names, random);
            for (int i = 0; i < answerButtons.length; i++) {
                answerButtons[i].setText(names.get(i));
                // Re-enabling undoes the disabled wrong picks left over from the previous
                // question.
                answerButtons[i].setEnabled(true);
            }
        }
    }

    // count names of other signs, drawn at random
    private ArrayList<String> otherRegionNames(String rightName, int count) {
        ArrayList<String> names = new ArrayList<String>();
        // distinct=true removes repeated names, and c_name <> ? leaves out the right name, so no
        // wrong button can carry the right answer's text.
        Cursor cursor = database.query(true, "City", new String[]{"c_name"}, "c_name <> ?", new String[]{rightName},
                null, null, "RANDOM()", String.valueOf(count));
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private View.OnClickListener answerButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            guesses++;

            boolean right;
            if (Game.mode == GameMode.YESNO) {
                // Right when yes meets a right name or no meets a wrong one. For example, pressing
                // no (answerButtons[1]) on a wrong name gives false == false, which is true.
                right = (v == answerButtons[0]) == shownRegionIsRight;
            } else {
                // The check compares button text, which works because otherRegionNames never
                // offers a name equal to the right one.
                right = ((Button) v).getText().toString().equals(questions.get(questionIndex)[1]);
            }
            Game.playButtonSound(right ? SoundType.RIGHT : SoundType.WRONG, getActivity());

            if (right) {
                rightAnswers++;
            } else if (Game.mode == GameMode.CLASSIC) {
                // a wrong pick is disabled and the question stays
                v.setEnabled(false);
                // Returning keeps questionIndex, so the same question stays on screen with its
                // remaining buttons.
                return;
            }

            questionIndex++;
            if (questionIndex < questions.size()) {
                loadNextQuestion();
            } else {
                // Shown through the child fragment manager under the tag "results".
                TestResultDialogFragment.newInstance(guesses, rightAnswers).show(getChildFragmentManager(), "results");
            }
        }
    };
}
