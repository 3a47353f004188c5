/*
 * Shows a header row for each EdoCuenta entry and switches the account panel when one is tapped.
 * onBindViewHolder styles each row from two fields: primeraVez records whether the first bind has
 * happened, and clickedTextViewPos holds the last tapped position. A tap on the row or on its
 * picture replaces the child fragment in R.id.fragment_switch of the host
 * EdoCuentaPrincipalFragment. It then records the position and calls notifyDataSetChanged, so
 * every row is rebound and only the tapped one keeps the accent style. A long press on a student's
 * picture opens a dialog showing that logo.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaAlumnoFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaFamiliaPrimeroFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.fragments.EdoCuentaPrincipalFragment;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.EdoCuenta;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class EdoCuentaFamiliaAlumnosHeaderAdapter extends RecyclerView.Adapter<EdoCuentaFamiliaAlumnosHeaderAdapter.CustomViewHolder> {

    /**
     * Backing entries: getItemCount counts null as empty, while binding and the listeners index
     * this list directly.
     */
    private List<EdoCuenta> edoCuentaList;
    FragmentActivity mcontext;
    /**
     * Stays 0 until the first bind, which gets the highlight whatever its position; after that it
     * is 1 and the highlight follows clickedTextViewPos.
     */
    int primeraVez = 0;
    /**
     * Host whose child fragment manager receives the replacement panels when a row is tapped.
     */
    private EdoCuentaPrincipalFragment fragment;
    /**
     * Adapter position of the last tapped row; -1 means no tap yet, so once the first bind is done
     * no row matches until the user taps one.
     */
    private int clickedTextViewPos = -1;

    public EdoCuentaFamiliaAlumnosHeaderAdapter(List<EdoCuenta> edoCuentaList, FragmentActivity mcontext,EdoCuentaPrincipalFragment fragment) {
        this.edoCuentaList = edoCuentaList;
        this.mcontext = mcontext;
        this.fragment = fragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_edo_cuenta_header,viewGroup,false);
        CustomViewHolder vh = new CustomViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        // The accent colour is the "ColorAsent" entry of the "guardar_datos" preferences, with
        // #4D466C as the default; it is read on every bind, so a changed accent shows at the next
        // rebind.
        SharedPreferences preferences = mcontext.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
        EdoCuenta edoCuenta  = edoCuentaList.get(position);
        customViewHolder.nombre.setText(edoCuenta.getNombre_alumnos());

        // Example: with three rows and no tap, position 0 binds first and is accented, and
        // positions 1 and 2 bind plain because clickedTextViewPos is -1. After a tap on 2,
        // notifyDataSetChanged rebinds all three and only position 2 matches.
        if (primeraVez == 0){
            customViewHolder.nombre.setTextColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
            customViewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            customViewHolder.imageView.setBorderColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
            customViewHolder.imageView.setBorderWidth(4);
            primeraVez = 1;
        }else {
            if (clickedTextViewPos == position){
                customViewHolder.nombre.setTextColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
                customViewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                customViewHolder.imageView.setBorderColor(Color.parseColor(preferences.getString("ColorAsent", "#4D466C")));
                customViewHolder.imageView.setBorderWidth(4);
            }else {
                // Unselected style: dark 14sp text and a near-white border. The border width stays
                // 4 as in the selected style, so only colour and text size mark the selection.
                customViewHolder.nombre.setTextColor(Color.parseColor("#FF1B1B1B"));
                customViewHolder.nombre.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                customViewHolder.imageView.setBorderColor(Color.parseColor("#fdfcff"));
                customViewHolder.imageView.setBorderWidth(4);
            }
        }


        // Student entries load their own logo through dowloadingImg; the family entry gets the
        // bundled group drawable on a grey circle background.
        if (!edoCuenta.isFamilia()) {
            dowloadingImg ruta = new dowloadingImg(mcontext, edoCuenta.getRuta_logo(), customViewHolder.imageView);
            ruta.pintarimg(0);
        }else {

            Picasso.with(mcontext).load(R.drawable.group).placeholder(R.drawable.placeholder).into(customViewHolder.imageView);
            customViewHolder.imageView.setCircleBackgroundColor(Color.parseColor("#FFC4C4C4"));

        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != edoCuentaList ? edoCuentaList.size(): 0);
    }

    /**
     * Holds the name and round picture of one row; its listeners read the holder's adapter
     * position when tapped, not when bound.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView nombre;
        public CircleImageView imageView;
        View rooview;

        CustomViewHolder(final View itemView) {
            super(itemView);
            this.rooview = itemView;
            nombre = (TextView) itemView.findViewById(R.id.txt_nombre_edo_h);
            imageView = (CircleImageView)itemView.findViewById(R.id.img_edo_edo_cuenta_h);

            rooview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is reported while the holder is being removed or a rebind is
                    // pending; returning here avoids calling get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    EdoCuenta edoCuenta  = edoCuentaList.get(getAdapterPosition());
                    // Student rows open EdoCuentaAlumnoFragment with the student key under
                    // "Llave_alumno"; the family row opens EdoCuentaFamiliaPrimeroFragment with no
                    // arguments.
                    if (!edoCuenta.isFamilia()){
                        Bundle bundle = new Bundle();
                        bundle.putString("Llave_alumno", edoCuenta.getLlave_alumno());
                        Fragment fragment2 = new EdoCuentaAlumnoFragment();
                        fragment2.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                        // The replace is committed without addToBackStack, so Back does not step
                        // through earlier panels.
                        fragmentTransaction.replace(R.id.fragment_switch, fragment2);
                        fragmentTransaction.commit();

                    }else {
                        EdoCuentaFamiliaPrimeroFragment eve = new EdoCuentaFamiliaPrimeroFragment();
                        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_switch, eve);
                        fragmentTransaction.commit();

                    }
                    clickedTextViewPos = getAdapterPosition();
                    // A full rebind makes the previously highlighted row revert and the tapped row
                    // take the accent.
                    notifyDataSetChanged();
                }
            });
            // Because the picture has its own listener, it takes the tap instead of the row, so
            // the same navigation and highlight steps are repeated here.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    EdoCuenta edoCuenta  = edoCuentaList.get(getAdapterPosition());
                    if (!edoCuenta.isFamilia()){
                        Bundle bundle = new Bundle();
                        bundle.putString("Llave_alumno", edoCuenta.getLlave_alumno());
                        Fragment fragment2 = new EdoCuentaAlumnoFragment();
                        fragment2.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_switch, fragment2);
                        fragmentTransaction.commit();

                    }else {

                        EdoCuentaFamiliaPrimeroFragment eve = new EdoCuentaFamiliaPrimeroFragment();
                        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_switch, eve);
                        fragmentTransaction.commit();

                    }
                    clickedTextViewPos = getAdapterPosition();
                    notifyDataSetChanged();

                }
            });

            // A long press shows the logo in a dialog built from utils_modal_imagen, but only for
            // a student entry with a non-empty logo path; family entries and empty paths show
            // nothing.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EdoCuenta edoCuenta  = edoCuentaList.get(getAdapterPosition());
                    if (!edoCuenta.isFamilia()){

                        if (!edoCuenta.getRuta_logo().equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                            // Get the layout inflater
                            ViewGroup viewGroup = null;
                            LayoutInflater inflater = mcontext.getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.utils_modal_imagen, viewGroup);

                            // Inflate and set the layout for the dialog
                            // Pass null as the parent view because its going in the dialog layout

                            ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_modal_imagen);
                            // Picasso shows the placeholder while loading and if the load fails.
                            Picasso.with(mcontext).load(edoCuenta.getRuta_logo()).placeholder(R.drawable.placeholder)
                                    .error(R.drawable.placeholder).into(imageView);

                            builder.setView(dialogView);

                            builder.show();
                        }
                    }

                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // still fire the click listener above and switch the panel.
                    return false;
                }
            });

        }
    }
}
