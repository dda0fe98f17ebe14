/*
 * Serializable record of a component's file name, package, version strings and its jar and atom
 * dependency lists; it holds data only.
 */
package com.lantalio.atom.uc.maze.atom;

import java.io.Serializable;
import java.util.List;

public class EggsDepends implements Serializable {


    private static final long serialVersionUID = -327915805043655421L;

    public String fileName;
    public String packageName;
    public String versionCode;
    public String versionName;
    public List<MazeDataSource$LibDepends> libDependenciesList;
    public List<MazeDataSource$AtomDepends> atomDependenciesList;

}
