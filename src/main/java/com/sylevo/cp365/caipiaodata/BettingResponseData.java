/*
 * Reads a betting reply from a binary stream. For any id except 3000 it reads, in order, a time
 * string, a one-byte result code and four strings: plan id, expected draw time, payout or refund
 * time, and operation type. For id 3000 only the id is recorded. Any read error returns null, and
 * the stream is left open for the caller.
 */
package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.StreamUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;

/**
 * 投注回应
 *
 */
public class BettingResponseData {
	private static String TAG = LogUtils.getTag(BettingResponseData.class);
	// 返回消息ID
	public short id;
	// 系统时间
	public String systime;
	// 返回码
	public short returnId;
	// 方案id
	public String prjId;
	// 预计开奖时间
	public String opentime;
	// 派奖时间或退款时间
	public String backtime;
	// 操作类型
	public String optType;

	public int infoNum;

	public byte supplementNum;

	public byte comNum;
	
	public static BettingResponseData parse(DataInputStream in, short id) {
		BettingResponseData data;
		if (in == null) {
			return null;
		}
		try {
			data = new BettingResponseData();
			data.id = id;
			Logger.log(TAG, "返回消息id:" + data.id);

			// Id 3000 skips the whole body, so the string fields stay null and returnId stays 0.
			// The result code below is one signed byte widened to short, so a byte of 0xFF reads
			// as -1.
			if (id != 3000) {
					// 系统时间
					data.systime = StreamUtils.readString(in);
					Logger.log(TAG, "systime:" + data.systime);

					// 返回码
					data.returnId = (short) in.readByte();
					Logger.log(TAG, "result id:" + data.returnId);

					// 方案id
					data.prjId = StreamUtils.readString(in);
					Logger.log(TAG, "prj id:" + data.prjId);

					// 预计开奖时间
					data.opentime = StreamUtils.readString(in);
					Logger.log(TAG, "opentime:" + data.opentime);

					// 派奖时间或退款时间
					data.backtime = StreamUtils.readString(in);
					Logger.log(TAG, "backtime:" + data.backtime);

					// 操作类型
					data.optType = StreamUtils.readString(in);
					Logger.log(TAG, "optType:" + data.optType);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return data;
	}

}
