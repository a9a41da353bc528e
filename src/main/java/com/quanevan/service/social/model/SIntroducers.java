/*
 * Holds one page of introducers: total, pageNum and pageSize beside the entries, each with id,
 * name, serverId and type.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;
import java.util.List;

public class SIntroducers implements Serializable {
	public int total, pageNum, pageSize;
	public List<SIntroducer> list;

	public class SIntroducer implements Serializable {
		public String introducerId, introducerName;
		public int serverId;
		public int introducerType;
	}
}
