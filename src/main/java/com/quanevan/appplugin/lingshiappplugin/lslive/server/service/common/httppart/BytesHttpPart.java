/*
 * Builds one multipart form-data part that carries an in-memory byte array as a file field. The
 * header is encoded once in the constructor. writeToStream and getContentLength both count the
 * same three pieces (header, raw bytes and a trailing CRLF), so the announced size matches the
 * output.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class BytesHttpPart extends LSHttpPart {

	private String mName;
	private String mFilename;
	private byte[] mBytes;
	
	private byte[] mDatas;
	
	public BytesHttpPart(String boundary, String name, String filename, byte[] bytes) {
		super(boundary);
		mName = name;
		mFilename = filename;
		mBytes = bytes;
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append(LSHttpPart.kLineEnd);
		sb.append("Content-Disposition: " + "form-data;name=\"" + mName + "\";filename=\"" + mFilename + "\"" + LSHttpPart.kLineEnd);
		sb.append("Content-Type: " + "application/octet-stream" + LSHttpPart.kLineEnd);
		sb.append(LSHttpPart.kLineEnd);
		// The header is encoded with the platform default charset. These same bytes are both
		// written and measured, so length and output stay in step.
		mDatas = sb.toString().getBytes();
	}

	@Override
	public void writeToStream(OutputStream out) throws IOException {
		out.write(mDatas);
		out.write(mBytes);
		out.write(LSHttpPart.kLineEnd.getBytes());
	}

	@Override
	public int getContentLength() {
		return mDatas.length + mBytes.length + LSHttpPart.kLineEnd.getBytes().length;
	}

	@Override
	public void buildLog(StringBuilder logBuilder) {
		try {
			logBuilder.append(new String(mDatas,"UTF-8"));
			logBuilder.append(LSHttpPart.kLineEnd);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
