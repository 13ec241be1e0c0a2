package framework;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Класс-обёртка для настроек.
 * 
 */
public class PrefsManager {
	
	/** Имя файла настроек. */
	private static final String PREFS_NAME = "prefs";
	
	/** Ключ, показывающий, был ли выполнен первый запуск. */
	private static final String KEY_FIRST_LAUNCH_PERFORMED = "first launch performed";
	
	/** Объект для доступа к настройкам приложения. */
	protected SharedPreferences prefs;
	
	/** The editor. */
	protected SharedPreferences.Editor editor;
	
	/**
	 * Показывает, что хоть раз запуск был выполнен.
	 */
	public final void setFirstLaunchPerformed() {
		// commit() writes synchronously, so the flag is on disk before the method returns.
		editor.putBoolean(KEY_FIRST_LAUNCH_PERFORMED, true);
		editor.commit();
	}
	
	/**
	 * Проверяет, что запуск был хотя бы один раз совершен. 
	 *
	 * @return Если был хотя бы один запуск, возвращает true, иначе false
	 */
	public final boolean isFirstLaunchPerformed() {
		// Returns false on a fresh install, because the key is absent until
		// setFirstLaunchPerformed runs.
		return prefs.getBoolean(KEY_FIRST_LAUNCH_PERFORMED, false);
	}
	
	/**
	 * Конструктор, получающий контекст и инициализирующий из него настройки.
	 * 
	 * @param context Контекст
	 */
	public PrefsManager(Activity context) {
		// All PrefsManager instances share the "prefs" file. Subclasses can reach the same prefs
		// and editor through the protected fields.
		prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Возвращает открытый Editor.
	 *
	 * @return The editor
	 */
	public SharedPreferences.Editor getEditor() {
		// Changes made through this editor are saved only after the caller invokes commit() or
		// apply().
		return editor;
	}
	
	/**
	 * Возвращает открытый доступ к настройкам.
	 *
	 * @return The prefs
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}
}
