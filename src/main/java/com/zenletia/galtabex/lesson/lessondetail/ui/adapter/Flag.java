/*
 * Holds what a list screen should show: one of four int display states (loading, empty, error or
 * normal list), a page id and the content of the empty view. setState does not check its argument
 * against the four constants.
 */
package com.zenletia.galtabex.lesson.lessondetail.ui.adapter;

import com.zenletia.galtabex.R;

public class Flag {

	//显示加载中
	public static final int STATE_SHOW_LOADING = 0;
	//显示空白
	public static final int STATE_EMPTY = 1;
	//显示加载错误
	public static final int STATE_ERROR = 2;
	//显示正常的列表
	public static final int STATE_NORMAL = 3;

	private int state;
	private int pageId;
	private EmptyMsg emptyMsg;

	/**
	 * The constructor always creates a fresh EmptyMsg, so getEmptyMsg returns a non-null value
	 * unless setEmptyMsg(null) was called. pageId starts at 0.
	 */
	public Flag(int state) {
		this.state = state;
		this.emptyMsg = new EmptyMsg();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public EmptyMsg getEmptyMsg() {
		return emptyMsg;
	}

	public void setEmptyMsg(EmptyMsg emptyMsg) {
		this.emptyMsg = emptyMsg;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	@Override
	public String toString() {
		return "Flag{" +
				"state=" + state +
				", pageId=" + pageId +
				", emptyMsg=" + emptyMsg +
				'}';
	}

	/**
	 * imgResId starts as the empty-logo drawable. textUp and textDown start as null.
	 */
	public static class EmptyMsg {
		public boolean emptyImg;
		//图片的资源id
		public Integer imgResId = R.drawable.img_empty_logo;
		//上面显示的文字
		public String textUp;
		//下面显示的文字
		public String textDown;

		@Override
		public String toString() {
			return "EmptyMsg{" +
					"emptyImg=" + emptyImg +
					", imgResId=" + imgResId +
					", textUp='" + textUp + '\'' +
					", textDown='" + textDown + '\'' +
					'}';
		}
	}
}
