/*
 * Tells which of the two scanned folders listAtoms found an egg in.
 */
package com.lantalio.atom.uc.maze.atom;

public enum MazeDataSource$AtomLocation {
    /**
     * 在sd卡上
     */
    SDCard,

    /**
     * 在系统lib目录下
     */
    SystemLib
}
