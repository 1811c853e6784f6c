/*
 * Stand-in for jspSmartUpload's Files (jspSmartUpload is not on Maven Central): the files of one
 * upload. Only the members that the project uses.
 */
package com.jspsmart.upload;

import java.util.Vector;

public class Files {

	Vector files = new Vector();

	public int getCount() {
		return files.size();
	}

	public File getFile(int index) {
		return (File) files.elementAt(index);
	}
}
