/*
 * Wraps the inherited preference store with typed reads and writes for the default search site,
 * the language, a shown-once dialog flag and a "pushcased" marker tied to the device. Every setter
 * writes through the inherited editor and commits at once. saveLocale then calls back into the
 * activity. The pushcased marker is an MD5 hex string built from the device's ANDROID_ID, so
 * isPushcased returns true only after setPushcased has stored a value made from the same ID.
 */
package advanced.voice.search;

import android.provider.Settings;

import framework.PrefsManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VSPrefsManager extends PrefsManager {

	private VSActivity context;
	
	public static final String KEY_DEF_SITE = "def browser";
	public static final String KEY_LANG = "lang";
	public static final String KEY_VOICE_SMS_DIALOG_SHOWED = "voiceSmsDialogShowed";
	private static final String KEY_PUSHCASED = "pushcased";

	public VSPrefsManager(VSActivity context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * The device ID is wrapped in fixed text on both sides before hashing, so one device always
	 * yields one string. If MD5 is unavailable, the unhashed concatenation is returned instead.
	 */
	private String getCodedPushcaseString() {
		String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		String md5;
		try {
			md5 = getMd5("jfjcndii34875dfdflkdotuywqvmbm59934mf" + deviceID + "try398458to00043436757");
		} catch (NoSuchAlgorithmException e) {
			//impossible case
			md5 = "shdfjhdfjh5777" + deviceID + "sjhdfjhdfiuryt";
		}
		
		return md5;
	}
	
	/**
	 * Hex digits are not zero-padded: a byte 0x0a becomes "a", not "0a", so the result can be
	 * shorter than 32 characters. Storing and checking both use this routine, so they still match.
	 */
	private String getMd5(String text) throws NoSuchAlgorithmException {
		StringBuffer hexString = new StringBuffer();
		MessageDigest md = MessageDigest.getInstance("md5");
		md.reset();
		md.update(text.getBytes());
	    byte[] messageDigest = md.digest();
	        
	    for (int i=0; i<messageDigest.length; i++) {
	    	String str = Integer.toHexString(0xFF & messageDigest[i]);
	        hexString.append(str);
	    }
	    return hexString.toString();
	}
	
	public boolean isPushcased() {
		// An unset key reads as the empty string, so the check fails until setPushcased has run.
		String pushcaseString = prefs.getString(KEY_PUSHCASED, "");
		String generatedString = getCodedPushcaseString();
		return pushcaseString.equals(generatedString);
	}
	
	public boolean isVoiceSmsDialogShowed() {
		return prefs.getBoolean(KEY_VOICE_SMS_DIALOG_SHOWED, false);
	}
	
	public void saveDefSite(int position) {
		editor.putInt(KEY_DEF_SITE, position);
		editor.commit();
	}
	
	public void saveLocale(String lang) {
		editor.putString(KEY_LANG, lang);
		editor.commit();
		// Runs after the commit, so the new language is already stored when the activity is
		// notified.
		context.onLocaleChanged();
	}
	
	public void setPushcased() {
		editor.putString(KEY_PUSHCASED, getCodedPushcaseString());
		editor.commit();
	}
	
	public void setVoiceSmsDialogShowed() {
		editor.putBoolean(KEY_VOICE_SMS_DIALOG_SHOWED, true);
		editor.commit();
	}

}
