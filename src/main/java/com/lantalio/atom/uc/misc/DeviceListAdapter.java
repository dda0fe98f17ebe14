/*
 * Binds device entries into rows showing the device name, with "未知设备" when the name is empty, and
 * the session time. The bottom divider is hidden on the last row.
 */
package com.lantalio.atom.uc.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.model.res.MultiDeviceListResult.Device;
import com.lantalio.framework.adapterwrapper.QSimpleAdapter;

import java.util.List;

public final class DeviceListAdapter extends QSimpleAdapter<Device> {

	public DeviceListAdapter(Context context, List<Device> data) {
		super(context, data);
	}

	@Override
	protected View newView(Context context, ViewGroup parent) {
		View itemView = inflate(R.layout.atom_uc_device_list_item, parent);
		// bindView fetches these three ids back through getViewFromTag.
		setIdToTag(itemView, R.id.atom_uc_item_device_name);
		setIdToTag(itemView, R.id.atom_uc_device_login_date);
		setIdToTag(itemView, R.id.atom_uc_bottom_line);
		return itemView;
	}

	@Override
	protected void bindView(View view, Context context, Object item,
			int position) {
		Device device = (Device) item;
		TextView deviceName = (TextView) getViewFromTag(view,
				R.id.atom_uc_item_device_name);
		if (!TextUtils.isEmpty(device.deviceName)) {
			deviceName.setText(device.deviceName);
		} else {
			deviceName.setText("未知设备");
		}

		TextView time = (TextView) getViewFromTag(view,
				R.id.atom_uc_device_login_date);
		// An empty time clears the time text.
		if (!TextUtils.isEmpty(device.sessionCreateUpdateTime)) {
			time.setText(device.sessionCreateUpdateTime);
		} else {
			time.setText("");
		}
		View bottomLine = getViewFromTag(view, R.id.atom_uc_bottom_line);
		// Uses the live item count: with 3 devices position 2 hides the divider, and an empty
		// adapter gives -1, which no position matches.
		int lastPosition = getCount() - 1;
		if (lastPosition >= 0 && position == lastPosition) {
			// INVISIBLE rather than GONE keeps the divider's space in the row.
			bottomLine.setVisibility(View.INVISIBLE);
		} else {
			bottomLine.setVisibility(View.VISIBLE);
		}

	}

}
