/*
 * Wraps one licence of the licensesdialog library behind a type number. The constructor picks the
 * delegate once, and every overridden getter then forwards to that delegate, so the name, texts,
 * version and URL all come from the chosen licence.
 */
package licenses;

import android.content.Context;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.BSD2ClauseLicense;
import de.psdev.licensesdialog.licenses.BSD3ClauseLicense;
import de.psdev.licensesdialog.licenses.CreativeCommonsAttribution30Unported;
import de.psdev.licensesdialog.licenses.CreativeCommonsAttributionNoDerivs30Unported;
import de.psdev.licensesdialog.licenses.EclipsePublicLicense10;
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense20;
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense30;
import de.psdev.licensesdialog.licenses.GnuLesserGeneralPublicLicense21;
import de.psdev.licensesdialog.licenses.GnuLesserGeneralPublicLicense3;
import de.psdev.licensesdialog.licenses.ISCLicense;
import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.licenses.MozillaPublicLicense11;
import de.psdev.licensesdialog.licenses.MozillaPublicLicense20;
import de.psdev.licensesdialog.licenses.SILOpenFontLicense11;

/**
 * A licence chosen by its type number, in the numbering of LicenseRegistry (0 Apache 2.0,
 * 11 MIT, ..., any other type SIL Open Font 1.1).
 */
public final class IndexedLicense extends License {
    /**
     * Kept exactly as passed, even when the value fell to the default branch, so it can differ
     * from the delegate's place in the table.
     */
    public final int type;
    /**
     * Set in the constructor and never null afterwards, because every branch of the switch assigns
     * it.
     */
    private final License license;

    public IndexedLicense(int type) {
        this.type = type;
        // Types 0 to 13 map one to one to the cases below, and anything else, including negatives
        // and 14 or more, gets SIL Open Font 1.1. For example, type 11 yields MITLicense and type
        // 99 yields SILOpenFontLicense11.
        switch (type) {
            case 0: license = new ApacheSoftwareLicense20(); break;
            case 1: license = new BSD2ClauseLicense(); break;
            case 2: license = new BSD3ClauseLicense(); break;
            case 3: license = new CreativeCommonsAttribution30Unported(); break;
            case 4: license = new CreativeCommonsAttributionNoDerivs30Unported(); break;
            case 5: license = new EclipsePublicLicense10(); break;
            case 6: license = new GnuGeneralPublicLicense20(); break;
            case 7: license = new GnuGeneralPublicLicense30(); break;
            case 8: license = new GnuLesserGeneralPublicLicense21(); break;
            case 9: license = new GnuLesserGeneralPublicLicense3(); break;
            case 10: license = new ISCLicense(); break;
            case 11: license = new MITLicense(); break;
            case 12: license = new MozillaPublicLicense11(); break;
            case 13: license = new MozillaPublicLicense20(); break;
            default: license = new SILOpenFontLicense11(); break;
        }
    }

    @Override
    public String getName() {
        return license.getName();
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        // Forwards the same context to the delegate's getSummaryText, so the summary shown is the
        // delegate's own.
        return license.getSummaryText(context);
    }

    @Override
    public String readFullTextFromResources(Context context) {
        // Like the summary, the full text comes from the delegate's getFullText with the caller's
        // context.
        return license.getFullText(context);
    }

    @Override
    public String getVersion() {
        return license.getVersion();
    }

    @Override
    public String getUrl() {
        return license.getUrl();
    }
}
