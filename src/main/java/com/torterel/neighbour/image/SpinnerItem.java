/*
 * Pairs a stored int value with the label a spinner's ArrayAdapter shows, since that adapter
 * displays toString().
 */
package com.torterel.neighbour.image;

/**
 * A choice in a spinner: the value that is stored and the text that is shown.
 */
public class SpinnerItem {

	private final int value;
	private final String text;

	public SpinnerItem(int value, String text) {
		this.value = value;
		this.text = text;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return text;
	}
}
