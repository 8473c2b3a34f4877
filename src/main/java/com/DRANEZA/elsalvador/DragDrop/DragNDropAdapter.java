/*
 * Backs a reorderable list with two parallel string lists: one holds titles and the other holds
 * drawable resource names. The lists are kept index-aligned, so row i shows title i beside icon i.
 * onRemove and onDrop edit both lists at the same index so that pairing holds. init keeps the
 * caller's own list objects rather than copies, so every change made here is visible to whoever
 * passed them in.
 */
package com.DRANEZA.elsalvador.DragDrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DRANEZA.elsalvador.R;

import java.util.ArrayList;

public final class DragNDropAdapter extends BaseAdapter implements RemoveListener, DropListener {
		
		private ArrayList<String> mContent;
		private ArrayList<String> mIcons;
		private LayoutInflater mInflater;
		/**
		 * getView reads only index 0 of mLayouts and mIds, so any further entries are ignored.
		 */
		private int[] mLayouts;
		private int[] mIds;
		private Context ctx;
		
		public DragNDropAdapter(Context context, ArrayList<String> content, ArrayList<String> str_icons) {
			init(context, new int[]{android.R.layout.simple_list_item_1}, new int[]{android.R.id.text1}, content, str_icons);
		}

		public DragNDropAdapter(Context context, int[] layouts, int[] ids, ArrayList<String> content, ArrayList<String> str_icons) {
			init(context, layouts, ids, content, str_icons);
		}
		
		private void init(Context context, int[] layouts, int[] ids, ArrayList<String> content, ArrayList<String> icons) {
			mInflater = LayoutInflater.from(context);
			mIds = ids;
			mLayouts = layouts;
			mContent = content;
			mIcons = icons;
			ctx = context;
		}

		@Override
		public int getCount() {
			return mContent.size();
		}

		@Override
		public String getItem(int position) {
			return mContent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows carry their ViewHolder as a tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(mLayouts[0], null);
				holder = new ViewHolder();
				holder.text = convertView.findViewById(mIds[0]);
				holder.logo = convertView.findViewById(R.id.icono);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text.setText(mContent.get(position));
			String resourceName = mIcons.get(position);
			// The icon name is resolved to a drawable id on every bind by looking it up in this
			// package's drawable resources; a name with no matching resource yields 0.
			int idRes = ctx.getResources().getIdentifier(resourceName, "drawable", ctx.getPackageName());
			holder.logo.setImageResource(idRes);
			return convertView;
		}
		
		static class ViewHolder {
			TextView text;
			ImageView logo;
		}

		@Override
		public void onRemove(int which) {
			// An out-of-range position is ignored and leaves both lists unchanged.
			if (which < 0 || which >= mContent.size())
				return;

			mContent.remove(which);
			mIcons.remove(which);
		}

		@Override
		public void onDrop(int from, int to) {
			
			
				String text = mContent.get(from);
				String icon = mIcons.get(from);

				// Removing before inserting means "to" indexes the shortened list; for example,
				// moving from 0 to 2 in [A,B,C] leaves [B,C] and then gives [B,C,A].
				mContent.remove(from);
				mIcons.remove(from);
				
				mContent.add(to, text);
				mIcons.add(to, icon);
			

			
		}
	}
