/*
 * Shows a reorderable list of sports entries, each a title paired with an icon name, and keeps the
 * user's order in the "deportes" shared preferences. onCreateView reads the default arrays from
 * resources and calls loadArrayList, which fills the static contentDep and iconsDep either from
 * saved preferences or from those defaults. onViewCreated then hands those same lists to a
 * DragNDropAdapter and, when the list view is a DragNDropListView, wires the drop, remove and drag
 * callbacks. A drop reorders the adapter, copies the new title order into mNewPosText_Deportes and
 * saves it; onPause saves again if that array is non-empty. Tapping a row opens WebViewActivity
 * with the row's title and tipo.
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

public class FragmentDeportes extends ListFragment {

    public String[] mNewPosText_Deportes = {};
    /**
     * Default titles from R.array.deportes; being static, they are shared by every instance of
     * this fragment.
     */
    private static String[] mListContentDep = {};
    public String[] mNewPosIcons_Deportes = {};
    /**
     * Default icon names, aligned by index with the default titles; saveArrayList picks its
     * entries by the fixed indexes 0, 1 and 2.
     */
    private static String[] iconDep = {};
    public int tipo;
    static Context ctx;
    /**
     * Number of default titles; loadArrayList discards any saved list whose length differs from
     * it.
     */
    private int total_diarios=0;
    /**
     * The lists handed to the adapter; saveArrayList replaces them with new objects, so an adapter
     * already built keeps the earlier lists.
     */
    static ArrayList<String> contentDep, iconsDep;


    public FragmentDeportes() {

    }

    /**
     * Stores tipo in the arguments bundle; onCreateView reads it back and onListItemClick forwards
     * it to WebViewActivity.
     */
    public static Fragment newInstance(int tipo) {
        FragmentDeportes f = new FragmentDeportes();
        Bundle b = new Bundle();
        b.putInt("tipo", tipo);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_generales2, container, false);
        ctx = getActivity().getApplicationContext();
        tipo = getArguments().getInt("tipo");
        Log.i("TIPO", String.valueOf(tipo));
        mListContentDep = getResources().getStringArray(R.array.deportes);
        iconDep = getResources().getStringArray(R.array.deportes_logos);
        // Both default arrays and this count must be set before loadArrayList runs, because its
        // size check and its fallback use them.
        total_diarios = mListContentDep.length;
        loadArrayList(ctx);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = getListView();

        // Set the adapter
        setListAdapter(new DragNDropAdapter(ctx, new int[]{R.layout.drawer_list_item2}, new int[]{R.id.titulo}, contentDep, iconsDep));

        // Drag features are wired only when the layout's list is a DragNDropListView; otherwise no
        // drop, remove or drag listener is attached.
        if (listView instanceof DragNDropListView) {
            // Lollipop and later use the ripple drawable as the selector; older versions get a
            // plain background drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ((DragNDropListView) listView).setSelector(R.drawable.ripple);

            } else {
                // only for lower versions
                ((DragNDropListView) listView).setSelector(R.drawable.list_item_background);
            }
            ((DragNDropListView) listView).setDropListener(mDropListener);
            ((DragNDropListView) listView).setRemoveListener(mRemoveListener);
            ((DragNDropListView) listView).setDragListener(mDragListener);
        }
    }

    private DropListener mDropListener = new DropListener() {
        public void onDrop(int from, int to) {
            ListAdapter adapter = getListAdapter();
            if (adapter instanceof DragNDropAdapter) {
                ((DragNDropAdapter)adapter).onDrop(from, to);
                // Redraws the visible rows so they show the reordered data straight away.
                getListView().invalidateViews();

                // Only the title array is filled here; the icon array is sized but left empty,
                // because saveArrayList works out each icon from its title.
                mNewPosText_Deportes = new String[adapter.getCount()];
                mNewPosIcons_Deportes = new String[adapter.getCount()];

                for(int i=0;i<adapter.getCount();i++){
                    mNewPosText_Deportes[i]=adapter.getItem(i).toString();

                }
                // Saves immediately, so the new order is stored even before onPause runs.
                saveArrayList();


            }
        }
    };

    private RemoveListener mRemoveListener =
            new RemoveListener() {
                public void onRemove(int which) {
                    ListAdapter adapter = getListAdapter();
                    if (adapter instanceof DragNDropAdapter) {
                        ((DragNDropAdapter)adapter).onRemove(which);
                        // Removal changes only the adapter's lists; nothing is written to
                        // preferences here.
                        getListView().invalidateViews();

                    }
                }
            };

    private DragListener mDragListener =
            new DragListener() {

                // ARGB colour shown behind the row while it is dragged; onStopDrag replaces it
                // with the selector drawable again.
                int backgroundColor = 0xe01565c0;

                public void onDrag(int x, int y, ListView listView) {

                }

                public void onStartDrag(View itemView) {
                    itemView.setBackgroundColor(backgroundColor);
                    ImageView icon = itemView.findViewById(R.id.ImageView01);
                    // The null check lets rows without that image view be dragged without failing.
                    if (icon != null) icon.setVisibility(View.INVISIBLE);

                }

                public void onStopDrag(View itemView) {
                    itemView.setVisibility(View.VISIBLE);

                    // Restores the same drawable that onViewCreated chose as the selector for this
                    // Android version.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                        itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple));

                    }else {
                        // only for lower versions
                        itemView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_background));

                    }
                    ImageView icon = itemView.findViewById(R.id.ImageView01);
                    if (icon != null) icon.setVisibility(View.VISIBLE);

                }

            };

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intentSec = new Intent(getActivity(), WebViewActivity.class);
        intentSec.putExtra("nombre", getListAdapter().getItem(position).toString());
        intentSec.putExtra("tipo", tipo);
        // On Lollipop and later the launch goes through launchSecondActivity, and the cast
        // requires the host to be a MainActivity; older versions call startActivity directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((MainActivity) getActivity()).launchSecondActivity(intentSec);
        } else {
            startActivity(intentSec);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The array stays empty until a drop happens, so without a drop the saved order is left
        // untouched.
        if(mNewPosText_Deportes.length!=0)
            saveArrayList();
    }

    public boolean saveArrayList()
    {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences
                ("deportes", Context.MODE_PRIVATE).edit();

        // Rebuilds both lists from the latest drop order; each title gets its icon name by
        // matching one of three fixed titles, which map to iconDep index 0, 1 or 2.
        contentDep = new ArrayList<String>(mNewPosText_Deportes.length);
        iconsDep = new ArrayList<String>(mNewPosText_Deportes.length);
        for(int i=0;i<mNewPosText_Deportes.length;i++){
            contentDep.add(mNewPosText_Deportes[i]);

            switch (mNewPosText_Deportes[i]){
                case "El Gráfico":
                    iconsDep.add(iconDep[0]);
                    break;
                case "El Salvador Fútbol":
                    iconsDep.add(iconDep[1]);
                    break;
                case "FESFUT":
                    iconsDep.add(iconDep[2]);
                    break;
            }
        }
        Log.i("SIZE DEP SAVE", String.valueOf(contentDep.size()));
        // The count is stored so loadArrayList knows how many indexed keys to read; the keys are
        // Deportes_i and DeportesIconos_i for i from 0 up to the count minus 1.
        editor.putInt("DepSize", contentDep.size());
        for (int i = 0; i < contentDep.size(); i++) {
            editor.remove("Deportes_" + i);
            editor.putString("Deportes_" + i, contentDep.get(i));
            editor.remove("DeportesIconos_" + i);
            editor.putString("DeportesIconos_" + i, iconsDep.get(i));
        }
        // commit writes the edits synchronously on the calling thread; the method returns true
        // whatever commit reports.
        editor.commit();
        return true;
    }

    public void loadArrayList(Context mContext)
    {
        SharedPreferences mSharedPreference = getActivity().getSharedPreferences
                ("deportes", Context.MODE_PRIVATE);

        int size = mSharedPreference.getInt("DepSize", 0);

        Log.i("SIZES DEPORTES LOAD", String.valueOf(size));

        // Falls back to the resource defaults when nothing is saved or the saved count differs
        // from the resource array; for example, 3 defaults with a DepSize of 2 loads the defaults.
        if (size== 0 || size != total_diarios) {
            contentDep = new ArrayList<String>(mListContentDep.length);
            for(int i=0;i<mListContentDep.length;i++){
                contentDep.add(mListContentDep[i]);
            }

            iconsDep = new ArrayList<String>(iconDep.length);
            for(int i=0;i<iconDep.length;i++){
                iconsDep.add(iconDep[i]);
            }
        }else {
            Log.i("SHARED PREFERENCE", "SIZE > 0");
            // Reads each index back into both lists in order; a missing key yields null for that
            // entry.
            contentDep = new ArrayList<String>(size);
            iconsDep = new ArrayList<String>(size);
            contentDep.clear();
            iconsDep.clear();
            Log.d("SIZE DEPORTES LOAD", String.valueOf(size));
            for (int i = 0; i < size; i++) {
                contentDep.add(mSharedPreference.getString("Deportes_" + i, null));
                iconsDep.add(mSharedPreference.getString("DeportesIconos_" + i, null));
                Log.d("DEPORTES VALUES: ", mSharedPreference.getString("Deportes_" + i, null));
                Log.d("DEPORTES ICON: ", mSharedPreference.getString("DeportesIconos_" + i, null));
            }
        }
    }

}
