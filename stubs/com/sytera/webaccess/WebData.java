// Stand-in for the maker's ad service client: a name / value pair sent as a form parameter.
package com.sytera.webaccess;

public class WebData {
	public final String name, value;

	public WebData(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
