/*
 * Resolves the current user's language code and ISO from the thread's user context, with defaults
 * when none is set. It looks up system texts in a static cache keyed by upper-case ISO and then
 * text name, and joins texts with a separator chosen by language. The cache is loaded lazily on
 * first lookup from the systemTextJdbcDao bean using double-checked locking on the volatile field.
 * reflashTextCache clears the cache and loads it again. A failed load returns an empty map without
 * storing it, so the next lookup tries to load again.
 */
package com.gardelio.platform.dpframework.language;

import com.gardelio.platform.basicApp.Constants;
import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.language.dao.SystemTextJdbcDao;
import com.gardelio.platform.dpframework.language.domain.SystemText;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 多语言服务：当前用户的语言，以及数据库中的系统文本（YSYSTEMTEXT，按语言ISO区分）。
 * 
 * 这里的方法不抛出异常：找不到文本时返回文本名称本身，没有用户上下文时使用缺省语言（ZH / 1）。
 */
public class LanguageService {

	private static final Log log = LogFactory.getLog(LanguageService.class);

	/**
	 * 系统文本缓存：语言ISO -&gt; (文本名称 -&gt; 文本)
	 */
	private static volatile Map<String, Map<String, String>> textCache;

	/**
	 * 当前用户上下文，没有时返回null
	 */
	private static UserContext getUserContext() {
		UserContextHolder holder = UserContextHolder.getLocalUserContext();
		// A missing holder, or a holder without a context, both yield null, which the callers map
		// to the default language.
		return holder == null ? null : holder.getUserContext();
	}

	/**
	 * 当前用户的语言代码（T002.SPRAS），没有用户上下文时为缺省语言代码
	 */
	public static String getCurrentLangCode() {
		UserContext userContext = getUserContext();
		// A blank language code counts as missing, just like null.
		if (userContext == null || userContext.getLanguageCode() == null
				|| userContext.getLanguageCode().trim().length() == 0) {
			return Constants.DEFAULT_LANGUAGE_CODE;
		}
		return userContext.getLanguageCode();
	}

	/**
	 * 当前用户的语言ISO（T002.LAISO），没有用户上下文时为缺省语言ZH
	 */
	public static String getCurrentLangIso() {
		UserContext userContext = getUserContext();
		if (userContext == null || userContext.getLanguageIso() == null
				|| userContext.getLanguageIso().trim().length() == 0) {
			return Constants.DEFAULT_LANGUAGE;
		}
		return userContext.getLanguageIso();
	}

	/**
	 * 取得当前语言的系统文本
	 * 
	 * @param name 文本名称，如 sys.ok
	 * @return 文本，不存在时返回文本名称
	 */
	public static String getText(String name) {
		return getText(name, getCurrentLangIso());
	}

	/**
	 * 取得指定语言的系统文本
	 * 
	 * @param name 文本名称，如 sys.ok
	 * @param languageIso 语言ISO
	 * @return 文本，不存在时返回文本名称
	 */
	public static String getText(String name, String languageIso) {
		if (name == null) {
			return "";
		}
		Map<String, Map<String, String>> cache = getTextCache();
		// Keys are upper-cased when loaded, so a given ISO is upper-cased to match. The fallback
		// from getCurrentLangIso is used as returned, without upper-casing.
		Map<String, String> texts = cache.get(languageIso == null ? getCurrentLangIso() : languageIso.toUpperCase());
		String text = texts == null ? null : texts.get(name);
		// An unknown language or name returns the name itself, so getText("sys.ok") yields
		// "sys.ok".
		if (text == null) {
			log.debug("系统文本不存在：" + name + "(" + languageIso + ")");
			return name;
		}
		return text;
	}

	/**
	 * 重新加载系统文本缓存
	 */
	public static void reflashTextCache() {
		// Only the clearing happens under the lock. A thread that reads in between finds null and
		// loads the cache itself, and the lock lets only one load run.
		synchronized (LanguageService.class) {
			textCache = null;
		}
		getTextCache();
	}

	/**
	 * 取得系统文本缓存，第一次使用时从数据库加载；加载失败时返回空缓存（下次再加载）
	 */
	private static Map<String, Map<String, String>> getTextCache() {
		// The volatile field is read once into a local, so the common path returns without
		// locking.
		Map<String, Map<String, String>> cache = textCache;
		if (cache != null) {
			return cache;
		}
		synchronized (LanguageService.class) {
			// This second check inside the lock stops a thread that waited for the lock from
			// loading the cache again.
			if (textCache == null) {
				try {
					SystemTextJdbcDao systemTextJdbcDao = (SystemTextJdbcDao) EasyApplicationContextUtils
							.getBeanByName("systemTextJdbcDao");
					Map<String, Map<String, String>> newCache = new HashMap<String, Map<String, String>>();
					List<SystemText> systemTexts = systemTextJdbcDao.getAllSystemTexts();
					for (SystemText systemText : systemTexts) {
						// Rows without a language or a name are skipped, and a null text is stored
						// as "". If a name repeats within a language, the later row wins.
						if (systemText == null || systemText.getStLanguage() == null || systemText.getStName() == null) {
							continue;
						}
						String languageIso = systemText.getStLanguage().trim().toUpperCase();
						Map<String, String> texts = newCache.get(languageIso);
						if (texts == null) {
							texts = new HashMap<String, String>();
							newCache.put(languageIso, texts);
						}
						texts.put(systemText.getStName().trim(),
								systemText.getStText() == null ? "" : systemText.getStText().trim());
					}
					// The map is published only when complete, so readers never see a partly
					// filled cache.
					textCache = newCache;
					log.info("系统文本加载完毕，共" + systemTexts.size() + "条.");
				} catch (RuntimeException e) {
					log.error("加载系统文本(YSYSTEMTEXT)失败：" + e.getMessage(), e);
					// textCache stays null here, so every getText returns names until a later load
					// succeeds.
					return new HashMap<String, Map<String, String>>();
				}
			}
			return textCache;
		}
	}

	/**
	 * 按当前语言连接文本（中文、日文等直接连接，其他语言以空格分隔），忽略空文本
	 */
	public static String textConcat(String... texts) {
		return textConcatByIso(getCurrentLangIso(), texts);
	}

	/**
	 * 按指定语言连接文本（中文、日文等直接连接，其他语言以空格分隔），忽略空文本
	 * 
	 * @param languageIso 语言ISO
	 * @param texts 文本
	 */
	public static String textConcatByIso(String languageIso, String... texts) {
		// textConcatByIso("EN", " Save ", null, "File") gives "Save File", while "ZH" gives
		// "SaveFile".
		String separator = getSeparator(languageIso);
		StringBuilder sb = new StringBuilder();
		if (texts != null) {
			for (String text : texts) {
				if (text == null || text.trim().length() == 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(text.trim());
			}
		}
		return sb.toString();
	}

	/**
	 * 文本之间的分隔符
	 */
	private static String getSeparator(String languageIso) {
		// A null ISO, ZH, ZF, JA or KO gives no separator. Every other ISO gets a single space.
		if (languageIso == null) {
			return "";
		}
		String iso = languageIso.trim().toUpperCase();
		if ("ZH".equals(iso) || "ZF".equals(iso) || "JA".equals(iso) || "KO".equals(iso)) {
			return "";
		}
		return " ";
	}

}
