package com.selrara.musikteori;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.synth.MessageDialogs;
import app.synth.MidiMachine;
import app.viewmodel.AppViewModel;
import premium.JobCompletionCallback;

/**
 * Hosts every screen of the app in one navigation graph, with the action bar and the bottom
 * navigation of the theory, exercises and tools menus. Owns the shared synth and the premium flag.
 */
public class MainActivity extends AppCompatActivity {
    public static int debugFlag;
    public static int requestCode;

    public MidiMachine midiController = MidiMachine.INSTANCE;
    public MidiMachine midiMachine = MidiMachine.INSTANCE;
    public MessageDialogs sessionTracker = new MessageDialogs();
    public AppViewModel viewModel;
    public JobCompletionCallback premiumChecker;

    private NavController navController;
    private BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        premiumChecker = new JobCompletionCallback(this);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        bottomNav = findViewById(R.id.bottom_nav);
        NavigationUI.setupWithNavController(bottomNav, navController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MidiMachine.driver.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MidiMachine.allNotesOff();
        MidiMachine.driver.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    public AppViewModel getSettingsState() {
        return viewModel;
    }

    public boolean checkIfPremium2() {
        return premiumChecker.isPremium();
    }

    public boolean isUnlocked() {
        return checkIfPremium2();
    }

    public void showPaywall() {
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

    public void onExerciseLeft() {
        showInterstitialAd();
    }
}
