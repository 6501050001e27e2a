/*
 * Mutable wrapper around a single String value, null until set.
 */
package com.mibemex.model;

public class ConfigShow {
	private String configshow;

	public String getConfigshow() {
		return configshow;
	}

	public void setConfigshow(String configshow) {
		this.configshow = configshow;
	}
}
