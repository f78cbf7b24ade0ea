/*
 * Describes the on-disk folder tree handed to DirectoryManager. initDirectories creates one root
 * named .mango_manage of type RESURCE and hangs ten typed subfolders under it, from log to image.
 */
package com.galrono.ulive_client.base;

import com.library.storage.dir.DirType;
import com.library.storage.dir.Directory;
import com.library.storage.dir.DirectoryContext;

import java.util.ArrayList;
import java.util.List;

public class DirectoryConfig extends DirectoryContext {


    public DirectoryConfig(String basePath) {
        super(basePath);
    }

    @Override
    protected List<Directory> initDirectories() {
        final List<Directory> directories = new ArrayList<>();
        // AddChild, inherited from DirectoryContext, receives the list and returns the root
        // Directory that the child entries below are attached to.
        Directory resource = AddChild(directories, DirType.RESURCE, ".mango_manage");
        resource.addChild(DirType.LOG, "log");
        resource.addChild(DirType.HTTP, "http");
        resource.addChild(DirType.SCREENSHOT, "screenshot");
        resource.addChild(DirType.DEX, "dex");
        resource.addChild(DirType.RES, "res");
        resource.addChild(DirType.DOWNLOAD, "download");
        resource.addChild(DirType.USER, "user");
        resource.addChild(DirType.CACHE, "cache");
        resource.addChild(DirType.DATA, "data");
        resource.addChild(DirType.IMAGE, "image");
        return directories;
    }
}
