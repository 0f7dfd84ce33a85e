/*
 * Static string helpers: joining a list with a separator, wrapping text by GBK byte width,
 * concatenating two JSON arrays as text, and replacing emoji-range characters with an asterisk.
 */
package com.galnelix.smartbox.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {
	/**
	 * 用指定的分割符用于拼接字符串列表
	 * @param elements 字符串列表
	 * @param separator 分割符
	 * @return 拼接好的字符串
	 */
	public static String join(List<String> elements, String separator) {
		if(elements != null) {
			StringBuilder sb = new StringBuilder();
			// first becomes true once something is appended, so the separator goes before every
			// element but the first. [a, b, c] with a comma gives a,b,c, and an empty list gives
			// an empty string.
			boolean first = false;
			for (String element : elements) {
				if (first) {
					sb.append(separator);
				} else {
					first = true;
				}
				sb.append(element);
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * 按GBK字节数为字符串插入换行
	 * @param run 每行最多的字节数
	 * @param wrapStr 原字符串
	 * @return 插入换行后的字符串
	 * @throws Exception
	 */
	public static String wrapByBytes(int run, String wrapStr) throws Exception {
		for (int i = 1; i <= wrapStr.length(); i++) {
			// Finds the shortest prefix longer than run bytes in GBK, breaks just before its last
			// character and wraps the remainder recursively. With run 4, abcdef becomes abcd, a
			// newline, then ef.
			if (wrapStr.substring(0, i).getBytes("GBK").length > run) {
				wrapStr = wrapStr.substring(0, i - 1)
						+ "\n"
						+ wrapByBytes(run,
						wrapStr.substring(i - 1));
				break;
			}
		}
		return wrapStr;
	}

	/**
	 * 将两个JSONArray中的对象合并为一个JSON数组字符串
	 * @param array1
	 * @param array2
	 * @return 合并后的字符串, 出错时为null
	 */
	public static String mergeJsonArrays(JSONArray array1, JSONArray array2) {
		StringBuffer sb = new StringBuffer();
		try {
			int len1 = array1.length();
			for (int i = 0; i < len1; i++) {
				JSONObject message = (JSONObject) array1.get(i);
				if(i == len1-1) {
					sb.append(message.toString());
				} else {
					sb.append(message.toString()).append(",");
				}
			}
			int len2 = array2.length();
			// A comma joins the two parts only when both have elements, and two empty arrays give
			// []. A null array or an element that is not a JSONObject ends in the catch and
			// returns null.
			if(len1 > 0 && len2 > 0)
				sb.append(",");
			for (int i = 0; i < len2; i++) {
				JSONObject message = (JSONObject) array2.get(i);
				if(i == len2-1) {
					sb.append(message.toString());
				} else {
					sb.append(message.toString()).append(",");
				}
			}
			sb.insert(0,"[").append("]");
			return sb.toString();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 去除字符串中的emoji表情
	 * @param content 原字符串
	 * @return 去除emoji表情之后的字符串
	 */
	public static String stripEmoji(String content) {
		if (content != null) {
			final String patternString = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
			Pattern pattern = Pattern.compile(patternString, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(content);
			if (matcher.find()) {
				// Each match, including a full surrogate pair, becomes one asterisk rather than
				// being removed.
				content = matcher.replaceAll("*");
			}
		}
		return content;
	}
}
