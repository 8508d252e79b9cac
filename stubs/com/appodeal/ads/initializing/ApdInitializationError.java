// Stand-in for Appodeal's ApdInitializationError: one failure of initialisation.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Throwable {
    public ApdInitializationError(String message) {
        super(message);
    }
}
