// Stand-in for Appodeal's ApdInitializationCallback: called when initialisation ends.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
