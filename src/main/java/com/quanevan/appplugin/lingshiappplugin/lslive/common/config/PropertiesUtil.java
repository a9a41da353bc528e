/*
 * Loads properties either from a classpath resource or from a file. A missing resource leaves an
 * empty set through the base class's error handling, while a missing file throws a
 * RuntimeException.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PropertiesUtil extends PropertiesUtilBase {
	private static final String TAG = "PropertiesUtil";

	public PropertiesUtil(String configPath) {
		InputStream inputStream = PropertiesUtil.class.getResourceAsStream(configPath);
		loadFromStream(inputStream);
	}

	public PropertiesUtil(File configPath) {
		try {
			InputStream ins = new FileInputStream(configPath);
			loadFromStream(ins);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
