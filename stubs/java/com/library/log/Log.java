// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// tells whether the library's debug logging is on (Android's log level for the tag "Library").
package com.library.log;

public class Log {

    public static boolean isEnabled() {
        return android.util.Log.isLoggable("Library", android.util.Log.DEBUG);
    }
}
