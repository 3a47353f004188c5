/*
 * Shows the electronic-invoice screen as two tabs in a ViewPager, choosing family or student
 * fragment pairs from the stored TipoUsuario. The app bar color comes from the stored
 * ColorPrimary, and the menu offers only logout. For non-family users both tabs receive the same
 * arguments, holding the student key as text and a titulobarra flag. Each page selection calls
 * notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, the pager asks getItem
 * for its pages again, which hands back the same stored instances.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.LogoutRequest;

public class FacturaElectonicaTabsFragment extends Fragment {

    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

        View rootview = inflater.inflate(R.layout.fragment_factura_electonica_tabs, container, false);


        TabLayout tabs = (TabLayout) rootview.findViewById(R.id.tabsFacturaelectronica);
        AppBarLayout appBar = (AppBarLayout) rootview.findViewById(R.id.appLayoutFaEleTabs);

        preferences = getActivity().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        // "#4D466C" is the fallback used when no ColorPrimary was saved.
        appBar.setBackgroundColor(Color.parseColor(preferences.getString("ColorPrimary", "#4D466C")));

        ViewPager viewPager = (ViewPager) rootview.findViewById(R.id.viewpager);
        final PagerAdapter adapter;

        if (preferences.getInt("TipoUsuario", 0) == 2) {
            adapter = new PagerAdapter
                    (getChildFragmentManager(), 2, new FacturaElectronicaFamiliaPorFacFragment(), new FacturaElectronicaFamiliaMisFacFragment());
            viewPager.setAdapter(adapter);
        } else {
            Fragment frgAlumnoPorFac = new FacturaElectronicaAlumnosPorFacFragment();
            Fragment frgFacuraMisFa = new FacturaElectronicaAlumnosMisFacFragment();

            Bundle bundle = new Bundle();

            // The key is stored as an int and passed as text, so a missing key becomes "0". One
            // Bundle object is given to both fragments.
            bundle.putString("llavealumno", "" + preferences.getInt("AlumnoLlave", 0));
            bundle.putBoolean("titulobarra", true);

            frgAlumnoPorFac.setArguments(bundle);
            frgFacuraMisFa.setArguments(bundle);

            adapter = new PagerAdapter(getChildFragmentManager(), 2, frgAlumnoPorFac, frgFacuraMisFa);
            viewPager.setAdapter(adapter);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With POSITION_NONE, this refresh makes the pager treat every page as changed
                // each time a tab is selected.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab labels come from getPageTitle, so the count and titles must stay in step with
        // getItem.
        tabs.setupWithViewPager(viewPager);

        return rootview;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_opciones_pantalla, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.opc_cerrar_sesion) {
            new LogoutRequest(getActivity()).execute();

            return true;
        }

        // Items other than logout return false here rather than being passed to the superclass.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            if (appCompatActivity.getSupportActionBar() != null) {
                appCompatActivity.getSupportActionBar().setTitle("Factura Electrónica");
            }
        }
    }

    /**
     * Serves two fragments built up front, one per tab, rather than creating new ones on demand.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        Fragment frgFacuraPorFac, frgFacturarMisFa;

        public PagerAdapter(FragmentManager fm, int NumOfTabs, Fragment frgFacuraPorFac, Fragment frgFacturarMisFa) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.frgFacuraPorFac = frgFacuraPorFac;
            this.frgFacturarMisFa = frgFacturarMisFa;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions past 1 return null, and they are not requested because the count is 2
            // here.
            switch (position) {
                case 0:
                    return frgFacuraPorFac;
                case 1:
                    return frgFacturarMisFa;
                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged treat all pages as changed, so they are fetched
            // again through getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "POR FACTURAR";
                case 1:
                    return "MIS FACTURAS";
                default:
                    return "";
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
