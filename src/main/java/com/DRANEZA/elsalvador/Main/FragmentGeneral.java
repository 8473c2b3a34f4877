/*
 * Shows the general titles from a bundled string array as a drag-and-drop list whose order
 * persists in the "generales" shared preferences. onCreateView reads the title and icon arrays and
 * calls loadArrayList, which fills contentGen and iconsGen from the saved order or from the
 * arrays. onViewCreated then wraps those lists in a DragNDropAdapter and attaches the drop, remove
 * and drag listeners. After each drop the titles are copied from the adapter into
 * mNewPosText_Generales, and saveArrayList rebuilds both lists and writes them; onPause repeats
 * that save. Tapping an item opens WebViewActivity with the title and tipo.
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

public class FragmentGeneral extends ListFragment{

    /**
     * Application context shared by every instance, set in onCreateView and handed to the adapter
     * in onViewCreated.
     */
    static Context ctx;

    private String [] mListContentGen = new String [] {};
    private String [] iconGen = new String [] {};

    /**
     * Titles and icon names in display order, kept index-aligned; the adapter is built on these
     * lists, and saveArrayList replaces both with new lists instead of changing them in place.
     */
    public ArrayList<String> contentGen;
    public ArrayList<String> iconsGen;

    /**
     * Titles in adapter order after the latest drop; it stays empty until a drop happens, which is
     * what onPause tests before saving.
     */
    public String [] mNewPosText_Generales = new String[] {};
    public String [] mNewPosIcons_Generales = new String[] {};

    public int tipo;

    /**
     * Length of the bundled title array, which loadArrayList compares with the saved size to
     * decide whether the saved order still fits.
     */
    private int total_diarios = 0;

    private DropListener mDropListener =
        new DropListener() {
            public void onDrop(int from, int to) {
                ListAdapter adapter = getListAdapter();
                if (adapter instanceof DragNDropAdapter) {
                    ((DragNDropAdapter)adapter).onDrop(from, to);
                    getListView().invalidateViews();
                    // The adapter has already applied the move, so reading its items in order
                    // yields the new arrangement that saveArrayList then persists.
                    mNewPosText_Generales = new String [adapter.getCount()];
                    mNewPosIcons_Generales = new String [adapter.getCount()];
                    for (int i = 0; i < adapter.getCount(); i++){
                        mNewPosText_Generales[i] = adapter.getItem(i).toString();
                    }
                    saveArrayList();
                }
            }
        };

    private RemoveListener mRemoveListener =
        new RemoveListener() {
            // A removal changes only the adapter; nothing here writes the preferences.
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
                    // Restores the same drawable the list selector uses on this API level,
                    // replacing the drag colour.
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
     * Stores tipo in the arguments, where onCreateView reads it; a fragment created without this
     * method has no arguments, so getArguments returns null there.
     */
    public static Fragment newInstance(int tipo) {
        FragmentGeneral f = new FragmentGeneral();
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
        mListContentGen = getResources().getStringArray(R.array.generales);
        iconGen = getResources().getStringArray(R.array.generales_logos);
        total_diarios = mListContentGen.length;
        // Must run after both arrays are read, because loadArrayList compares the saved size with
        // total_diarios and falls back to those arrays.
        loadArrayList(ctx);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so contentGen and iconsGen are already filled when they become
        // the adapter's data.
        setListAdapter(new DragNDropAdapter(ctx,
                new int[]{R.layout.drawer_list_item2},
                new int[]{R.id.titulo},
                contentGen, iconsGen));

        ListView listView = getListView();
        // The listeners are attached only when the layout supplies a DragNDropListView; a plain
        // ListView would show the list without dragging.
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
        // Looks up the title in the adapter by position, as it is shown. After a save, contentGen is
        // a new list that a later removal does not reach.
        intent.putExtra("nombre", getListAdapter().getItem(position).toString());
        intent.putExtra("tipo", tipo);

        // On these API levels the launch goes through MainActivity, so the host activity must be a
        // MainActivity or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((MainActivity) getActivity()).launchSecondActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty array means no drop has happened since creation, so there is no new order to
        // write.
        if (mNewPosText_Generales.length != 0){
            saveArrayList();
        }
    }

    /**
     * Rebuilds contentGen and iconsGen from mNewPosText_Generales and writes GenSize plus one
     * Generales_i and GeneralesIconos_i pair for each index. It always returns true.
     */
    public boolean saveArrayList()
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("generales", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        contentGen = new ArrayList<>(mNewPosText_Generales.length);
        iconsGen = new ArrayList<>(mNewPosText_Generales.length);
        contentGen.clear();
        iconsGen.clear();

        for (int i = 0; i < mNewPosText_Generales.length; i++) {
            contentGen.add(mNewPosText_Generales[i]);
            // Each known title picks its icon by a fixed position in the bundled icon array; for
            // example, the third case adds iconGen[2]. A title that matches no case adds no icon,
            // while the write loop below reads iconsGen.get(i) for every title, so each title must
            // match one case.
            switch (mNewPosText_Generales[i]) {
                case "Diario El Salvador":
                    iconsGen.add(iconGen[0]);
                    break;
                case "La Prensa Gráfica":
                    iconsGen.add(iconGen[1]);
                    break;
                case "Diario La Página":
                    iconsGen.add(iconGen[2]);
                    break;
                case "Diario El Mundo":
                    iconsGen.add(iconGen[3]);
                    break;
                case "Diario Co. Latino":
                    iconsGen.add(iconGen[4]);
                    break;
                case "Verdad Digital":
                    iconsGen.add(iconGen[5]);
                    break;
                case "Diario El Faro":
                    iconsGen.add(iconGen[6]);
                    break;
                case "Contra Punto":
                    iconsGen.add(iconGen[7]);
                    break;
                case "Diario 1":
                    iconsGen.add(iconGen[8]);
                    break;
                case "Imprenta Nacional":
                    iconsGen.add(iconGen[9]);
                    break;
                case "El Salvador Times":
                    iconsGen.add(iconGen[10]);
                    break;
                case "Solo Noticias":
                    iconsGen.add(iconGen[11]);
                    break;
            }
        }

        Log.i("SIZE GEN SAVE", String.valueOf(contentGen.size()));

        editor.putInt("GenSize", contentGen.size());

        // Keys past the current size are left in place; loadArrayList reads only up to GenSize.
        for (int i = 0; i < contentGen.size(); i++) {
            editor.remove("Generales_" + i);
            editor.putString("Generales_" + i, contentGen.get(i));

            editor.remove("GeneralesIconos_" + i);
            editor.putString("GeneralesIconos_" + i, iconsGen.get(i));
        }
        // commit writes synchronously, and its result is not checked.
        editor.commit();
        return true;
    }

    public void loadArrayList(Context mContext)
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("generales", Context.MODE_PRIVATE);
        int size = prefs.getInt("GenSize", 0);
        Log.i("SIZE GEN LOAD", String.valueOf(size));

        // The saved order is used only when its length equals the bundled array's. For example, 12
        // saved entries against a 13-entry array fall back to the default order and default icons,
        // dropping the saved arrangement.
        if (size == 0 || size != total_diarios){
            contentGen = new ArrayList<>(mListContentGen.length);
            for (int i = 0; i < mListContentGen.length; i++) {
                contentGen.add(mListContentGen[i]);
            }
            iconsGen = new ArrayList<>(iconGen.length);
            for (int i = 0; i < iconGen.length; i++){
                iconsGen.add(iconGen[i]);
            }
        } else {
            Log.i("SHARED PREFERENCE","SIZE > 0");
            contentGen = new ArrayList<>(size);
            iconsGen = new ArrayList<>(size);

            contentGen.clear();
            iconsGen.clear();

            Log.d("SIZE GENERALES LOAD", String.valueOf(size));

            for (int i = 0; i < size; i++) {
                // A missing key yields null, the default passed to getString.
                contentGen.add(prefs.getString("Generales_" + i, null));
                iconsGen.add(prefs.getString("GeneralesIconos_" + i, null));
                Log.d("GENERALES VALUES: ", prefs.getString("Generales_" + i, null));
                Log.d("GENERALES ICON: ", prefs.getString("GeneralesIconos_" + i, null));
            }
        }
    }

}
