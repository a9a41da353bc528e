package com.quanevan.appplugin.lingshiappplugin.recorder;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads several files back to back as one byte stream. Raw bytes are copied, with each file's
 * header included and nothing parsed. Missing files are skipped.
 */
public class WavFileListReader implements iSpeechWavReader {

    private List<String> _audioFiles;

    private DataInputStream _curReaderIn = null;
    private String _curAudioFile = null;
    private long _curFileSize = 1;
    private long _curFilePos = 0;
    private int _curReadIndex = -1;

    private DataInputStream nextInputStream(){
        // _curReadIndex starts at -1, so the first call opens index 0. Each call continues after
        // the last file opened.
        for(_curReadIndex++; _curReadIndex < _audioFiles.size();++_curReadIndex){
            _curAudioFile = _audioFiles.get(_curReadIndex);
            File file = new File(_curAudioFile);
            if(file.exists()){
                _curFileSize = FileUtils.getFileSize(file);
                _curFilePos = 0;
                try {
                    return new DataInputStream(new BufferedInputStream(new FileInputStream(_curAudioFile)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A file that exists but cannot be opened ends the whole list; later files are
                // never read.
                break;
            }
        }
        return null;
    }

    public WavFileListReader(String audioFile){
        _audioFiles = new ArrayList<>();
        _audioFiles.add(audioFile);
    }

    public WavFileListReader(List<String> audioFiles){
        // The caller's list is kept as is, so later changes to it affect what is read.
        _audioFiles = audioFiles;
    }


    @Override
    public int readByte(byte[] workBuffer,  int pos, int len) {
        int hasRead = 0;
        for(;hasRead < len;){
            if(null == _curReaderIn){
                _curReaderIn = nextInputStream();
            }
            if(null == _curReaderIn){
                return hasRead > 0 ? hasRead : -1;
            }
            try {
                int readLen = len - hasRead;
                int readCount = _curReaderIn.read(workBuffer, pos + hasRead, readLen);
                // End of the current file drops its stream, and the loop moves on to the next
                // file. Returns -1 only when no file yielded any byte.
                if(readCount <= 0){
                    _curReaderIn = null;
                    continue;
                }
                hasRead += readCount;
                _curFilePos += readCount;

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return hasRead;
    }

    @Override
    public boolean isCanceled() {
        // File input cannot be cancelled, and finishRead has nothing to release.
        return false;
    }

    @Override
    public void finishRead() {

    }

}
