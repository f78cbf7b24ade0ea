// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// the app's folder layout under a base path; the subclass lists the top folders in initDirectories().
package com.library.storage.dir;

import java.io.File;
import java.util.List;

public abstract class DirectoryContext {

    private final String basePath;

    public DirectoryContext(String basePath) {
        this.basePath = basePath;
    }

    protected abstract List<Directory> initDirectories();

    public Directory AddChild(List<Directory> directories, DirType type, String name) {
        Directory directory = new Directory(type, new File(basePath, name));
        directories.add(directory);
        return directory;
    }
}
