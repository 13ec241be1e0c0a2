package framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * В классе собраны часто используемые функции.
 * 
 */
public class Helper {

	/**
	 * Вызывает короткое всплывающее уведомление.
	 *
	 * @param message Текст сообщения
	 * @param unused Не используется, уведомление всегда короткое
	 * @param context Контекст
	 */
	public static void makeToast(final String message,
			final int unused, final Activity context) {
		// Posting to the UI thread lets background threads show a toast without creating it off
		// the main looper.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The duration is always LENGTH_SHORT, whatever value was passed in.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Вызывает короткое всплывающее уведомление.
	 *
	 * @param message Текст сообщения
	 * @param context Контекст
	 */
	public static void makeToast(String message, final Activity context) {
		makeToast(message, Toast.LENGTH_SHORT, context);
	}
	
	/**
	 * Запускает intent для ссылки.
	 *
	 * @param url URL ссылки
	 * @param context Контекст
	 */
	public static void startBrowserIntent(String url, Activity context) {
		// The URL is given to whichever app handles ACTION_VIEW. If none can, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);		
	}

}
