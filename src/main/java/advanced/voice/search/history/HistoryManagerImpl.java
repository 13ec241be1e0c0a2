package advanced.voice.search.history;

import android.app.Activity;
import android.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class HistoryManagerImpl implements HistoryManager {
		
	private static final String HISTORY_FILE_NAME = "history.txt";
	private Activity context;
	private History history;
	
	public HistoryManagerImpl(Activity context) {
		this.context = context;
		loadHistory();
	}
	
	/**
	 * A missing or unreadable file is logged and leads to an empty history.
	 */
	private void loadHistory() {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(HISTORY_FILE_NAME));
			history = (History) in.readObject();
			in.close();
		} catch (Exception e) {
			Log.e("vs", "Cant load history", e);
		}
		
		if (history == null) {
			history = new History();
		}		
	}
	
	/**
	 * Rewrites the whole file; errors are only logged, so memory and the file can differ.
	 */
	private void saveHistory() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(HISTORY_FILE_NAME, Activity.MODE_PRIVATE)
			);
	
	        History tmp = history;
	              
			out.writeObject(tmp);		
            out.flush();
            out.close();
		} catch (Exception e) {
			Log.e("vs", "Cant save history", e);
		}
	}
	
	public void add(String query) {
		// Saves even when addItem rejects the query.
		history.addItem(query);
		saveHistory();
	}

	public void clean() {
		history.clean();
		saveHistory();
	}


	public List getItemsAsStrings() {
		// Returns History's own list, so changes made by the caller reach the stored history.
		return history.getAllItems();
	}
	
	public boolean isEmpty() {
		return history.getAllItems().isEmpty();
	}
}
