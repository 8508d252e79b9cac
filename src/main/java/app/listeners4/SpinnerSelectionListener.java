package app.listeners4;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.q0_2;
import androidx.appcompat.app.q_2;
import androidx.appcompat.app.r_2;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarTriadInversions;

import java.util.Locale;
import java.util.Objects;

import locale.AppLocaleList;
import locale.PlatformLocaleList;
import platform.ApiLevel;

/**
 * One listener serves three spinners, chosen by mode. Mode 0 expects a SettingsActivity owner and
 * a String[] of language tags indexed by position. Mode 1 and the default expect a fragment owner
 * and a Spinner source. A mismatch fails on the casts.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object source;
    public final Object owner;

    public SpinnerSelectionListener(int mode, Object owner, Object source){
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void onItemSelected(final AdapterView<?> pp, View vv, int position, long id){
        switch (this.mode){
            case 0:
                SettingsActivity instance = (SettingsActivity) this.owner;
                // onItemSelected also fires when the spinner first gets its selection. This flag
                // keeps that initial call from reapplying the language and resetting the switch.
                if (instance.userInteracted) {
                    AppLocaleList appLocale = AppLocaleList.forLanguageTags(((String[])this.source)[position]);
                    q0_2 localeExecutor = AppCompatDelegate.b;
                    Objects.requireNonNull(appLocale);
                    // Apply the chosen language through the platform where available, else store it
                    if (ApiLevel.hasLocaleManager()) {
                        Object localeManager = AppCompatDelegate.c();
                        if (localeManager != null) {
                            r_2.b(localeManager, q_2.a(((PlatformLocaleList) appLocale.impl).locales.toLanguageTags()));
                        }
                    } else if (!appLocale.equals(AppCompatDelegate.d)) {
                        synchronized (AppCompatDelegate.i) {
                            AppCompatDelegate.d = appLocale;
                            AppCompatDelegate.b();
                        }
                    }

                    if (Locale.getDefault().getLanguage().equals("en")) {
                        instance.experimentSwitch.setVisibility(View.VISIBLE);
                    } else {
                        instance.experimentSwitch.setVisibility(View.GONE);
                    }
                    // A non-English choice leaves the switch INVISIBLE, overriding GONE above. It
                    // also turns the experiment off and saves 0 for it.
                    if (!((String[])this.source)[position].equals("en")) {
                        ((SettingsActivity)this.owner).experimentSwitch.setVisibility(View.INVISIBLE);
                        ((SettingsActivity)this.owner).experimentSwitch.setChecked(false);
                        instance.switchState = 0;
                        ((SettingsActivity) this.owner).prefsEditor.putInt(((SettingsActivity)this.owner).getString(R.string.FILE_KEY_EARTRAINING_EXPEARINTVLSON), ((SettingsActivity)this.owner).switchState);
                        ((SettingsActivity)this.owner).prefsEditor.apply();
                    }
                }
            break;
            case 1:
                ((FragmentExerciseSelectEarIntervalsMelodic)this.owner).settingsEditor.putInt(((FragmentExerciseSelectEarIntervalsMelodic)this.owner).getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODIC_INTERVAL_SELECTION_MAIN), ((Spinner)this.source).getSelectedItemPosition());
                ((FragmentExerciseSelectEarIntervalsMelodic)this.owner).settingsEditor.apply();
            break;
            default:
                SharedPreferences.Editor editor = ((FragmentExerciseSelectEarTriadInversions)this.owner).settingsPrefs.edit();
                editor.putInt(((FragmentExerciseSelectEarTriadInversions)this.owner).getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_TRIAD_ALTERATION), ((Spinner)this.source).getSelectedItemPosition());
                editor.apply();
            break;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> pp){

    }
}
