/*
 * Builds the settings screen. onCreate reads saved values from two private preference files into
 * public fields. It then sets every switch, radio button, spinner and slider from those fields and
 * attaches listeners that are each handed this activity. Integer settings come from one file and
 * the three tuning booleans from the other, and each file's editor is kept in a field for later
 * writes. Premium status from the billing helper decides whether the reverb spinner is dimmed and
 * routed to the paywall, and which premium row is shown. That status is read again on every
 * resume.
 */
package com.selrara.musikteori;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.listeners4.SettingsClickListener;
import app.listeners4.SliderListener;
import app.listeners4.SpinnerSelectionListener;
import app.listeners4.SettingsSpinnerListener;
import app.listeners4.OptionClickListener;
import app.listeners4.ScoresResetClickListener;
import app.listeners4.ViewClickHandler;

import com.google.android.material.slider.Slider;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;

import ui.StatusBarController;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import theme.ThemeColors;

import premium.JobCompletionCallback;

/**
 * Receives paywall results through PaywallResultHandler, since the launcher is built with this
 * activity as both host and handler.
 */
public class SettingsActivity extends AppCompatActivity implements PaywallResultHandler {
    public static final int DEFAULT_INDEX = 0;
    public static int debugFlag;
    /**
     * Editor for the integer settings file, created in onCreate; the VST switch writes through it
     * with apply().
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * These initializers only hold until onCreate overwrites them from preferences. The defaults
     * passed to getInt there apply when a key is missing, for example 64 rather than 40 for the
     * slider.
     */
    public int radioMode = 0;
    public int toggleState = 0;
    public int spinnerSelection = 1;
    public int switchState = 0;
    public int sliderValue = 40;
    public int reverbSelection = 1;
    public SwitchCompat experimentSwitch;
    public PaywallActivityLauncher paywallLauncher;
    public JobCompletionCallback billing;
    public Spinner reverbSpinner;
    /**
     * Set twice in onCreate and again by updatePremiumState; the reverb touch listener reads the
     * current value on each touch.
     */
    public boolean isPremium = false;
    /**
     * Only ever set to true, by onUserInteraction, and never cleared here.
     */
    public boolean userInteracted = false;

    // Deklarera Editors och aktuella statusar globalt.
    public SharedPreferences.Editor settingsEditor;
    public boolean masterEnabled;
    public boolean secondaryEnabled;
    public boolean tertiaryEnabled;

    /**
     * Built at construction, so the listener holds this activity before onCreate has run.
     */
    public final SliderListener sliderChangeListener = new SliderListener(this);

    /**
     * Runs at the end of reverb spinner setup in onCreate and again from onResume, so isPremium is
     * re-read each time the screen returns to the foreground. It never restores the alpha for
     * premium users; the spinner simply starts undimmed.
     */
    public final void updatePremiumState() {
        Log.d("OkramDebug", "Check if user is premium in onResume()");
        isPremium = billing.isPremium();
        // Ge användaren misstanken att denna inte är aktiv om premium saknas.
        if (!isPremium) {
            reverbSpinner.setAlpha(0.5f);  // Grå ut spinner
            // Index 1 is also the default reverb selection when no value is stored, so non-premium
            // users are held on that entry whatever was saved.
            reverbSpinner.setSelection(1);
        }
    }

    @Override
    public final void onActivityResult(PaywallResult result) {
        // Resultatet från paywall används inte här.
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // PaywallResult (för revenuecat):
        paywallLauncher = new PaywallActivityLauncher(this, this);

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException here if the theme supplies no support action bar, instead of
        // failing inside hide().
        Objects.requireNonNull(actionBar);
        actionBar.hide();

        // Nav-bar färg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Status and navigation bar colouring only runs on Android 12 (API S) and newer; older
            // versions keep the theme colours.
            StatusBarController.apply(this.getApplication());
            this.getWindow().setNavigationBarColor(ThemeColors.resolve(1, this));
        }

        SharedPreferences prefs = this.getSharedPreferences(getString(R.string.settings_general_prefs_file), Context.MODE_PRIVATE);
        radioMode = prefs.getInt(getString(R.string.FILE_KEY_RADIOBTN_CONFIG), 0);
        switchState = prefs.getInt(getString(R.string.settings_notation_key), 0);
        toggleState = prefs.getInt(getString(R.string.SETTING_KEY_SOUND_ENABLED), 0);
        spinnerSelection = prefs.getInt(getString(R.string.FILE_KEY_MANUAL_THEMEHELPER_REQUEST), 1);
        sliderValue = prefs.getInt(getString(R.string.FILE_KEY_SYNTH_VELOCITY), 64);
        // Every int read here comes from the general settings file; the tuning flags below come
        // from a separate file.
        reverbSelection = prefs.getInt(getString(R.string.FILE_KEY_EXPLANATIONSENABLE), 1);

        SharedPreferences settingsPrefs = this.getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        // All three tuning flags default to true, so a fresh install shows every tuning switch
        // checked and enabled.
        masterEnabled = settingsPrefs.getBoolean(getString(R.string.master_setting_key), true);
        secondaryEnabled = settingsPrefs.getBoolean(getString(R.string.secondary_setting_key), true);
        tertiaryEnabled = settingsPrefs.getBoolean(getString(R.string.ternary_setting_key), true);

        settingsEditor = settingsPrefs.edit();

        // Status för revenuecat:
        billing = new JobCompletionCallback(this);
        isPremium = billing.isPremium();

        // The same stored index is applied to both the theme and reverb spinners before each is
        // moved to its own saved choice.
        int savedIndex = prefs.getInt(getString(R.string.FILE_KEY_SAVED_INDEX), 0);
        prefsEditor = prefs.edit();

        // definition av alla objekt i katogrin (sök på id i layout)
        RadioButton modeIndependent = (RadioButton) findViewById(R.id.modeIndependent);
        RadioButton modeUp = (RadioButton) findViewById(R.id.modeUp);
        RelativeLayout setting_return = (RelativeLayout) findViewById(R.id.setting_return);
        SwitchCompat setting_use_vst = (SwitchCompat) findViewById(R.id.setting_use_vst);
        experimentSwitch = (SwitchCompat) findViewById(R.id.experimentSwitch);
        SwitchCompat tuningMaster = (SwitchCompat) findViewById(R.id.tuningMaster);
        SwitchCompat tuningSecondary = (SwitchCompat) findViewById(R.id.tuningSecondary);
        SwitchCompat tuningTertiary = (SwitchCompat) findViewById(R.id.tuningTertiary);

        RelativeLayout s088 = (RelativeLayout) findViewById(R.id.s088);
        RelativeLayout s042 = (RelativeLayout) findViewById(R.id.s042);
        RelativeLayout s174 = (RelativeLayout) findViewById(R.id.s174);

        // spinner för språk
        Spinner schoptsSpinner = (Spinner) findViewById(R.id.languageSpinner);
        // Display names and the codes below are parallel arrays: position i in one must match
        // position i in the other, because the selection index from the spinner maps directly to a
        // code.
        String[] sStringArray = new String[]{
                "中文",
                "Dansk",
                "Nederlands",
                "English",
                "Suomi",
                "Français",
                "Deutsch",
                "Bahasa Indonesia",
                "Italiano",
                "日本語",
                "한국어",
                "Norsk",
                "Português",
                "Русский",
                "Español",
                "Svenska",
                "Українська"
        };

        // Matching uses exact string equality with Locale.getLanguage(), so each code must be in
        // the form that method returns.
        String[] sStringLanguageCodes = new String[]{
                "zh",  // Mandarin
                "da",  // Danish
                "nl",  // Dutch
                "en",  // English
                "fi",  // Finnish
                "fr",  // French
                "de",  // German
                "in",  // Indonesian
                "it",  // Italian
                "ja",  // Japanese
                "ko",  // Korean
                "nb",  // Norwegian Bokmål (Norwegian)
                "pt",  // Portuguese
                "ru",  // Russian
                "es",  // Spanish
                "sv",  // Swedish
                "uk"   // Ukrainian
        };

        ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sStringArray);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoptsSpinner.setAdapter(languageAdapter);

        // Läs nuvarande språkmiljö:
        String currentLangCode = Locale.getDefault().getLanguage();

        // Kolla vilket index som matchar:
        int index = Arrays.asList(sStringLanguageCodes).indexOf(currentLangCode);

        // Om språket finns i listan, markera detta:
        if (index != -1) {
            // When the current language is not in the list, indexOf gives -1 and the spinner stays
            // on its first entry.
            schoptsSpinner.setSelection(index);
        }

        schoptsSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this, sStringLanguageCodes));

        // Read again from the default locale. The experiment switch appears only when that
        // language is exactly "en", and is GONE otherwise.
        experimentSwitch.setVisibility(Locale.getDefault().getLanguage().equals("en") ? View.VISIBLE : View.GONE);

        // Radio selector
        modeIndependent.setChecked(radioMode == 0);
        // A stored mode outside 0 and 1 leaves both radio buttons unchecked.
        modeUp.setChecked(radioMode == 1);

        // toggle VST
        setting_use_vst.setChecked(toggleState == 1);

        // experimental
        experimentSwitch.setChecked(switchState == 1);

        // Skala spinner
        Spinner scoptsSpinner = findViewById(R.id.themeSpinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.theme_entries, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scoptsSpinner.setAdapter(adapter); // set the adapter to provide layout of rows and content

        scoptsSpinner.setSelection(savedIndex, true); // Fix för att initiera denna med rätt index från start
        scoptsSpinner.setSelection(spinnerSelection); // Vad man valt.
        scoptsSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 0));

        // Skaptyp spinner
        Log.d("OkramDebug", "reverb = " + reverbSelection);

        reverbSpinner = findViewById(R.id.reverbSpinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> reverbAdapter = ArrayAdapter.createFromResource(this, R.array.reverb_entries, android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        reverbAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reverbSpinner.setAdapter(reverbAdapter); // set the adapter to provide layout of rows and content

        reverbSpinner.setSelection(savedIndex, true); // Fix för att initiera denna med rätt index från start
        reverbSpinner.setSelection(reverbSelection);
        // Called after the stored reverb selection is applied, so for non-premium users the forced
        // index 1 wins over the saved value.
        updatePremiumState();

        // Without premium a touch on the reverb spinner opens the paywall instead of the list.
        reverbSpinner.setOnTouchListener((v, event) -> {
            // Opening the paywall only on ACTION_UP gives one launch per tap, not one each for the
            // down and move events too.
            if (!isPremium && event.getAction() == MotionEvent.ACTION_UP) {
                paywallLauncher.launch();
            }
            // Returning true consumes the touch so the dropdown never opens without premium;
            // returning false lets premium users use the spinner normally.
            return !isPremium;
        });
        reverbSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 1));

        int reverbIndex = (sliderValue - 20) * 10 / 107;
        Slider reverbSlider = (Slider) findViewById(R.id.velocitySlider);
        // Stored velocities outside 20 to 127 fall back to 64. For example, a stored 10 or 200
        // shows as 64.
        if (((sliderValue > 127) || (sliderValue < 20))) {
            sliderValue = 64;
        }
        reverbSlider.setValue(sliderValue);
        // Attached after setValue, so setting the initial value does not reach the listener.
        reverbSlider.addOnChangeListener(sliderChangeListener); // Lägg till den anpassade lyssnaren

        // back navigation
        setting_return.setOnClickListener(v -> finish());

        modeIndependent.setOnClickListener(new OptionClickListener(this, modeIndependent, modeUp, 0));

        modeUp.setOnClickListener(new OptionClickListener(this, modeUp, modeIndependent, 1));

        // One listener class serves many rows; its integer argument picks the action, and rows
        // here use the distinct values 0 to 8.
        s088.setOnClickListener(new SettingsClickListener(this, 0));
        s042.setOnClickListener(new SettingsClickListener(this, 1));
        s174.setOnClickListener(new SettingsClickListener(this, 2));

        // experiment
        experimentSwitch.setOnClickListener(new SettingsClickListener(this, 3));
        setting_use_vst.setOnClickListener(v -> {
            // Flips between 0 and 1. For example, 0 becomes 1, is saved as 1 and the switch is
            // shown checked.
            toggleState = toggleState == 0 ? 1 : 0;
            prefsEditor.putInt(getString(R.string.SETTING_KEY_SOUND_ENABLED), toggleState).apply();
            // Re-syncs the switch with the saved field after the click's own toggle, so the view
            // and the preference never differ.
            setting_use_vst.setChecked(toggleState == 1);
        });

        // Konfigurera audio:
        if (masterEnabled) {
            // With master on, all three start checked and enabled, and then a stored false
            // unchecks only that switch.
            tuningMaster.setChecked(true);
            tuningSecondary.setChecked(true);
            tuningTertiary.setChecked(true);

            tuningSecondary.setEnabled(true);
            tuningTertiary.setEnabled(true);

            if (!secondaryEnabled) {
                tuningSecondary.setChecked(false);
            }

            if (!tertiaryEnabled) {
                tuningTertiary.setChecked(false);
            }

        } else {
            // With master off, the other two are disabled but keep their checked state from the
            // layout.
            tuningMaster.setChecked(false);
            tuningSecondary.setEnabled(false);
            tuningTertiary.setEnabled(false);
        }

        // Justera manuella stämgaffeln genom Settings
        tuningMaster.setOnClickListener(new ViewClickHandler(this, tuningMaster, tuningSecondary, tuningTertiary, 1));
        // Each handler gets its own switch first and the other two after it, plus a distinct code
        // (1, 2, 0).
        tuningSecondary.setOnClickListener(new ViewClickHandler(this, tuningSecondary, tuningMaster, tuningTertiary, 2));
        tuningTertiary.setOnClickListener(new ViewClickHandler(this, tuningTertiary, tuningMaster, tuningSecondary, 0));

        RelativeLayout get_premium = (RelativeLayout) findViewById(2131362146);
        RelativeLayout premium_status = (RelativeLayout) findViewById(2131362207);

        // The buy row gets its listener even for premium users, though it is hidden for them
        // below.
        get_premium.setOnClickListener(new SettingsClickListener(this, 4));

        // Non-premium users see the buy row and not the status row; premium users see only the
        // status row, which is clickable.
        if (!isPremium) {
            premium_status.setVisibility(View.GONE);
        } else { // Om användare redan har köpt premium, gör status klickbar (istället)
            get_premium.setVisibility(View.GONE);
            premium_status.setVisibility(View.VISIBLE);

            premium_status.setOnClickListener(new SettingsClickListener(this, 5));
        }

        RelativeLayout info_button = (RelativeLayout) findViewById(R.id.info_button);
        info_button.setOnClickListener(new SettingsClickListener(this, 6));

        RelativeLayout send_feedback = (RelativeLayout) findViewById(R.id.send_feedback);
        send_feedback.setOnClickListener(new SettingsClickListener(this, 7));

        RelativeLayout onboarding = (RelativeLayout) findViewById(R.id.onboarding);
        onboarding.setOnClickListener(new SettingsClickListener(this, 8));

        // Each tap builds a new confirmation dialog. Both buttons use the same listener class,
        // with 1 for confirm and 0 for cancel.
        findViewById(R.id.reset_scores).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.settings_reset_scores_question)
                .setPositiveButton(R.string.settings_reset_scores_yes, new ScoresResetClickListener(this, 1))
                .setNegativeButton(android.R.string.cancel, new ScoresResetClickListener(this, 0))
                .show());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-checks premium after returning from other screens, including the paywall, since
        // onActivityResult ignores its result.
        updatePremiumState();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up navigation as handled after delegating to the back action.
        return true;
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // Activity calls this on each touch, key or trackball event sent to it.
        userInteracted = true;
    }
}
