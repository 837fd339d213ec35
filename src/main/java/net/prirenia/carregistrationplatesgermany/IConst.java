package net.prirenia.carregistrationplatesgermany;

/**
 * Constants shared by the screens.
 */
public interface IConst {

    String DATABASE_NAME = "kfz_kennzeichen_in_deutschland12.db";

    // key of the sound setting in the default shared preferences, as in res/xml/preferences.xml
    String PREFERENCE_SOUND = "sound";

    int NUMBER_OF_QUESTIONS_IN_QUIZ = 10;
}
