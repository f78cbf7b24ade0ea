// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// holds the folder tree of the DirectoryContext given to init(), makes the folders (createAll) and
// finds a folder by its kind.
package com.library.storage.dir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryManager {

    private static DirectoryManager instance;
    private final List<Directory> directories;

    private DirectoryManager(DirectoryContext context) {
        directories = context.initDirectories();
    }

    public static void init(DirectoryContext context) {
        instance = new DirectoryManager(context);
    }

    public static DirectoryManager getInstance() {
        return instance;
    }

    public void createAll() {
        for (Directory directory : all()) {
            directory.file.mkdirs();
        }
    }

    public File getDir(DirType type) {
        for (Directory directory : all()) {
            if (directory.type == type) {
                return directory.file;
            }
        }
        return null;
    }

    public String getDirPath(DirType type) {
        File dir = getDir(type);
        return dir == null ? null : dir.getAbsolutePath();
    }

    private List<Directory> all() {
        List<Directory> all = new ArrayList<Directory>(directories);
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).children);
        }
        return all;
    }
}
