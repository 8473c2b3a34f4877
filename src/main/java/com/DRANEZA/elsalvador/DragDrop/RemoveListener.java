package com.DRANEZA.elsalvador.DragDrop;

/**
 * Receives the adapter position of the row to remove.
 */
public interface RemoveListener {
	
	/**
	 * This method is called when an item should be removed
	 * @param which position in your adapter you want to remove
	 */
	void onRemove(int which);
	
}
