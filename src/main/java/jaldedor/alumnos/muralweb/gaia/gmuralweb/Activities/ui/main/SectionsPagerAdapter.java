/*
 * Supplies two tab pages, each a PlaceholderFragment built from one record of the list passed in,
 * numbered from 1, with its title taken from string resources.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.dtoDatosFacturacionV2;

import java.util.List;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};
    private final Context mContext;
    private final List<dtoDatosFacturacionV2> listaDatos;

    public SectionsPagerAdapter(Context context, @NonNull FragmentManager fm, List<dtoDatosFacturacionV2> lista) {
        super(fm);
        mContext = context;
        listaDatos = lista;
    }

    /**
     * Position 0 becomes section 1 with the first record, and position 1 becomes section 2 with
     * the second. The list must hold at least two records or get throws.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position + 1, listaDatos.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * The count is fixed at 2 to match the two entries of TAB_TITLES, whatever the list's size.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
