package net.prirenia.carregistrationplatesgermany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gleich nach der Show Splash Screen gehen wir in den Haupt-Menü App
        startActivity(new Intent(this, MainMenuActivity.class));
        // finish() drops this activity so Back does not return to it.
        finish();
    }
}
