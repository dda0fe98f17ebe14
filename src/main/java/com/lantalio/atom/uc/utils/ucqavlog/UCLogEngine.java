/*
 * Builds a record of user and device identifiers plus a timestamp around a caller-given data
 * index, turns it into JSON with fastjson and hands it to QAVLog under the key "ucLogContent".
 */
package com.lantalio.atom.uc.utils.ucqavlog;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.patch.util.UCUtils;
import com.lantalio.qav.uelog.QAVLog;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;

public final class UCLogEngine {

	private Context context;

	public UCLogEngine(Context context) {
		this.context = context;
	}

	/**
	 * Any exception while gathering identifiers or serializing is caught and passed to QLog.e, so
	 * callers never see a failure.
	 */
	public final void sendLog(String dataIndex) {
		try {
			UCLogContent ucLogContent = new UCLogContent();

			Env env = new Env();
			env.userId = UCUtils.getInstance().getUserid();
			env.did = GlobalEnv.getInstance().getUid();
			env.gid = GlobalEnv.getInstance().getGid();
			env.vid = GlobalEnv.getInstance().getVid();
			// Epoch milliseconds, stored as a decimal string.
			env.time = String.valueOf(System.currentTimeMillis());
			ucLogContent.env = env;

			ucLogContent.dataIndex = dataIndex;
			ucLogContent.data = null;

			String paramName = "ucLogContent";
			String paramValue = JSON.toJSONString(ucLogContent);
			// With a null context the record is built but never sent.
			if (context != null) {
				new QAVLog(context).log(paramName, paramValue);
			}
		} catch (Exception e) {
			QLog.e(e);
		}
	}

	private static class Env implements
			Serializable {
		private static final long serialVersionUID = 1L;
		public String userId;
		public String did;
		public String gid;
		public String vid;
		public String time;
	}

	/**
	 * fastjson writes these public fields as the JSON keys.
	 */
	public static class UCLogContent implements Serializable {

		private static final long serialVersionUID = 1L;
		public Env env;
		public String dataIndex;
		public Object data;
	}
}
