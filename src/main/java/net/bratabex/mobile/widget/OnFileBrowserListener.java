/*
 * Callback contract receiving the path of a clicked directory or file entry.
 */
package net.bratabex.mobile.widget;

public interface OnFileBrowserListener {
	void onDirItemClick(String dirPath);
	
	void onFileItemClick(String filePath);
}
