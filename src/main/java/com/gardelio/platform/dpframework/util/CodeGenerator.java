/*
 * Static helpers that produce random 32-character ids and MD5 password digests.
 */
package com.gardelio.platform.dpframework.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 编码生成工具：主键ID、密码摘要
 */
public class CodeGenerator {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 生成32位的唯一ID（16进制字符，与Hibernate uuid.hex生成的主键长度相同）
	 */
	public static String getUUID() {
		// UUID.toString gives 36 characters including four hyphens. Removing them leaves 32
		// lowercase hex digits, unlike the uppercase MD5 output.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 取得字符串（UTF-8编码）的MD5摘要，结果为32位大写16进制字符串，用于密码的保存与比对（YUSER.PASSWORD）
	 * 
	 * @param source 原文，null按空串处理
	 */
	public static String getMD5Digest(String source) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((source == null ? "" : source).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte yields two uppercase hex digits. For 0xAF (-81), b >> 4 sign-extends
				// to -6 and & 0x0F turns that into 10, giving A; b & 0x0F then gives F.
				sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("JDK不支持MD5算法", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("JDK不支持UTF-8编码", e);
		}
	}

}
