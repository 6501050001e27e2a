/*
 * Holds three show-or-hide switches that are fixed at construction and can be changed later
 * through setters. There is no no-argument constructor, so every instance needs all three flags up
 * front, in the order BatNoVisi, SearchSheetVisi, ConfirmBoxVisi.
 */
package com.mibemex.model;

public class WebConfig {
	private boolean BatNoVisi;
	private boolean SearchSheetVisi;
	private boolean ConfirmBoxVisi;

	public WebConfig(boolean BatNoVisi, boolean SearchSheetVisi,
			boolean ConfirmBoxVisi) {
		this.BatNoVisi = BatNoVisi;
		this.SearchSheetVisi = SearchSheetVisi;
		this.ConfirmBoxVisi = ConfirmBoxVisi;
	}

	public boolean isConfirmBoxVisi() {
		return ConfirmBoxVisi;
	}

	public void setConfirmBoxVisi(boolean confirmBoxVisi) {
		ConfirmBoxVisi = confirmBoxVisi;
	}

	public boolean isBatNoVisi() {
		return BatNoVisi;
	}

	public void setBatNoVisi(boolean batNoVisi) {
		BatNoVisi = batNoVisi;
	}

	public boolean isSearchSheetVisi() {
		return SearchSheetVisi;
	}

	public void setSearchSheetVisi(boolean searchSheetVisi) {
		SearchSheetVisi = searchSheetVisi;
	}
}
