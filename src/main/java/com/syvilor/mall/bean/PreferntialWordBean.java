/*
 * Serializable data holder for an activity record: remaining count, progress, start and end times,
 * activity identity and link, an optional ticket record and two lists of DataBean entries. The
 * nested TicketRecord and DataBean types are Serializable too, which Java serialization of the
 * outer object requires because it holds them. Setters store values as given; no field is checked
 * or derived from another.
 */
package com.syvilor.mall.bean;

import java.io.Serializable;
import java.util.List;

public class PreferntialWordBean implements Serializable {
	/**
	 * 剩余次数
	 */
	private int todayResidueNum;
	
	/**
	 * Null until set; the setter keeps the caller's list object rather than a copy.
	 */
	private List<DataBean> redeemField;
	
	private List<DataBean> drawRecor;
	
	/**
	 * Boxed Boolean reached through two accessor pairs, getRealize/setRealize and
	 * getIsRealize/setIsRealize, which share this one field; it stays null until either setter
	 * runs.
	 */
	private Boolean isRealize;

	private String activityField;
	
	private String endTime;
	private int cgoodsIntegralId;
	private int currentPlan;
	private int activityType;

	private TicketRecord ticketRecord;
	
	/**
	 * An int, not a boolean, so callers compare numbers; it is 0 until set.
	 */
	private int isEnd;
	/**
	 * "activityName": "电子券测试（跳转URL）", （活动名称）
		"activityUrl": "www.baidu.com"       （链接URL）
	 */
	private String activityName;
	
	private String activityUrl;

	private String startTime;
	
	private int progress;
	
	private String activityId;
	
	private String taskId;

	public int getCgoodsIntegralId() {
		return cgoodsIntegralId;
	}

	public void setCgoodsIntegralId(int cgoodsIntegralId) {
		this.cgoodsIntegralId = cgoodsIntegralId;
	}

	public int getCurrentPlan() {
		return currentPlan;
	}

	public void setCurrentPlan(int currentPlan) {
		this.currentPlan = currentPlan;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getTodayResidueNum() {
		return todayResidueNum;
	}

	public void setTodayResidueNum(int todayResidueNum) {
		this.todayResidueNum = todayResidueNum;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public Boolean getRealize() {
		return isRealize;
	}

	public void setRealize(Boolean realize) {
		isRealize = realize;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getActivityField() {
		return activityField;
	}

	public void setActivityField(String activityField) {
		this.activityField = activityField;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public List<DataBean> getDrawRecor() {
		return drawRecor;
	}

	public void setDrawRecor(List<DataBean> drawRecor) {
		this.drawRecor = drawRecor;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Second accessor for isRealize, returning the same value as getRealize.
	 */
	public Boolean getIsRealize() {
		return isRealize;
	}

	public void setIsRealize(Boolean realize) {
		isRealize = realize;
	}

	public int getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(int isEnd) {
		this.isEnd = isEnd;
	}

	public TicketRecord getTicketRecord() {
		return ticketRecord;
	}

	public void setTicketRecord(TicketRecord ticketRecord) {
		this.ticketRecord = ticketRecord;
	}

	public List<DataBean> getRedeemField() {
		return redeemField;
	}

	public void setRedeemField(List<DataBean> redeemField) {
		this.redeemField = redeemField;
	}

	/**
	 * Serializable like its parent, which holds it.
	 */
	public static class TicketRecord implements Serializable {
		/**
		 * 礼物名称
		 */
		private String gift;
		/**
		 * 订单ID
		 */
		private String orderId;

		/**
		 * 领取状态
		 */
		private int status;

		public String getGift() {
			return gift;
		}

		public void setGift(String gift) {
			this.gift = gift;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}


	/**
	 * Serializable like its parent, whose lists hold it.
	 */
	public static class DataBean implements Serializable {

		private String cardFieldId;
		private String cardField;
		/**
		 * Defaults to 0, the same value reset writes back.
		 */
		private int num;
		private String pictureUrl;
		private int sort;
		private int isShow;

		public int getIsShow() {
			return isShow;
		}

		public void setIsShow(int isShow) {
			this.isShow = isShow;
		}
		/**
		 * Clears this entry in place: cardField and pictureUrl become empty strings rather than
		 * null, num returns to 0, and sort is set to pos plus one, so pos 0 gives sort 1 and pos 4
		 * gives sort 5. cardFieldId and isShow are left unchanged.
		 */
		public void reset(int pos) {
			cardField = "";
			num = 0;
			pictureUrl = "";
			sort = pos+1;
		}
		/**
		 * Copies only cardField, num and pictureUrl from data; cardFieldId, sort and isShow keep
		 * this object's values. After reset(2) then setData, sort stays 3 while the content comes
		 * from data. data must not be null, or the first getter call throws NullPointerException.
		 */
		public void setData(DataBean data) {
			cardField = data.getCardField();
			num = data.getNum();
			pictureUrl = data.getPictureUrl();
		}
		public String getCardFieldId() {
			return cardFieldId;
		}

		public void setCardFieldId(String cardFieldId) {
			this.cardFieldId = cardFieldId;
		}

		public String getCardField() {
			return cardField;
		}

		public void setCardField(String cardField) {
			this.cardField = cardField;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}
	}

}
