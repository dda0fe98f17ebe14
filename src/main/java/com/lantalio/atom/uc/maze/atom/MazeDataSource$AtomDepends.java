package com.lantalio.atom.uc.maze.atom;

/**
 * 对atom的描述
 *
 */
public class MazeDataSource$AtomDepends extends MazeDataSource$ComponentInfo {
}
