/*
 * Shows one atom's details, taken from the "atomDetails" argument, and judges whether its
 * dependencies are met. onActivityCreated closes the activity if the argument is missing.
 * Otherwise it sets jarValid by comparing declared jar versions with the asset's copy, and
 * atomValid by comparing declared atom versions with the listed atoms. It then fills the text
 * labels and builds an effect line with failure reasons. Last, it adds one colored row per
 * dependency, and the header icons for those rows read the two flags.
 */
package com.lantalio.atom.uc.maze.atom;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.tools.log.QLog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Atom详情
 */
public class AtomDetailFragment extends QFragment implements View.OnClickListener {

    // 名称
    @From(R.id.atom_uc_maze_atom_detail_name)
    private TextView nameView;
    // 包名
    @From(R.id.atom_uc_maze_atom_detail_pkg)
    private TextView packageView;
    // 文件名
    @From(R.id.atom_uc_maze_atom_detail_filename)
    private TextView fileNameView;
    // 版本名
    @From(R.id.atom_uc_maze_atom_detail_version_name)
    private TextView versionNameView;
    // 版本号
    @From(R.id.atom_uc_maze_atom_detail_version_code)
    private TextView versionCodeView;
    // 文件大小
    @From(R.id.atom_uc_maze_atom_detail_size)
    private TextView sizeView;
    // 安装位置
    @From(R.id.atom_uc_maze_atom_detail_location)
    private TextView locationView;
    // 效果
    @From(R.id.atom_uc_maze_atom_detail_effect)
    private TextView effectView;
    // jar包依赖列表
    @From(R.id.atom_uc_maze_atom_detail_depends_jar)
    private LinearLayout jarDependsLayout;
    // atom依赖包列表
    @From(R.id.atom_uc_maze_atom_detail_depends_atom)
    private LinearLayout atomDependsLayout;
    @From(R.id.atom_uc_maze_atom_detail_depends_tv_jar)
    private TextView jarDependsTextView;
    @From(R.id.atom_uc_maze_atom_detail_depends_tv_atom)
    private TextView atomDependsTextView;

    // 返回
    @From(R.id.atom_uc_maze_atom_detail_back)
    private View backView;

    /**
     * Result of the jar check; true unless compareVersions gives a positive result for some
     * matched jar dependency.
     */
    public boolean jarValid = false;
    /**
     * Result of the atom check; false once a matched listed atom's versionCode is below the
     * required one.
     */
    public boolean atomValid = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.atom_uc_maze_atom_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failing injection is logged, not rethrown, so setup continues.
        try {
            // 注入资源
            Injector.inject(this);
        } catch (Exception e) {
            QLog.e(e);
        }
        // 获取atom数据
        MazeDataSource$Atom atom = getAtomArgument();
        // Null means the argument was missing; getAtomArgument has already logged why, so the
        // screen just closes.
        if (atom == null) {
            getActivity().finish();
            return;
        }

        // 判断jar依赖版本
        List<MazeDataSource$LibDepends> libDependses = atom.libDependses;
        // assetAtom is null when the asset cannot be read.
        MazeDataSource$Atom assetAtom = MazeDataSource.loadAssetAtom();
        // The comparison runs only when both lists exist and the atom declares at least one jar
        // dependency; otherwise jarValid is true.
        if (assetAtom != null && assetAtom.libDependses != null && libDependses != null && !libDependses.isEmpty()) {
            jarValid = true;
            for (MazeDataSource$LibDepends jd : libDependses) {
                for (MazeDataSource$LibDepends jarDependency : assetAtom.libDependses) {
                    // Only the first asset entry with the same package is compared; a dependency
                    // with no match leaves jarValid unchanged.
                    if (jd.packageName.equals(jarDependency.packageName)) {
                        // A positive compareVersions(required, asset) result marks the jar set
                        // invalid, and the outer loop then stops.
                        if (MazeDataSource.compareVersions(jd.versionCode, jarDependency.versionCode) > 0) {
                            // 低于依赖版本
                            jarValid = false;
                        }
                        break;
                    }
                }
                if (!jarValid) {
                    break;
                }
            }
        } else {
            jarValid = true;
        }

        //判断atom依赖版本是否有效
        atomValid = true;
        List<MazeDataSource$AtomDepends> atomDependses = atom.atomDependses;
        // A null or empty list leaves atomValid true.
        if (atomDependses != null && !atomDependses.isEmpty()) {
            List<MazeDataSource$Atom> runningAtoms = MazeDataSource.listAtoms();
            for (MazeDataSource$AtomDepends ad : atomDependses) {
                // Dependencies whose package is not among the listed atoms are skipped and do not
                // affect atomValid.
                for (MazeDataSource$Atom a : runningAtoms) {
                    if (ad.packageName.equals(a.packageName)) {
                        // For example, a running versionCode of 120 against a required "125" gives
                        // -5, so atomValid becomes false; ad.versionCode must parse as an int, or
                        // Integer.parseInt throws NumberFormatException out of this method.
                        int diff = a.versionCode - Integer.parseInt(ad.versionCode);
                        if (diff < 0) {
                            atomValid = false;
                        }
                        break;
                    }
                }
                if (!atomValid) {
                    break;
                }
            }
        }

        backView.setOnClickListener(new QOnClickListener(this));

        // The longer prefix goes first, so "com.lantalio.atom.hotel" becomes "hotel" rather than
        // "atom.hotel".
        setLabel(nameView, "名称", String.valueOf(atom.packageName).replaceAll("com.lantalio.atom.", "").replaceAll("com.lantalio.", ""));
        setLabel(packageView, "PackageName", atom.packageName);
        // For example, "libq_hotel.so" shows as "hotel"; "libq_" is removed wherever it occurs,
        // and ".so" only at the end.
        setLabel(fileNameView, "文件名", String.valueOf(atom.fileName).replaceAll("libq_", "").replaceAll("\\.so$", ""));
        setLabel(versionNameView, "VersionName", atom.versionName);
        setLabel(versionCodeView, "VersionCode", atom.versionCode + "");

        // 计算size
        long size = atom.size;
        // The pattern gives at least one integer digit and exactly two decimals, so 0.5 prints as
        // 0.50.
        DecimalFormat format = new DecimalFormat("######0.00");
        // size / 1000 is long division, so the fraction is dropped before widening: a size of
        // 2,500,000 gives 2500.0, while 999 gives 0.0, which prints as 0.00KB.
        double s = size / 1000;
        String unit = "KB";
        // The threshold applies after dividing by 1000, so 2500 becomes 2500 / 1024 = 2.44 and
        // prints as 2.44MB.
        if (s >= 1024) {
            // 大于1M的单位size高一级
            s /= 1024;
            unit = "MB";
        }

        setLabel(sizeView, "文件大小", format.format(s) + unit);
        // atom.location must be non-null here.
        setLabel(locationView, "位置", atom.location.name());

        // A result of -1 means no newer version; any other value is added to the reason.
        int newerVersion = MazeDataSource.findNewerVersion(atom);
        StringBuffer failReason = new StringBuffer();
        if (!jarValid) {
            failReason.append("<无效jar>");
        }
        if (!atomValid) {
            failReason.append("<无效Atom>");
        }

        if (newerVersion != -1) {
            failReason.append("<存在高版本(").append(newerVersion).append(")>");
        }

        // If no failure is found the reason reads "<restart>"; for example, invalid jars plus
        // newer version 7 give "<无效jar><存在高版本(7)>".
        if (failReason.length() == 0) {
            failReason.append("<restart>");
        }

        // The reason is shown only when haveEffect is false; an effective atom shows "O" in blue
        // whatever the flags say.
        if (atom.haveEffect) {
            setLabel(effectView, "Effect", "O");
            effectView.setTextColor(Color.BLUE);
        } else {
            setLabel(effectView, "Effect", "X " + failReason.toString());
            effectView.setTextColor(Color.RED);
        }

        // These calls come after the checks because the header icons read jarValid and atomValid.
        bindLibDepends(jarDependsTextView, jarDependsLayout, atom.libDependses);
        bindAtomDepends(atomDependsTextView, atomDependsLayout, atom.atomDependses);
    }

    /**
     * Returns null when the arguments or the "atomDetails" entry are missing; the exception is
     * thrown and caught here only to log a message and never reaches the caller.
     */
    private MazeDataSource$Atom getAtomArgument() {
        MazeDataSource$Atom atom = null;
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                atom = (MazeDataSource$Atom) bundle.getSerializable("atomDetails");
                if (atom == null) {
                    throw new IllegalArgumentException("can not get args from AtomFragment with key atomDetails ! ");
                }
            } else {
                throw new IllegalArgumentException("can not get args from AtomFragment ! ");
            }
        } catch (IllegalArgumentException ie) {
            QLog.e(ie);
        }
        return atom;
    }

    /**
     * Adds one row per jar dependency and sets the header's right icon. A null list shows
     * atom_uc_choose with no rows, while an empty list adds no rows and picks the icon from
     * jarValid. Returns false only for a non-null list with jarValid false.
     */
    private boolean bindLibDepends(TextView view, LinearLayout dependsLayout, List<MazeDataSource$LibDepends> libDependency) {
        boolean isDependSatisfied = true;
        if (libDependency == null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_choose, 0);
        } else {
            for (MazeDataSource$LibDepends dependency : libDependency) {
                View itemView = createDependView(dependency);
                dependsLayout.addView(itemView);
            }
            if (jarValid) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_choose, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_close_pwd_input, 0);
                isDependSatisfied = false;
            }
        }
        return isDependSatisfied;
    }

    /**
     * Mirrors bindLibDepends for atom dependencies, using atomValid to choose the icon and the
     * return value.
     */
    private boolean bindAtomDepends(TextView view, LinearLayout dependsLayout, List<MazeDataSource$AtomDepends> atomDependency) {
        boolean isDependSatisfied = true;
        if (atomDependency == null) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_choose, 0);
        } else {
            for (MazeDataSource$AtomDepends dependency : atomDependency) {
                View itemView = createDependView(dependency);
                dependsLayout.addView(itemView);
            }
            if (atomValid) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_choose, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.atom_uc_close_pwd_input, 0);
                isDependSatisfied = false;
            }
        }
        return isDependSatisfied;
    }


    /**
     * Colors each row by dependency type: jars that isLibSatisfied rejects are red; for atoms, a
     * version diff of -1 is red and a diff above 0 is opaque blue (0xff0000ff); 0, other values
     * and other types stay black. The text reads "-----package : version".
     */
    private View createDependView(MazeDataSource$ComponentInfo componentInfo) {
        TextView view = new TextView(getActivity());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        int color = Color.BLACK;
        if (componentInfo instanceof MazeDataSource$LibDepends) {
            // jar包依赖
            if (!MazeDataSource.isLibSatisfied((MazeDataSource$LibDepends) componentInfo)) {
                color = Color.RED;
            }
        } else if (componentInfo instanceof MazeDataSource$AtomDepends) {
            // atom依赖
            int diff = MazeDataSource.getAtomVersionDiff((MazeDataSource$AtomDepends) componentInfo);
            if (diff == -1) {
                color = Color.RED;
            } else if (diff > 0) {
                color = 0xff0000ff;
            }
        }
        view.setTextColor(color);
        view.setText("-----" + componentInfo.packageName + " : " + componentInfo.versionCode + "");

        return view;
    }

    /**
     * Writes "label : info"; a null info is appended as "null".
     */
    private static void setLabel(TextView view, String label, String info) {
        StringBuilder builder = new StringBuilder().append(label).append(" : ").append(info);
        view.setText(builder);
    }

    @Override
    public void onClick(View v) {
        QASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the back view is handled; it finishes the host activity, as the missing-argument
        // path does.
        int id = v.getId();
        if (id == R.id.atom_uc_maze_atom_detail_back) {
            getActivity().finish();
        }
    }
}
