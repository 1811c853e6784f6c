/*
 * Stand-in for jspSmartUpload's Request (jspSmartUpload is not on Maven Central): the text fields
 * of a multipart/form-data request. Only the members that the project uses.
 */
package com.jspsmart.upload;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Request {

	Hashtable params = new Hashtable();

	void add(String name, String value) {
		Vector values = (Vector) params.get(name);
		if (values == null) {
			values = new Vector();
			params.put(name, values);
		}
		values.add(value);
	}

	public String getParameter(String name) {
		Vector values = (Vector) params.get(name);
		return values == null ? null : (String) values.elementAt(0);
	}

	public Enumeration getParameterNames() {
		return params.keys();
	}

	public String[] getParameterValues(String name) {
		Vector values = (Vector) params.get(name);
		return values == null ? null : (String[]) values.toArray(new String[values.size()]);
	}
}
