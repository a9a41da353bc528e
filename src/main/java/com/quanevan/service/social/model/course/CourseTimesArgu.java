/*
 * Query argument for class-hour lookups, holding a start and end position, result figures and
 * optional filters, all as public fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.eQueryActiveType;

import java.math.BigDecimal;
import java.util.List;

public class CourseTimesArgu {
	/**
	 * Only the two positions are set here; every other field starts null and is assigned directly.
	 */
	public CourseTimesArgu(String startPos, String endPos) {
		this.startPos = startPos;
		this.endPos = endPos;
	}
	public String startPos;
	public String endPos;
	/** 可用课时 */
	public BigDecimal availableClassPeriod;
	/** 可用课时(用天返回) */
	public Integer availableClassDuration;
	/** 课时状态 */
	public ePeriodTypeSuper isExceed;

	public String studentName;
	public Integer groupId;
	public List<Integer> courseGoodsIds;
	public eQueryActiveType userStatus;
	public eGoodsSourceType courseGoodsType;
}
