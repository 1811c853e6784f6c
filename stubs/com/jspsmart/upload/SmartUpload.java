/*
 * Stand-in for jspSmartUpload's SmartUpload (jspSmartUpload is not on Maven Central). upload()
 * reads the multipart/form-data body with commons-fileupload; save() writes each uploaded file
 * under its own name into a directory. Only the members that the project uses.
 */
package com.jspsmart.upload;

import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

	private HttpServletRequest request;
	private Request fields = new Request();
	private Files files = new Files();

	public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
	}

	public void upload() throws SmartUploadException {
		try {
			List items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
			for (Iterator it = items.iterator(); it.hasNext();) {
				FileItem item = (FileItem) it.next();
				if (item.isFormField())
					fields.add(item.getFieldName(), item.getString());
				else if (item.getName() != null && item.getName().length() > 0)
					files.files.add(new File(item));
			}
		} catch (Exception e) {
			throw new SmartUploadException(e);
		}
	}

	public void save(String directory) throws SmartUploadException {
		try {
			for (int i = 0; i < files.getCount(); i++) {
				File file = files.getFile(i);
				file.item.write(new java.io.File(directory, file.getFileName()));
			}
		} catch (Exception e) {
			throw new SmartUploadException(e);
		}
	}

	public Request getRequest() {
		return fields;
	}

	public Files getFiles() {
		return files;
	}
}
