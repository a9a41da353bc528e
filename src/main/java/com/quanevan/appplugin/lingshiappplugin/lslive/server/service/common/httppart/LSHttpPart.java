/*
 * Base for one piece of a multipart request body. Each subclass keeps the shared boundary, and
 * getContentLength must report exactly the bytes its writeToStream emits.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import java.io.IOException;
import java.io.OutputStream;

public abstract class LSHttpPart {
	
	/**
	 *  换行符
	 */
	protected static final String kLineEnd = "\r\n";
	
	protected String mBoundary;
	public LSHttpPart(String boundary){
		mBoundary = boundary;
	}
	
	/**
	 * 写入数据流
	 */
	abstract public void writeToStream(OutputStream out) throws IOException;
	
	/**
	 * 请求体 的长度
	 */
	abstract public int getContentLength();
	
	/**
	 * 请求体的 拼接
	 */
	abstract public void buildLog(StringBuilder logBuilder);
}
