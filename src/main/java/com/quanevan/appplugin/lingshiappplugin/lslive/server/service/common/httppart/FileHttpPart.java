/*
 * Streams a file from disk as a multipart form-data part, and only the file's base name goes into
 * the header. getContentLength reads the current file size and stores it. writeToStream then caps
 * the body at that stored size, so calling getContentLength first keeps the written bytes equal to
 * the announced length. Without that call, the size is read again at write time.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FileHttpPart extends LSHttpPart {

	private String mName;
	private String mFilePath;
	
	private byte[] mDatas;
	
	/**
	 * -1 means no size has been announced yet. Only getContentLength sets it.
	 */
	private long mFileSize = -1;
	
	public FileHttpPart(String boundary, String name, String filePath) {
		super(boundary);
		mFilePath = filePath;
		mName = name;
		File file = new File(mFilePath);
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append(LSHttpPart.kLineEnd);
		sb.append("Content-Disposition: " + "form-data;name=\"" + mName + "\";filename=\"" + file.getName() + "\"");
		sb.append(LSHttpPart.kLineEnd + "Content-Type: application/octet-stream" + LSHttpPart.kLineEnd + LSHttpPart.kLineEnd);
		mDatas = sb.toString().getBytes();
	}
	
	@Override
	public void writeToStream(OutputStream out) throws IOException {
		out.write(mDatas);
		
		// The file is opened on every write, so it must still exist when the body is sent. If it
		// is missing, FileNotFoundException is thrown after the header has already been written.
		FileInputStream is = new FileInputStream(mFilePath);
		try {
			// The size given earlier by getContentLength caps the output, so the body does not run
			// past that length.
			long fileSize = mFileSize >= 0 ? mFileSize : new File(mFilePath).length();
			byte[] bytes = new byte[128*1024];
			long totalSize = 0;
			int len;
			while((len=is.read(bytes)) > 0){
				totalSize += len;
				if(totalSize <= fileSize){
					out.write(bytes, 0, len);
				}else{
					String message = String.format("FileHttpPart.writeToStream exceeded content-length totalSize: %d file: %d", (int)totalSize,(int)fileSize);
					DCPService.aliLogService.logMessage(eLogTopic.error, "upload", "upload_fiexceededcontent_length", message);
					// write only what still fits into the announced content length
					long discard = fileSize - (totalSize - len);
					if(discard > 0){
						out.write(bytes, 0, (int)discard);
					}
					break;
				}
			}
		} finally {
			is.close();
		}
		out.write(LSHttpPart.kLineEnd.getBytes());
	}

	@Override
	public int getContentLength() {
		mFileSize = new File(mFilePath).length();
		long mDataSize = mFileSize + kLineEnd.length();
		return mDatas.length + (int)mDataSize;
	}

	@Override
	public void buildLog(StringBuilder logBuilder) {
		try {
			logBuilder.append(new String(mDatas,"UTF-8"));
			logBuilder.append(mFilePath);
			logBuilder.append(LSHttpPart.kLineEnd);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
