/*
 * Holds the closing delimiter of a multipart body, "--boundary--" plus CRLF, built once in the
 * constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class EmptyHttpPart extends LSHttpPart {

	private byte[] mDatas;
	
	public EmptyHttpPart(String boundary) {
		super(boundary);
		// For a 30-character boundary this is 30 characters, 4 dashes and 2 line-end bytes, so 36
		// bytes.
		mDatas = ("--" + mBoundary + "--" + LSHttpPart.kLineEnd).getBytes();
	}

	@Override
	public void writeToStream(OutputStream out) throws IOException {
		out.write(mDatas);
	}

	@Override
	public int getContentLength() {
		return mDatas.length;
	}

	@Override
	public void buildLog(StringBuilder logBuilder) {
		try {
			logBuilder.append(new String(mDatas,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
