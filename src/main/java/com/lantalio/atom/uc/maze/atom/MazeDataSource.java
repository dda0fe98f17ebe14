/*
 * Finds the installed eggs, which are libq_ files in the app's file data folder and in its native
 * lib folder. It reads the dependencies.dps JSON packed in each one and checks it against the
 * version list from QApplication.getVersionInfo. getAtomVersionDiff and findNewerVersion call
 * listAtoms, so each call rescans both folders and reopens every archive, while isLibSatisfied
 * rereads the asset copy of dependencies.dps through loadAssetAtom. Nothing is cached between
 * calls. compareVersions handles both plain integers and dotted versions.
 */
package com.lantalio.atom.uc.maze.atom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.uc.maze.minfo.BussinessInfo;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.storage.Storage;
import com.lantalio.tools.log.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MazeDataSource {

    /**
     * 获取sd和/data/lib下的虫卵列表(所有现存虫卵)
     */
    public static List<MazeDataSource$Atom> listAtoms() {
        List<MazeDataSource$Atom> atoms;
        try {
            // The version list is parsed once and reused for every file in both folders.
            List<BussinessInfo> info = JSON.parseArray(QApplication.getVersionInfo(), BussinessInfo.class);
            atoms = new ArrayList<>();
            // 先读SDCARD的
            String jar_path = Storage.getAppFileDir(QApplication.getContext()) + "/data/";
            File jar_folder = new File(jar_path);
            File[] files = jar_folder.listFiles();
            for (File f : files != null ? files : new File[0]) {
                // Only files whose names start with libq_ and that are larger than 100 bytes count
                // as eggs.
                if (f.getName().startsWith("libq_") && f.length() > 100) {
                    MazeDataSource$Atom atom = new MazeDataSource$Atom();
                    fillAtom(f, atom);
                    atom.location = MazeDataSource$AtomLocation.SDCard;
                    atom.haveEffect = hasMatchingInfo(info, atom);
                    // An egg whose descriptor could not be read is still added, with only location
                    // and haveEffect set.
                    atoms.add(atom);
                }
            }
            // 再读系统lib下的
            String lib_path = QApplication.getContext().getApplicationInfo().dataDir + "/lib/";
            jar_folder = new File(lib_path);
            files = jar_folder.listFiles();
            for (File f : files != null ? files : new File[0]) {
                if (f.getName().startsWith("libq_") && f.length() > 100) {
                    MazeDataSource$Atom atom = new MazeDataSource$Atom();
                    fillAtom(f, atom);
                    atom.location = MazeDataSource$AtomLocation.SystemLib;
                    atom.haveEffect = hasMatchingInfo(info, atom);
                    atoms.add(atom);
                }
            }
        } catch (Throwable e) {
            // Any other failure, such as version info that does not parse, drops everything found
            // so far and returns null. A missing folder lists no eggs.
            atoms = null;
        }
        return atoms;
    }

    /**
     * If dependencies.dps cannot be read, the atom keeps a null packageName and versionCode 0, so
     * it never matches any info entry. A version code that is not a number also leaves 0.
     */
    private static void fillAtom(File f, MazeDataSource$Atom atom) {
        EggsDepends dependency = readEggsDepends(f);
        if (dependency != null) {
            atom.packageName = dependency.packageName;
            atom.fileName = f.getName();
            atom.size = f.length();
            try {
                atom.versionCode = Integer.parseInt(dependency.versionCode);
            } catch (NumberFormatException e) {
            }
            atom.versionName = dependency.versionName;
            atom.atomDependses = dependency.atomDependenciesList;
            atom.libDependses = dependency.libDependenciesList;
        }
    }

    /**
     * 根据虫卵路径，读取虫卵里的依赖描述文件(dependencies.dps)
     */
    private static EggsDepends readEggsDepends(File f) {
        // The file is opened as a zip, and the dependencies.dps entry is copied into memory in 4
        // KB chunks, decoded as UTF-8 and parsed into EggsDepends. Any Throwable along the way is
        // swallowed and yields null.
        ZipFile zip = null;
        try {
            zip = new ZipFile(f);
            ZipEntry entry = zip.getEntry("dependencies.dps");
            InputStream is = zip.getInputStream(entry);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int len;
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            baos.flush();
            baos.close();
            return JSONObject.parseObject(new String(baos.toByteArray(), "UTF-8"), EggsDepends.class);
        } catch (Throwable e) {
            // 读取失败时返回null
        } finally {
            // The archive is closed whether parsing succeeded or not; a failed close is only
            // logged.
            if (zip != null)
                try {
                    zip.close();
                } catch (IOException e) {
                    QLog.e(e);
                }
        }
        return null;
    }

    /**
     * 判断虫卵是否有效：比较打包时虫卵依赖的atom和现在Maze实际持有的atom是否相同
     */
    private static boolean hasMatchingInfo(List<BussinessInfo> infos, MazeDataSource$Atom atom) {
        // The first info entry with the same packageName decides. Example: with info version 5,
        // versionCode 5 gives true, versionCode 6 gives false, and no matching entry gives false.
        BussinessInfo info = null;
        for (BussinessInfo i : infos)
            if (i.packageName.equals(atom.packageName)) {
                info = i;
                break;
            }
        return info != null && info.version == atom.versionCode;
    }

    /**
     * 从asset里读取构建(打包时)虫卵依赖的atom
     */
    public static MazeDataSource$Atom loadAssetAtom() {
        MazeDataSource$Atom atom = null;
        // Only IOException is caught. A missing or unreadable asset returns null, while parse
        // errors propagate; the stream is closed either way.
        try (InputStream is = QApplication.getContext().getAssets().open("dependencies.dps")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int len;
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            // The JSON keys atomDependenciesList and libDependenciesList fill atomDependses and
            // libDependses through their @JSONField names.
            atom = JSONObject.parseObject(new String(baos.toByteArray(), "UTF-8"), MazeDataSource$Atom.class);
        } catch (IOException e) {
            QLog.e(e);
        }
        return atom;
    }

    /**
     * 虫卵依赖的atom和Maze现有的atom是否相同
     * @param atomDepend 虫卵(打包时)依赖的某个atom
     * @return 版本差异(正数表示现有的高于虫卵依赖的，负数表示相反，0表示没差别)；找不到对应atom时返回-1
     */
    public static int getAtomVersionDiff(MazeDataSource$AtomDepends atomDepend) {
        // The first scanned egg with the same package decides. Example: installed versionCode 12
        // and a dependency versionCode of "10" give 2. A versionCode that is not a number throws
        // NumberFormatException to the caller.
        List<MazeDataSource$Atom> atoms = listAtoms();
        int diff = -1;
        for(MazeDataSource$Atom atom : atoms)
            if(atomDepend.packageName.equals(atom.packageName)) {
                int eggVer = Integer.parseInt(atomDepend.versionCode);
                diff = atom.versionCode - eggVer;
                break;
            }
        return diff;
    }

    /**
     * 比较虫卵(打包时)依赖的so和现在是否相符
     */
    public static boolean isLibSatisfied(MazeDataSource$LibDepends libDepends) {
        // The asset descriptor is reread on every call. Example: packaged "1.2.5" and requested
        // "1.2.3" compare to 2, so the library is satisfied.
        boolean ret = false;
        MazeDataSource$Atom info = loadAssetAtom();
        if(info != null && info.libDependses != null) {
            MazeDataSource$LibDepends pkg = null;
            for(MazeDataSource$LibDepends d : info.libDependses) {
                if(d.packageName.equals(libDepends.packageName)) {
                    pkg = d;
                    break;
                }
            }
            if(pkg != null) {
                // True when the packaged version is the same or higher; a package absent from the list gives false.
                ret = compareVersions(pkg.versionCode, libDepends.versionCode)>=0;
            }
        } else
            ret = true; // 虫卵没有依赖so
        return ret;
    }

    /**
     * 检测虫卵(package, version)现在的更高新版本，如果有则返回更高的版本号，否则返回-1
     */
    public static int findNewerVersion(MazeDataSource$Atom atom) {
        // Returns the first egg in scan order with the same package and a higher versionCode,
        // which is not necessarily the highest one. Example: an atom at 5 with copies at 8 and
        // then 10 gives 8. TextUtils.equals also treats two null package names as equal.
        List<MazeDataSource$Atom> atoms = listAtoms();
        for(MazeDataSource$Atom other : atoms) {
            if(TextUtils.equals(other.packageName, atom.packageName)) {
                if(other.versionCode>atom.versionCode) {
                    return other.versionCode;
                }
            }
        }
        return -1;
    }

    /**
     * 比较v1和v2的大小
     *
     * @return 返回正数为v1大，负数为v2大，0表示相等
     */
    public static int compareVersions(String v1, String v2) {
        // A -SNAPSHOT suffix of nine characters is cut first, so "3-SNAPSHOT" against "2" takes
        // the integer path and returns 1.
        if (v1.endsWith("-SNAPSHOT"))
            v1 = v1.substring(0, v1.length() - 9);
        if (v2.endsWith("-SNAPSHOT"))
            v2 = v2.substring(0, v2.length() - 9);
        try {
            return Integer.parseInt(v1) - Integer.parseInt(v2);
        } catch (NumberFormatException e) {
            // 不是纯数字，按点分段比较
        }
        String[] part1 = v1.split("\\.");
        String[] part2 = v2.split("\\.");
        int length = Math.max(part1.length, part2.length);
        int i;
        // The first differing segment decides: "1.2.3" vs "1.2.5" gives 3 - 5 = -2; a missing segment counts as 0.
        for (i = 0; i < length; i++) {
            String s1 = i < part1.length ? part1[i] : "0";
            String s2 = i < part2.length ? part2[i] : "0";
            if (!s1.equals(s2)) {
                // A segment that is not a number makes Integer.parseInt throw
                // NumberFormatException out of this method.
                return Integer.parseInt(s1) - Integer.parseInt(s2);
            }
        }
        return 0;
    }
}
