/*
 * Reads and builds the tags embedded in message text. Image tags are found by plain substring
 * search. Emoticon tags are matched by a regex whose kind and number name a drawable resource,
 * which is then drawn over the tag with an ImageSpan.
 */
package com.torterel.neighbour.image;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tags a message text carries: emoticons ("[smiley_3]", "[sticker_12]"), an uploaded image
 * ("[img_url:message/1.jpg]", a path on the image host) and a local image not yet uploaded ("[img_path:/sdcard/a.jpg]").
 */
public class SmileyUtils {

	private static final String IMAGE_URL_TAG = "[img_url:";
	private static final String IMAGE_PATH_TAG = "[img_path:";
	/**
	 * Group 1 is the kind and group 2 the digits, so "[smiley_3]" gives "smiley" and "3".
	 */
	private static final Pattern EMOTICON = Pattern.compile("\\[(smiley|sticker)_(\\d+)\\]");

	public static String wrapImageUrl(String url) {
		return IMAGE_URL_TAG + url + "]";
	}

	public static boolean containsImageUrlTag(String text) {
		return text != null && text.contains(IMAGE_URL_TAG);
	}

	public static boolean containsImagePathTag(String text) {
		return text != null && text.contains(IMAGE_PATH_TAG);
	}

	public static boolean containsStickerTag(String text) {
		return text != null && text.contains("[sticker_");
	}

	/** @return the image host's url of the path inside the tag, or the text itself when it has no tag */
	public static String extractImageUrl(String text) {
		return containsImageUrlTag(text) ? BitmapUtil.toImageUrl(extract(text, IMAGE_URL_TAG)) : text;
	}

	/** @return the path inside the tag, or the text itself when it has no tag */
	public static String extractImagePath(String text) {
		return extract(text, IMAGE_PATH_TAG);
	}

	private static String extract(String text, String tag) {
		// Only the first tag of that kind is read.
		int start = text == null ? -1 : text.indexOf(tag);
		if (start < 0) {
			return text;
		}
		start += tag.length();
		int end = text.indexOf(']', start);
		// For example, "hi [img_url:message/1.jpg] x" is read from just after the tag up to the
		// next ']', giving "message/1.jpg". With no closing ']', the rest of the text is taken.
		return text.substring(start, end < 0 ? text.length() : end);
	}

	/** The text with each emoticon tag drawn as its picture. */
	public static Spannable applyEmoticons(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = EMOTICON.matcher(spannable);
		while (matcher.find()) {
			// Stickers look up a drawable with "_key" added, so "[sticker_12]" looks for
			// sticker_12_key and "[smiley_3]" for smiley_3.
			String name = matcher.group(1) + "_" + matcher.group(2) + ("sticker".equals(matcher.group(1)) ? "_key" : "");
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			// getIdentifier gives 0 when no such drawable exists, and that tag then stays as text.
			if (resId != 0) {
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
