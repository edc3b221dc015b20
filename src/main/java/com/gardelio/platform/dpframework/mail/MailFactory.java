/*
 * Builds MailContent objects and sends them over SMTP, with server settings and templates from
 * config/mail.properties. getMailConfigs loads that file once into static fields and splits the
 * template list; every value is read through getProperty, which triggers the load. Templates
 * supply a subject and a message whose %name% placeholders are filled from a map.
 */
package com.gardelio.platform.dpframework.mail;

import com.gardelio.platform.dpframework.language.LanguageService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;

import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

public class MailFactory {

	/**
	 * Keys in config/mail.properties; a JVM system property named mail. plus the key overrides
	 * each one.
	 */
	public static final String HOST = "host";

	public static final String PORT = "port";

	public static final String USER_NAME = "username";

	public static final String PASSWORD = "password";

	public static final String USE_AUTH = "useanth";

	public static final String FROM_ADDRESS = "fromAddress";

	public static final String TEMP_NAMES = "tempNames";

	/**
	 * Suffixes: a template's entries are read as tempName.subject, tempName.message and
	 * tempName.params.
	 */
	public static final String SUBJECT = "subject";

	public static final String MESSAGE = "message";

	public static final String PARAMS = "params";

	private static Properties mailConfigs;
	private static String propertiesPath = "config/mail.properties";
	private static List<String> mailTempNames;

	/**
	 * Synchronized so concurrent first calls load the file once; if loadAllProperties throws,
	 * mailConfigs stays null and the next call retries.
	 */
	private static synchronized Properties getMailConfigs() {
		if (mailConfigs == null) {
			try {
				mailConfigs = PropertiesLoaderUtils.loadAllProperties(propertiesPath);
				mailTempNames = new ArrayList<String>();
				String mailTemps = mailConfigs.getProperty(MailFactory.TEMP_NAMES);
				// Names are trimmed, so a value of 'reset, welcome' yields reset and welcome.
				for (String tn : mailTemps.split(",")) {
					tn = tn.trim();
					mailTempNames.add(tn);
				}
			} catch (IOException e) {
				throw new MailException("DP", "SYS0031W", LanguageService.getText("mail.mail"), propertiesPath);
			}
		}
		return mailConfigs;
	}

	public static MailContent createEmptySystemMail(String[] to, String[] cc) {
		MailContent mail = new MailContent();
		mail.setHost(MailFactory.getProperty(HOST));
		mail.setUsername(MailFactory.getProperty(USER_NAME));
		mail.setPassword(MailFactory.getProperty(PASSWORD));
		mail.setFrom(MailFactory.getProperty(FROM_ADDRESS));
		mail.setUseHtml(true);
		// parseBoolean is true only for the text true in any case, so a missing useanth entry
		// disables authentication.
		mail.setAuth(Boolean.parseBoolean(MailFactory.getProperty(USE_AUTH)));
		mail.setTo(to);
		mail.setCc(cc);
		return mail;
	}

	public static MailContent createSystemMailByTemplate(String tempName, Map<String, String> params, String[] to, String[] cc) {
		// Must precede the template check: reading properties fills mailTempNames on first use.
		MailContent mail = createEmptySystemMail(to, cc);
		if (!mailTempNames.contains(tempName))
			throw new MailException("DP", "PDM0001W", tempName);
		String msg = getTempProperty(tempName, MESSAGE);
		String ps = getTempProperty(tempName, PARAMS);
		if (ps != null) {
			for (String param : ps.split(",")) {
				param = param.trim();
				String replacement = params.get(param);
				// A param missing from the map keeps its marker. Example: params 'code' with
				// code=42 turns 'Code: %code%' into 'Code: 42'.
				if (replacement != null)
					msg = msg.replace(new StringBuilder("%").append(param).append("%").toString(), replacement);
			}
		}
		mail.setText(msg);
		mail.setSubject(getTempProperty(tempName, SUBJECT));
		return mail;
	}

	private static String getProperty(String key) {
		String str = getMailConfigs().getProperty(key);
		if (str != null) {
			try {
				// Properties are read as ISO-8859-1; turning the chars back into bytes and
				// decoding as UTF-8 recovers text saved in UTF-8.
				str = new String(str.getBytes("ISO8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new MailException(e, "DP", "SYS0030W");
			}
		}
		// A system property wins over the file value and skips the re-decoding.
		return System.getProperty("mail." + key, str);
	}

	private static String getTempProperty(String tempName, String key) {
		return getProperty(new StringBuilder(String.valueOf(tempName)).append(".").append(key).toString());
	}

	public static MailContent createSimpleMail(String host, String username, String password, String from, String[] to, String[] cc,
			String subject, String text) {
		MailContent mail = new MailContent();
		mail.setHost(host);
		mail.setUsername(username);
		mail.setPassword(password);
		mail.setFrom(from);
		mail.setTo(to);
		mail.setCc(cc);
		mail.setSubject(subject);
		mail.setText(text);
		mail.setUseHtml(true);
		mail.setAuth(true);
		return mail;
	}

	/**
	 * 通过SMTP（JavaMail）发送邮件，端口取config/mail.properties的port
	 */
	public static void send(MailContent mail) throws MessagingException {
		JavaMailSenderImpl sender = new JavaMailSenderImpl();
		sender.setHost(mail.getHost());
		// The host comes from the mail but the port does not; a missing or non-numeric port value
		// makes parseInt throw NumberFormatException.
		sender.setPort(Integer.parseInt(getProperty(PORT)));
		if (mail.isAuth()) {
			sender.setUsername(mail.getUsername());
			sender.setPassword(mail.getPassword());
		}
		MimeMessageHelper message = new MimeMessageHelper(sender.createMimeMessage(), "UTF-8");
		message.setFrom(mail.getFrom());
		message.setTo(mail.getTo());
		if (mail.getCc() != null)
			message.setCc(mail.getCc());
		message.setSubject(mail.getSubject());
		message.setText(mail.getText(), mail.isUseHtml());
		sender.send(message.getMimeMessage());
	}

}
