/*
 * Single activity that sets the saved night mode, then wires a NavController to the bottom
 * navigation and a RevenueCat paywall launcher. A destination listener brings the action bar back
 * on menu and select screens, and the bottom bar back on menus. onResume loads synth settings and
 * starts the MIDI driver; onPause silences all notes and stops it. Fragments reach the navigation,
 * bars and premium checks through the public helpers here.
 */
package com.selrara.musikteori;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

import app.callbacks.ActionDispatcher;
import app.synth.MessageDialogs;
import app.synth.MidiMachine;
import app.viewmodel.AppViewModel;
import premium.JobCompletionCallback;

/**
 * Hosts every screen of the app in one navigation graph, with the action bar and the bottom
 * navigation of the theory, exercises and tools menus. Owns the shared synth and the premium flag.
 */
public class MainActivity extends AppCompatActivity implements PaywallResultHandler {
    public static int debugFlag;
    public static int requestCode;

    /**
     * Both fields hold the same MidiMachine.INSTANCE; velocity, reverbLevel and driver are static
     * and reached through the class.
     */
    public MidiMachine midiController = MidiMachine.INSTANCE;
    public MidiMachine midiMachine = MidiMachine.INSTANCE;
    /**
     * MessageDialogs has only static members, so this instance carries no state of its own.
     */
    public MessageDialogs sessionTracker = new MessageDialogs();
    public AppViewModel viewModel;
    public JobCompletionCallback premiumChecker;

    private NavController navController;
    private BottomNavigationView bottomNav;
    private PaywallActivityLauncher paywallLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme chosen in the settings (0 light, 1 dark, 2 follow the system), before any view exists
        int theme = settings().getInt(getString(R.string.FILE_KEY_MANUAL_THEMEHELPER_REQUEST), 1);
        // A stored value outside 0-2 leaves the default night mode unchanged; an unset value is 1,
        // which means dark.
        if (theme >= 0 && theme <= 2) {
            AppCompatDelegate.setDefaultNightMode(theme == 0 ? AppCompatDelegate.MODE_NIGHT_NO
                    : theme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        // The night mode is set before super.onCreate so the first views are inflated with the
        // right theme.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        // The checker is created before the store query below, which sets the premium flag through
        // an ActionDispatcher of kind 14.
        premiumChecker = new JobCompletionCallback(this);
        // The store's answer sets and stores the premium flag
        Purchases.getSharedInstance().getCustomerInfoWith(new ActionDispatcher(this, 14));
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        bottomNav = findViewById(R.id.bottom_nav);
        // Bottom bar items select destinations whose ids match the menu item ids.
        NavigationUI.setupWithNavController(bottomNav, navController);
        paywallLauncher = new PaywallActivityLauncher(this, this);
        // Exercises hide the action bar; coming back to a menu or a select screen shows it again
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            int id = destination.getId();
            boolean menu = id == R.id.nav_theory || id == R.id.nav_exercises || id == R.id.nav_tools;
            // Select screens are recognised by fragment class name, so renaming a
            // FragmentExerciseSelect class removes it from this rule.
            boolean select = destination instanceof FragmentNavigator.Destination
                    && ((FragmentNavigator.Destination) destination).getClassName().contains(".FragmentExerciseSelect");
            if (menu || select) {
                setActionBarVisible(true);
            }
            if (menu) {
                setBottomNavVisible(true);
            }
        });
    }

    /** The preferences file the settings screen writes its options to. */
    private SharedPreferences settings() {
        return getSharedPreferences(getString(R.string.settings_general_prefs_file), MODE_PRIVATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Velocity and reverb as chosen in the settings; the synth's own values until then
        MidiMachine.velocity = settings().getInt(getString(R.string.FILE_KEY_SYNTH_VELOCITY), MidiMachine.velocity);
        MidiMachine.reverbLevel = settings().getInt(getString(R.string.FILE_KEY_EXPLANATIONSENABLE), MidiMachine.reverbLevel);
        MidiMachine.driver.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All notes are turned off before the driver stops, so no note keeps sounding while the
        // app is in the background.
        MidiMachine.allNotesOff();
        MidiMachine.driver.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default handling when the NavController has no destination to go up
        // to.
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    public AppViewModel getSettingsState() {
        return viewModel;
    }

    public boolean checkIfPremium2() {
        // Each call asks the checker again; the result is not cached here.
        return premiumChecker.isPremium();
    }

    public boolean isUnlocked() {
        return checkIfPremium2();
    }

    /** Opens the purchase screen; premium is read from the store each time it is asked. */
    public void showPaywall() {
        paywallLauncher.launch();
    }

    @Override
    public void onActivityResult(PaywallResult result) {
    }

    public void setBottomNavVisible(boolean visible) {
        bottomNav.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void setActionBarVisible(boolean visible) {
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(title);
    }

    /**
     * Hiding removes both bars, but showing brings back only the action bar; the bottom bar
     * returns through setBottomNavVisible or the destination listener.
     */
    public void setNavigationVisible(boolean visible) {
        setActionBarVisible(visible);
        if (!visible) {
            setBottomNavVisible(false);
        }
    }

    public void navigateTo(int destinationId) {
        navController.navigate(destinationId);
    }

    public void navigate(int id) {
        navController.navigate(id);
    }

    public void navigate(int id, Bundle args) {
        navController.navigate(id, args);
    }

    public void navigateWithArgs(int id, Bundle args) {
        navigate(id, args);
    }

    public void navigateBack() {
        navController.navigateUp();
    }

    public void closeExercise() {
        navigateBack();
    }

    /** Ads are a service that is not rebuilt here: nothing is shown. */
    public void showInterstitialAd() {
    }

    /**
     * Routes to showInterstitialAd, which has an empty body, so leaving an exercise shows nothing.
     */
    public void onExerciseLeft() {
        showInterstitialAd();
    }
}
