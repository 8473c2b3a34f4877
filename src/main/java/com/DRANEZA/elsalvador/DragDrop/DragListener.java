package com.DRANEZA.elsalvador.DragDrop;

import android.view.View;
import android.widget.ListView;

/**
 * Callbacks for dragging a single list row: one when it starts, one for each movement, and one
 * when it stops.
 */
public interface DragListener {
	
	/**
	 * This method gets called when a drag starts
	 * @param itemView The view that it used for dragging
	 */
	public void onStartDrag(View itemView);
	
	/**
	 * This is called while dragging is on progress.
	 * @param x Position of the x axis
	 * @param y position of the y axis
	 * @param listView the list being dragged in
	 */
	public void onDrag(int x, int y, ListView listView);
	
	/**
	 * This is called when a drag stops.
	 *         
	 * @param itemView The view that was used for dragging
	 */
	public void onStopDrag(View itemView);
}
