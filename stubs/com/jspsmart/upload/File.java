/*
 * Stand-in for jspSmartUpload's File (jspSmartUpload is not on Maven Central): one uploaded file,
 * held as a commons-fileupload FileItem. Only the members that the project uses.
 */
package com.jspsmart.upload;

import org.apache.commons.fileupload.FileItem;

public class File {

	FileItem item;

	File(FileItem item) {
		this.item = item;
	}

	/** The name of the file without the client's path. */
	public String getFileName() {
		String name = item.getName();
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	public String getContentType() {
		return item.getContentType();
	}
}
