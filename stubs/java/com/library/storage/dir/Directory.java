// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// one storage folder (its kind and path) with its child folders.
package com.library.storage.dir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Directory {

    final DirType type;
    final File file;
    final List<Directory> children = new ArrayList<Directory>();

    Directory(DirType type, File file) {
        this.type = type;
        this.file = file;
    }

    public Directory addChild(DirType type, String name) {
        Directory child = new Directory(type, new File(file, name));
        children.add(child);
        return child;
    }
}
