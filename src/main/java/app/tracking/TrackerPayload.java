/*
 * Mutable holder pairing a string key with an untyped Map of extras.
 */
package app.tracking;

import java.util.Map;

public final class TrackerPayload {
    public String key;
    public Map extras;

    public TrackerPayload() {
    }
}
