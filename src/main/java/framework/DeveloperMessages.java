package framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Класс для показа сообщений от программиста пользователям.
 * 
 */
public class DeveloperMessages {
	
	/** Строка разделитель */
	private static final String ENTER_REGEX = "\\|";	
	
	/** Имя файла настроек для хранения id сообщения. */
	private static final String PREFS_NAME = "Developer Messages";
	
	/** Ключ id сообщения */
	private static final String PREFS_MESSAGE_ID_KEY = "messageId";
	
	/** Имя аттрибута интервала между запросами к серверу. */
	private static final String REQUEST_INTERVAL_ATTRIBUTE_NAME = "requestInterval";
	
	/** Имя аттрибута текста сообщения. */
	private static final String TEXT_ATTRIBUTE_NAME = "text";
	
	/** Имя аттрибута заголовка для сообщения. */
	private static final String TITLE_ATTRIBUTE_NAME = "title";
	
	/** Имя аттрибута id для сообщения. */
	private static final String ID_ATTRIBUTE_NAME = "id";
	
	/** Ключ для хранения в SharedPreferences времени последнего запроса. */
	private static final String PREFS_LAST_MESSAGE_REQUEST_KEY = "lastMessageRequest";
	
	/** The messages url res. */
	private int messagesUrlRes;
	
	/** The context. */
	private Activity context;
	
	/** The prefs. */
	private SharedPreferences prefs;
	
	/** The editor. */
	private SharedPreferences.Editor editor;
	
	/** The message icon res. */
	private int messageIconRes;
	
	/** Название тега для описания сообщения. */
	private static final String MESSAGE_TAG_NAME = "message";
	
	/** Ключ в настройках, хранящий интервал между запросами к серверу. */
	private static final String PREFS_REQUEST_INTERVAL_KEY = "requestInterval";
	
	
	/**
	 * Создаёт объект класса.
	 * 
	 * @param context Контекст
	 * @param messagesUrlRes id ресурса с URL файла с сообщением
	 * @param messageIconRes id ресурса-иконки для диалогового окна с сообщением
	 */
	public DeveloperMessages(Activity context, int messagesUrlRes, int messageIconRes) {
		this.context = context;
		this.messagesUrlRes = messagesUrlRes;
		this.messageIconRes = messageIconRes;
		// Settings live in their own "Developer Messages" file, so the keys here cannot clash with
		// the keys of PrefsManager or RateHelper.
		prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		// One editor is kept for the object's lifetime, and later writes go through it.
		editor = prefs.edit();
	}

	/**
	 * Показ новых сообщений. Пока ничего не делает.
	 */
	public void showNewDeveloperMessagesIfExist() {
	}

	/**
	 * Показывает диалоговое окно с сообщением.
	 * 
	 * @param message Сообщение
	 * @param title Заголовок
	 * @param icon Иконка
	 * @param listener Реагирует на закрывание окна
	 * @param linkify <code>true</code> если нужно вспарсить ссылки, иначе <code>false</code>
	 */
	private void showAlertDialog(final CharSequence message, final String title, final int icon,
			final DialogInterface.OnCancelListener listener, final boolean linkify) {
		// The dialog is built on the UI thread, so this method may be called from any thread, for
		// example after a network request.
		context.runOnUiThread(new Runnable() {					
			@Override
			public void run() {					
				// show() is called before findViewById, because the message view exists only after
				// the dialog has been shown.
				AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setTitle(title)
						.setOnCancelListener(listener).setIcon(icon).show();
				// Linkify runs after the text is set, so it finds links in the final message text.
				if (linkify) {
					// The message view is the standard android.R.id.message, which AlertDialog
					// uses when setMessage is given.
					Linkify.addLinks((TextView) dialog.findViewById(android.R.id.message), Linkify.ALL);		
				}
			}
		});
	}
	
}
