/*
 * Writes a session's audio bytes to a new temp file through a buffered stream, so that a failed
 * evaluation can be retried from that file. Create an instance, call saveData for each chunk, then
 * call finishSave to flush and close the file; writes after that are ignored. A null
 * getSavedFilePath means the open, a write or the flush failed.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.evaluator;

import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SaveEvaluateData {

    private BufferedOutputStream _outputStream;
    /**
     * A random UUID gives each instance its own file under the temp folder.
     */
    private String _savedFilePath = FolderHelper.tempFolder + UUID.randomUUID() + ".data";
    private boolean _finished = false;
    public SaveEvaluateData(){

        try {
            _outputStream = new BufferedOutputStream(new FileOutputStream(_savedFilePath));
        } catch (IOException e) {
            e.printStackTrace();
            // With no stream, saveData and finishSave do nothing and the null path rules out a
            // retry.
            _savedFilePath = null;
        }
    }

    /**
     * The flush runs first and the close always follows; a failed flush nulls the path, and
     * _finished makes any second call do nothing.
     */
    public void finishSave(){

        if(_outputStream!=null && !_finished){
            try {
                _outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                _savedFilePath = null;
            } finally {
                try {
                    _outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            _finished = true;
        }
    }

    public String getSavedFilePath() {
        return _savedFilePath;
    }

    /**
     * Ignored when the file could not be opened or saving has already finished.
     */
    public void saveData(byte[] bytes, int offset, int len){

        if(_outputStream!=null && !_finished){
            try {
                _outputStream.write(bytes,offset,len);
            } catch (IOException e) {
                e.printStackTrace();
                // A null path tells the caller that no usable retry file exists.
                _savedFilePath = null;
            }
        }
    }
}
