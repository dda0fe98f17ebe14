/*
 * Maze section that lists component versions. onCreateView inflates the section layout.
 * onActivityCreated parses QApplication.getVersionInfo as a JSON array of BussinessInfo and hands
 * the result to a BusinessInfoAdapter on the injected list view.
 */
package com.lantalio.atom.uc.maze.minfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.maze.MazeSectionFragment;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.tools.log.QLog;

import java.util.List;

public class BusinessInfoFragment extends MazeSectionFragment {
    @From(R.id.atom_uc_business_info_list)
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.atom_uc_maze_minfo_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any Throwable here, such as version info that does not parse, is only logged. The list
        // view then gets no adapter, so the section shows no rows.
        try {
            String versionInfo = QApplication.getVersionInfo();
            List<BussinessInfo> infos = JSON.parseArray(versionInfo, BussinessInfo.class);
            BusinessInfoAdapter adapter = new BusinessInfoAdapter(this, getActivity(), infos);
            listView.setAdapter(adapter);
        } catch (Throwable e) {
            QLog.e(e);
        }
    }

    @Override
    public final String getSectionTitle() {
        return "组件版本信息";
    }
}
