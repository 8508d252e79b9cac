/*
 * Builds a static map from license display names to IndexedLicense objects when the class
 * initializes. The static block clears the map and registers fifteen licenses with types 0 through
 * 14; register picks each key from the type, so every type gets its own name and the map ends with
 * fifteen entries.
 */
package licenses;

import java.util.HashMap;


public abstract class LicenseRegistry {
    /**
     * Capacity 4 is only the starting size; the map grows to hold all fifteen registrations.
     */
    public static final HashMap licenseMap = new HashMap(4);

    static {
        licenseMap.clear();
        register(new IndexedLicense(0));
        register(new IndexedLicense(1));
        register(new IndexedLicense(2));
        register(new IndexedLicense(10));
        register(new IndexedLicense(11));
        register(new IndexedLicense(8));
        register(new IndexedLicense(9));
        register(new IndexedLicense(4));
        register(new IndexedLicense(7));
        register(new IndexedLicense(6));
        register(new IndexedLicense(12));
        register(new IndexedLicense(14));
        register(new IndexedLicense(13));
        register(new IndexedLicense(3));
        register(new IndexedLicense(5));
    }

    public static void register(IndexedLicense license) {
        String str;
        // Types 0 to 13 each have a name; any other value, such as 14 or -1, falls to the SIL Open
        // Font License name, so two such licenses would share one key.
        switch (license.type) {
            case 0:
                str = "Apache Software License 2.0";
                break;
            case 1:
                str = "BSD 2-Clause License";
                break;
            case 2:
                str = "BSD 3-Clause License";
                break;
            case 3:
                str = "Creative Commons Attribution 3.0 Unported";
                break;
            case 4:
                str = "Creative Commons Attribution-NoDerivs 3.0 Unported";
                break;
            case 5:
                str = "Eclipse Public License 1.0";
                break;
            case 6:
                str = "GNU General Public License 2.0";
                break;
            case 7:
                str = "GNU General Public License 3.0";
                break;
            case 8:
                str = "GNU Lesser General Public License 2.1";
                break;
            case 9:
                str = "GNU Lesser General Public License 3";
                break;
            case 10:
                str = "ISC License";
                break;
            case 11:
                str = "MIT License";
                break;
            case 12:
                str = "Mozilla Public License 1.1";
                break;
            case 13:
                str = "Mozilla Public License 2.0";
                break;
            default:
                str = "SIL Open Font License v1.1";
                break;
        }
        // put replaces any entry with the same name, so the last license registered under a name
        // wins.
        licenseMap.put(str, license);
    }
}
