/*
 * Decodes reply 2049 into a list of bet strings, followed by a timestamp, a new-bet flag, a
 * ticket-out time and a tips string. parse always returns an object. A failed read is only
 * printed, which leaves whatever fields were read before the failure, so callers cannot detect a
 * truncated reply from the result.
 */
package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.DataReader;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 某个彩种的下注信息
 */
public class JCBetList {
	public static final String TAG = LogUtils.getTag(JCBetList.class);
	public short id;
	public short count;
	public ArrayList<String> betList = new ArrayList<String>();
	public String timeStamp;
	public boolean haveNew; // true 有新下注信息 false 无
	public String outTicketTime;
	public String tipsInfo;

	public static JCBetList parse(DataInputStream dis, short id) {
		JCBetList exchangeEntrance = new JCBetList();
		exchangeEntrance.id = id;
		if (id == 2049) {
			try {
				String systemtime = DataReader.readString(dis);
				// A zero or negative count skips the loop and leaves betList empty. A count of 3
				// reads three content entries before the timestamp.
				exchangeEntrance.count = dis.readShort();
				if (exchangeEntrance.count > 0) {
					for (int i = 0; i < exchangeEntrance.count; i++) {
						String betInfo = DataReader.readContent(dis);
						exchangeEntrance.betList.add(betInfo);
					}
				}
				exchangeEntrance.timeStamp = DataReader.readString(dis);
				// Any nonzero byte becomes true, so both 1 and 5 mean there are new bets.
				exchangeEntrance.haveNew = dis.readByte() == 0 ? false : true;
				exchangeEntrance.outTicketTime = DataReader.readString(dis);
				exchangeEntrance.tipsInfo = DataReader.readString(dis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return exchangeEntrance;
	}
}
