/*
 * Holds one page of tracers, with total, pageNum and pageSize beside the list of entries.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class SIntendTracers implements Serializable {
	public int total, pageNum, pageSize;
	public List<SIntendTracer> list;

	public static class SIntendTracer {
		public String tracerId, tracerName, tracerAccount, periodOfValidity;
		public int count;
	}

}
