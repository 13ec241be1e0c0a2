/*
 * Keeps a serializable list of at most 20 non-empty queries, newest first.
 */
package advanced.voice.search.history;

import java.io.Serializable;
import java.util.LinkedList;

public class History implements Serializable {

	private static final int MAX_ITEMS_QUANT = 20;
	private LinkedList items = new LinkedList();
	
	public boolean addItem(String item) {
		if (item.equals("")) {
			return false;
		}

		// Only a repeat of the newest entry is dropped: adding "a", "b", "a" stores all three.
		if (items.size() > 0 && item.equals(items.getFirst())) {
			return false;
		}
					
		items.addFirst(item);
        
		if (items.size() > MAX_ITEMS_QUANT) {
        	items.removeLast();
        }    
		return true;
	}
	
	public void clean() {
		items.clear();
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by callers alter the history.
	 */
	public LinkedList getAllItems() {
		return items;
	}	
}
