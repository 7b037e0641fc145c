/*
 * Decodes a time string and maximum and minimum amount strings, but only when the id is 2558, 2535
 * or 2618. For any other id the returned object holds only comId. A null stream or a failed read
 * returns null, and the stream is left open.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.DataReader;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;

public class ExpertBonus {
	private static String TAG = LogUtils.getTag(ExpertBonus.class);

	/* 数据 */
	public short comId; // 命令id
	public String systemtime; // 系统时间
	public String maxJine; // 最大金额
	public String minJine; // 最小金额

	public static ExpertBonus parse(DataInputStream dis, short id) {

		if (dis == null) {
			Logger.debug("dis", "dis" + dis);
			return null;
		}

		ExpertBonus eb = null;
		try {
			eb = new ExpertBonus();
			eb.comId = id;
			if (eb.comId == 2558 || id == 2535 || id == 2618) {
				Logger.debug(TAG, "返回消息id11:" + eb.comId);

				if (id != 3000) {
					eb.systemtime = DataReader.readString(dis);
					Logger.debug(TAG, "系统时间:" + eb.systemtime);

					eb.maxJine = DataReader.readString(dis);
					Logger.debug(TAG, "最大金额:" + eb.maxJine);

					eb.minJine = DataReader.readString(dis);
					Logger.debug(TAG, "最小金额:" + eb.minJine);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			eb = null;
		}

		return eb;
	}

}
