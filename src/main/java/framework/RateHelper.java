package framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * В классе хранятся переменные, а также методы для проведения опроса
 * пользователей о том, нравится ли им приложение.
 * Кнопки назначения.
 * Если ДА
 * * Перейти в маркет и больше не спрашивать.
 * Если НЕТ
 * * Закрыть окно, спросить снова через period запусков.
 * 
 *
 */
public class RateHelper {
	
	/** The Constant ALREADY_RATE. */
	private static final String ALREADY_RATE = "already rate";
	
	/** The Constant PREFS_NAME. */
	public final static String PREFS_NAME = "RatingPrefs";	
	
	/** The Constant LANCH_TIMES. */
	private final static String LANCH_TIMES = "lanch times";
	
	/** The prefs. */
	private static SharedPreferences prefs; 
	
	/** The editor. */
	static SharedPreferences.Editor editor; 
	
	/**
	 * Спрашивает оценку приложения, устанавливая переменные в настройках.
	 * Пока пользователь не согласился оценить, спрашивает каждые period запусков.
	 *
	 * @param context Контекст
	 * @param url Ссылка для перехода в маркет
	 * @param period Число запусков, через которые снова будет спрашиваться оценка
	 * @param askTitle Текст заголовка диалогового окна
	 * @param ask Строка вопроса
	 * @param yes Текст кнопки "да"
	 * @param notNow - Текст кнопки "отмена"
	 */
	public static void askForRate(final Activity context, final String url,
								  int period, final int askTitle, final int ask, final int yes, final int notNow) {
		// The static prefs and editor are reassigned on every call, so the dialog handlers use the
		// editor from the latest call.
		prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		editor = prefs.edit();
		// Once the user has agreed to rate, launches are no longer counted and the dialog never
		// appears again.
		if (!prefs.getBoolean(ALREADY_RATE, false)) {
			// The counter starts at 0, so the first call stores 1. With period 3, the dialog
			// appears on launches 3, 6, 9 and so on.
			int lanchTimes = prefs.getInt(LANCH_TIMES, 0) + 1;
			editor.putInt(LANCH_TIMES, lanchTimes);
			// The count is committed before the check, so a launch still counts if the dialog is
			// never shown.
			editor.commit();
			// period must be positive. With 0 the modulo throws ArithmeticException, and with 1
			// the dialog appears on every launch.
			if (lanchTimes % period == 0) {
				showAskDialog(context, url, askTitle, ask, yes, notNow);			
			}
		}		
	}
	
	/**
	 * Показывает диалоговое окно с оценкой.
	 *
	 * @param context Контекст
	 * @param url Ссылка для перехода в маркет
	 * @param askTitle Текст заголовка диалогового окна
	 * @param ask Текст диалогового окна
	 * @param yes Текст кнопки "да"
	 * @param notNow Текст кнопки "отмена"
	 */
	private static void showAskDialog(final Activity context, final String url,
			final int askTitle, final int ask, final int yes, final int notNow) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(askTitle);
				builder.setMessage(ask);
				builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is saved before the store is opened, so the user is not asked
						// again even if opening the link fails.
						editor.putBoolean(ALREADY_RATE, true);
						editor.commit();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						context.startActivity(intent);
					}
				});
				// "Not now" changes nothing in settings, and the count keeps growing toward the
				// next multiple of period.
				builder.setNegativeButton(notNow, new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});
	}


}
