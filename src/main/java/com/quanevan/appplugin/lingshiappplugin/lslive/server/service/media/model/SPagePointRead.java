/*
 * Holds the point-read items of one page and derives views of them. getValidItems builds and
 * caches the items whose needBlur is false, and the text and string getters read through that
 * cache. Changes to items made after the first call stay hidden until resetValidItems drops the
 * cache. clearInvalidPointReads and filterDataIsEmpty prune items in place, and clonePagePointRead
 * gives a page with the same index and display flags but no items.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SPagePointRead implements Serializable {

	private List<SPointReadItem> items;

	public String pageIndex;

	// 有效点读片段集合， 该集合过滤了 考试时，被模糊化的文本
	private volatile List<SPointReadItem> validItems;

	public boolean showCheckbox;//是否显示可选框

	public boolean showPointReadIndex; //是否展示点读片段的下标数字

	private boolean initClearInvalidPointReads;

	/**
	 * The list is kept by reference, so the caller's list and this page see the same additions and
	 * removals.
	 */
	public SPagePointRead(String pageIndex, List<SPointReadItem> items) {
		super();
		this.pageIndex = pageIndex;
		this.items = items;
	}

	/**
	 * Does nothing when items is null, which includes the state after filterDataIsEmpty has
	 * emptied the page.
	 */
	public void addALLItems(List<SPointReadItem> allItemList) {

		if (items != null) {

			this.items.addAll(allItemList);
		}
	}

	public void addItems(SPointReadItem item) {

		if (items != null) {
			this.items.add(item);
		}

	}

	public List<SPointReadItem> getItems() {
		return items;
	}

	public void clearInvalidPointReads(){

		// Runs at most once per instance, so items added later are not filtered by a second call.
		if (initClearInvalidPointReads){

			return;
		}

		initClearInvalidPointReads = true;

		// 删减掉空字符的token, null 或者 换行的字符
		if (items != null) {
			Iterator<SPointReadItem> iterator = items.iterator();

			while (iterator.hasNext()) {

				SPointReadItem item = iterator.next();

				if (item.orgText == null || TextUtils.isEmpty(item.orgText)
						|| item.orgText.equals("\n")) {

					iterator.remove();
				}
			}
		}

	}

	public SPagePointRead clonePagePointRead() {
		SPagePointRead item = new SPagePointRead(this.pageIndex, new ArrayList<SPointReadItem>());
		item.showPointReadIndex = this.showPointReadIndex;
		item.showCheckbox = this.showCheckbox;
		return item;
	}

	/**
	 * 过滤掉点读编辑状态中的拆分过程中没用到的token
	 */
	public int filterDataIsEmpty() {
		if (items!= null){
			Iterator<SPointReadItem> it = items.iterator();
			while (it.hasNext()) {
				SPointReadItem t = it.next();
				if (TextUtils.isEmpty(t.orgText)){
					it.remove();
				}
			}
			// An emptied list is replaced by null, so later addItems and addALLItems calls are
			// ignored and getItems returns null.
			if (items.size() == 0) {
				items = null;
				return 0;
			}
			return items.size();
		}
		return 0;
	}

	public SPointReadItem getItemAtIndex(int index) {

		if (items != null && index >= 0 && index < items.size()) {

			return items.get(index);

		} else {

			return null;
		}
	}

	/**
	 * 返回未被模糊化的点读片段
	 */
	public List<SPointReadItem> getValidItems() {

		// Double-checked locking on the volatile field builds the filtered list once and publishes
		// it to other threads.
		if (validItems == null) {

			synchronized (this) {

				if (validItems==null) {
					List<SPointReadItem> list = new ArrayList<>();
					if (items != null) {
						for (int i = 0; i < items.size(); i++) {

							if (items.get(i).needBlur == false) {
								list.add(items.get(i));
							}

						}
					}
					validItems = list;
				}
			}
		}
		return validItems;
	}

	public String getValidPageText() {

		List<SPointReadItem> validItems = getValidItems();

		if (validItems != null) {

			StringBuilder stringBuilder = new StringBuilder();

			for (int i = 0; i < validItems.size(); i++) {

				String orgText = validItems.get(i).orgText;
				stringBuilder.append(orgText);

				// A CRLF goes between items, except after an empty item, after one that already
				// ends in CRLF, and after the last one; orgTexts "a", "b\r\n", "c" join to
				// "a\r\nb\r\nc".
				if (!TextUtils.isEmpty(orgText) && !orgText.endsWith("\r\n") && (i != validItems.size() - 1)) {

					stringBuilder.append("\r\n");
				}
			}
			return stringBuilder.toString();
		}

		return "";
	}

	public String getValidPageTransText() {

		List<SPointReadItem> validItems = getValidItems();

		if (validItems != null) {

			StringBuilder stringBuilder = new StringBuilder();

			for (int i = 0; i < validItems.size(); i++) {

				String transText = validItems.get(i).transText;
				// A null translation adds nothing, and the same CRLF rule as getValidPageText
				// decides the separators.
				if (transText != null) {
					stringBuilder.append(transText);
				}

				if (!TextUtils.isEmpty(transText) && (!transText.endsWith("\r\n")) && i != validItems.size() - 1) {

					stringBuilder.append("\r\n");
				}
			}
			return stringBuilder.toString();
		}

		return "";
	}

	public List<String> getValidPointStrings() {

		List<SPointReadItem> validItems = getValidItems();

		List<String> texts = new ArrayList<>();

		if (validItems != null) {

			for (int i = 0; i < validItems.size(); i++) {

				texts.add(validItems.get(i).orgText);
			}
		}

		return texts;
	}

	/**
	 * Clearing also empties any list that getValidItems returned earlier, since that list is the
	 * same object.
	 */
	public void resetValidItems() {

		if (validItems != null){

			validItems.clear();
			validItems = null;
		}
	}

	public SPagePointRead getUnSelectPointReadPage() {


		SPagePointRead unSelectPagePointRead = clonePagePointRead();

		return unSelectPagePointRead;
	}
}
