/*
 * Wrapper with a getter and setter around one FolderContentArgu, stored in a field spelled exactly
 * like its type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class FolderContentArguRequest {
	
	private FolderContentArgu FolderContentArgu;

	public FolderContentArgu getFolderContentArgu() {
		return FolderContentArgu;
	}

	public void setFolderContentArgu(FolderContentArgu folderContentArgu) {
		FolderContentArgu = folderContentArgu;
	}
}
