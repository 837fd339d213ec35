package net.prirenia.carregistrationplatesgermany;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

public class TestResultDialogFragment extends DialogFragment {

    /**
     * The counts go into the arguments bundle so they are there again when the fragment is
     * recreated.
     */
    public static TestResultDialogFragment newInstance(int totalNumberOfGuesses,
                                                       int numberOfRightAnswers) {
        TestResultDialogFragment fragment = new TestResultDialogFragment();

        // we put int parametres in bundle
        Bundle parametres = new Bundle();
        parametres.putInt("TOTAL_NUMBER_OF_GUESSES", totalNumberOfGuesses);
        parametres.putInt("NUMBER_OF_RIGHT_ANSWERS", numberOfRightAnswers);
        // add bundle to fragment to use instead of constructor
        fragment.setArguments(parametres);

        return fragment;
    }

    // creating of DialogWindow (score in the test)
    @Override
    public Dialog onCreateDialog(Bundle savedInstate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Together with setCanceledOnTouchOutside below, the dialog can only be left through its
        // buttons.
        builder.setCancelable(false);

        // Any other mode gets buttons but no message.
        if (Game.mode == GameMode.CLASSIC) {
            // Percentage in double, e.g. 7 right of 10 gives 70.0. A total of zero gives NaN or
            // Infinity rather than an exception.
            builder.setMessage(getResources().getString(
                    R.string.results,
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES"),
                    (100 * getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS")) / (double)
                            getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")));
        } else if (Game.mode == GameMode.YESNO) {
            builder.setMessage(getResources().getString(
                    R.string.results_yes_no,
                    getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS"),
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")));
        }

        // "play again" button
        builder.setPositiveButton(
                R.string.play_again,
                // runs when the user touches the play again button
                 new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The parent fragment must be a QuizFragment.
                        Game.playButtonSound(SoundType.CLICK, getActivity());
                        ((QuizFragment) getParentFragment()).resetQuiz();
                    }  });

        // "quit test and return to the main menu" button
        builder.setNeutralButton(
                R.string.go_back_to_menu,
                // runs when the user touches the Return to MainMenu button
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Game.playButtonSound(SoundType.CLICK, getActivity());
                        getActivity().finish();
                    }  });


        AlertDialog alertDialog = builder.create();

        // the dialog can't be cancelled by touching outside of it
        alertDialog.setCanceledOnTouchOutside(false);

        // tweak the buttons once the dialog is shown
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Button btnPositive = ((AlertDialog) arg0).getButton(AlertDialog.BUTTON_POSITIVE);
                // The system click sound is turned off because Game plays its own click.
                btnPositive.setSoundEffectsEnabled(false);
                Button btnNeutral = ((AlertDialog) arg0).getButton(AlertDialog.BUTTON_NEUTRAL);
                btnNeutral.setSoundEffectsEnabled(false);

                btnPositive.setTextColor(getResources().getColor(R.color.correct_answer));
                btnNeutral.setTextColor(getResources().getColor(R.color.black));
            }
        });

        return alertDialog;
    }

}
