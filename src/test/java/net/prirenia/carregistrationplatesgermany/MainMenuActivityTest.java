/*
 * Robolectric tests of the entry screens. The splash hands over to the main menu and finishes. The
 * rating dialog opens the app's store page for five stars and shows a thank-you toast for three.
 * An other-app logo opens that app's store page. Button clicks play the click sound until the
 * sound setting is switched off. Sounds are seen through ShadowMediaPlayer's create listener,
 * which records every MediaPlayer created.
 */
package net.prirenia.carregistrationplatesgermany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class MainMenuActivityTest {

    @Test
    public void splashOpensMainMenuAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainMenuActivity menu = Screens.follow(splash, MainMenuActivity.class);

        assertTrue(splash.isFinishing());
        assertEquals(menu.getString(R.string.app_name), ((TextView) menu.findViewById(R.id.appNameTextView)).getText());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndThreeStarsThank() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        menu.findViewById(R.id.rateButton).performClick();
        // No rating is set first, so this checks that the dialog's starting rating leads to the
        // store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.rankDialogButton).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), store.getDataString());

        menu.findViewById(R.id.rateButton).performClick();
        Dialog rankDialog = ShadowDialog.getLatestDialog();
        ((RatingBar) rankDialog.findViewById(R.id.dialogRatingBar)).setRating(3);
        rankDialog.findViewById(R.id.rankDialogButton).performClick();
        assertEquals(menu.getString(R.string.thanks_for_rate), ShadowToast.getTextOfLatestToast());
        // null shows that the three-star case started no activity.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void anOtherAppOpensItsStorePage() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        menu.findViewById(R.id.otherAppsButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dogsQuizAppLogoImageView).performClick();
        assertEquals("market://details?id=net.example.dogsquiz", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void clicksPlayTheClickSoundUntilSoundIsSwitchedOff() {
        List<MediaPlayer> players = new ArrayList<>();
        // ShadowMediaPlayer needs media info to prepare a player. This gives every data source a
        // 50 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        menu.findViewById(R.id.searchButton).performClick();
        assertEquals(1, players.size());
        // The click sound is identified by its android.resource URI built from R.raw.click.
        assertEquals(DataSource.toDataSource("android.resource://" + menu.getPackageName() + "/" + R.raw.click), shadowOf(players.get(0)).getDataSource());

        menu.findViewById(R.id.settingsImageButton).performClick();
        SettingsActivity settings = Screens.follow(menu, SettingsActivity.class);
        CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference(IConst.PREFERENCE_SOUND);
        assertTrue(sound.isChecked());
        // The preference writes to the default shared preferences that Game.playButtonSound reads,
        // so later clicks create no player.
        sound.setChecked(false);

        // Compared with the count taken after opening settings rather than with a fixed number,
        // because the settings click may have played a sound too.
        int played = players.size();
        menu.findViewById(R.id.searchButton).performClick();
        assertEquals(played, players.size());
    }
}
