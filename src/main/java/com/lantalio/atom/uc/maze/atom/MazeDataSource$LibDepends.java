package com.lantalio.atom.uc.maze.atom;

/**
 * 对so包的描述
 *
 */
public class MazeDataSource$LibDepends extends MazeDataSource$ComponentInfo {
}
