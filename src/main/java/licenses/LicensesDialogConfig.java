package licenses;

import android.content.Context;

import de.psdev.licensesdialog.model.Notice;

public final class LicensesDialogConfig {
    /**
     * Shared notice crediting the dialog library itself. IndexedLicense type 0 registers as the
     * Apache Software License 2.0.
     */
    public static final Notice NOTICE = new Notice("LicensesDialog", "http://project.example/LicensesDialog", "Copyright 2013-2016 Alex Sample", new IndexedLicense(0));
    public final Context context;
    public final int theme;

    public LicensesDialogConfig(Context context, String str, String str2, String str3, int i, int i2, boolean z) {
        this.context = context;
        this.theme = i2;
    }
}
