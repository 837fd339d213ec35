/*
 * Builds the start screen: it locks the screen to portrait, sets the title font from the assets
 * and wires each button to play a click sound and then act. Most buttons only open another
 * activity. The two play buttons first write a mode into the static Game.mode, so that value is
 * already set when MainActivity starts. The rate button opens a star dialog that sends high
 * ratings to this app's store listing. The other-apps button opens a dialog whose entries all
 * share one listener, which maps the tapped view to a store package. Mobile ads are initialized
 * last.
 */
package net.prirenia.carregistrationplatesgermany;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainMenuActivity extends FragmentActivity
{
    /**
     * Views looked up once in onCreate; they can only be found after setContentView has run.
     */
    TextView appNameTextView;
    Button searchButton;
    Button playButton1;
    Button playButton2;
    Button handbookButton;
    Button rateButton;
    ImageButton otherAppsButton;
    ImageButton settingsImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_main_menu);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        appNameTextView = (TextView) findViewById(R.id.appNameTextView);
        // Loaded from the app's assets on every onCreate; createFromAsset throws if the path does
        // not match an asset file, so the name must stay in sync with the assets folder.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/clip_condensed.ttf");
        appNameTextView.setTypeface(face);

        searchButton = (Button) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                Intent intent = new Intent(MainMenuActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        playButton1 = (Button) findViewById(R.id.playButton1);
        playButton1.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());



                // Game.mode is shared static state, so it must be set before startActivity for the
                // new screen to see CLASSIC; the second play button does the same with YESNO.
                Game.mode = GameMode.CLASSIC;
                Intent intent = new Intent(MainMenuActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        playButton2 = (Button) findViewById(R.id.playButton2);
        playButton2.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                Game.mode = GameMode.YESNO;
                Intent intent = new Intent(MainMenuActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        handbookButton = (Button) findViewById(R.id.handbookButton);
        handbookButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                Intent intent = new Intent(MainMenuActivity.this, HandbookListActivity.class);
                startActivity(intent);
            }
        });


        rateButton = (Button) findViewById(R.id.rateButton);
        rateButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                // A fresh dialog is built on every tap, so no rating carries over between
                // openings; the transparent window background leaves only the layout's own drawing
                // visible.
                final Dialog rankDialog = new Dialog(MainMenuActivity.this, R.style.myAlertDialogLight);
                rankDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                rankDialog.setContentView(R.layout.rank_dialog);

                final RatingBar ratingBar = (RatingBar) rankDialog
                        .findViewById(R.id.dialogRatingBar);
                // Preset to five stars, so pressing the button without touching the bar takes the
                // store branch.
                ratingBar.setRating(5);

                Button btnRate = (Button) rankDialog
                        .findViewById(R.id.rankDialogButton);

                btnRate.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                        // High ratings go to the store page, others just get a thank-you
                        float rating = ratingBar.getRating();
                        // The rating is a float compared against 4, so 4.0 and 4.5 open the store
                        // while 3.5 shows the thank-you toast.
                        if (rating >= 4)
                        {
                            // The market: scheme is handled by an installed store app; using this
                            // app's own package name opens its own listing.
                            Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // These flags keep the store screen out of the history once the user
                            // leaves it and open it as a separate task entry on each launch.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ae) {
                                // Reached only when no app handles market: links; the same listing
                                // is opened as a web address instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                            }
                        }
                        else
                        {
                            Toast.makeText(MainMenuActivity.this, R.string.thanks_for_rate, Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed in both branches, after the store intent or the toast has been
                        // issued.
                        rankDialog.dismiss();
                    }
                });
                rankDialog.show();
            }
        });


        otherAppsButton = (ImageButton) findViewById(R.id.otherAppsButton);
        otherAppsButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                // Unlike the rating dialog, this one uses the default dialog theme; only the
                // window background is made transparent.
                final Dialog dialog = new Dialog(MainMenuActivity.this);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.other_our_apps_dialog);

                // The logo and the name of each entry get the same shared listener, so tapping
                // either one opens that entry's listing; the listener tells the views apart by
                // their ids.
                ImageView carLogoQuizAppLogoImageView = (ImageView) dialog.findViewById(R.id.carLogoQuizAppLogoImageView);
                carLogoQuizAppLogoImageView.setOnClickListener(otherAppsElementOnClickListener);
                TextView carLogoQuizAppNameTextView = (TextView) dialog.findViewById(R.id.carLogoQuizAppNameTextView);
                carLogoQuizAppNameTextView.setOnClickListener(otherAppsElementOnClickListener);

                ImageView dogsQuizAppLogoImageView = (ImageView) dialog.findViewById(R.id.dogsQuizAppLogoImageView);
                dogsQuizAppLogoImageView.setOnClickListener(otherAppsElementOnClickListener);
                TextView dogsQuizAppNameTextView = (TextView) dialog.findViewById(R.id.dogsQuizAppNameTextView);
                dogsQuizAppNameTextView.setOnClickListener(otherAppsElementOnClickListener);

                ImageView countriesAppLogoImageView = (ImageView) dialog.findViewById(R.id.countriesAppLogoImageView);
                countriesAppLogoImageView.setOnClickListener(otherAppsElementOnClickListener);
                TextView countriesAppNameTextView = (TextView) dialog.findViewById(R.id.countriesAppNameTextView);
                countriesAppNameTextView.setOnClickListener(otherAppsElementOnClickListener);

                ImageView famousPeopleQuizAppLogoImageView = (ImageView) dialog.findViewById(R.id.famousPeopleQuizAppLogoImageView);
                famousPeopleQuizAppLogoImageView.setOnClickListener(otherAppsElementOnClickListener);
                TextView famousPeopleQuizAppNameTextView = (TextView) dialog.findViewById(R.id.famousPeopleQuizAppNameTextView);
                famousPeopleQuizAppNameTextView.setOnClickListener(otherAppsElementOnClickListener);

                ImageView movieQuizAppLogoImageView = (ImageView) dialog.findViewById(R.id.movieQuizAppLogoImageView);
                movieQuizAppLogoImageView.setOnClickListener(otherAppsElementOnClickListener);
                TextView movieQuizAppNameTextView = (TextView) dialog.findViewById(R.id.movieQuizAppNameTextView);
                movieQuizAppNameTextView.setOnClickListener(otherAppsElementOnClickListener);

                dialog.show();
            }
        });

        settingsImageButton = (ImageButton) findViewById(R.id.settingsImageButton);
        settingsImageButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Game.playButtonSound(SoundType.CLICK, getApplicationContext());

                Intent intent = new Intent(MainMenuActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        // Initialization runs asynchronously, and the completion callback is empty, so nothing in
        // this screen waits for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * As a field initializer this listener is created with the activity object, before onCreate,
     * so it already exists when the dialog attaches it. getApplicationContext is only called at
     * click time.
     */
    View.OnClickListener otherAppsElementOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Game.playButtonSound(SoundType.CLICK, getApplicationContext());

            // Fallback used when the tapped view's id matches none of the cases below; it equals
            // the value of the first case.
            String packageName = "net.example.famouspeoplequiz";
            // Switching on R.id values requires them to be compile-time constants. That holds in
            // an app module but not in a library module.
            switch (v.getId())
            {
                case R.id.famousPeopleQuizAppLogoImageView:
                    packageName = "net.example.famouspeoplequiz";
                    break;
                case R.id.famousPeopleQuizAppNameTextView:
                    packageName = "net.example.famouspeoplequiz";
                    break;
                case R.id.dogsQuizAppLogoImageView:
                    packageName = "net.example.dogsquiz";
                    break;
                case R.id.dogsQuizAppNameTextView:
                    packageName = "net.example.dogsquiz";
                    break;
                case R.id.carLogoQuizAppLogoImageView:
                    packageName = "net.example.carlogoquiz";
                    break;
                case R.id.carLogoQuizAppNameTextView:
                    packageName = "net.example.carlogoquiz";
                    break;
                case R.id.countriesAppLogoImageView:
                    packageName = "net.example.countries";
                    break;
                case R.id.countriesAppNameTextView:
                    packageName = "net.example.countries";
                    break;
                case R.id.movieQuizAppLogoImageView:
                    packageName = "net.example.moviequiz";
                    break;
                case R.id.movieQuizAppNameTextView:
                    packageName = "net.example.moviequiz";
                    break;
            }
            // Same store-then-web fallback as the rating dialog, but with the chosen package
            // instead of this app's own.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException ae)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    };
}
