/*
 * Serializable record for one egg, filled either by MazeDataSource.fillAtom from a zip's
 * dependencies.dps or by fastjson from the asset copy. Only listAtoms sets location and
 * haveEffect; haveEffect starts as true, so an atom loaded from the asset keeps true.
 */
package com.lantalio.atom.uc.maze.atom;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 虫卵对象(同时也代表一个atom)
 *
 */
public class MazeDataSource$Atom implements Serializable {
    private static final long serialVersionUID = 4637882967566586395L;

    public String packageName;
    public String fileName;
    public long size;
    public int versionCode;
    public String versionName;
    public MazeDataSource$AtomLocation location;

    /**
     * 虫卵打Build之后，虫卵内所依赖的版本描述
     */
    @JSONField(name = "atomDependenciesList")
    public List<MazeDataSource$AtomDepends> atomDependses;

    /**
     * 虫卵打Build之后，虫卵依赖的so包
     */
    @JSONField(name = "libDependenciesList")
    public List<MazeDataSource$LibDepends> libDependses;

    /**
     * 虫卵的依赖关系是否和Maze实际持有的atom相同
     */
    public boolean haveEffect = true;
}
