/*
 * Shows a dialog that lists background-music songs from the app's configured song list, lets the
 * user select one, and plays a looping preview of the selected song. Selecting a song that has a
 * type first downloads it and converts it to a raw PCM file. Confirming publishes the selection to
 * AppConfig.flags and to an OnBgmSelectListener. Through the BgmControl methods, other code can
 * stream the selected song's PCM data to an AudioTrack on a background thread. The receiver
 * registered by the dialog tracks wired and Bluetooth headset state, and dismiss releases the
 * preview player, the receiver and the track.
 */
package com.quanevan.tyty.inst.ui.homework.dialog;

import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.user.model.BgmJsonModel;
import com.quanevan.service.user.model.BgmModel;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.BgmViewHolder;

import download.DownloadResult;

import audio.AudioConfig;

import player.BgmPlayer;
import audio.PlayerEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import basedialog.BaseDialog;

import resources.ResourceUtils2;

import bgm.BgmControl;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import callback.UploadCallback;

import tracker.ClickTracker;

public class SelectBgmDialog extends BaseDialog implements ListDataSource<BgmModel>, AdapterDataSource<BgmModel, BgmViewHolder>, BgmControl {

    private RecyclerView recyclerView;
    private RecyclerViewBinder<BgmModel, BgmViewHolder> binder;

    private int selectedIndex = -1;

    private List<BgmModel> bgmList;

    private OnBgmSelectListener selectListener;
    /**
     * Byte position reached in the PCM file. The playback thread advances it, startBgm and stopBgm
     * reset it to 0, and pauseBgm leaves it as it is so that resumeBgm continues from it.
     */
    private int pcmOffset = 0;
    private boolean stopped;
    /**
     * Read by the playback thread on every pass, which is why it is volatile; clearing it makes
     * that loop end.
     */
    private volatile boolean playing;
    private boolean enabled;
    public boolean headsetConnected;
    /**
     * Created lazily by playBgm and reused until stopBgm releases it and sets it to null.
     */
    private AudioTrack audioTrack;
    private BgmPlayer bgmPlayer;
    /**
     * Last PCM file opened by playBgm; the playback loop rewinds at end of data only while this is
     * non-null, and stopBgm clears it.
     */
    private RandomAccessFile pcmFile;
    /**
     * Buffer size saved by startBgm so that resumeBgm can build a track of the same size if
     * stopBgm has released the old one.
     */
    private int bufferSize;
    private HeadsetReceiver headsetReceiver;
    public OnBgmStartListener startListener;

    public SelectBgmDialog(@NonNull BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dialog_bgm_select);
        setCloseVisible(false);
        setDialogTitle(ResourceUtils2.getString(R.string.button_select_page_bgm_title));

        // A tap on the whole content area closes the dialog without confirming.
        findView(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.select_bgm_recycleview);

        BgmJsonModel selectBgmModel = AppConfig.flags.bgmJson;
        if (selectBgmModel != null) {
            // The copies carry only url, names and type, so selection toggles and PCM paths act on
            // these new objects and not on the configured song list.
            bgmList = copyBgmList(selectBgmModel.songList);
            if (bgmList.size() > 0) {
                // Preselecting the first song means its row is bound as selected, and bindItem
                // then starts its preview.
                bgmList.get(0).setSelect(true);
            }
        }

        if (bgmList == null) {
            bgmList = new ArrayList<>();
        }
        binder = new RecyclerViewBinder<>(getActivity2(), recyclerView, null, 2, 4);

        // The dialog serves as both the data source (loadData) and the item adapter
        // (createItemHolder and bindItem).
        binder.setRequester(this, this, -1);
        binder.reload();

        binder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<BgmModel, BgmViewHolder>() {
            @Override
            public void onItemClick(BgmViewHolder holder, int pos, BgmModel m) {

                // 是后端歌或前端歌
                if (m.getBgmType() != null) {// 后端歌
                    // 下载歌曲
                    // 选中后预览该歌曲
                    AppConfig.downloader.download(m.getUrl(), eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
                        @Override
                        public void onResult(boolean ret, final DownloadResult savePath) {
                            // Continues when the download succeeded or the url already names an
                            // existing local file; otherwise nothing is selected, but the list is
                            // still refreshed below.
                            if (ret || (new File(m.getUrl())).exists()) {
                                if (savePath != null) {
                                    File pcm = new File(savePath.path);
                                    File mpFile = new File(savePath.path + ".mp3");
                                    try {
                                        FileUtils.copyFile(pcm, mpFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // For a saved path of /d/song, the file is first copied to
                                    // /d/song.mp3, that copy is converted to /d/song.pcm, and then
                                    // the copy is deleted; a failed copy is only logged and
                                    // conversion still runs.
                                    String pcmPath = pcm.getParent() + "/" + pcm.getName() + ".pcm";
                                    // 转换成pcm格式
                                    AppConfig.flags.converter.reset();

                                    AppConfig.flags.converter.convert(mpFile.getAbsolutePath(), pcmPath);
                                    FileUtils.deleteFile(mpFile.getAbsolutePath());

                                    m.setPcmUrl(pcmPath);
                                    // The model's url becomes the local path, so a later click
                                    // whose download fails can still pass the local-file existence
                                    // check and reuse the file.
                                    m.setUrl(savePath.path);
                                } else if ((new File(m.getUrl())).exists()) {
                                    File pcm = new File(m.getUrl());
                                    File mpFile = new File(m.getUrl() + ".mp3");
                                    try {
                                        FileUtils.copyFile(pcm, mpFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    String pcmPath = pcm.getParent() + "/" + pcm.getName() + ".pcm";

                                    // 转换成pcm格式
                                    AppConfig.flags.converter.reset();

                                    AppConfig.flags.converter.convert(mpFile.getAbsolutePath(), pcmPath);
                                    FileUtils.deleteFile(mpFile.getAbsolutePath());

                                    m.setPcmUrl(pcmPath);
                                    m.setUrl(m.getUrl());

                                }

                                // 这个条件是没有选择的时候触发
                                if (findSelectedBgm() == null) {
                                    m.setSelect(true);
                                } else if (m == findSelectedBgm()) {// 这个条件是取消列表中已经选择了的歌曲
                                    m.setSelect(false);

                                    if (bgmPlayer != null) {
                                        bgmPlayer.stop();
                                    }
                                } else {
                                    // 选择新的歌曲时，就把原先已经选择的歌曲取消，并把选择的歌曲播放
                                    if (bgmPlayer != null) {
                                        bgmPlayer.stop();
                                    }

                                    // 后处理选中项
                                    deselectAll();

                                    m.setSelect(true);
                                }
                            }
                            // Rebinding lets bindItem start the preview for whichever row is now
                            // selected.
                            binder.notifyDataChanged();
                        }
                    });
                } else {// 前端歌
                    // Songs without a type are toggled immediately, with no download, and are
                    // given no PCM path.
                    if (findSelectedBgm() == null) {
                        m.setSelect(true);
                    } else if (m == findSelectedBgm()) {// 这个条件是取消列表中已经选择了的歌曲
                        m.setSelect(false);

                        if (bgmPlayer != null) {
                            bgmPlayer.stop();
                        }
                    } else {
                        // 选择新的歌曲时，就把原先已经选择的歌曲取消，并把选择的歌曲播放
                        if (bgmPlayer != null) {
                            bgmPlayer.stop();
                        }

                        // 后处理选中项
                        deselectAll();

                        m.setSelect(true);
                    }
                    binder.notifyDataChanged();
                }


            }
        });

        setNegativeButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
        setPositiveButton(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_ding), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);

                boolean bgmChanged = false;
                // With no selection, bgmChanged stays false. Otherwise it is true only when the
                // selected url differs from the configured one; for example, "a" against "b" gives
                // true.
                if (findCurrentBgm() != null) {
                    // 歌曲列表中的音乐发生了改变
                    bgmChanged = !TextUtils.equals(findCurrentBgm().getUrl(), AppConfig.flags.getBgmUrl());
                }

                // Written even when nothing is selected, which stores null.
                AppConfig.flags.selectedBgm = findCurrentBgm();

                if (selectListener != null) {
                    selectListener.onBgmSelected(findCurrentBgm(), bgmChanged);
                }

                dismiss();
            }
        });

        // Listens for wired plug events and Bluetooth A2DP connection changes until dismiss
        // unregisters the receiver; show registers it again after that.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        headsetReceiver = new HeadsetReceiver();
        getActivity2().registerReceiver(headsetReceiver, intentFilter);
    }

    // 找到一个选中项
    private BgmModel findSelectedBgm() {
        // Scans the binder's list, not bgmList, and returns the first selected item, or null when
        // none is selected.
        BgmModel selectBgm = null;

        for (int i = 0; i < binder.getDataList().size(); i++) {
            BgmModel bgm = binder.getItem(i);
            if (bgm.isSelect()) {
                selectBgm = bgm;
                break;
            }
        }

        return selectBgm;
    }

    /**
     * Same scan as findSelectedBgm; the confirm button, playBgm and the headset receiver use this
     * one.
     */
    private BgmModel findCurrentBgm() {
        BgmModel selectBgm = null;

        for (int i = 0; i < binder.getDataList().size(); i++) {
            BgmModel bgm = binder.getItem(i);
            if (bgm.isSelect()) {
                selectBgm = bgm;
                break;
            }
        }

        return selectBgm;
    }

    // 预览
    private void playPreview(String bgmUrl) {
        // Each preview replaces the previous player, so only one preview plays at a time.
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(bgmUrl);
            // Prepares synchronously; on an IOException the new player is released, bgmPlayer is
            // left null, and startListener is not called.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            bgmPlayer = null;
            return;
        }
        bgmPlayer = new BgmPlayer(getContext(), mediaPlayer);
        // Restarting on completion makes the preview loop until it is stopped.
        bgmPlayer.setOnCompletionListener(new PlayerEvent.OnCompletionListener() {
            @Override
            public void onCompletion(PlayerEvent event) {
                bgmPlayer.start();
            }
        });
        bgmPlayer.start();
        if (startListener != null) {
            startListener.onStart();
        }

    }

    // 从当前偏移处循环播放选中歌曲的pcm数据
    private void playBgm(int bufferSizeInBytes) throws FileNotFoundException {

        // Does nothing when no song is selected or when the selected song has no converted PCM
        // file.
        if (findCurrentBgm() == null || findCurrentBgm().getPcmUrl() == null) {
            return;
        }
        final RandomAccessFile file = new RandomAccessFile(findCurrentBgm().getPcmUrl(), "r");
        pcmFile = file;

        // An existing track is reused, so bufferSizeInBytes only takes effect when a new track is
        // built.
        if (audioTrack == null) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, AudioConfig.rate.getValueHz(), AudioFormat.CHANNEL_OUT_DEFAULT, AudioConfig.encoding, bufferSizeInBytes, AudioTrack.MODE_STREAM);
        }
        Log.i("SelectBgmDialog", "playBgm");
        // Local copies let the playback thread keep its own track and file even after stopBgm sets
        // the fields to null.
        final AudioTrack track = audioTrack;
        audioTrack.play();
        stopped = false;
        playing = true;

        // Reads and writes run off the calling thread, on the shared executor.
        AppConfig.flags.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 设置偏移值
                    file.seek(pcmOffset);
                    // The loop ends when pauseBgm clears playing, or when the track stops playing,
                    // for example after stopBgm.
                    while (playing && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        byte[] buff = new byte[1024];
                        // Reads at most 1024 bytes per pass; a result of 0 or -1 means end of
                        // data.
                        int rl = file.read(buff);

                        if (rl > 0) {
                            // 读取到了数据
                            track.write(buff, 0, rl);
                            // After three full reads the offset is 3072, so a later resume seeks
                            // there.
                            pcmOffset += rl;
                        } else {
                            // 读完,复位
                            if (pcmFile != null) {
                                // Rewinding to 0 makes the song loop for as long as playback
                                // continues.
                                pcmOffset = 0;
                                file.seek(0);
                            }
                        }
                    }
                } catch (IOException | IllegalStateException e) {
                } finally {
                    // Errors, including a track that was released mid-write, end the loop
                    // silently; the file is closed in every case.
                    try {
                        if (file != null)
                            file.close();
                    } catch (IOException e) {
                    }
                }
            }
        });

    }

    private void deselectAll() {
        for (int i = 0; i < binder.getDataList().size(); i++) {
            BgmModel bgm = binder.getItem(i);
            if (bgm.isSelect()) {
                bgm.setSelect(false);
            }
        }
        // Notifies the binder itself, so the rows are rebound even before the caller selects a new
        // item.
        binder.notifyDataChanged();
    }

    @Override
    public BgmViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BgmViewHolder(R.layout.cell_select_bgm, parent);
    }

    @Override
    public void bindItem(BgmViewHolder holder, int position, BgmModel model) {

        // Shows the Chinese name when the app language is Chinese and the English name otherwise.
        holder.songName.setText(AppConfig.KidsSetting2.language == eLan.ch ? model.getSongName() : model.getSongNameEn());
        if (model.getBgmType() != null) {
            holder.bgWithType.setImageDrawable(ResourceUtils2.getDrawable(model.getBgmCover(model.getBgmType())));
        } else {
            holder.bgWithType.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.img_bgm_none));
        }
        // A selected row gets a highlighted background, and an animated play icon if the song has
        // a type.
        if (model.isSelect()) {
            holder.cellContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_circle_switch_role));

            if (model.getBgmType() != null) {
                holder.playSong.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.animation_audio_play_rectangle));
                ((AnimationDrawable) holder.playSong.getDrawable()).start();
            } else {
                holder.playSong.setImageDrawable(null);
            }

            // Each time a selected row with a url is bound, playPreview builds a fresh player and
            // starts the song from the beginning.
            if (!TextUtils.isEmpty(model.getUrl())) {
                playPreview(model.getUrl());
            }
        } else {
            if (model.getBgmType() != null) {
                holder.playSong.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_bgm_play));
            } else {
                holder.playSong.setImageDrawable(null);
            }

            holder.cellContainer.setBackground(null);
        }
    }

    @Override
    public void loadData(int offset, int size, final DataCallback<BgmModel> callback) {
        // Ignores offset and size and always hands over the whole list in one call.
        callback.onLoaded(bgmList, null);
    }

    public void setOnBgmSelectListener(OnBgmSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnBgmStartListener(OnBgmStartListener startListener) {
        this.startListener = startListener;
    }

    public void setBgmEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void show() {
        if (binder != null) {
            binder.notifyDataChanged();
            // binder is null until onCreate has run, and onCreate registers the receiver itself,
            // so this branch only registers it again after dismiss has cleared it.
            if (headsetReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
                headsetReceiver = new HeadsetReceiver();
                getActivity2().registerReceiver(headsetReceiver, intentFilter);
            }
        }
        super.show();
    }

    public interface OnBgmSelectListener {
        void onBgmSelected(BgmModel selectBgm, boolean changed);
    }

    private List<BgmModel> copyBgmList(List<BgmModel> bgmList) {
        List<BgmModel> copyList = new ArrayList<>();


        // A null source list yields an empty list.
        if (bgmList != null) {
            for (BgmModel bgmModel : bgmList) {
                copyList.add(new BgmModel(bgmModel.getUrl(), bgmModel.getSongName(), bgmModel.getSongNameEn(), bgmModel.getBgmType()));
            }
        }

        return copyList;
    }

    public class HeadsetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                    // 没设置耳机时为-1，有线耳机断开时为0，有线耳机连接时为1，bt耳机断开时为0，bt耳机连接时为2
                    switch (intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1)) {
                        // CONNECTING counts as not connected and DISCONNECTING as still connected;
                        // losing the connection clears the global selection, and gaining it
                        // restores the current one.
                        case BluetoothA2dp.STATE_DISCONNECTED:
                        case BluetoothA2dp.STATE_CONNECTING:
                            headsetConnected = false;
                            AppConfig.flags.selectedBgm = null;
                            break;

                        case BluetoothA2dp.STATE_CONNECTED:
                        case BluetoothA2dp.STATE_DISCONNECTING:
                            headsetConnected = true;
                            AppConfig.flags.selectedBgm = findCurrentBgm();
                            break;
                    }

                } else if (intent.hasExtra("state")) {
                    // A wired plug state of 0 clears the global selection and 1 restores it; any
                    // other value changes nothing.
                    if (intent.getIntExtra("state", 0) == 0) {
                        headsetConnected = false;
                        AppConfig.flags.selectedBgm = null;
                    } else if (1 == intent.getIntExtra("state", 0)) {
                        headsetConnected = true;
                        AppConfig.flags.selectedBgm = findCurrentBgm();
                    }
                }
            }
        }
    }

    public interface OnBgmStartListener {
        void onStart();
    }

    @Override
    public void dismiss() {
        // After the base dismiss, releases the preview player, unregisters the receiver and stops
        // PCM playback.
        super.dismiss();
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }

        if (headsetReceiver != null) {
            getActivity2().unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }

        stopBgm();
    }

    @Override
    public void startBgm(int bufferSize) {
        // Starting always begins at byte 0 of the PCM file.
        this.bufferSize = bufferSize;
        this.pcmOffset = 0;

        try {
            playBgm(bufferSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeBgm() {
        try {
            // Continues from the saved pcmOffset, using the buffer size from the last startBgm
            // call.
            playBgm(bufferSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseBgm() {
        // No track exists before playBgm has run or after stopBgm has released it.
        if (audioTrack == null) return;
        if (stopped)
            return;

        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) return;
        Log.i("SelectBgmDialog", "pauseBgm");
        audioTrack.pause();
        // Clearing playing ends the playback loop, which closes the file while keeping pcmOffset.
        playing = false;
    }

    @Override
    public void stopBgm() {
        if (audioTrack == null)
            return;
        Log.i("SelectBgmDialog", "stopBgm");
        // After this, stopped stays true until playBgm runs again, so pauseBgm does nothing in
        // between.
        audioTrack.stop();
        audioTrack.release();
        pcmOffset = 0;
        playing = false;
        stopped = true;
        audioTrack = null;
        pcmFile = null;
    }
}
