/*
 * Runs one settings-screen action per click, chosen by the kind fixed when the listener is made:
 * opening screens or web pages, flipping and saving the experiment switch, launching the paywall,
 * looking up or syncing purchases, or composing a support email. The listener keeps no state of
 * its own. It reads and writes fields of the settings activity, so that activity's preferences
 * editor, experiment switch view and paywall launcher must be set up before the first click
 * arrives.
 */
package app.listeners4;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selrara.musikteori.AboutActivity;
import com.selrara.musikteori.BetaInfoActivity;
import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;
import com.revenuecat.purchases.Purchases;

/**
 * Click handler for the settings screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 each have their own case; any other value falls to the default and opens the
     * about screen.
     */
    public final int kind;
    public final SettingsActivity activity;

    /**
     * The kind selects which settings action a click performs.
     */
    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        SettingsActivity activity = this.activity;

        switch (kind) {
            case 0 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // Open the beta information screen.
                activity.startActivity(new Intent(activity.getApplicationContext(), BetaInfoActivity.class));
            }

            case 1 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // Open the community chat channel.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://chat.example/channel/")));
            }

            case 2 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // Open the community server invite.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://invite.example/server")));
            }

            case 3 -> {
                // switchState is read as 0 or 1: a 0 becomes 1 and anything else becomes 0.
                // isEnabled is therefore the new on state, so a stored 1 always shows as checked.
                boolean isEnabled = activity.switchState == 0;
                if (isEnabled) {
                    activity.switchState = 1;
                } else {
                    activity.switchState = 0;
                }
                // The new value is saved under the experiment_switch key before the view changes,
                // so the stored and shown states agree after the click; apply() writes in the
                // background.
                activity.prefsEditor.putInt(activity.getString(R.string.experiment_switch), activity.switchState);
                activity.prefsEditor.apply();

                activity.experimentSwitch.setChecked(isEnabled);
            }

            case 4 -> {
                int debugFlag = SettingsActivity.debugFlag;
                Log.d("launchPaywallActivity", "AppDebug");
                activity.paywallLauncher.launch();
            }

            case 5 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // The answer arrives later, through CustomerInfoCallback, which opens the
                // management page or shows a toast.
                Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoCallback(activity));
            }

            case 6 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // The toast appears as soon as the sync starts, whatever its outcome; the outcome
                // itself goes to RestorePurchasesCallback.
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.RESTORE_ALREADY_IN_PROGRESS), Toast.LENGTH_SHORT).show();
                Purchases.getSharedInstance().syncPurchases(new RestorePurchasesCallback(activity));
            }

            case 7 -> {
                int debugFlag = SettingsActivity.debugFlag;
                // Email send.
                Intent email = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // recipient and subject travel as extras.
                email.setData(Uri.parse("mailto:"));
                String[] emailAddress = {"support@app.example"};
                email.putExtra(Intent.EXTRA_EMAIL, emailAddress);
                email.putExtra(Intent.EXTRA_SUBJECT, "Music Theory Helper: support");
                // With no app able to take the intent, startActivity throws
                // ActivityNotFoundException, which is caught and reported with a toast so the
                // screen stays open.
                try {
                    activity.startActivity(email);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }

            default -> {
                int debugFlag = SettingsActivity.debugFlag;
                // Open the about screen.
                activity.startActivity(new Intent(activity.getApplicationContext(), AboutActivity.class));
            }

        }
    }

}
