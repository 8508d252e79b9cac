package app.listeners4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import accessibility.TimeoutHelper;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

import messagebar.MessageBar;
import messagebar.MessageBarCallback;
import messagebar.MessageBarManager;
import messagebar.MessageBarRecord;

/**
 * Handles both dialog buttons. Mode 0 is the negative button and only logs. Any other mode clears
 * every score file listed below and then shows a confirmation bar.
 */
public final class ScoresResetClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;

    public ScoresResetClickListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Log.d("FragmentAlertDialog", "Negative click!");
                return;
            default:
                Log.d("FragmentAlertDialog", "Positive click!");
                // Each score file is opened by a name kept in a string resource, with mode 0
                // (private). A score file not opened and cleared here keeps its scores after a
                // reset.
                SharedPreferences ffetevals = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_FETCHEVALS_SCORE), 0);
                SharedPreferences etmelevalid = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODYEVAL_SCORE), 0);
                SharedPreferences etint = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_INTERVAL_SCORE), 0);
                SharedPreferences etmelid = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_MELODY_SCORE), 0);
                SharedPreferences ettriad = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_EXERCISE_EARTRAINING_TRIAD_SCORE), 0);
                SharedPreferences tfcho = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTCHORDS_SCORE), 0);
                SharedPreferences tfintf = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTINTERVALFRETBOARD_SCORE), 0);
                SharedPreferences tfintu = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTINTERVALUKE_SCORE), 0);
                SharedPreferences tfuko = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_FIGHTUKE_SCORE), 0);
                SharedPreferences tgamesetup = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_GAMESETUP_SCORE), 0);
                SharedPreferences tkt = this.activity.getApplicationContext().getSharedPreferences(this.activity.getString(R.string.FILE_KEY_THEORY_KEYTRIALS_SCORE), 0);
                // clear() followed by apply() empties the in-memory values at once and writes to
                // disk in the background, so screens read empty scores straight away.
                SharedPreferences.Editor ffetevalsEditor = ffetevals.edit();
                ffetevalsEditor.clear();
                ffetevalsEditor.apply();
                SharedPreferences.Editor etmelevalidEditor = etmelevalid.edit();
                etmelevalidEditor.clear();
                etmelevalidEditor.apply();
                SharedPreferences.Editor etintEditor = etint.edit();
                etintEditor.clear();
                etintEditor.apply();
                SharedPreferences.Editor etmelidEditor = etmelid.edit();
                etmelidEditor.clear();
                etmelidEditor.apply();
                SharedPreferences.Editor ettriadEditor = ettriad.edit();
                ettriadEditor.clear();
                ettriadEditor.apply();
                SharedPreferences.Editor tfuchoEditor = tfcho.edit();
                tfuchoEditor.clear();
                tfuchoEditor.apply();
                SharedPreferences.Editor tfintfEditor = tfintf.edit();
                tfintfEditor.clear();
                tfintfEditor.apply();
                SharedPreferences.Editor tfuintuEditor = tfintu.edit();
                tfuintuEditor.clear();
                tfuintuEditor.apply();
                SharedPreferences.Editor tfukoEditor = tfuko.edit();
                tfukoEditor.clear();
                tfukoEditor.apply();
                SharedPreferences.Editor tktEditor = tkt.edit();
                tktEditor.clear();
                tktEditor.apply();
                SharedPreferences.Editor tgamesetupEditor = tgamesetup.edit();
                tgamesetupEditor.clear();
                tgamesetupEditor.apply();
                Log.d("FragmentAlertDialog", "All high scores are now deleted!");
                SettingsActivity settingsActivity = this.activity;
                int i = SettingsActivity.DEFAULT_INDEX;
                // Start from the activity's content view, or the window's root view
                ViewGroup content = (ViewGroup) settingsActivity.findViewById(android.R.id.content);
                View view;
                // getChildAt(0) returns null when the content view has no children. The null check
                // below covers that case as well as a missing content view.
                if (content != null) {
                    view = content.getChildAt(0);
                } else {
                    view = null;
                }
                if (view == null) {
                    view = settingsActivity.getWindow().getDecorView().getRootView();
                }
                String message = settingsActivity.getResources().getString(R.string.scoresdeleted);
                int[] styleAttrs = MessageBar.CONTENT_STYLE_ATTRS;
                ViewGroup parentGroup = null;
                // Walk up to a CoordinatorLayout, or else the content FrameLayout
                do {
                    if (view instanceof CoordinatorLayout) {
                        parentGroup = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            parentGroup = (ViewGroup) view;
                            break;
                        }
                        parentGroup = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    }
                } while (view != null);
                // This is only reached when no CoordinatorLayout or FrameLayout lies on the path.
                // The scores have already been cleared by then.
                if (parentGroup == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }
                Context context = parentGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Index 0 and 1 follow the order of CONTENT_STYLE_ATTRS, and -1 means the
                // attribute is unset. Both values are read before recycle(), since the array must
                // not be used afterwards.
                TypedArray array = context.obtainStyledAttributes(MessageBar.CONTENT_STYLE_ATTRS);
                int resourceId = array.getResourceId(0, -1);
                int resourceId1 = array.getResourceId(1, -1);
                array.recycle();
                // Both style attributes set selects the alternative content layout
                SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                        && resourceId1 != -1 ? 2131558747 : 2131558517, parentGroup, false);
                MessageBar bar = new MessageBar(context, parentGroup, layout, layout);
                ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(message);
                bar.duration = -1;
                ColorStateList tint = ColorStateList.valueOf(settingsActivity.getResources().getColor(2131100581));
                bar.view.setBackgroundTintList(tint);
                MessageBarManager manager = MessageBarManager.getInstance();
                int duration = bar.duration;
                // A duration of -2 is passed on unchanged and never goes through the accessibility
                // timeout.
                if (duration == -2) {
                    duration = -2;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    duration = TimeoutHelper.recommendedTimeout(bar.accessibilityManager, duration);
                }
                MessageBarCallback callback = bar.managerCallback;
                // The current and next records are only read and changed while holding
                // manager.lock.
                synchronized (manager.lock) {
                    if (manager.isCurrent(callback)) {
                        // Already showing: update its duration and restart the timeout
                        MessageBarRecord current = manager.current;
                        current.duration = duration;
                        manager.handler.removeCallbacksAndMessages(current);
                        manager.scheduleTimeout(manager.current);
                    } else {
                        MessageBarRecord next = manager.next;
                        // If this callback is already queued as next, only its duration changes,
                        // so repeated resets queue one bar rather than several.
                        if (next != null && callback != null && next.callback.get() == callback) {
                            manager.next.duration = duration;
                        } else {
                            manager.next = new MessageBarRecord(duration, callback);
                        }
                        MessageBarRecord current = manager.current;
                        // When cancel(current, 4) returns true, the new record stays queued as
                        // next and is not shown here.
                        if (current == null || !manager.cancel(current, 4)) {
                            manager.current = null;
                            manager.showNext();
                        }
                    }
                }
                return;
        }
    }
}
