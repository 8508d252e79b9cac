/*
 * Hosts the main screen: a toolbar with a drawer button, a navigation drawer, and one content
 * frame into which topic fragments are stacked. Drawer items and the home page's click handlers
 * push a fragment onto the back stack and set the toolbar title and elevation to match. Back
 * presses and the drawer's home item pop that fragment again. Settings in the "color_settings"
 * preferences are read on create and on resume, and the octave-system dialog writes one of them on
 * first launch. One MediaPlayer field is swapped by the audio click handlers and stopped when the
 * activity pauses.
 */
package com.selrara.musikteori;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrara.musikteori.metronome.MetronomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The onClick and audioClick methods take a View parameter, which is the signature Android
 * requires for handlers named in a layout's onClick attribute.
 */
public class MainActivity_backup extends AppCompatActivity {

    // Navigation drawer elements
    private DrawerLayout mDrawerLayout;
    /**
     * Titles from the navdrawer_list string array, indexed by drawer position: 0 for home, then 1
     * to 4 for the chord builder, piano, pitch pipe and exercises, as used in
     * selectedItemNavdrawer.
     */
    private String[] mPlanetTitles;

    // Fragmentmanager
    private FragmentManager fragmentManager;

    private CoordinatorLayout main_content;
    /**
     * Editor on settingsThemes, created once in onCreate. The first-launch flag and both octave
     * dialog buttons reuse it, and each write is followed by apply().
     */
    SharedPreferences.Editor editor;
    /**
     * Octave system from the dialog: 0 for the positive (German) button and 1 for the negative
     * (American) one. It is stored under octave_system and defaults to 0 when nothing is stored.
     */
    static int octaveSetting = 0;
    /**
     * A value of 1 turns on the press-back-twice-to-exit behavior in onBackPressed, and any other
     * value exits on the first press. It is re-read in onResume.
     */
    static int exitSetting = 0;
    /**
     * Stays 0 until the first onCreate writes 1, so the octave dialog appears only on a launch
     * where the stored value is still 0.
     */
    static int firstLaunch = 0;
    /**
     * Starts as a new player with nothing loaded. Each audioClick handler releases the current
     * player and replaces it with one made for its own sound.
     */
    MediaPlayer mp = new MediaPlayer();
    private SharedPreferences settingsThemes;

    // Viewpager
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ActionBar ab;
    private Object position;
    /**
     * Filled in onRestoreInstanceState from the elevation saved before recreation.
     */
    static float currentToolbarElevation = 0; //to save when rotating the app

    /**
     * Set to 1 by each set…Fragment method, and saved and restored with the instance state.
     */
    private int openFragments = 0; //determines wether it's NOT the fragment 'Home'

    /**
     * True for two seconds after a first back press at the root when exitSetting is 1. A second
     * press inside that window finishes the activity through super.onBackPressed.
     */
    private boolean doubleBackToExitPressedOnce = false;

    // Saving the current FragmentPosition
    private int currentFragment = 0;

    /**
     * Last title passed to setTitle, saved and restored with the instance state under
     * currentTitle.
     */
    private CharSequence mTitle;

    /**
     * Writes the title, the toolbar's current elevation, openFragments and currentFragment under
     * the exact keys that onRestoreInstanceState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // setSupportActionBar runs in onCreate, so the support action bar is in place by the time
        // state is saved.
        float toolElevation = getSupportActionBar().getElevation(); //normally 16, dependent on fragment (0 for chordfragment)
        outState.putCharSequence("currentTitle", mTitle); //saves the current String in the ActionBar
        outState.putFloat("savedElevation", toolElevation); // saves current elevation
        outState.putInt("openFragment", openFragments); // determines whether it is "not" the home fragment
        outState.putInt("currentFragment", currentFragment);
    }

    /**
     * Runs after onCreate only when saved state exists. If a key is absent, the Bundle getters
     * return 0 or null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        currentToolbarElevation = savedState.getFloat("savedElevation");
        openFragments = savedState.getInt("openFragment");
        mTitle = savedState.getCharSequence("currentTitle");
        currentFragment = savedState.getInt("currentFragment");
    }

    /**
     * Order matters here. The toolbar must be installed as the support action bar before ab is
     * taken from it. settingsThemes and editor must exist before the first-launch check writes
     * through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3_new);

        // Changing the taskdescription image in the overview tab on Lollipop and above
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Resolves the theme's colorPrimary to a packed color int, so the task entry in the
            // recents screen uses the theme color with the clef bitmap as its icon.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.white_clef);
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null  , bm, color);
            setTaskDescription(td);
            bm.recycle();
        }

        // Every setting this activity uses lives in the private color_settings file. Missing keys
        // read as 0 in the lines below.
        settingsThemes = getSharedPreferences("color_settings", Context.MODE_PRIVATE);

        // Declares variables for the settings
        octaveSetting = settingsThemes.getInt("octave_system", 0);
        exitSetting = settingsThemes.getInt("exit_setting", 0);
        firstLaunch = settingsThemes.getInt("first_launch", 0);

        // Allow editing stored preferences
        editor = settingsThemes.edit();

        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // ab is kept for setElevation and setTitle, and both rely on it being assigned here.
        ab = getSupportActionBar();
        // Showing home-as-up with the menu icon turns the up button into the drawer toggle, which
        // onOptionsItemSelected handles under android.R.id.home.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

        mPlanetTitles = getResources().getStringArray(R.array.navdrawer_list);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView mDrawerSettingsBtn = (ImageView) findViewById(R.id.settingsBtnHeader);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer setup is skipped if the layout has no nav_view.
        if (navigationView != null) {
            navigationView.setBackgroundColor(getResources().getColor(R.color.lightgray));
            setupDrawerContent(navigationView);
        }

        // Instantiating the FragmentManager to handle the putting together of the fragments
        fragmentManager = getSupportFragmentManager();

        // Instantiating the views for ViewPager & Tabs (for FragmentAckord.java)
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Anchor view for the Snackbars shown when no store or mail app can handle an intent.
        main_content = (CoordinatorLayout) findViewById(R.id.main_content);

        // Opens on the home page
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.content_frame, new FragmentHome()).commit();
        }

        // navigation drawer buttons
        mDrawerSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings activity sliding in from the bottom. The overflow menu's
                // settings item uses the same intent and animation.
                Intent intent5 = new Intent(
                        getApplicationContext(),
                        settings.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            }
        });

        // The flag is written and applied before the dialog shows. The dialog is therefore not
        // offered again on the next launch, even if it was dismissed without a choice.
        if(firstLaunch == 0) {
            firstLaunch = 1;
            editor.putInt("first_launch", firstLaunch);
            editor.apply();

            // Ask for the octave system on first launch
            showDialog();
        }
    }

    // Create the overflow menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_with_settings, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Handled cases return true. Any other id goes to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home button acts as the drawer toggle set up in onCreate, so it opens the drawer
            // from the start edge.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.action_settings:
                Intent intent5 = new Intent(
                        getApplicationContext(),
                        settings.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                break;
            case R.id.action_rate:
                // If no installed app handles this store URI, startActivity throws
                // ActivityNotFoundException and a short Snackbar is shown instead.
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("market://details?id=com.example.musictheory"));
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException ex) {
                    Snackbar.make(main_content, "There is no app store installed.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_contact:
                // The message/rfc822 type limits the chooser to apps that handle mail. The
                // recipient and subject are prefilled.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL
                        , new String[]{"support@musictheory.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper" + ": support");
                try {
                    // The chooser asks the user each time. The catch covers devices with no app
                    // that can take the intent.
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.title_mail_popup)));
                } catch (ActivityNotFoundException ex) {
                    Snackbar.make(main_content, "There are no email clients installed.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    /**
     * Each drawer selection is marked checked and the drawer is closed before
     * selectedItemNavdrawer routes it. Returning true keeps the item shown as selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        selectedItemNavdrawer(menuItem);
                        return true;
                    }
                });
    }

    // When a navigation drawer-menu-item has been selected...
    public boolean selectedItemNavdrawer(MenuItem menuItem) {
        boolean result = true;
        fragmentManager = getSupportFragmentManager();
        // Handle navigation view item clicks here.
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Home is only placed again when nothing is stacked above it. With a stacked
                // entry, that entry is popped to return to home.
                if(fragmentManager.getBackStackEntryCount() == 0) {
                    setElevation(16);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, new FragmentHome()).commit();
                } else {
                    // popBackStack is asynchronous, so the home fragment underneath shows once the
                    // pop runs, not before this method returns.
                    fragmentManager.popBackStack();
                    currentFragment = 0;
                    setElevation(16);
                }
                // Index 0 is the home title, the same one onBackPressed sets when it pops.
                setTitle(mPlanetTitles[0]);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.nav_chordbuilder:
                fragmentManager.popBackStack();
                setElevation(16);
                setTitle(mPlanetTitles[1]);
                mDrawerLayout.closeDrawers();
                // add rather than replace keeps the home fragment in the frame underneath. The
                // fourth animation is the pop exit, so the chord builder slides out upward when
                // popped.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.no_anim, R.anim.no_anim, R.anim.no_anim, R.anim.abc_slide_out_top)
                        .add(R.id.content_frame, new FragmentChordBuilder())
                        .addToBackStack(null).commit();
                break;
            case R.id.nav_piano:
                fragmentManager.popBackStack();
                setElevation(16);
                setTitle(mPlanetTitles[2]);
                mDrawerLayout.closeDrawers();
                // Fades in on entry and slides out to the right when popped, either by back or by
                // another drawer choice.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                        .add(R.id.content_frame, new FragmentPiano())
                        .addToBackStack(null).commit();
                break;
            case R.id.nav_pitchpipe:
                fragmentManager.popBackStack();
                setElevation(16);
                setTitle(mPlanetTitles[3]);
                mDrawerLayout.closeDrawers();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                        .add(R.id.content_frame, new FragmentPitchpipe())
                        .addToBackStack(null).commit();
                break;
            case R.id.nav_exercise:
                fragmentManager.popBackStack();
                setElevation(16);
                setTitle(mPlanetTitles[4]);
                mDrawerLayout.closeDrawers();
                // Same pattern as the piano and pitch pipe cases, using title index 4.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                        .add(R.id.content_frame, new FragmentExercises())
                        .addToBackStack(null).commit();
                break;
            default:
                // Ids not listed above return whatever the superclass's onOptionsItemSelected
                // reports.
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        return result;
    }

    /**
     * Action bar elevation is applied only on API 21 and above. Below that the call does nothing.
     * Callers pass 16 for most screens and 0 for the chord, interval, note value and symbol
     * screens.
     */
    public void setElevation(int elev) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ab.setElevation(elev);
        }
    }

    /**
     * Shown as a DialogFragment tagged "dialog", so the fragment manager recreates it after
     * rotation instead of losing it.
     */
    void showDialog() {
        DialogFragment newFragment = MyAlertDialogFragment.newInstance(
                R.string.info_octavesystem);
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Static nested class, so the framework can recreate it through its no-argument constructor.
     * The title therefore travels in the arguments Bundle, which survives recreation, rather than
     * in a field.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance(int title) {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", title);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Relies on newInstance having set the arguments. A fragment built directly with the
            // constructor has no arguments to read.
            int title = getArguments().getInt("title");

            // setIcon(0) shows no icon. Both buttons cast the host activity to
            // MainActivity_backup, so the dialog works only when shown from that activity.
            return new AlertDialog.Builder(getActivity())
                    .setIcon(0)
                    .setTitle(title)
                    .setMessage(getResources().getString(R.string.octavesystem_popup))
                    .setPositiveButton(R.string.octave_dialog_german,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ((MainActivity_backup) getActivity()).doPositiveClick();
                                }
                            }
                    )
                    .setNegativeButton(R.string.octave_dialog_american,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ((MainActivity_backup) getActivity()).doNegativeClick();
                                }
                            }
                    )
                    .create();
        }
    }

    /**
     * The German button stores 0 in both the static field and the octave_system preference.
     */
    public void doPositiveClick() {
        Log.i("FragmentAlertDialog", "Positive click!");
        octaveSetting = 0;
        editor.putInt("octave_system", octaveSetting);
        editor.apply();
    }

    /**
     * The American button stores 1 in both the static field and the preference.
     */
    public void doNegativeClick() {
        Log.i("FragmentAlertDialog", "Negative click!");
        octaveSetting = 1;
        editor.putInt("octave_system", octaveSetting);
        editor.apply();
    }

    /**
     * Stops playback whenever the activity leaves the foreground. The player is released only when
     * the activity is finishing, so a merely paused activity keeps its player until the next audio
     * click replaces it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null) {
            mp.stop();
            if (isFinishing()) {
                mp.stop();
                mp.release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading exit_setting here picks up a change made in the settings activity as soon as
        // this activity comes back to the foreground.
        exitSetting = settingsThemes.getInt("exit_setting", 0);
    }

    /**
     * Records the title in mTitle for saving and shows it on ab. Any Throwable from setting it,
     * including one from a null ab before onCreate assigns it, is caught and ignored, so a title
     * change never fails for the caller.
     */
    @Override
    public void setTitle(CharSequence Title) {
        mTitle = Title;
        try
        {
            ab.setTitle(mTitle);
        }
        catch(Throwable e)
        {
        }
    }

    /**
     * Handles back in three levels. An open drawer is closed first. Otherwise one stacked fragment
     * is popped and the home title and elevation are restored. Only with an empty back stack does
     * the activity exit, either at once or on a second press, depending on exitSetting.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else if(fragmentManager.getBackStackEntryCount()>0) {
            Log.i("MainActivity", "popping backstack");
            fragmentManager.popBackStack();
            currentFragment = 0;
            setElevation(16);
            setTitle(mPlanetTitles[0]);
            mDrawerLayout.closeDrawers();
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            // With exitSetting 1, the first press only sets the flag and shows the toast. The
            // Handler clears the flag 2000 ms later, on the main thread's looper. A second press
            // at 1.5 s exits, while a press at 2.5 s just sets the flag again.
            if (exitSetting == 1) {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, getResources().getString(R.string.toast_exitapp), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Stacks FragmentAckord over the content frame with elevation 0 and the chords title, using
     * the same fade-in and right slide-out as most topics.
     */
    public void setChordFragmentOLD() {
        openFragments = 1;
        setElevation(0);
        mTitle = getResources().getString(R.string.title_home_chords);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentAckord())
                .addToBackStack(null).commit();
    }

    /**
     * Unlike the other set…Fragment methods, this shows chords through the tab strip and the
     * ViewPager, not a fragment transaction. Nothing is put on the back stack, so back at this
     * point goes straight to the exit logic.
     */
    public void setChordFragment() {
        tabLayout.setVisibility(View.VISIBLE);
        // The tab labels come from Adapter.getPageTitle for each page.
        tabLayout.setupWithViewPager(viewPager);

        // A new Adapter is built on each call. Pages keep the order they were added in, so
        // position 0 holds triads, 1 four-voice chords and 2 extended chords.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(FragmentAckordTriads.newInstance(0, "Category 1"), "Category 1");
        adapter.addFragment(FragmentAckordFourvoice.newInstance(1, "Category 2"), "Category 2");
        adapter.addFragment(FragmentAckordExtended.newInstance(2, "Category 3"), "Category 3");
        viewPager.setAdapter(adapter);

        openFragments = 1;
        setElevation(0);
        mTitle = getResources().getString(R.string.title_home_chords);
        setTitle(mTitle);
    }

    /**
     * Stacks the intervals fragment with elevation 0. It pops out by sliding to the right.
     */
    public void setInterFragment() {
        openFragments = 1;
        setElevation(0);
        mTitle = getResources().getString(R.string.title_home_intervals);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentIntervaller())
                .addToBackStack(null).commit();
    }

    /**
     * Keeps elevation 16, and its pop exit slides down to the bottom instead of to the right.
     */
    public void setCircleFifthsFragment() {
        openFragments = 1;
        setElevation(16);
        mTitle = getResources().getString(R.string.title_home_cirleoffifths);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.abc_slide_out_bottom)
                .add(R.id.content_frame, new FragmentKvint())
                .addToBackStack(null).commit();
    }

    public void setNotevaluesFragment() {
        openFragments = 1;
        setElevation(0);
        mTitle = getResources().getString(R.string.title_home_notevalues);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentNotvarden())
                .addToBackStack(null).commit();
    }


    /**
     * Octaves keep elevation 16 and slide out to the right when popped.
     */
    public void setOctavesFragment() {
        openFragments = 1;
        setElevation(16);
        mTitle = getResources().getString(R.string.title_home_octaves);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentOktaver())
                .addToBackStack(null).commit();
    }

    /**
     * Same transaction as octaves, for rests.
     */
    public void setRestsFragment() {
        openFragments = 1;
        setElevation(16);
        mTitle = getResources().getString(R.string.title_home_rests);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentRests())
                .addToBackStack(null).commit();
    }

    /**
     * Scales slide out toward the top when popped, like the chord builder in the drawer.
     */
    public void setScalesFragment() {
        openFragments = 1;
        setElevation(16);
        mTitle = getResources().getString(R.string.title_home_scales);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.abc_slide_out_top)
                .add(R.id.content_frame, new FragmentSkalor2())
                .addToBackStack(null).commit();
    }

    /**
     * Symbols use elevation 0, like intervals and note values.
     */
    public void setSymbolsFragment() {
        openFragments = 1;
        setElevation(0);
        mTitle = getResources().getString(R.string.title_home_symbols);
        setTitle(mTitle);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_to_right)
                .add(R.id.content_frame, new FragmentSymboler())
                .addToBackStack(null).commit();
    }

    /**
     * Home-page button handlers. Each ignores the clicked View and delegates to the matching
     * set…Fragment method.
     */
    public void onClickChords(View view) {
        setChordFragment();
    }

    public void onClickIntervals(View view) {
        setInterFragment();
    }

    public void onClickCircleFifths(View view) {
        setCircleFifthsFragment();
    }

    public void onClickNotevalues(View view) {
        setNotevaluesFragment();
    }

    public void onClickOctaves(View view) {
        setOctavesFragment();
    }

    public void onClickRests(View view){
        setRestsFragment();
    }

    public void onClickScales(View view) {setScalesFragment();}

    public void onClickSymbols(View view) { setSymbolsFragment(); }

    /**
     * Pager adapter backed by two parallel lists that addFragment keeps in step, so index i in
     * both lists describes the same page. Pages should be added before setAdapter, since getCount
     * reads the list size.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter asks for it only when the manager
            // holds no fragment for that position yet.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside the list makes get throw IndexOutOfBoundsException.
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Stops the current player if it is playing, releases it, then creates and starts a new one
     * for the tritone sound. Only one sound plays at a time, and a released player is never
     * started again.
     */
    public void audioClickTritonus(View view) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
        // MediaPlayer.create returns a player that is already prepared, so start() can follow
        // directly.
        mp = MediaPlayer.create(
                getApplicationContext(),
                R.raw.inter_tritonus);
        mp.start();
    }

    /**
     * Same swap as audioClickTritonus, for the octave-plus-tritone sound.
     */
    public void audioClickOktTritonus(View view) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
        mp = MediaPlayer.create(
                getApplicationContext(),
                R.raw.int_okttritonus
        );
        mp.start();
    }

    /**
     * Same swap, for the high octaves sound.
     */
    public void audioClickOctavesHigh(View view) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
        mp = MediaPlayer.create(
                getApplicationContext(),
                R.raw.high_octaves
        );
        mp.start();
    }

    /**
     * Same swap, for the low octaves sound.
     */
    public void audioClickOctavesLow(View view) {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
        mp = MediaPlayer.create(
                getApplicationContext(),
                R.raw.low_octaves
        );
        mp.start();
    }

    /**
     * Opens MetronomeActivity with the default transition. Any sound still playing is stopped by
     * onPause as this activity goes to the background.
     */
    public void startMetronome(View view) {
        // opens the metronome
        Intent intent7 = new Intent(
                getApplicationContext(),
                MetronomeActivity.class
        );
        startActivity(intent7);

    }
}
