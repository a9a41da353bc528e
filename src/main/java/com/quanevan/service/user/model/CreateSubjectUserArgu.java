/*
 * Builds the request for creating subjects for users. The outer object wraps one inner value in a
 * field named like the class. The inner value holds the subjects, the users and a service period,
 * given either as a duration or as an end date.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

import java.util.ArrayList;
import java.util.List;

public class CreateSubjectUserArgu {
	
	public CreateSubjectUserInner CreateSubjectUserArgu;
	
	public CreateSubjectUserArgu() {		
	}
	
	public CreateSubjectUserArgu(CreateSubjectUserInner inner) {
		CreateSubjectUserArgu = inner;
	}
	
	public static class CreateSubjectUserInner {
		public List<SSubject> subjects;
		public List<SimpleUser> user;

		public eTimeType timeType;

		public eTimeDurType timeDurType; //  Timedur_type (月，季，年)

		public int duration;// 服务期限


		public String endDate;

		public boolean ishomeschoolAccount;

		/**
		 * Switches to duration mode and clears endDate, so only one way of stating the period is
		 * filled at a time.
		 */
		public void setActiveDay(eTimeDurType timeDurType, int duration) {
			this.timeType = eTimeType.active_day;
			this.timeDurType = timeDurType;
			this.duration = duration;
			this.endDate = null;
		}
		
		/**
		 * End-date mode clears timeDurType and duration, mirroring setActiveDay, so whichever of
		 * the two is called last wins.
		 */
		public void setEndDate(String endDate) {
			this.endDate = endDate;
			this.timeType = eTimeType.end;
			this.timeDurType = null;
			this.duration = 0;
		}
		
		/**
		 * Converts SUser entries to SimpleUser and skips sample students or teachers; a null list
		 * leaves user null, while an empty list gives an empty one.
		 */
		public void setUser( List<SUser> list ) {
			if ( list == null ){
				this.user = null;
				return;
			}
			this.user = new ArrayList<SimpleUser>();
			for (int i=0; i < list.size(); i++) {
				SUser sUser = list.get(i);
				if ( sUser.isSampleStudentOrTeacher() )
					continue;
				
				this.user.add( new SimpleUser(sUser.userId, sUser.username, sUser.role) );
			}			
		}
	}
	
	public static class SimpleUser {
		public String userId;

		public String username;

		public eGroupRole role;

		public SimpleUser(String userId, String username, eGroupRole role) {
			this.userId = userId;
			this.username = username;
			this.role = role;
		}
	}
}
