package net.prirenia.carregistrationplatesgermany;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * One setting: sound on or off (res/xml/preferences.xml), read by Game.playButtonSound.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
