/*
 * Package name plus a version kept as text, which the comparison methods in MazeDataSource parse
 * later.
 */
package com.lantalio.atom.uc.maze.atom;

import java.io.Serializable;

/**
 * 依赖组件的描述(包名和版本)
 *
 */
public class MazeDataSource$ComponentInfo implements Serializable {
    private static final long serialVersionUID = 3263182992439847084L;

    public String packageName;
    public String versionCode;
}
