package androidx.appcompat.app;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

/**
 * Click listener chosen by kind. Kind 10 is the piano's settings icon: it shows or hides the
 * settings panel.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10:
                FragmentToolsPiano piano = (FragmentToolsPiano) target;
                piano.settingsPanelVisible = !piano.settingsPanelVisible;
                piano.settingsPanel.setVisibility(piano.settingsPanelVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
