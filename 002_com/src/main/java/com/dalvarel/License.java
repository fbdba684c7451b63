package com.dalvarel;

import com.dalvarel.crypto.PasswordCipher;
import com.dalvarel.error.CryptoException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Custom setting and custom user fields are kept under their prefixed names (csf- and cuf-)
 * internally and in the property text. The whole-map getters and setters and the single-field
 * methods add or strip that four-character prefix, so callers work with bare names.
 */
public class License {
	public static final int STATE_INACTIVE = 0;
	public static final int STATE_ACTIVE = 1;
	private int licenseType;
	private String userTitle, userFirstName, userEmail, userCompany,
			userTelephone, userFax, userState, userCity, userZipCode,
			userCountry;
	private long licenseId;
	/**
	 * A millisecond timestamp, as passed to new Date(long). Zero means unset: storeProperties then
	 * omits the lgdt key and isExpired returns false.
	 */
	private long licenseGenerationDate;
	private String hardwareId;
	private int licenseQuantity;
	private String productName, productVersionId, productVersionEdition,
			productVersion;
	private int validPeriod;
	private int maintenancePeriod;
	private long activationId;
	private boolean activationRequired;
	private boolean activationCompleted;
	private long activationCompletedDate;
	private int activationPeriod;
	private int activationRetries;
	private int activationHistory;
	private int dataTransferCount;
	private int dataTransferNotificationTimeout;
	private String dataTransferNotification;
	private int dataTransferWarningTimeout;
	private String dataTransferWarning;
	private boolean adsEnabled;
	/**
	 * Keys carry the "csf-" prefix. A value may end in "-CSFQTY" followed by a number, which
	 * getCustomSettingQuantity reads and getCustomSettingField strips.
	 */
	private HashMap<String, String> customSettingFields;
	/**
	 * Keys carry the "cuf-" prefix. An entry named "cuf-<name>-CSFR" hides the custom setting
	 * field <name> from getCustomSettingField and getCustomSettingQuantity.
	 */
	private HashMap<String, String> customUserFields;
	private int floatingLicenseCheckPeriod;
	private int floatingServerCheckPeriod;
	private boolean floatingAutoRenew;
	private int floatingAutoMinLimit;
	private String floatingSslLevel;
	private int floatingServerAlertLevel;
	private int floatingRejectedVersionLimit;
	private int okMaxIp;
	private int okMaxFailedCount;
	/**
	 * Holds the key/value form of the license. loadLicense fills it from decrypted text and
	 * loadProperties reads it; storeProperties overwrites it from the fields.
	 */
	private Properties properties;
	/**
	 * Stored under key "s", which toPropertyString leaves out, so that string does not depend on
	 * the signature.
	 */
	private String signature;
	private String publicKey;
	private int floatingUserPool;
	private String floatingAllowedIps;

	/**
	 * Starts with zero numeric fields and empty, non-null maps, so custom-field methods and
	 * storeProperties can be used at once.
	 */
	public License() {
		licenseType = 0;
		licenseId = 0;
		licenseGenerationDate = 0;
		activationId = 0;
		properties = new Properties();
		customSettingFields = new HashMap<String, String>();
		customUserFields = new HashMap<String, String>();
	}

	/**
	 * With a null key the keyless PasswordCipher.decrypt is used. CryptoException is thrown when
	 * decryption fails or yields empty text. loadLicense must run before loadProperties, because
	 * the latter only reads what the former put into properties.
	 */
	public License(String licenseString, String key) throws CryptoException {
		licenseType = 0;
		licenseId = 0;
		licenseGenerationDate = 0;
		activationId = 0;
		properties = new Properties();
		customSettingFields = new HashMap<String, String>();
		customUserFields = new HashMap<String, String>();
		loadLicense(licenseString, key);
		loadProperties();
	}

	private synchronized void loadLicense(String licenseString, String key)
			throws CryptoException { // wyjatek w przypadku niepoprawnego klucza
										// / licencji
		String decryptedLicenseString = null;
		// Newlines are removed so a key wrapped across several lines decrypts as one string;
		// encryptLicense does the same, so both directions accept the same key text.
		if (key != null)
			key = key.replace("\n", "");
		if (licenseString != null) {
			for (; (licenseString.indexOf("/**") >= 0)
					&& (licenseString.indexOf("*/") >= 0);) {
				String LicenseCopyright = licenseString.substring(
						licenseString.indexOf("/**"),
						licenseString.indexOf("*/") + 2);
				licenseString = licenseString.replace(LicenseCopyright, "");
			}
		}
		try {
			// The choice between the keyless and the keyed decrypt mirrors the one made in
			// encryptLicense.
			if (key == null)
				decryptedLicenseString = PasswordCipher
						.decrypt(licenseString);
			else
				decryptedLicenseString = PasswordCipher.decryptWithKey(
						licenseString, key);
		} catch (NoSuchAlgorithmException e) {
			ErrorReporter.report("EX2101", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidKeySpecException e) {
			ErrorReporter.report("EX2102", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (NoSuchPaddingException e) {
			ErrorReporter.report("EX2103", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (IllegalBlockSizeException e) {
			ErrorReporter.report("EX2104", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (BadPaddingException e) {
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidKeyException e) {
			ErrorReporter.report("EX2105", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidAlgorithmParameterException e) {
			ErrorReporter.report("EX2106", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (UnsupportedEncodingException e) {
			ErrorReporter.report("EX2107", e);
			throw new CryptoException(e.getLocalizedMessage());
		}
		// An empty plaintext is treated the same as a failed decryption.
		if ((decryptedLicenseString == null)
				|| (decryptedLicenseString.length() == 0)) {
			throw new CryptoException("License string decryption error.");
		} else {
			ByteArrayInputStream byteInputStream = null;
			Reader reader = null;
			try {
				// Loading through a UTF-8 Reader, rather than Properties.load(InputStream), which
				// reads ISO-8859-1, keeps non-Latin-1 characters in values intact.
				byteInputStream = new ByteArrayInputStream(
						decryptedLicenseString.getBytes("UTF-8"));
				reader = new InputStreamReader(byteInputStream, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				ErrorReporter.report("EX2108", e);
			}
			try {
				// Parses key=value lines; '#' lines are skipped as comments. An IOException is
				// only reported, so the constructor goes on with whatever was parsed.
				properties.load(reader);
			} catch (IOException e) {
				ErrorReporter.report("EX2109", e);
			} finally {
				if (reader != null)
					try {
						reader.close();
					} catch (IOException e) {
						ErrorReporter.report("EX2110", e);
					}
				if (byteInputStream != null)
					try {
						byteInputStream.close();
					} catch (IOException e) {
						ErrorReporter.report("EX2111", e);
					}
			}
			return;
		}
	}

	// Property values in key order, leaving out the signature and custom user fields
	protected final String toPropertyString() {
		String propertyString = "";
		// Rebuilding from the fields first makes the result follow the current setters, not the
		// values last loaded.
		storeProperties();
		List list = Collections.list(properties.propertyNames());
		// Sorting in natural String order (case-sensitive, uppercase before lowercase) makes the
		// output independent of Hashtable iteration order.
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {
			String propertyKey = (String) list.get(i);
			// Only values are emitted, one per line. Custom setting fields are kept, while the
			// signature and custom user fields are skipped. For example, acc=0, acr=0, dtqlads=0,
			// lft=2 and s=X give "0\n0\n0\n2\n".
			if (propertyKey.equals("s") || propertyKey.startsWith("cuf"))
				continue;
			propertyString = propertyString
					+ properties.getProperty(propertyKey) + '\n';
		}

		return propertyString;
	}

	/**
	 * Writes every property, signature and cuf- entries included, as sorted key=value lines. This
	 * is the plaintext encryptLicense encrypts and that Properties.load in loadLicense parses
	 * back.
	 */
	private String toPropertyLines() {
		String propertyString = "";
		storeProperties();
		List list = Collections.list(properties.propertyNames());
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {
			String propertyKey = (String) list.get(i);
			propertyString = propertyString
					+ propertyKey
					+ "="
					+ properties.getProperty(propertyKey) + '\n';
		}

		return propertyString;
	}

	/**
	 * The result is a one-line '#' header followed by the PasswordCipher output. A null key
	 * selects the keyless encrypt. Any cipher failure is reported and rethrown as CryptoException.
	 */
	public String encryptLicense(String key) throws CryptoException {
		if (key != null)
			key = key.replace("\n", "");
		String header = "# ";
		// Edition and version are added only when a product name is set. For example, name "Foo",
		// no edition, version "2" and id 7 give "# Foo 2 License (id: 7)"; with no name the header
		// is "# License (id: 7)".
		if (getProductName() != null) {
			header = header + getProductName() + " ";
			if (getProductVersionEdition() != null)
				header = header + getProductVersionEdition() + " ";
			if (getProductVersion() != null)
				header = header + getProductVersion() + " ";
		}
		header = header + "License (id: " + getLicenseId() + ")\n";
		String encryptedLicenseString = null;
		try {
			if (key == null)
				encryptedLicenseString = header
						+ PasswordCipher.encrypt(toPropertyLines());
			else
				encryptedLicenseString = header
						+ PasswordCipher.encryptWithKey(toPropertyLines(), key);
			return encryptedLicenseString;
		} catch (NoSuchAlgorithmException e) {
			ErrorReporter.report("EX2112", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (NoSuchPaddingException e) {
			ErrorReporter.report("EX2113", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidKeySpecException e) {
			ErrorReporter.report("EX2114", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidKeyException e) {
			ErrorReporter.report("EX2115", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (IllegalBlockSizeException e) {
			ErrorReporter.report("EX2116", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (BadPaddingException e) {
			ErrorReporter.report("EX2117", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (InvalidAlgorithmParameterException e) {
			ErrorReporter.report("EX2118", e);
			throw new CryptoException(e.getLocalizedMessage());
		} catch (UnsupportedEncodingException e) {
			ErrorReporter.report("EX2119", e);
			throw new CryptoException(e.getLocalizedMessage());
		}
	}

	/**
	 * Clears properties first, so any entry put directly into getProperties() is lost on the next
	 * call. Strings are written only when non-null and most numbers only when positive; an omitted
	 * key loads back as the field's default (null, 0 or false).
	 */
	private void storeProperties() {
		properties.clear();
		properties.setProperty("lft", String.valueOf(getLicenseType()));
		if (getUserTitle() != null)
			properties.setProperty("urt", getUserTitle());
		if (getUserFirstName() != null)
			properties.setProperty("ufn", getUserFirstName());
		if (getUserEmail() != null)
			properties.setProperty("uem", getUserEmail());
		if (getUserCompany() != null)
			properties.setProperty("ucom", getUserCompany());
		if (getUserTelephone() != null)
			properties.setProperty("ute", getUserTelephone());
		if (getUserFax() != null)
			properties.setProperty("ufa", getUserFax());
		if (getUserState() != null)
			properties.setProperty("ust", getUserState());
		if (getUserCity() != null)
			properties.setProperty("uci", getUserCity());
		if (getUserZipCode() != null)
			properties.setProperty("uzc", getUserZipCode());
		if (getUserCountry() != null)
			properties.setProperty("uco", getUserCountry());
		if (getLicenseId() > 0)
			properties.setProperty("id", String.valueOf(getLicenseId()));
		if (getLicenseGenerationDate() > 0)
			properties.setProperty("lgdt",
					String.valueOf(getLicenseGenerationDate()));
		if (getHardwareId() != null)
			properties.setProperty("hid", getHardwareId());
		if (getFloatingUserPool() > 0)
			properties
					.setProperty("foup", String.valueOf(getFloatingUserPool()));
		if ((getFloatingAllowedIps() != null)
				&& (getFloatingAllowedIps().length() > 0))
			properties.setProperty("faips", getFloatingAllowedIps());
		if (getLicenseQuantity() > 0)
			properties.setProperty("lqu", String.valueOf(getLicenseQuantity()));
		if (getProductName() != null)
			properties.setProperty("lpn", getProductName());
		if (getProductVersionId() != null)
			properties.setProperty("lvpid", getProductVersionId());
		if (getProductVersionEdition() != null)
			properties.setProperty("lvpe", getProductVersionEdition());
		if (getProductVersion() != null)
			properties.setProperty("lvpv", getProductVersion());
		if (getValidPeriod() > 0)
			properties.setProperty("lvp", String.valueOf(getValidPeriod()));
		if (getMaintenancePeriod() > 0)
			properties.setProperty("lmp",
					String.valueOf(getMaintenancePeriod()));
		// Tested with != 0, unlike most numbers, so a negative activation id is written too.
		if (activationId != 0)
			properties.setProperty("acid", String.valueOf(getActivationId()));
		// Written as "1" or "0" in both cases, so acr is always present.
		if (isActivationRequired())
			properties.setProperty("acr", "1");
		else
			properties.setProperty("acr", "0");
		// The completion date is written only alongside acc=1.
		if (isActivationCompleted()) {
			properties.setProperty("acc", "1");
			properties.setProperty("accdt",
					String.valueOf(getActivationCompletedDate()));
		} else {
			properties.setProperty("acc", "0");
		}
		if (getActivationPeriod() > 0)
			properties.setProperty("acp",
					String.valueOf(getActivationPeriod()));
		if (getActivationRetries() > 0)
			properties.setProperty("acrt",
					String.valueOf(getActivationRetries()));
		// Any non-zero value, negative included, is written.
		if (getActivationHistory() < 0 || getActivationHistory() > 0)
			properties.setProperty("achis",
					String.valueOf(getActivationHistory()));
		if (getDataTransferCount() > 0)
			properties.setProperty("dtc", String.valueOf(getDataTransferCount()));
		if (getDataTransferNotification() != null)
			properties.setProperty("dtns", getDataTransferNotification());
		if (getDataTransferNotificationTimeout() > 0)
			properties.setProperty("dtnsto",
					String.valueOf(getDataTransferNotificationTimeout()));
		if (getDataTransferWarning() != null)
			properties.setProperty("dtws", getDataTransferWarning());
		if (getDataTransferWarningTimeout() > 0)
			properties.setProperty("dtwsto",
					String.valueOf(getDataTransferWarningTimeout()));
		// Always written, like acr and acc.
		if (isAdsEnabled())
			properties.setProperty("dtqlads", "1");
		else
			properties.setProperty("dtqlads", "0");
		if (getFloatingLicenseCheckPeriod() > 0)
			properties.setProperty("flcp",
					String.valueOf(getFloatingLicenseCheckPeriod()));
		if (getFloatingServerCheckPeriod() > 0)
			properties.setProperty("flsccp",
					String.valueOf(getFloatingServerCheckPeriod()));
		// Only the true case is written; an absent flami key loads back as the default false.
		if (isFloatingAutoRenew())
			properties.setProperty("flami", "1");
		if (getFloatingAutoMinLimit() > 0)
			properties.setProperty("flamil",
					String.valueOf(getFloatingAutoMinLimit()));
		if (getFloatingSslLevel() != null)
			properties.setProperty("flssl", getFloatingSslLevel());
		if (getFloatingServerAlertLevel() > 0)
			properties.setProperty("flssal",
					String.valueOf(getFloatingServerAlertLevel()));
		if (getFloatingRejectedVersionLimit() > 0)
			properties.setProperty("rjolvs",
					String.valueOf(getFloatingRejectedVersionLimit()));
		if (getOkMaxIp() > 0)
			properties.setProperty("okmip", String.valueOf(getOkMaxIp()));
		if (getOkMaxFailedCount() > 0)
			properties.setProperty("okmfc",
					String.valueOf(getOkMaxFailedCount()));
		if (getSignature() != null)
			properties.setProperty("s", getSignature());
		if (getPublicKey() != null)
			properties.setProperty("pk", getPublicKey());
		// Custom entries are copied under their stored prefixed keys. No fixed key starts with
		// "csf-" or "cuf-", so they cannot overwrite the fixed entries.
		for (String customSettingField : customSettingFields.keySet()) {
			String customSettingFieldValue = (String) customSettingFields
					.get(customSettingField);
			properties.setProperty(customSettingField, customSettingFieldValue);
		}

		for (String customUserField : customUserFields.keySet()) {
			String customUserFieldValue = (String) customUserFields
					.get(customUserField);
			properties.setProperty(customUserField, customUserFieldValue);
		}

	}

	/**
	 * Visits every loaded name in Hashtable order and matches it against the fixed keys. Unknown
	 * names are ignored unless they start with "csf-" or "cuf-". Integer.parseInt and
	 * Long.parseLong throw NumberFormatException on a malformed number, and that exception leaves
	 * the constructor.
	 */
	private void loadProperties() {
		String propertyValue = null;
		for (Enumeration propertyNames = properties.propertyNames(); propertyNames
				.hasMoreElements();) {
			String propertyName = (String) propertyNames.nextElement();
			propertyValue = properties.getProperty(propertyName);
			if (propertyName.compareTo("lft") == 0)
				setLicenseType(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("urt") == 0)
				setUserTitle(propertyValue);
			if (propertyName.compareTo("ufn") == 0)
				setUserFirstName(propertyValue);
			if (propertyName.compareTo("uem") == 0)
				setUserEmail(propertyValue);
			if (propertyName.compareTo("ucom") == 0)
				setUserCompany(propertyValue);
			if (propertyName.compareTo("ute") == 0)
				setUserTelephone(propertyValue);
			if (propertyName.compareTo("ufa") == 0)
				setUserFax(propertyValue);
			if (propertyName.compareTo("ust") == 0)
				setUserState(propertyValue);
			if (propertyName.compareTo("uci") == 0)
				setUserCity(propertyValue);
			if (propertyName.compareTo("uzc") == 0)
				setUserZipCode(propertyValue);
			if (propertyName.compareTo("uco") == 0)
				setUserCountry(propertyValue);
			if (propertyName.compareTo("id") == 0)
				setLicenseId(Long.parseLong(propertyValue));
			if (propertyName.compareTo("lgdt") == 0)
				setLicenseGenerationDate(Long.parseLong(propertyValue));
			if (propertyName.compareTo("foup") == 0)
				setFloatingUserPool(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("faips") == 0)
				setFloatingAllowedIps(propertyValue);
			// Goes through setHardwareId, so a blank hid value leaves the field null.
			if (propertyName.compareTo("hid") == 0)
				setHardwareId(propertyValue);
			if (propertyName.compareTo("lqu") == 0)
				setLicenseQuantity(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("lpn") == 0)
				setProductName(propertyValue);
			if (propertyName.compareTo("lvpid") == 0)
				setProductVersionId(propertyValue);
			if (propertyName.compareTo("lvpe") == 0)
				setProductVersionEdition(propertyValue);
			if (propertyName.compareTo("lvpv") == 0)
				setProductVersion(propertyValue);
			if (propertyName.compareTo("lvp") == 0)
				setValidPeriod(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("lmp") == 0)
				setMaintenancePeriod(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("s") == 0)
				setSignature(propertyValue);
			if (propertyName.compareTo("pk") == 0)
				setPublicKey(propertyValue);
			if (propertyName.compareTo("acid") == 0)
				setActivationId(Long.parseLong(propertyValue));
			// Only exact "1" or "0" change the flag; any other value leaves it as it was. The same
			// rule holds for acc, dtqlads and flami.
			if (propertyName.compareTo("acr") == 0) {
				if (propertyValue.compareTo("1") == 0)
					setActivationRequired(true);
				else if (propertyValue.compareTo("0") == 0)
					setActivationRequired(false);
			}
			// setActivationCompleted(true) also clears activationRequired and activationPeriod.
			// The final values of those two therefore depend on whether acr and acp are visited
			// before or after acc.
			if (propertyName.compareTo("acc") == 0) {
				if (propertyValue.compareTo("1") == 0)
					setActivationCompleted(true);
				else if (propertyValue.compareTo("0") == 0)
					setActivationCompleted(false);
			}
			if (propertyName.compareTo("accdt") == 0)
				setActivationCompletedDate(Long.parseLong(propertyValue));
			if (propertyName.compareTo("acp") == 0)
				setActivationPeriod(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("acrt") == 0)
				setActivationRetries(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("achis") == 0)
				setActivationHistory(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("dtc") == 0)
				setDataTransferCount(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("dtns") == 0)
				setDataTransferNotification(propertyValue);
			if (propertyName.compareTo("dtnsto") == 0)
				setDataTransferNotificationTimeout(Integer
						.parseInt(propertyValue));
			if (propertyName.compareTo("dtws") == 0)
				setDataTransferWarning(propertyValue);
			if (propertyName.compareTo("dtwsto") == 0)
				setDataTransferWarningTimeout(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("dtqlads") == 0) {
				if (propertyValue.compareTo("1") == 0)
					setAdsEnabled(true);
				else if (propertyValue.compareTo("0") == 0)
					setAdsEnabled(false);
			}
			if (propertyName.compareTo("flcp") == 0)
				setFloatingLicenseCheckPeriod(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("flsccp") == 0)
				setFloatingServerCheckPeriod(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("flami") == 0) {
				if (propertyValue.compareTo("1") == 0)
					setFloatingAutoRenew(true);
				else if (propertyValue.compareTo("0") == 0)
					setFloatingAutoRenew(false);
			}
			if (propertyName.compareTo("flamil") == 0)
				setFloatingAutoMinLimit(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("flssl") == 0)
				setFloatingSslLevel(propertyValue);
			if (propertyName.compareTo("flssal") == 0)
				setFloatingServerAlertLevel(Integer.parseInt(propertyValue));
			if (propertyName.compareTo("rjolvs") == 0)
				setFloatingRejectedVersionLimit(Integer.parseInt(propertyValue));
			// Integer.valueOf(...).intValue() parses the same way as Integer.parseInt and fails
			// the same way.
			if (propertyName.compareTo("okmip") == 0)
				setOkMaxIp(Integer.valueOf(propertyValue).intValue());
			if (propertyName.compareTo("okmfc") == 0)
				setOkMaxFailedCount(Integer.valueOf(propertyValue).intValue());
			// The prefix is kept in the key, matching the keys written by addCustomSettingField
			// and setCustomSettingFields.
			if (propertyName.startsWith("csf-"))
				customSettingFields.put(propertyName, propertyValue);
			if (propertyName.startsWith("cuf-"))
				customUserFields.put(propertyName, propertyValue);
		}

	}

	/**
	 * Returns the live object. Its contents reflect the last load or the last storeProperties
	 * call, not necessarily the current field values.
	 */
	public Properties getProperties() {
		return properties;
	}

	/**
	 * End date = generation date plus validPeriod through Calendar field 6 (DAY_OF_YEAR), in the
	 * default time zone. The remaining time is measured against dateUtil, or the current time when
	 * dateUtil is null.
	 */
	public int getRemainingDays(Date dateUtil) {
		int licenseValidPeriod;
		if ((licenseValidPeriod = getValidPeriod()) > 0) {
			Date startDate = new Date(getLicenseGenerationDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(6, licenseValidPeriod);
			long currentTime = (new Date()).getTime();
			long endTime = calendar.getTime().getTime();
			if (dateUtil != null)
				currentTime = dateUtil.getTime();
			long timeDiff;
			// Non-positive differences give 0. Otherwise the long division drops the fraction and
			// 1 is added, so a difference below one divisor gives 1 and exactly one divisor gives
			// 2.
			if ((timeDiff = endTime - currentTime) <= 0L)
				return 0;
			else
				return ((int) (float) (timeDiff / 0x5265c00L)) + 1;
		} else {
			// -1 marks a licence whose validPeriod is not positive.
			return -1;
		}
	}

	/**
	 * Returns null when validPeriod is not positive; otherwise the same end date that
	 * getRemainingDays counts toward.
	 */
	public Date getValidUntilDate() {
		Date licenseValidToDate = null;
		if (getValidPeriod() > 0) {
			Date startDate = new Date(getLicenseGenerationDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(6, getValidPeriod());
			licenseValidToDate = calendar.getTime();
		}
		return licenseValidToDate;
	}

	// True when the given date lies before the license generation date
	public boolean isExpired(Date dateUtil) {
		// dateUtil must be non-null when a generation date is set, because it is dereferenced.
		// With a zero generation date the result is false and dateUtil is not touched.
		if ((getLicenseGenerationDate() > 0)
				&& (dateUtil.before(new Date(getLicenseGenerationDate()))))
			return true;
		else
			return false;
	}

	/**
	 * Same scheme as getRemainingDays, using maintenancePeriod: 0 once past the end, -1 when no
	 * maintenance period is set.
	 */
	public int getRemainingMaintenanceDays(Date dateUtil) {
		if (getMaintenancePeriod() > 0) {
			Date startDate = new Date(getLicenseGenerationDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(6, getMaintenancePeriod());
			long currentTime = (new Date()).getTime();
			long endTime = calendar.getTime().getTime();
			if (dateUtil != null)
				currentTime = dateUtil.getTime();
			long timeDiff;
			if ((timeDiff = endTime - currentTime) <= 0L)
				return 0;
			else
				return ((int) (float) (timeDiff / 0x5265c00L)) + 1;
		} else {
			return -1;
		}
	}

	/**
	 * Returns null when maintenancePeriod is not positive.
	 */
	public Date getMaintenanceEndDate() {
		Date maintenanceEndDate = null;
		if (getMaintenancePeriod() > 0) {
			Date startDate = new Date(getLicenseGenerationDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(6, getMaintenancePeriod());
			maintenanceEndDate = calendar.getTime();
		}
		return maintenanceEndDate;
	}

	/**
	 * Gated by activationRequired, not by activationPeriod. With a period of 0 the end equals the
	 * generation date, so any later time gives 0. Because setActivationCompleted(true) clears
	 * activationRequired, a completed activation yields -1.
	 */
	public int getRemainingActivationDays(Date dateUtil) {
		if (isActivationRequired()) {
			Date startDate = new Date(getLicenseGenerationDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.add(6, getActivationPeriod());
			long currentTime = (new Date()).getTime();
			long endTime = calendar.getTime().getTime();
			if (dateUtil != null)
				currentTime = dateUtil.getTime();
			long timeDiff;
			if ((timeDiff = endTime - currentTime) <= 0L)
				return 0;
			else
				return ((int) (float) (timeDiff / 0x5265c00L)) + 1;
		} else {
			return -1;
		}
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public String getUserTitle() {
		return userTitle;
	}

	public void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserCompany() {
		return userCompany;
	}

	public void setUserCompany(String userCompany) {
		this.userCompany = userCompany;
	}

	public String getUserTelephone() {
		return userTelephone;
	}

	public void setUserTelephone(String userTelephone) {
		this.userTelephone = userTelephone;
	}

	public String getUserFax() {
		return userFax;
	}

	public void setUserFax(String userFax) {
		this.userFax = userFax;
	}

	public String getUserState() {
		return userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserZipCode() {
		return userZipCode;
	}

	public void setUserZipCode(String userZipCode) {
		this.userZipCode = userZipCode;
	}

	public String getUserCountry() {
		return userCountry;
	}

	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}

	public long getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(long licenseId) {
		this.licenseId = licenseId;
	}

	public long getLicenseGenerationDate() {
		return licenseGenerationDate;
	}

	public void setLicenseGenerationDate(long licenseGenerationDate) {
		this.licenseGenerationDate = licenseGenerationDate;
	}

	public String getHardwareId() {
		return hardwareId;
	}

	/**
	 * A null or whitespace-only value is ignored and the earlier id is kept, so this setter cannot
	 * clear the field.
	 */
	public void setHardwareId(String hardwareKey) {
		if ((hardwareKey != null) && (hardwareKey.trim().length() > 0))
			this.hardwareId = hardwareKey;
	}

	public int getFloatingUserPool() {
		return floatingUserPool;
	}

	public void setFloatingUserPool(int floatingUserPool) {
		this.floatingUserPool = floatingUserPool;
	}

	public String getFloatingAllowedIps() {
		return floatingAllowedIps;
	}

	public void setFloatingAllowedIps(String floatingAllowedIps) {
		this.floatingAllowedIps = floatingAllowedIps;
	}

	public int getLicenseQuantity() {
		return licenseQuantity;
	}

	public void setLicenseQuantity(int licenseQuantity) {
		this.licenseQuantity = licenseQuantity;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductVersionId() {
		return productVersionId;
	}

	public void setProductVersionId(String productVersionId) {
		this.productVersionId = productVersionId;
	}

	public String getProductVersionEdition() {
		return productVersionEdition;
	}

	public void setProductVersionEdition(String productVersionEdition) {
		this.productVersionEdition = productVersionEdition;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public int getValidPeriod() {
		return validPeriod;
	}

	public void setValidPeriod(int validPeriod) {
		this.validPeriod = validPeriod;
	}

	public int getMaintenancePeriod() {
		return maintenancePeriod;
	}

	public void setMaintenancePeriod(int maintenancePeriod) {
		this.maintenancePeriod = maintenancePeriod;
	}

	public boolean isActivationRequired() {
		return activationRequired;
	}

	public void setActivationRequired(boolean activationRequired) {
		this.activationRequired = activationRequired;
	}

	public boolean isActivationCompleted() {
		return activationCompleted;
	}

	/**
	 * Completing an activation resets the required flag and the period. Passing false leaves both
	 * untouched.
	 */
	public void setActivationCompleted(boolean activationCompleted) {
		this.activationCompleted = activationCompleted;
		if (activationCompleted) {
			setActivationRequired(false);
			setActivationPeriod(0);
		}
	}

	public long getActivationCompletedDate() {
		return activationCompletedDate;
	}

	public void setActivationCompletedDate(long activationCompletedDate) {
		this.activationCompletedDate = activationCompletedDate;
	}

	public int getActivationPeriod() {
		return activationPeriod;
	}

	public void setActivationPeriod(int activationPeriod) {
		this.activationPeriod = activationPeriod;
	}

	public int getActivationRetries() {
		return activationRetries;
	}

	public void setActivationRetries(int activationRetriesCount) {
		this.activationRetries = activationRetriesCount;
	}

	public int getActivationHistory() {
		return activationHistory;
	}

	public void setActivationHistory(int activationHistory) {
		this.activationHistory = activationHistory;
	}

	public int getDataTransferCount() {
		return dataTransferCount;
	}

	public void setDataTransferCount(int dataTransferCount) {
		this.dataTransferCount = dataTransferCount;
	}

	public String getDataTransferNotification() {
		return dataTransferNotification;
	}

	public void setDataTransferNotification(String dataTransferNotification) {
		this.dataTransferNotification = dataTransferNotification;
	}

	public int getDataTransferNotificationTimeout() {
		return dataTransferNotificationTimeout;
	}

	public void setDataTransferNotificationTimeout(
			int dataTransferNotificationTimeout) {
		this.dataTransferNotificationTimeout = dataTransferNotificationTimeout;
	}

	public String getDataTransferWarning() {
		return dataTransferWarning;
	}

	public void setDataTransferWarning(String dataTransferWarning) {
		this.dataTransferWarning = dataTransferWarning;
	}

	public int getDataTransferWarningTimeout() {
		return dataTransferWarningTimeout;
	}

	public void setDataTransferWarningTimeout(int dataTransferWarningTimeout) {
		this.dataTransferWarningTimeout = dataTransferWarningTimeout;
	}

	public boolean isAdsEnabled() {
		return adsEnabled;
	}

	public void setAdsEnabled(boolean adsEnabled) {
		this.adsEnabled = adsEnabled;
	}

	/**
	 * Builds a new map whose keys drop the four-character "csf-" prefix and whose values come from
	 * getCustomSettingField. For example, "csf-color" = "red-CSFQTY5" becomes "color" = "red", and
	 * a field hidden by a CSFR user entry maps to null. When empty, the internal map itself is
	 * returned.
	 */
	public HashMap<String, String> getCustomSettingFields() {
		if (customSettingFields.size() > 0) {
			HashMap customSettingFieldsMap = new HashMap();
			for (String customSettingFieldName : customSettingFields.keySet()) {
				String n = customSettingFieldName.substring(4, customSettingFieldName.length());
				customSettingFieldsMap.put(n, getCustomSettingField(n));
			}

			return customSettingFieldsMap;
		} else {
			return customSettingFields;
		}
	}

	/**
	 * Names are given without prefix. A non-empty map replaces the current entries with "csf-"
	 * keys; a null or empty argument is stored as the field itself.
	 */
	public void setCustomSettingFields(
			HashMap<String, String> customSettingFields) {
		if ((customSettingFields != null) && (customSettingFields.size() > 0)) {
			this.customSettingFields.clear();
			for (String customSettingField : customSettingFields.keySet())
				this.customSettingFields.put("csf-" + customSettingField,
						customSettingFields.get(customSettingField));

		} else {
			this.customSettingFields = customSettingFields;
		}
	}

	/**
	 * Strips the "cuf-" prefix the same way, so "cuf-region" is returned as "region". No suffix
	 * handling is applied. When empty, the internal map itself is returned.
	 */
	public HashMap<String, String> getCustomUserFields() {
		if (customUserFields.size() > 0) {
			HashMap customUserFieldsMap = new HashMap();
			for (String customUserFieldName : customUserFields.keySet()) {
				String n = customUserFieldName.substring(4, customUserFieldName.length());
				customUserFieldsMap.put(n, getCustomUserField(n));
			}

			return customUserFieldsMap;
		} else {
			return customUserFields;
		}
	}

	/**
	 * Same rules as setCustomSettingFields, with the "cuf-" prefix.
	 */
	public void setCustomUserFields(HashMap<String, String> customUserFields) {
		if ((customUserFields != null) && (customUserFields.size() > 0)) {
			this.customUserFields.clear();
			for (String customUserField : customUserFields.keySet())
				this.customUserFields.put("cuf-" + customUserField,
						customUserFields.get(customUserField));

		} else {
			this.customUserFields = customUserFields;
		}
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public int getFloatingLicenseCheckPeriod() {
		return floatingLicenseCheckPeriod;
	}

	public void setFloatingLicenseCheckPeriod(int floatingLicenseCheckPeriod) {
		this.floatingLicenseCheckPeriod = floatingLicenseCheckPeriod;
	}

	public int getFloatingServerCheckPeriod() {
		return floatingServerCheckPeriod;
	}

	public void setFloatingServerCheckPeriod(int floatingServerCheckPeriod) {
		this.floatingServerCheckPeriod = floatingServerCheckPeriod;
	}

	public boolean isFloatingAutoRenew() {
		return floatingAutoRenew;
	}

	public void setFloatingAutoRenew(boolean floatingAutoRenew) {
		this.floatingAutoRenew = floatingAutoRenew;
	}

	public int getFloatingAutoMinLimit() {
		return floatingAutoMinLimit;
	}

	public void setFloatingAutoMinLimit(int floatingAutoMinLimit) {
		this.floatingAutoMinLimit = floatingAutoMinLimit;
	}

	/**
	 * The name is given without prefix. An existing entry of the same name is replaced.
	 */
	public void addCustomUserField(String name, String value) {
		customUserFields.put("cuf-" + name, value);
	}

	/**
	 * The value may carry a "-CSFQTY" suffix read later by getCustomSettingQuantity.
	 */
	public void addCustomSettingField(String name, String value) {
		customSettingFields.put("csf-" + name, value);
	}

	/**
	 * Removing an absent name leaves the map unchanged.
	 */
	public void removeCustomSettingField(String name) {
		customSettingFields.remove("csf-" + name);
	}

	public void removeCustomUserField(String name) {
		customUserFields.remove("cuf-" + name);
	}

	public int getOkMaxIp() {
		return okMaxIp;
	}

	public void setOkMaxIp(int okMaxIp) {
		this.okMaxIp = okMaxIp;
	}

	public int getOkMaxFailedCount() {
		return okMaxFailedCount;
	}

	public void setOkMaxFailedCount(int okMaxFailedCount) {
		this.okMaxFailedCount = okMaxFailedCount;
	}

	/**
	 * Returns null when no "cuf-" entry of that name exists.
	 */
	public String getCustomUserField(String name) {
		String customUserFieldValue = null;
		Object fieldValue;
		if ((fieldValue = customUserFields.get("cuf-" + name)) != null)
			customUserFieldValue = (String) fieldValue;
		return customUserFieldValue;
	}

	public String getCustomSettingField(String name) {
		String customSettingFieldValue = null;
		Object fieldValue;
		// A user field named "<name>-CSFR" suppresses the setting, and the result is null then, as
		// it is for an absent setting.
		if ((customUserFields.get("cuf-" + name + "-CSFR") == null)
				&& (fieldValue = customSettingFields.get("csf-" + name)) != null) {
			String fieldValueString;
			// Everything from the first "-CSFQTY" on is cut off, so "red-CSFQTY5" yields "red"; a
			// value without the marker is returned whole.
			if ((fieldValueString = (String) fieldValue).indexOf("-CSFQTY") != -1)
				fieldValueString = fieldValueString.substring(0,
						fieldValueString.indexOf("-CSFQTY"));
			customSettingFieldValue = fieldValueString;
		}
		return customSettingFieldValue;
	}

	/**
	 * Returns -1 when the setting is absent, suppressed by a CSFR user field, or has no "-CSFQTY"
	 * marker. Otherwise it parses the text after the marker (its seven characters skipped), so
	 * "red-CSFQTY5" gives 5; non-numeric text there throws NumberFormatException.
	 */
	public int getCustomSettingQuantity(String name) {
		int customSettingFieldQuantity = -1;
		Object fieldValue;
		if ((customUserFields.get("cuf-" + name + "-CSFR") == null)
				&& (fieldValue = customSettingFields.get("csf-" + name)) != null) {
			String fieldValueString;
			if ((fieldValueString = (String) fieldValue).indexOf("-CSFQTY") != -1)
				customSettingFieldQuantity = Integer.parseInt(fieldValueString
						.substring(
								fieldValueString.indexOf("-CSFQTY") + 7,
								fieldValueString.length()));
		}
		return customSettingFieldQuantity;
	}

	public long getActivationId() {
		return activationId;
	}

	public void setActivationId(long activationId) {
		this.activationId = activationId;
	}

	public String getFloatingSslLevel() {
		return floatingSslLevel;
	}

	public void setFloatingSslLevel(String floatingSslLevel) {
		this.floatingSslLevel = floatingSslLevel;
	}

	public int getFloatingServerAlertLevel() {
		return floatingServerAlertLevel;
	}

	public void setFloatingServerAlertLevel(int floatingServerAlertLevel) {
		this.floatingServerAlertLevel = floatingServerAlertLevel;
	}

	public int getFloatingRejectedVersionLimit() {
		return floatingRejectedVersionLimit;
	}

	public void setFloatingRejectedVersionLimit(int floatingRejectedVersionLimit) {
		this.floatingRejectedVersionLimit = floatingRejectedVersionLimit;
	}
}
