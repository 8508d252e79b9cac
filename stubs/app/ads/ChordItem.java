package app.ads;

/** Stand-in for a library class (not served): a plain class that lets app/ads/ObserverDispatcher.kt compile; it does nothing. */
public class ChordItem {
}
