/*
 * Wrapper holding one FolderArgu in a private field named FolderArgu, the same as its type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class FolderArguRequest {
	
	private FolderArgu FolderArgu;

	public FolderArgu getFolderArgu() {
		return FolderArgu;
	}

	public void setFolderArgu(FolderArgu folderArgu) {
		FolderArgu = folderArgu;
	}
}
