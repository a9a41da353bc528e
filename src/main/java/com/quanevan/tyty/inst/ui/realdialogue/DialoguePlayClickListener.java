/*
 * Plays a chat message's voice clip when its view is tapped, tracking the one playing instance in
 * the static currentListener. onClick first resets whatever is playing and then either treats the
 * tap as a stop or calls play(). play() starts a MediaPlayer on the clip's local file, animates
 * the icon and, for received messages, sends read and listened acknowledgements. resetPlayback is
 * the shared stop path: it restores the idle icon, stops and releases a running player, reports a
 * PlayStatusType to the optional PlayStateListener and asks the list adapter to redraw. A static
 * enabled flag can switch off taps on every instance at once.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import a5.ToastUtils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.easemob.chatui.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayController;

import java.io.File;
import java.lang.ref.WeakReference;

import n1.ClickTracker;

import xp.ResourceUtils;

import zi.ChatMessageItem;

public class DialoguePlayClickListener implements View.OnClickListener{
	
	EMMessage message;
	EMVoiceMessageBody voiceBody;
	ImageView iconView = null;
	ImageView unreadView;

	private AnimationDrawable animation = null;
	/**
	 * Only one of baseAdapter and recyclerAdapter is set, depending on the adapter type passed in;
	 * both stay null for any other type, and then no redraw is requested.
	 */
	private BaseAdapter baseAdapter;
	private RecyclerView.Adapter recyclerAdapter;

	/**
	 * Shared by all instances: the listener whose clip is playing, or null when nothing is
	 * playing.
	 */
	private static DialoguePlayClickListener currentListener = null;
	private static boolean enabled = true;
	private PlayStateListener holder;

	MediaPlayer mediaPlayer = null;
	public boolean playing = false;

	WeakReference<Activity> activityRef;
	private Drawable toIconDrawable;
	private Drawable toPlayingDrawable;
	private Drawable fromPlayingDrawable;
	private Drawable fromIconDrawable;
	private ChatMessageItem messageWrapper;
	private EMMessage.ChatType chatType;
	private ChatModulesType modulesType;

	public DialoguePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, Object adapter, Activity activity, ChatModulesType modulesType) {
		this.message = message;
		// The cast assumes the message body is a voice body; any other body type throws here.
		voiceBody = (EMVoiceMessageBody) message.getBody();
		unreadView = iv_read_status;
		if (adapter instanceof BaseAdapter) {
			baseAdapter = (BaseAdapter) adapter;
			recyclerAdapter = null;
		} else if (adapter instanceof RecyclerView.Adapter) {
			recyclerAdapter = (RecyclerView.Adapter) adapter;
			baseAdapter = null;
		}
		iconView = v;
		// Must be set before initDrawables(), because the DefaultChat branch reads the activity
		// through this reference.
		activityRef = new WeakReference<Activity>(activity);
		chatType = message.getChatType();
		this.modulesType = modulesType;
		initDrawables();
	}

	/**
	 * Chooses the icons that resetPlayback restores when playback stops, one set per module type;
	 * DialogueChat loads them through ResourceUtils, and any other type loads them from the
	 * activity's resources.
	 */
	private void initDrawables() {
		switch (modulesType) {
			case DialogueChat:
				fromPlayingDrawable = ResourceUtils.getDrawable(R.drawable.ani_talking_mi_03);
				toPlayingDrawable = ResourceUtils.getDrawable(R.drawable.ani_talking_03);
				fromIconDrawable = ResourceUtils.getDrawable(R.drawable.ani_voice_from_icon);
				toIconDrawable = ResourceUtils.getDrawable(R.drawable.ani_voice_to_icon);
				break;
			case DefaultChat:
			default:
				fromPlayingDrawable = activityRef.get().getResources().getDrawable(R.drawable.chatfrom_voice_playing);
				toPlayingDrawable = activityRef.get().getResources().getDrawable(R.drawable.chatto_voice_playing);
				fromIconDrawable = activityRef.get().getResources().getDrawable(R.drawable.voice_from_icon);
				toIconDrawable = activityRef.get().getResources().getDrawable(R.drawable.voice_to_icon);
				break;
		}
	}

	public DialoguePlayClickListener(ChatMessageItem messageWrapper, ImageView v, ImageView iv_read_status, Object adapter, Activity activity, ChatModulesType modulesType) {
		this(messageWrapper.getMessage(), v, iv_read_status, adapter, activity, modulesType);
		// Set after the delegated constructor returns, so initDrawables() runs before the wrapper
		// is known.
		this.messageWrapper = messageWrapper;

	}

	public static boolean isPlayingMessage(EMMessage message) {
        // Matches by message id, not object identity, so a new listener built for the same message
        // still counts as playing.
        return currentListener != null && currentListener.message.getMsgId().equals(message.getMsgId());
	}

	private void play() {

		// When a PlayStateListener is attached, the adapter is cast to NewMessageAdapter; if its
		// own audio controller is already playing this clip's remote URL, the tap only resets the
		// holder and reports MySelfToPlayStop.
		if (this.holder != null) {
			AudioPlayController.PlayRequest currentRequest = ((NewMessageAdapter) recyclerAdapter).getAudioController().getCurrentRequest();
			if (currentRequest != null && voiceBody.getRemoteUrl() != null && voiceBody.getRemoteUrl().equals(currentRequest.getUrl()) && ((NewMessageAdapter) recyclerAdapter).isAudioPlaying()) {
				holder.onPlayReset();
				holder.onPlayStatusChanged(PlayStatusType.MySelfToPlayStop);
				return;
			}
			holder.onPlayReset();
		}

		String st = voiceBody.getLocalUrl();
		File file = new File(st);
		if (!file.exists()) {
			return;
		}
		if (activityRef.get() == null) {
			return;
		}

		// A second tap on the clip that is playing stops it instead of restarting it.
		if (isPlayingMessage(message)) {
			stopCurrentPlaying(PlayStatusType.MySelfToPlayStop);
			return;
		}

        //其他语音播放，暂停
        if (recyclerAdapter instanceof NewMessageAdapter && ((NewMessageAdapter) recyclerAdapter).isAudioPlaying()) {
            ((NewMessageAdapter) recyclerAdapter).stopAudio();
        }

		if (messageWrapper != null) {
			messageWrapper.setPlaying(true);
		}

		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(st);
			// prepare() runs synchronously, so the file is fully opened before start() is called
			// below.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and cleared before stopCurrentPlaying, so
					// resetPlayback skips its own stop and release for this finished player.
					mediaPlayer.release();
					mediaPlayer = null;
					stopCurrentPlaying(PlayStatusType.PlayFinish);
				}
			});
			playing = true;
			// Marked as current before start(), so isPlayingMessage already matches this message
			// while it plays.
			currentListener = DialoguePlayClickListener.this;
			mediaPlayer.start();
			startAnimation();
			if (message.direct() == EMMessage.Direct.RECEIVE) {
				try {
					if (!message.isAcked()) {
						message.setAcked(true);
						// Read receipts are sent only for one-to-one chats; group and chat-room
						// messages are only marked acked locally.
						if (chatType != EMMessage.ChatType.GroupChat && chatType != EMMessage.ChatType.ChatRoom) {
							EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					// If sending the receipt fails, the message is marked unacked again, so the
					// next playback retries the receipt.
					message.setAcked(false);
				}
				// The listened flag is set only while the unread marker is visible, so a missing
				// or hidden marker means no listened update.
				if (!message.isListened()&&unreadView!=null&&unreadView.getVisibility()==View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					unreadView.setVisibility(View.INVISIBLE);
					EMClient.getInstance().chatManager().setVoiceMessageListened(message);
				}
			}
		} catch (Exception e) {
			EMLog.e("VoicePlayClickListener", "play failed: " + e.getMessage());
			// On any failure, including a bad file or a non-animation icon, the player is
			// released, the UI is reset with PlayFinish and this instance stops being current.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			resetPlayback(PlayStatusType.PlayFinish);
			if (currentListener == this) {
				currentListener = null;
			}
		}
	}

    private void startAnimation() {
    	// 开始语音播放动画
        if (message.direct() == EMMessage.Direct.RECEIVE) {
			if (modulesType==ChatModulesType.DialogueChat) {
        		ResourceUtils.setImage(iconView,R.drawable.ani_voice_from_icon);
			}else{
				ResourceUtils.setImage(iconView,R.drawable.voice_from_icon);
			}
        } else {
			if (modulesType==ChatModulesType.DialogueChat) {
				ResourceUtils.setImage(iconView,R.drawable.ani_voice_to_icon);
			}else{
				ResourceUtils.setImage(iconView,R.drawable.voice_to_icon);
			}
        }
        // The cast needs the chosen drawables to be animation lists; a ClassCastException here is
        // caught by play()'s handler.
        animation = (AnimationDrawable) iconView.getDrawable();
		animation.start();
    }
    
    public static void stopCurrentPlaying(PlayStatusType playStatusType) {
		if (currentListener != null) {
            currentListener.resetPlayback(playStatusType);
			currentListener = null;
        }
    }

	public static boolean isAnyPlaying() {
		return currentListener != null && currentListener.message != null;
	}

    /**
     * Safe to call more than once: each step checks for null or a playing state first, so a second
     * call only redraws the icons and the adapter.
     */
    public void resetPlayback(PlayStatusType playStatusType) {
		if (messageWrapper != null) {
			messageWrapper.setPlaying(false);
		}
		if (holder != null) {
			holder.onPlayStatusChanged(playStatusType);
		}
        if (animation != null) {
            animation.stop();
        }
        if (message.direct() == EMMessage.Direct.RECEIVE) {
        	iconView.setImageDrawable(fromPlayingDrawable);
        }else{
            iconView.setImageDrawable(toPlayingDrawable);
        }
        // The player is stopped and released only while it is playing; a player that finished on
        // its own was already released in onCompletion.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        	mediaPlayer.stop();
        	mediaPlayer.release();
			mediaPlayer = null;
        }
        playing = false;
        if(recyclerAdapter != null){
        	recyclerAdapter.notifyDataSetChanged();
        }else if(baseAdapter != null){
			baseAdapter.notifyDataSetChanged();
        }
    }
    
    void showToast(final String message) {
    	Activity context=activityRef.get();
    	if(context!=null) {
			ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
    	}
    }

	@Override
	public void onClick(View v) {
		ClickTracker.onClick(v);
		if (!enabled) {
			return;
		}
		Activity activity = activityRef.get();
		if (activity==null) {
			return;
		}
		String st4 = activity.getResources().getString(R.string.Is_download_voice_click_later);

        // Whatever is playing is reset first and reported as OtherToPlaystop; currentListener is
        // kept only when it is this instance or another listener for the same message id.
        if(currentListener != null) {
            currentListener.resetPlayback(PlayStatusType.OtherToPlaystop);
            if (currentListener != this && !isPlayingMessage(message)) {
                currentListener = null;
            }
        }
        // A tap on the instance that was playing only stops it. A different listener for the same
        // message stays current, and play() then stops it through isPlayingMessage.
        if (currentListener != null && currentListener == this) {
			currentListener = null;
			return;
		}

        if (message.direct() == EMMessage.Direct.SEND) {
			play();
		}else{ // 收到的语音消息
			// Received clips play only once their download has succeeded and the local file
			// exists; an in-progress or failed download only shows the "try later" toast.
			if (message.status() == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					play();
				} else {
					EMLog.e("VoicePlayClickListener", "file not exist");
				}

			} else if (message.status() == EMMessage.Status.INPROGRESS) {
				showToast(st4);
			} else if (message.status() == EMMessage.Status.FAIL) {
				showToast(st4);
				// The background step does nothing; onPostExecute then redraws the list on the UI
				// thread so the failed message's row is rebound.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						if(recyclerAdapter != null){
							recyclerAdapter.notifyDataSetChanged();
						}else if (baseAdapter != null) {
							baseAdapter.notifyDataSetChanged();
                        }
					}

				}.execute();
			}

		}
	}

    /**
     * Static, so it turns tap handling on or off for every instance at once; a clip that is
     * already playing is not stopped.
     */
    public static void setEnabled(boolean enabled) {
        DialoguePlayClickListener.enabled = enabled;
    }

	public void setHolder(PlayStateListener holder) {
		this.holder = holder;
	}

	public enum ChatModulesType {
		DialogueChat,
		DefaultChat,
	}

	/**
	 * Passed to PlayStateListener.onPlayStatusChanged to say why playback ended: PlayFinish after
	 * completion or failure, OtherToPlaystop when a tap interrupts it, and MySelfToPlayStop when
	 * the same clip is tapped again.
	 */
	public enum PlayStatusType {
		PlayFinish,
		OtherToPlaystop,
		MySelfToPlayStop,
	}
}
