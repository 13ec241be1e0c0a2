/*
 * Contract for recording, listing and clearing past search queries.
 */
package advanced.voice.search.history;

import java.util.List;

public interface HistoryManager {
	public void add(String query);
	public boolean isEmpty();
	public List getItemsAsStrings();
	public void clean();
}
