/*
 * Encodes one plain text form field into bytes once, at construction: header, blank line, then the
 * value with a trailing CRLF.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringHttpPart extends LSHttpPart {

	private String mName;
	private String mValue;
	
	private byte[] mDatas;
	
	public StringHttpPart(String boundary, String name, String value) {
		super(boundary);
		mName = name;
		mValue = value;
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(mBoundary).append(LSHttpPart.kLineEnd);
		sb.append("Content-Disposition: " + "form-data;name=" + "\"").append(mName + "\"").append(LSHttpPart.kLineEnd);
		sb.append(LSHttpPart.kLineEnd);
		sb.append(mValue).append(LSHttpPart.kLineEnd);
		// Example: boundary "X", name "a" and value "b" give 5 + 41 + 2 + 3 = 51 bytes, which is
		// exactly what getContentLength returns.
		mDatas = sb.toString().getBytes();
	}

	@Override
	public void writeToStream(OutputStream out) throws IOException {
		// The pre-encoded bytes are written unchanged, so repeated writes produce identical
		// output.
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
