package backend;

import java.util.Map;

/**
 * One API call: its path, its params (all strings; the client sends null values as "null"),
 * the id of the user its "token" param maps to (null when none), and the raw body.
 */
public record Call(String path, Map<String, String> params, Integer me, byte[] body) {

	/** The param as sent, or null when absent. */
	public String get(String name) {
		return params.get(name);
	}

	/** The param, or null when absent, empty or the text "null". */
	public String opt(String name) {
		String value = params.get(name);
		return value == null || value.isEmpty() || value.equals("null") ? null : value;
	}

	/** The param as an int, or null when it is not one. */
	public Integer num(String name) {
		try {
			return Integer.valueOf(params.get(name).trim());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
