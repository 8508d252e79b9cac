package filecache;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.Map;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class FileCacheEntry {
    public static Object lock = new Object();
    public static Map<String, Object> openFiles;
    public MutableLiveData<Object> state;

    public File file() {
        return null;
    }
}
