package net.prirenia.carregistrationplatesgermany;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

/**
 * State and helpers shared by all screens.
 */
@SuppressWarnings("deprecation")
public class Game {

    // set by the main menu's play buttons before MainActivity starts
    public static GameMode mode = GameMode.CLASSIC;

    // plays the sound of soundType unless sound is switched off in the settings
    public static void playButtonSound(SoundType soundType, Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IConst.PREFERENCE_SOUND, true)) {
            return;
        }

        int soundId = R.raw.click;
        if (soundType == SoundType.RIGHT) {
            soundId = R.raw.right;
        } else if (soundType == SoundType.WRONG) {
            soundId = R.raw.wrong;
        }

        // create returns null when the sound cannot be played
        MediaPlayer mediaPlayer = MediaPlayer.create(context, soundId);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mediaPlayer.start();
    }

    public static String getBundeslandNameById(String id, SQLiteDatabase db) {
        String bundeslandName = null;
        Cursor cursor = db.query("Bundesland", new String[]{"b_name"}, "b_id = ?", new String[]{id}, null, null, null);
        if (cursor.moveToFirst()) {
            bundeslandName = cursor.getString(0);
        }
        cursor.close();
        return bundeslandName;
    }
}
