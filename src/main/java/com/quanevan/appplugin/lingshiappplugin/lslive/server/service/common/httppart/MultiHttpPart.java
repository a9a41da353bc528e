/*
 * Assembles a multipart form-data body from text, file and byte-array parts that all share one
 * random boundary chosen at construction. Parts are written, logged and measured in insertion
 * order, and the closing delimiter part always comes after them. Calling getContentSize before
 * writeToStream lets file parts fix their size, so the streamed body matches the announced length.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class MultiHttpPart {
	
	private String mBoundary;
	private ArrayList<LSHttpPart> mMultiPart;
	private EmptyHttpPart mEmptyHttpPart;
	
	/**
	 * There are 64 characters here, so each boundary character is drawn uniformly from 64 choices.
	 */
	private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	public MultiHttpPart() {
		mMultiPart = new ArrayList<LSHttpPart>();
		// The closing part is built from this boundary, so the boundary must be set before it.
		mBoundary = generateBoundary();
		mEmptyHttpPart = new EmptyHttpPart(mBoundary);
	}
	
	public String getBoundary() {
		return mBoundary;
	}
	
	/**
	 * True when no parts have been added. The closing delimiter is not counted.
	 */
	public boolean isEmpty(){
		return mMultiPart.isEmpty();
	}
	
	/**
	 * 添加 文本参数  <em>name</em> : <em>value</em>
	 */
	public void addStringPart(String name,String value){
		mMultiPart.add(new StringHttpPart(mBoundary, name, value));
	}
	
	/**
	 * 添加 文件类型 <em>name</em> : <em>路径</em>
	 * @param name 上传名称
	 * @param filePath 上传文件路径
	 */
	public void addFilePart(String name,String filePath) {
		mMultiPart.add(new FileHttpPart(mBoundary, name, filePath));
	}
	/**
	 * 添加 Byte 类型 <em>name</em> : <em>数据</em>
	 * @param name 上传名称
	 * @param filename 上传的文件名称
	 * @param data 上传的数据
	 */
	public void addBytesPart(String name,String filename,byte[] data){
		mMultiPart.add(new BytesHttpPart(mBoundary, name, filename, data));
	}
	
	/**
	 * 写入数据流
	 */
	public void writeToStream(OutputStream out) throws IOException {
		for (final LSHttpPart multipart : mMultiPart) {
			multipart.writeToStream(out);
		}
		mEmptyHttpPart.writeToStream(out);
	}
	
	/**
	 * 请求体的拼接
	 */
	public void buildLog(StringBuilder logBuilder){
		for (final LSHttpPart multipart : mMultiPart) {
			multipart.buildLog(logBuilder);
		}
		mEmptyHttpPart.buildLog(logBuilder);
	}
	
	/**
	 * 生成随机 mBoundary
	 */
	public String generateBoundary() {
		final StringBuilder buf = new StringBuilder();
		final Random rand = new Random();
		final int count = rand.nextInt(11) + 30; // a random size from 30 to 40
		for (int i = 0; i < count; i++) {
			buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
		}
		return buf.toString();
	}
	
	/**
	 * 请求体的总长度
	 * 每个请求体和下一个请求体以endString 最后一个也要写入endString 为了标识所有请求体都写完了
	 */
	public int getContentSize() {
		int multipartSize = 0;
		for (final LSHttpPart multipart : mMultiPart) {
			multipartSize += multipart.getContentLength();
		}
		// Sums the same pieces that writeToStream emits, closing delimiter included. File parts
		// record their size during this call.
		return multipartSize + mEmptyHttpPart.getContentLength();
	}
}
