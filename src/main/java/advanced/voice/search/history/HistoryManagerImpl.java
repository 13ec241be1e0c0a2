/*
 * Persists a History object to a private app file using Java serialization. The constructor loads
 * it, and each add or clean rewrites the whole file. Read and write errors are logged and
 * swallowed, so a missing or unreadable file gives an empty history rather than an exception.
 */
package advanced.voice.search.history;

import android.app.Activity;
import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
	
	private void loadHistory() {
		FileInputStream file = null;
		try {
			file = context.openFileInput(HISTORY_FILE_NAME);
			ObjectInputStream in = new ObjectInputStream(file);
			// Any failure here, including a first run with no file yet, leaves history null, and
			// the check below replaces it with an empty one.
			history = (History) in.readObject();
			in.close();
		} catch (Exception e) {
			Log.e("vs", "Cant load history", e);
		} finally {
			close(file);
		}
		
		if (history == null) {
			history = new History();
		}		
	}
	
	private void saveHistory() {
		FileOutputStream file = null;
		try {
			// MODE_PRIVATE truncates the file, so each save replaces the earlier contents
			// completely.
			file = context.openFileOutput(HISTORY_FILE_NAME, Activity.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(file);
			out.writeObject(history);		
            out.flush();
            out.close();
		} catch (Exception e) {
			Log.e("vs", "Cant save history", e);
		} finally {
			close(file);
		}
	}

	/**
	 * Closes the underlying file stream even when building the object stream failed partway.
	 */
	private static void close(Closeable file) {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				// A failed close leaves nothing more to release.
			}
		}
	}
	
	public void add(String query) {
		history.addItem(query);
		saveHistory();
	}

	public void clean() {
		history.clean();
		saveHistory();
	}


	public List getItemsAsStrings() {
		// Items come newest first, and the list is the live one held by History.
		return history.getAllItems();
	}
	
	public boolean isEmpty() {
		return history.getAllItems().isEmpty();
	}
}
