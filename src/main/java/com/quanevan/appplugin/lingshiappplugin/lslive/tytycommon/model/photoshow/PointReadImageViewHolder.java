/*
 * Pools point-read switches: getNewSwitch reuses the most recently returned one or builds a fresh
 * one with its views, and removeSwitch gives switches back to the pool. The context is held
 * weakly, so building a new switch fails once the context is gone.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CustomImageView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class PointReadImageViewHolder {
	private LinkedList<ImageSelectedSwitch> mCachedImageSwith = new LinkedList<ImageSelectedSwitch>();

	private WeakReference<Context> mContext;
	private boolean mConsumeClick;

	private final int POINT_READ_RADIUS = 8;

	public ImageSelectedSwitch getNewSwitch(SPagePointRead pointRead,boolean consumeClick) {
		if (!mCachedImageSwith.isEmpty()) {
			// A pooled switch comes back as it was, whatever the arguments.
			return mCachedImageSwith.pop();
		}
		ImageView iv = null;
		Context context = mContext.get();
		if (context != null) {
			// The holder's flag, not the argument, picks a plain ImageView or a CustomImageView;
			// the argument decides whether a checkbox exists.
			if (mConsumeClick) {
				iv = new ImageView(context);
			} else {
				iv = new CustomImageView(context);
			}
			TextView textView = new TextView(context);
			textView.setWidth(0);
			textView.setHeight(0);
			textView.setTextColor(mContext.get().getResources().getColor(AppResources.color.white));
			textView.setGravity(Gravity.CENTER);
			ImageView checkbox = consumeClick ? new ImageView(context) : null;
			ImageView blurview = null;
			blurview = new ImageView(context);
			return new ImageSelectedSwitch(checkbox, textView, iv, blurview,
					AppResources.drawable.bg_point_read_no_video_p, AppResources.drawable.bg_point_read_no_video_n,
					AppResources.drawable.bg_point_read_has_video_p, AppResources.drawable.bg_point_read_has_video_n,
					POINT_READ_RADIUS);
		}
		// Reached only when the context has been collected.
		return null;
	}

	public void removeSwitch(ImageSelectedSwitch ios) {
		// The contains check keeps one switch from entering the pool twice and being handed out
		// twice.
		if (ios != null && !mCachedImageSwith.contains(ios)) {
			mCachedImageSwith.push(ios);
		}
	}

	public PointReadImageViewHolder(Context context) {
		this(context, false);
	}

	public PointReadImageViewHolder(Context context, boolean consumeClick) {
		mContext = new WeakReference<Context>(context);
		mConsumeClick = consumeClick;
	}

	public void clearAll() {
		mCachedImageSwith.clear();
	}
}
