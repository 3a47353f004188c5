/*
 * Shows PreferenciasFragment under an action bar colored with the saved primary color. The up
 * arrow finishes the activity, returning to whichever screen launched it.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.PreferenciasFragment;

/**
 * Muestra PreferenciasFragment con una barra que regresa a la pantalla anterior.
 */
public class PreferenciasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // El tema de la aplicación no tiene barra; este sí, para la flecha de regreso.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        // setTheme must come before super.onCreate; otherwise the action bar used below is not
        // created and getSupportActionBar returns null.
        super.onCreate(savedInstanceState);
        SharedPreferences pfrPreferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Preferencias");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // As in InicioActivity, an unreadable ColorPrimary value makes parseColor throw here.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(pfrPreferences.getString("ColorPrimary", "#4D466C"))));

        // Only on first creation, since after a rotation the fragment manager restores
        // PreferenciasFragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PreferenciasFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
