/*
 * Serves as a click listener in two modes selected by kind. Kind 3 mirrors the android:onClick
 * attribute: on the first click it searches the view's context and its base contexts for a public
 * method of the given name taking a View, caches that method and its context, and then invokes it
 * on every click. Kinds 0, 1 and 2 drive three linked switches on the settings screen, keeping the
 * activity's master, secondary and tertiary flags, the switches' checked and enabled states and
 * the saved settings in step. The fields are shared by both modes, so their meaning depends on
 * kind.
 */
package app.listeners4;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.selrara.musikteori.R;
import com.selrara.musikteori.SettingsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The caller object that handles interaction with a widget view item.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction: 0 toggles the tertiary switch, 1 the master switch and 2 the
     * secondary switch; any other value takes the reflective path.
     */
    public final int kind;
    /**
     * The clicked view for kind 3, the toggled switch for the other kinds.
     */
    public final View view;
    /**
     * The android:onClick method name for kind 3, a second switch for the other kinds.
     */
    public final Object methodName;
    /**
     * The onClick method once it was found for kind 3, a third switch for the other kinds.
     */
    public Object resolvedMethod;
    /**
     * The context the onClick method is invoked on for kind 3, the settings activity for the other kinds.
     */
    public Context resolvedContext;

    /**
     * Reflective mode: resolvedMethod and resolvedContext start null and are filled in by the
     * first click.
     */
    public ViewClickHandler(View view, String androidOnClickAttribute) {
        this.kind = 3;
        this.view = view;
        this.methodName = androidOnClickAttribute;
    }

    /**
     * The three switches are stored in view, methodName and resolvedMethod, in that order, and
     * onClick casts them back to SwitchCompat. For kinds 0 and 2, view must be the child switch
     * being toggled, methodName the master switch and resolvedMethod the sibling child; for kind
     * 1, view is the master switch.
     */
    public ViewClickHandler(SettingsActivity resolvedContext, SwitchCompat methodName, SwitchCompat resolvedMethod, SwitchCompat view, int kind) {
        this.kind = kind;
        this.resolvedContext = resolvedContext;
        this.view = methodName;
        this.methodName = resolvedMethod;
        this.resolvedMethod = view;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object methodName = this.methodName;
        View view = this.view;

        switch (kind) {
            // Tertiary switch: flip its flag and checkmark, then save. If both child flags are now
            // false, the master is switched off as well: its switch is unchecked, both child
            // switches are disabled, and the master flag is saved. Example: secondary false and
            // tertiary true; a click makes tertiary false, so master becomes false.
            case 0 -> {
                SettingsActivity resolvedContext = (SettingsActivity) this.resolvedContext;
                if (!resolvedContext.tertiaryEnabled) {
                    resolvedContext.tertiaryEnabled = true;
                    ((SwitchCompat) view).setChecked(true);
                } else {
                    resolvedContext.tertiaryEnabled = false;
                    ((SwitchCompat) view).setChecked(false);
                }
                resolvedContext = (SettingsActivity) this.resolvedContext;
                // Each write rereads the flag from the activity, with the key taken from string
                // resources; apply() saves in the background.
                resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.ternary_setting_key), ((SettingsActivity) this.resolvedContext).tertiaryEnabled);
                ((SettingsActivity) this.resolvedContext).settingsEditor.apply();
                resolvedContext = (SettingsActivity) this.resolvedContext;
                if (!(resolvedContext.secondaryEnabled || resolvedContext.tertiaryEnabled)) {
                    resolvedContext.masterEnabled = false;
                    ((SwitchCompat) methodName).setChecked(false);
                    ((SwitchCompat) this.resolvedMethod).setEnabled(false);
                    ((SwitchCompat) view).setEnabled(false);
                    resolvedContext = (SettingsActivity) this.resolvedContext;
                    resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.master_setting_key), ((SettingsActivity) this.resolvedContext).masterEnabled);
                    ((SettingsActivity) this.resolvedContext).settingsEditor.apply();
                }
            }

            // Master switch. Turning it on sets all three flags true and checks and enables both
            // child switches. Turning it off clears only the master flag and disables the
            // children, so their flags and checkmarks stay as they were. All three flags are then
            // saved with one apply().
            case 1 -> {
                SettingsActivity resolvedContext = (SettingsActivity) this.resolvedContext;
                if (!resolvedContext.masterEnabled) {
                    resolvedContext.masterEnabled = true;
                    resolvedContext.tertiaryEnabled = true;
                    resolvedContext.secondaryEnabled = true;
                    ((SwitchCompat) view).setChecked(true);
                    ((SwitchCompat) methodName).setChecked(true);
                    ((SwitchCompat) this.resolvedMethod).setChecked(true);
                    ((SwitchCompat) methodName).setEnabled(true);
                    ((SwitchCompat) this.resolvedMethod).setEnabled(true);
                } else {
                    resolvedContext.masterEnabled = false;
                    ((SwitchCompat) view).setChecked(false);
                    ((SwitchCompat) methodName).setEnabled(false);
                    ((SwitchCompat) this.resolvedMethod).setEnabled(false);
                }
                resolvedContext = (SettingsActivity) this.resolvedContext;
                resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.master_setting_key), ((SettingsActivity) this.resolvedContext).masterEnabled);
                resolvedContext = (SettingsActivity) this.resolvedContext;
                resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.secondary_setting_key), ((SettingsActivity) this.resolvedContext).secondaryEnabled);
                resolvedContext = (SettingsActivity) this.resolvedContext;
                resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.ternary_setting_key), ((SettingsActivity) this.resolvedContext).tertiaryEnabled);
                ((SettingsActivity) this.resolvedContext).settingsEditor.apply();
            }

            // Secondary switch: the same steps as kind 0 with the two child flags swapped;
            // resolvedMethod is again the sibling switch and methodName the master switch.
            case 2 -> {
                SettingsActivity resolvedContext = (SettingsActivity) this.resolvedContext;
                if (!resolvedContext.secondaryEnabled) {
                    resolvedContext.secondaryEnabled = true;
                    ((SwitchCompat) view).setChecked(true);
                } else {
                    resolvedContext.secondaryEnabled = false;
                    ((SwitchCompat) view).setChecked(false);
                }
                resolvedContext = (SettingsActivity) this.resolvedContext;
                resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.secondary_setting_key), ((SettingsActivity) this.resolvedContext).secondaryEnabled);
                ((SettingsActivity) this.resolvedContext).settingsEditor.apply();
                resolvedContext = (SettingsActivity) this.resolvedContext;
                if (!(resolvedContext.secondaryEnabled || resolvedContext.tertiaryEnabled)) {
                    resolvedContext.masterEnabled = false;
                    ((SwitchCompat) methodName).setChecked(false);
                    ((SwitchCompat) view).setEnabled(false);
                    ((SwitchCompat) this.resolvedMethod).setEnabled(false);
                    resolvedContext = (SettingsActivity) this.resolvedContext;
                    resolvedContext.settingsEditor.putBoolean(resolvedContext.getString(R.string.master_setting_key), ((SettingsActivity) this.resolvedContext).masterEnabled);
                    ((SettingsActivity) this.resolvedContext).settingsEditor.apply();
                }
            }

            // Reflective mode. The lookup runs only while resolvedMethod is null, so after the
            // first success each click goes straight to invoke.
            default -> {
                if (resolvedMethod == null) {
                    // Walk up the context chain for a public method taking a View.
                    Context context = view.getContext();
                    // The walk checks the current context, then its base context if it is a
                    // ContextWrapper; a context that is not a wrapper ends it. Restricted contexts
                    // are skipped, and getMethod finds only public methods, inherited ones
                    // included.
                    while (context != null) {
                        try {
                            if (!context.isRestricted()) {
                                Method method = context.getClass().getMethod((String) methodName, View.class);
                                if (method != null) {
                                    this.resolvedMethod = method;
                                    this.resolvedContext = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                            // Keep finding.
                        }

                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }

                    // No context in the chain had the method. The message names the method and the
                    // view class, plus the view's resource entry name when the view has an id.
                    if (resolvedMethod == null) {
                        int id = view.getId();
                        String mIdString = id == View.NO_ID ? "" : " with id '"
                                + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + methodName
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + view.getClass() + mIdString);
                    }
                }

                // A handler's own exception comes back as InvocationTargetException and an
                // inaccessible method as IllegalAccessException; both are rethrown as
                // IllegalStateException with the cause kept.
                try {
                    ((Method) resolvedMethod).invoke(resolvedContext, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
            }

        }
    }
}
