package com.DRANEZA.elsalvador.DragDrop;

/**
 * Receives the start and end adapter positions when a row is dropped.
 */
public interface DropListener {
	
	/**
	 * This method is invoked when the dragging is finished. From and to are indexes in your list adapter
	 * @param from position the dragging started
	 * @param to the position it ended
	 */
	void onDrop(int from, int to);
}
