/*
 * Shows the sociales titles as the same kind of drag-and-drop list, persisted in the "sociales"
 * preferences under the SocSize, Sociales_i and SocialesIconos_i keys. onCreateView reads the
 * bundled arrays and calls loadArrayList, and onViewCreated builds the adapter on contentSoc and
 * iconsSoc and hooks up the listeners. Each drop copies the adapter order into
 * mNewPosText_Sociales and saves it, and onPause saves again if a drop has happened. Here the
 * arrays and lists are static, so all instances of the class share one copy, and the saved size is
 * compared directly with the bundled array's length.
 */
package com.DRANEZA.elsalvador.Main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.DRANEZA.elsalvador.DragDrop.DragListener;
import com.DRANEZA.elsalvador.DragDrop.DragNDropAdapter;
import com.DRANEZA.elsalvador.DragDrop.DragNDropListView;
import com.DRANEZA.elsalvador.DragDrop.DropListener;
import com.DRANEZA.elsalvador.DragDrop.RemoveListener;
import com.DRANEZA.elsalvador.R;

import java.util.ArrayList;

public class FragmentSociales extends ListFragment{

    /**
     * Application context shared by every instance, set in onCreateView and passed to the adapter.
     */
    static Context ctx;

    private static String [] mListContentSoc = new String [] {};
    private static String [] iconSoc = new String [] {};

    /**
     * Static, so a call to loadArrayList or saveArrayList on any instance replaces these lists for
     * every instance of the class.
     */
    static ArrayList<String> contentSoc;
    static ArrayList<String> iconsSoc;

    /**
     * Titles in adapter order after the latest drop; it stays empty until a drop happens, which
     * onPause checks.
     */
    public String [] mNewPosText_Sociales = new String[] {};
    public String [] mNewPosIcons_Sociales = new String[] {};

    public int tipo;

    private DropListener mDropListener =
            new DropListener() {
                public void onDrop(int from, int to) {
                    ListAdapter adapter = getListAdapter();
                    if (adapter instanceof DragNDropAdapter) {
                        ((DragNDropAdapter)adapter).onDrop(from, to);
                        getListView().invalidateViews();
                        // The adapter has already applied the move, so copying its items in order
                        // captures the new arrangement before it is saved.
                        mNewPosText_Sociales = new String [adapter.getCount()];
                        mNewPosIcons_Sociales = new String [adapter.getCount()];
                        for (int i = 0; i < adapter.getCount(); i++){
                            mNewPosText_Sociales[i] = adapter.getItem(i).toString();
                        }
                        saveArrayList();
                    }
                }
            };

    private RemoveListener mRemoveListener =
            new RemoveListener() {
                // Only the adapter changes on removal; the preferences are not written here.
                public void onRemove(int which) {
                    ListAdapter adapter = getListAdapter();
                    if (adapter instanceof DragNDropAdapter) {
                        ((DragNDropAdapter)adapter).onRemove(which);
                        getListView().invalidateViews();
                    }
                }
            };

    private DragListener mDragListener =
            new DragListener() {

                // Background colour applied to the row while it is being dragged.
                int backgroundColor = 0xe01565c0;

                public void onDrag(int x, int y, ListView listView) {
                }

                public void onStartDrag(View itemView) {
                    itemView.setBackgroundColor(backgroundColor);
                    // Hides the row icon during the drag; a row without that view is left
                    // unchanged.
                    ImageView imageView = itemView.findViewById(R.id.ImageView01);
                    if (imageView != null){
                        imageView.setVisibility(View.INVISIBLE);
                    }

                }

                public void onStopDrag(View itemView) {

                    itemView.setVisibility(View.VISIBLE);
                    // Restores the same drawable the selector uses on this API level, replacing
                    // the drag colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple));
                    } else {
                        itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_background));

                    }
                    ImageView imageView = itemView.findViewById(R.id.ImageView01);
                    if (imageView != null){
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

            };

    /**
     * Puts tipo in the arguments for onCreateView; without them getArguments returns null there.
     */
    public static Fragment newInstance(int tipo) {
        FragmentSociales f = new FragmentSociales();
        Bundle args = new Bundle();
        args.putInt("tipo", tipo);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_generales2, container, false);
        ctx = getActivity().getApplicationContext();
        tipo = getArguments().getInt("tipo");
        Log.i("TIPO", String.valueOf(tipo));
        mListContentSoc = getResources().getStringArray(R.array.sociales);
        iconSoc = getResources().getStringArray(R.array.sociales_logos);
        // Must run after the arrays are read, because loadArrayList compares the saved size with
        // mListContentSoc.length and copies from both arrays.
        loadArrayList(ctx);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list view already exists once onCreateView has returned, so it can be fetched before
        // the adapter is set.
        ListView listView = getListView();
        setListAdapter( new DragNDropAdapter(ctx,
                new int[]{R.layout.drawer_list_item2},
                new int[]{R.id.titulo},
                contentSoc, iconsSoc) );

        // Dragging is wired up only when the layout supplies a DragNDropListView.
        if (listView instanceof DragNDropListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ((DragNDropListView)listView).setSelector(R.drawable.ripple);
            } else {
                ((DragNDropListView)listView).setSelector(R.drawable.list_item_background);
            }
            ((DragNDropListView) listView).setDropListener(mDropListener);
            ((DragNDropListView) listView).setRemoveListener(mRemoveListener);
            ((DragNDropListView) listView).setDragListener(mDragListener);
        }
    }

    @Override
    public void onListItemClick(ListView parent, View v, int position, long id)
    {   // Para iniciar la segunda activity con el objeto seleccionado

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Reads the adapter, which holds the on-screen order even after saveArrayList has replaced
        // the static list.
        intent.putExtra("nombre", getListAdapter().getItem(position).toString());
        intent.putExtra("tipo", tipo);

        // On these API levels the launch goes through MainActivity, so the host activity must be a
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((MainActivity) getActivity()).launchSecondActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty array means no drop since creation, so there is no new order to save.
        if (mNewPosText_Sociales.length != 0){
            saveArrayList();
        }
    }


    /**
     * Rebuilds the static contentSoc and iconsSoc from mNewPosText_Sociales and writes the size
     * plus one title and icon pair for each index. It always returns true.
     */
    public boolean saveArrayList()
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("sociales", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        contentSoc = new ArrayList<>(mNewPosText_Sociales.length);
        iconsSoc = new ArrayList<>(mNewPosText_Sociales.length);
        for (int i = 0; i < mNewPosText_Sociales.length; i++) {
            contentSoc.add(mNewPosText_Sociales[i]);
            // Each known title picks its icon by a fixed index in the bundled icon array: the
            // first case adds iconSoc[0], the second iconSoc[1]. A title that matches neither case
            // adds no icon, yet the write loop reads iconsSoc.get(i) for every title, so each
            // title must match a case.
            switch (mNewPosText_Sociales[i]){
                case "Revista Mujeres El Salvador":
                    iconsSoc.add(iconSoc[0]);
                    break;
                case "Revista Ella":
                    iconsSoc.add(iconSoc[1]);
                    break;
            }
        }

        Log.i("SIZE SOC SAVE", String.valueOf(contentSoc.size()));

        // The size is committed on its own here; the entries follow in the second commit below, so
        // the two writes happen separately.
        editor.putInt("SocSize", contentSoc.size()).commit();

        // Keys past the current size remain stored; loadArrayList reads only up to SocSize.
        for (int i = 0; i < contentSoc.size(); i++) {
            editor.remove("Sociales_" + i);
            editor.putString("Sociales_" + i, contentSoc.get(i));
            editor.remove("SocialesIconos_" + i);
            editor.putString("SocialesIconos_" + i, iconsSoc.get(i));
        }
        // commit writes synchronously, and its result is not checked.
        editor.commit();
        return true;
    }

    public void loadArrayList(Context mContext) {
        SharedPreferences prefs = getActivity().getSharedPreferences("sociales", Context.MODE_PRIVATE);
        int size = prefs.getInt("SocSize", 0);
        Log.i("SIZES SOCIALES LOAD", String.valueOf(size));

        // As in FragmentGeneral, a saved list with a different length from the bundled array is
        // ignored, so entries added to the resource still show.
        if (size == 0 || size != mListContentSoc.length){
            contentSoc = new ArrayList<>(mListContentSoc.length);
            for (int i = 0; i < mListContentSoc.length; i++) {
                contentSoc.add(mListContentSoc[i]);
            }
            iconsSoc = new ArrayList<>(iconSoc.length);
            for (int i = 0; i < iconSoc.length; i++){
                iconsSoc.add(iconSoc[i]);
            }
        }else {
            Log.i("SHARED PREFERENCE", "SIZE > 0");
            contentSoc = new ArrayList<>(size);
            iconsSoc = new ArrayList<>(size);

            contentSoc.clear();
            iconsSoc.clear();

            Log.d("SIZE SOCIALES LOAD", String.valueOf(size));

            // Reads pairs in index order; a missing key yields null, the default passed to
            // getString.
            for (int i = 0; i < size; i++) {
                contentSoc.add(prefs.getString("Sociales_" + i, null));
                iconsSoc.add(prefs.getString("SocialesIconos_" + i, null));
                Log.d("DEPORTES VALUES: ", prefs.getString("Sociales_" + i, null));
                Log.d("DEPORTES ICON: ", prefs.getString("SocialesIconos_" + i, null));
            }
        }
    }

}
