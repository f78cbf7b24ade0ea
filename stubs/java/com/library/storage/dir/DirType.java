// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// the kinds of the app's storage folders, each laid out by a DirectoryContext.
package com.library.storage.dir;

public enum DirType {
    RESURCE, LOG, HTTP, SCREENSHOT, DEX, RES, DOWNLOAD, USER, CACHE, DATA, IMAGE
}
