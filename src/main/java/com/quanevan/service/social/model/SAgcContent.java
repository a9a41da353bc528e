/*
 * Content model made of pages of typed items, plus an optional single agcAudio and agcVideo. Query
 * methods scan the pages for pictures, video and audio. toLesson turns the content into an SLesson
 * and builds playlist items in one of two ways: one item per page when any page has audio, or one
 * item from agcAudio, whose breakpoint string timesStringToArray parses. The create* factories
 * return new instances with photo pages or a lone video. createVideoAgc is static; the other two
 * are instance methods that still build and return a fresh object.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.course.LectureLiveContent;
import com.quanevan.service.user.model.SUser;

import java.util.ArrayList;
import java.util.List;

public class SAgcContent extends SBaseContent {

	/** 简介 */
	public String desc;

	public eAgcType agcType;

	/**
	 * Every new instance starts with all, including those made by the create* factories.
	 */
	public eWayCreationType wayCreationType = eWayCreationType.all;

	public int agcVersion;

	public List<SAgcAttach> assets;

	public boolean hasLecture;
	public LectureLiveContent lectureContent;

	public List<SContentPage> pages;

	/** agc的附加文件 */
	public List<SAgcAttach> attachs;

	/** listen audio */
	public SAgcAudio agcAudio;

	/** listen video */
	public SAgcVideo agcVideo;

	public String snapshotUrl;

	public eQuestionType questionType;

	public String questionId;
	public String questionUrl;
	public boolean onlyVideo;        // 视频

	public String showId;

	public List<ContentBindUser> contentBindUsers;

	public long contentTimestamp;

	public String instId;

	public String createdDate;

	public boolean deleted;

	// 留言红点
	public boolean textRedDotShow;    // 文字
	public boolean audioRedDotShow;   // 音频
	public boolean postilRedDotShow;  // 笔记

	public SUser user;

	/** 个人讲评ID */
	public String textReviewId;

	/** 讲评录音的ID */
	public String audioReviewId;

	/** 个人批注 */
	public String postilCommentId;

	// Falls back to the first bound user, then to user
	public SUser getCombinedUser(String userId) {
		// user is returned only when contentBindUsers is null or empty; once bound users exist,
		// user is never used.
		if (contentBindUsers != null && contentBindUsers.size() > 0) {
			for (ContentBindUser contentBindUser : contentBindUsers) {
				// Each bound user's converted userId must be non-null for this comparison, while a
				// null argument simply matches no one.
				if (contentBindUser.toSUser().userId.equals(userId))
					return contentBindUser.toSUser();
			}
			// Reached only when no bound user matched, so the first entry wins over user.
			return contentBindUsers.get(0).toSUser();
		}
		return user;
	}

	// 试题
	public boolean hasQuestion() {
		// Decided by contentType alone; questionId and questionType are not consulted.
		return contentType == eContentType.Solvent || contentType == eContentType.AgcShow;
	}

	/**
	 * Returns the page's first item of the given type, or null when the page has no items list or
	 * nothing matches.
	 */
	private SPageItem getPageItem(SContentPage page, eFileType fileType) {
		if (page.items == null) {
			return null;
		}
		for (SPageItem pageItem : page.items) {
			if (pageItem.fileType == fileType) {
				return pageItem;
			}
		}
		return null;
	}

	// PagePhotoMix > PagePhoto
	public ArrayList<String> getPictures() {
		ArrayList<String> pictures = new ArrayList<>();
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				// Each page adds at most one URL, preferring the mix. Example: pages [mix and
				// photo, photo only, audio only] give two URLs, the first page's mix and the
				// second page's photo. A chosen item with a null contentUrl still adds null.
				SPageItem item = getPageItem(page, eFileType.PagePhotoMix);
				if (item == null) {
					item = getPageItem(page, eFileType.PagePhoto);
				}
				if (item != null) pictures.add(item.contentUrl);
			}
		}
		return pictures;
	}

	// agcVideo first, then page items
	public String getVideoUrl() {
		// getUrl prefers the transcoded output once transcoding is done, so this may return the
		// output URL instead of srcOssUrl.
		if (agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl()))
			return agcVideo.getUrl();

		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				// Returns the first PageVideo item with a non-empty URL, in page order; an item
				// with an empty URL is skipped and the search continues.
				for (SPageItem item : page.items) {
					if (item.fileType == eFileType.PageVideo) {
						if (!TextUtils.isEmpty(item.getUrl())) {
							return item.getUrl();
						}
					}
				}
			}
		}
		return null;
	}

	// page items first, then agcVideo
	public String getThumbnailUrl() {
		// This runs in the reverse order of getVideoUrl: a page video's thumbnail wins here, so
		// when both sources exist the URL and the thumbnail can come from different places.
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem item : page.items) {
					if (item.fileType == eFileType.PageVideo) {
						// The test is on a non-empty thumbnailUrl, not on the item's URL.
						if (!TextUtils.isEmpty(item.thumbnailUrl)) {
							return item.thumbnailUrl;
						}
					}
				}
			}
		}
		// agcVideo qualifies by its URL, yet its thumbnail is returned, and that thumbnail may be
		// empty or null.
		if (agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl()))
			return agcVideo.getThumbnailUrl();
		return null;
	}

	public boolean hasPicture() {
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem item : page.items) {
					// Any of four photo types counts, while getPictures reads only two. So a page
					// holding only a PagePhotoDraw item makes this true while getPictures returns
					// an empty list.
					if (item.fileType == eFileType.PagePhoto
							|| item.fileType == eFileType.PagePhotoMix
							|| item.fileType == eFileType.PagePhotoDraw
							|| item.fileType == eFileType.PagePhotoRenderings) {
						// A photo-type item with an empty URL is skipped, and the scan continues.
						if (TextUtils.isEmpty(item.contentUrl)) continue;
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasVideo() {
		// Same page scan as hasPageVideo, then agcVideo is also considered.
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem item : page.items) {
					if (item.fileType == eFileType.PageVideo) {
						if (!TextUtils.isEmpty(item.getUrl())) {
							return true;
						}
					}
				}
			}
		}
		// agcVideo counts only when it has a URL.
		return agcVideo != null && !TextUtils.isEmpty(agcVideo.getUrl());
	}

	public boolean hasPageAudio() {
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem item : page.items) {
					// Audio items are tested by contentUrl, while the video checks go through
					// getUrl.
					if (item.fileType == eFileType.PageAudio) {
						if (!TextUtils.isEmpty(item.contentUrl)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean hasPageVideo() {
		if (pages != null && pages.size() > 0) {
			for (SContentPage page : pages) {
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem item : page.items) {
					if (item.fileType == eFileType.PageVideo) {
						if (!TextUtils.isEmpty(item.getUrl())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean hasSingleAudio() {
		// Same test as SAgcAudio.hasAudio, written inline.
		return agcAudio != null && !TextUtils.isEmpty(agcAudio.audioUrl);
	}

	public boolean hasAudio() {
		// True if either source has audio, but toLesson gives page audio priority over agcAudio.
		return hasPageAudio() || hasSingleAudio();
	}

	// 老师上传的作品
	public boolean isTeachUpload() {
		// Either condition alone is enough: a combined agcType or at least one bound user.
		return agcType == eAgcType.combined || (contentBindUsers != null && contentBindUsers.size() > 0);
	}

	public SLesson toLesson() {
		SLesson lesson = new SLesson();
		// lessonId and mediaId both take this content's id.
		lesson.lessonId = id;
		lesson.mediaId = id;

		lesson.setContentType(contentType);
		lesson.snapshotUrl = snapshotUrl;
		lesson.lessonVersion = agcVersion;
		lesson.title = title;

		lesson.videoUrl = getVideoUrl();
		// Reflects page audio only; single audio reaches the lesson through audioUrl instead.
		lesson.hasAudio = hasPageAudio();
		lesson.hasPhoto = hasPicture();
		lesson.hasVideo = hasVideo();
		lesson.photoUrls = getPictures();

		// audioUrl and config stay null unless agcAudio has non-empty values; config keeps the raw
		// breakpoint string that is parsed below.
		lesson.audioUrl = agcAudio != null && !TextUtils.isEmpty(agcAudio.audioUrl) ? agcAudio.audioUrl : null;
		lesson.config = agcAudio != null && !TextUtils.isEmpty(agcAudio.breakpoint) ? agcAudio.breakpoint : null;

		lesson.hasLecture = hasLecture;
		lesson.lectureContent = lectureContent;

		// Page audio takes precedence: when any page has audio, agcAudio is never turned into
		// items, even if it is present.
		if (hasPageAudio()) {
			ArrayList<AgcAudioItem> agcAudioItems = new ArrayList<>();
			// One item per page, including pages without audio, so items line up with pages by
			// index; items for silent pages keep audioUrl unset.
			for (int index = 0; index < pages.size(); index++) {
				SContentPage page = pages.get(index);
				AgcAudioItem agcAudioItem = new AgcAudioItem();
				agcAudioItem.id = page.id;

				// Every branch sets duration from getPageDurationSafe. audioUrl ends as the URL of
				// the page's last PageAudio item.
				if (page.items == null || page.items.size() <= 0) {
					agcAudioItem.duration = page.getPageDurationSafe();
				} else {
					for (SPageItem pageItem : page.items) {
						if (pageItem.fileType == eFileType.PageAudio) {
							agcAudioItem.audioUrl = pageItem.contentUrl;
							agcAudioItem.duration = page.getPageDurationSafe();
						} else {
							agcAudioItem.duration = page.getPageDurationSafe();
						}
					}
				}

				agcAudioItems.add(agcAudioItem);
			}
			lesson.agcAudioItems = agcAudioItems;
		} else if (hasSingleAudio()) {
			ArrayList<AgcAudioItem> agcAudioItems = new ArrayList<>();

			// config can still be null here when breakpoint is empty; times is then null.
			int[] times = timesStringToArray(lesson.config);
			AgcAudioItem agcAudioItem = new AgcAudioItem();
			agcAudioItem.audioUrl = lesson.audioUrl;
			// A missing, malformed or single-zero breakpoint list gives a duration of "5".
			// Otherwise the last value is used in seconds, rounded: for "[1.0,2.5,7.4]" the last
			// value is 7400 ms, which becomes "7".
			if (times == null || (times.length == 1 && times[0] == 0)) {
				agcAudioItem.duration = "5";
			} else {
				agcAudioItem.duration = String.valueOf(Math.round(times[times.length - 1] / 1000f));
			}

			// The breakpoint string is attached only when pages are null or their count is not
			// exactly one. The audioUrl check always passes after hasSingleAudio.
			if ((pages == null || pages.size() != 1) && lesson.audioUrl != null)
				agcAudioItem.singleItemBreakPoint = lesson.config;

			agcAudioItems.add(agcAudioItem);
			lesson.agcAudioItems = agcAudioItems;
		}

		// only hasPageVideo
		if (hasPageVideo()) {
			List<String> videoUrls = new ArrayList<>();
			// Collects every PageVideo item's URL in page order, including empty or null ones,
			// even though this branch runs only when at least one URL is non-empty.
			for (int index = 0; index < pages.size(); index++) {
				SContentPage page = pages.get(index);
				if (page.items == null || page.items.size() <= 0) continue;
				for (SPageItem pageItem : page.items) {
					if (pageItem.fileType == eFileType.PageVideo) {
						videoUrls.add(pageItem.getUrl());
					}
				}
			}
			lesson.videoUrls = videoUrls;
		}
		return lesson;
	}

	// Parses "[1.0,2.5,...]" seconds into non-decreasing milliseconds
	public static int[] timesStringToArray(String timesString) {
		// Returns null for empty input or for any piece that does not parse as a float; one bad
		// piece discards the whole result.
		if (TextUtils.isEmpty(timesString)) return null;
		// Square and curly brackets are removed wherever they appear, so "{1,2}" parses the same
		// as "[1,2]".
		if (timesString.contains("["))
			timesString = timesString.replace("[", "");
		if (timesString.contains("]"))
			timesString = timesString.replace("]", "");
		if (timesString.contains("{"))
			timesString = timesString.replace("{", "");
		if (timesString.contains("}"))
			timesString = timesString.replace("}", "");
		String[] strArray = timesString.split(",");
		int[] times = new int[strArray.length];
		int lastTime = 0;
		for (int index = 0; index < strArray.length; index++) {
			try {
				// Seconds become milliseconds with truncation: 2.5 gives 2500 and 0.0015 gives 1.
				times[index] = (int) (Float.parseFloat(strArray[index]) * 1000);
				// A value below the running maximum is raised to it, so [1,3,2] gives 1000, 3000,
				// 3000. Because lastTime starts at 0, negative values become 0.
				if (times[index] < lastTime) {
					times[index] = lastTime;
				} else {
					lastTime = times[index];
				}
			} catch (Exception e) {
				return null;// 说明该interval格式有错误
			}
		}
		return times;
	}

	public static SAgcContent createVideoAgc(String srcOssUrl, String thumbnailUrl) {
		// Both URLs are required; if either is empty, the result is null.
		if (TextUtils.isEmpty(srcOssUrl) || TextUtils.isEmpty(thumbnailUrl)) return null;
		SAgcContent agcContent = new SAgcContent();
		// agcVideo has no initializer, so a new SAgcVideo is always created here, and the
		// thumbnail is also used as snapshotUrl.
		if (agcContent.agcVideo == null) agcContent.agcVideo = new SAgcVideo();
		agcContent.agcVideo.srcOssUrl = srcOssUrl;
		agcContent.agcVideo.thumbnailUrl = thumbnailUrl;
		agcContent.snapshotUrl = thumbnailUrl;
		return agcContent;
	}

	public SAgcContent createPhotoAgc(List<String> photos) {
		// A null or empty list gives null; otherwise the first photo becomes snapshotUrl.
		if (photos == null || photos.size() == 0) return null;

		SAgcContent agcContent = new SAgcContent();
		agcContent.snapshotUrl = photos.get(0);
		agcContent.pages = new ArrayList<>();
		// Each photo gets its own "5.000" page whose sortIndex equals its position, holding the
		// same URL as both PagePhoto and PagePhotoMix, so getPictures returns the mix copy.
		for (String photo : photos) {
			SContentPage page = new SContentPage();
			page.pageDuration = "5.000";
			page.sortIndex = agcContent.pages.size();
			page.items = new ArrayList<>();

			SPageItem pageItem = new SPageItem();
			pageItem.fileType = eFileType.PagePhoto;
			pageItem.contentUrl = photo;
			page.items.add(pageItem);

			SPageItem pageItemMix = new SPageItem();
			pageItemMix.fileType = eFileType.PagePhotoMix;
			pageItemMix.contentUrl = photo;
			page.items.add(pageItemMix);

			agcContent.pages.add(page);
		}
		return agcContent;
	}

	public SAgcContent createDrawAgc(String originUrl, String drawUrl, String mixUrl) {
		// Returns null only when all three URLs are empty; otherwise the page is built even if
		// some URLs are empty.
		if (TextUtils.isEmpty(originUrl) && TextUtils.isEmpty(drawUrl) && TextUtils.isEmpty(mixUrl))
			return null;

		SAgcContent agcContent = new SAgcContent();
		// snapshotUrl takes mixUrl even when mixUrl is empty.
		agcContent.snapshotUrl = mixUrl;
		agcContent.pages = new ArrayList<>();

		SContentPage page = new SContentPage();
		page.pageDuration = "5.000";
		// The list is still empty at this point, so sortIndex is 0.
		page.sortIndex = agcContent.pages.size();
		page.items = new ArrayList<>();

		SPageItem pageItem = new SPageItem();
		pageItem.fileType = eFileType.PagePhoto;
		pageItem.contentUrl = originUrl;
		page.items.add(pageItem);

		SPageItem pageItemMix = new SPageItem();
		pageItemMix.fileType = eFileType.PagePhotoMix;
		pageItemMix.contentUrl = mixUrl;
		page.items.add(pageItemMix);

		SPageItem pageItemDraw = new SPageItem();
		pageItemDraw.fileType = eFileType.PagePhotoDraw;
		pageItemDraw.contentUrl = drawUrl;
		page.items.add(pageItemDraw);

		agcContent.pages.add(page);

		return agcContent;
	}
}
