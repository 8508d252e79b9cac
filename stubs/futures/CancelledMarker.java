package futures;

/** Stand-in for a library class (not served): a plain class that lets androidx/work/n_2.kt compile; it does nothing. */
public class CancelledMarker {
}
