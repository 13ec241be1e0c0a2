package framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.net.HttpURLConnection;
import java.net.URL;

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
	 * Показ новых сообщений: не чаще, чем раз в requestInterval мс, запрашивает файл с сообщением
	 * в отдельном потоке и показывает сообщение, если его id новее сохранённого.
	 */
	public void showNewDeveloperMessagesIfExist() {
		long sinceLastRequest = System.currentTimeMillis() - prefs.getLong(PREFS_LAST_MESSAGE_REQUEST_KEY, 0);
		// No stored interval means the first request, which is made now.
		if (prefs.contains(PREFS_REQUEST_INTERVAL_KEY)
				&& sinceLastRequest < prefs.getLong(PREFS_REQUEST_INTERVAL_KEY, 0)) {
			return;
		}
		final String url = context.getString(messagesUrlRes);
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestMessage(url);
			}
		}, "DeveloperMessages").start();
	}

	/**
	 * Читает тег message из файла по url; ошибка запроса или разбора только пишется в лог.
	 *
	 * @param url URL файла с сообщением
	 */
	private void requestMessage(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(connection.getInputStream(), null);
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && MESSAGE_TAG_NAME.equals(parser.getName())) {
					int id = Integer.parseInt(parser.getAttributeValue(null, ID_ATTRIBUTE_NAME));
					long requestInterval = Long.parseLong(parser.getAttributeValue(null, REQUEST_INTERVAL_ATTRIBUTE_NAME));
					int lastId = prefs.getInt(PREFS_MESSAGE_ID_KEY, Integer.MIN_VALUE);
					editor.putInt(PREFS_MESSAGE_ID_KEY, Math.max(id, lastId));
					editor.putLong(PREFS_REQUEST_INTERVAL_KEY, requestInterval);
					editor.putLong(PREFS_LAST_MESSAGE_REQUEST_KEY, System.currentTimeMillis());
					editor.commit();
					if (id > lastId) {
						String text = parser.getAttributeValue(null, TEXT_ATTRIBUTE_NAME).replaceAll(ENTER_REGEX, "\n");
						showAlertDialog(text, parser.getAttributeValue(null, TITLE_ATTRIBUTE_NAME), messageIconRes, null, true);
					}
					return;
				}
			}
			Log.e("DeveloperMessages", "No message tag in " + url);
		} catch (Exception e) {
			Log.e("DeveloperMessages", "Cant get developer message from " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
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
