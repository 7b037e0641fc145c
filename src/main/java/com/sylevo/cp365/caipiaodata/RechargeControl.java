/*
 * Decodes reply 2658 into a header of status, activity and switch strings, followed by a counted
 * list of RechargeWayEntity records. parse reads the header in a fixed order, then a short count,
 * then calls RechargeWayEntity.parse once per record on the same stream. Each nested read
 * therefore depends on the exact position the previous read left behind. Any failed read,
 * including a record that comes back null, discards the whole result and returns null. A
 * successful parse closes the stream for any id.
 */
package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.DataReader;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值方式控制
 */
public class RechargeControl {
	private static final String TAG = LogUtils.getTag(RechargeControl.class);

	String stateKey; // 返回状态值
	String stateValue; // 状态描述
	String reserve; // 充值活动内容
	String control; // 充值开关控制
	String active_info;
	String showYhm; // 使用优惠码充值方式
	String wapCode; // wap 跳转
	short pageCount;

	/**
	 * parse fills this list in stream order through getList. It is the same list getList returns,
	 * so callers see exactly the records that were read.
	 */
	public List<RechargeWayEntity> mList = new ArrayList<RechargeControl.RechargeWayEntity>();


	public String getActive_info() {
		return active_info;
	}

	public String getControl() {
		return control;
	}

	public List getList() {
		return mList;
	}

	public short getPageCount() {
		return pageCount;
	}

	public String getReserve() {
		return reserve;
	}

	public String getShowYhm() {
		return showYhm;
	}

	public String getStateKey() {
		return stateKey;
	}

	public String getStateValue() {
		return stateValue;
	}

	public String getWapCode() {
		return wapCode;
	}

	public void setActive_info(String active_info) {
		this.active_info = active_info;
	}

	public void setControl(String control) {
		this.control = control;
	}

	public void setList(List mList) {
		this.mList = mList;
	}

	public void setPageCount(short pageCount) {
		this.pageCount = pageCount;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public void setShowYhm(String showYhm) {
		this.showYhm = showYhm;
	}

	public void setStateKey(String stateKey) {
		this.stateKey = stateKey;
	}

	public void setStateValue(String stateValue) {
		this.stateValue = stateValue;
	}

	public void setWapCode(String wapCode) {
		this.wapCode = wapCode;
	}

	public static RechargeControl parse(DataInputStream dis, short id) {
		RechargeControl rc = null;
		if (dis == null)
			return rc;
		try {
			rc = new RechargeControl();
			if (id == 2658) {
				LogUtils.logDebug(TAG, " return id " + 2658);
				// The time string is only logged, but it still has to be consumed before the
				// status key can be read.
				String systemTime = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "系统时间：" + systemTime);

				rc.setStateKey(DataReader.readString(dis));
				LogUtils.logDebug(TAG, "返回状态值:" + rc.getStateKey());

				rc.setStateValue(DataReader.readString(dis));
				LogUtils.logDebug(TAG, "返回状态描述:" + rc.getStateValue());

				// reserve and active_info use readText, wapCode uses readContent, and the other
				// header fields use readString. Each field must keep its reader for the stream to
				// stay aligned.
				rc.setReserve(DataReader.readText(dis));
				LogUtils.logDebug(TAG, "充值活动内容:" + rc.getReserve());

				rc.setControl(DataReader.readString(dis));
				LogUtils.logDebug(TAG, "充值类型开关:" + rc.getControl());

				rc.setActive_info(DataReader.readText(dis));
				LogUtils.logDebug(TAG, "免手续费文字内容:" + rc.getActive_info());

				rc.setShowYhm(DataReader.readString(dis));
				LogUtils.logDebug(TAG, "使用优惠码充值方式:" + rc.getShowYhm());

				rc.setWapCode(DataReader.readContent(dis));
				LogUtils.logDebug(TAG, "wap跳转:" + rc.getWapCode());
				
				rc.setPageCount(dis.readShort());
				LogUtils.logDebug(TAG, "信息条数:" + rc.getPageCount());

				// The count is a signed short, so zero or a negative value reads no records and
				// leaves mList empty. A count of 2 reads two nine-string records back to back.
				if (rc.getPageCount() != 0) {
					for (int i = 0; i < rc.getPageCount(); i++) {
						RechargeWayEntity entity = RechargeWayEntity.parse(dis);
						// Turning a null record into an exception lets the outer catch set rc to
						// null and skip the close. If record 1 of 3 is unreadable, for example,
						// the caller gets null instead of a list holding one entry.
						if (entity == null)
							throw new IOException("recharge entry " + i + " could not be read");
						rc.getList().add(entity);
					}
				}


			}

			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
			rc = null;
		}

		return rc;
	}


	/**
	 * Holds one recharge method from the 2658 reply. Every value stays a raw string, including the
	 * isYouhui and isWap flags, which are not converted to booleans here.
	 */
	public static class RechargeWayEntity {
		private static final String TAG = LogUtils.getTag(RechargeWayEntity.class);
		public String code; // 充值code
		public String logoUrl; // 充值logo
		public String name; // 充值名称
		public String content; // 充值活动内容
		public String freeContent; // 免手续费内容
		public String isYouhui; // 是否使用优惠码
		public String isWap; // 是否跳转wap
		public String yuliu1;
		public String yuliu2;

		/**
		 * Reads nine strings in fixed order. A failure returns null, and the outer parse then
		 * fails the whole reply.
		 */
		public static RechargeWayEntity parse(DataInputStream dis) {
			if (dis == null)
				return null;
			RechargeWayEntity entity = new RechargeWayEntity();
			try {
				entity.code = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "充值code" + entity.code);
				entity.logoUrl = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "充值logo:" + entity.logoUrl);
				entity.name = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "充值名称:" + entity.name);
				entity.content = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "充值活动内容:" + entity.content);
				entity.freeContent = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "免手续费内容:" + entity.freeContent);
				entity.isYouhui = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "是否使用优惠码:" + entity.isYouhui);
				entity.isWap = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "是否跳转wap:" + entity.isWap);
				entity.yuliu1 = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "yuliu1:" + entity.yuliu1);
				entity.yuliu2 = DataReader.readString(dis);
				LogUtils.logDebug(TAG, "yuliu2:" + entity.yuliu2);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return entity;
		}

	}
}
