/*
 * Renders a yes/no questionnaire. Each row shows a question with two radio buttons checked from
 * the stored answer, and turns the question red while that answer differs from the correct one.
 * Taps on the buttons are not written into the list here. They are reported through
 * OnItemSelectedListener with the row position, true for yes and false for no. The question's
 * color is recomputed only when the row is bound again. getList returns the same list object the
 * adapter reads.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.CuestionarioPregunta;

import java.util.List;

public class CtoPreguntasAdapter  extends RecyclerView.Adapter<CtoPreguntasAdapter.ItemCtoPreguntaViewHolder>{
    private List<CuestionarioPregunta> ctoPreguntaList;
    private FragmentActivity fragmentActivity;
    private SharedPreferences sharedPreferences;
    /**
     * Both radio click handlers call this directly, so it has to be set through
     * setOnItemClickListener before the user can tap a row.
     */
    OnItemSelectedListener mListener;


    public interface OnItemSelectedListener {
        public void onItemSelected(View view, int position,boolean respuesta);
    }

    public CtoPreguntasAdapter(FragmentActivity context, List<CuestionarioPregunta> ctoPreguntaList) {
        this.fragmentActivity = context;
        this.ctoPreguntaList = ctoPreguntaList;
        // Application-context preferences, read by each new holder for the accent used to tint
        // checked buttons.
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ItemCtoPreguntaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cto_pregunta, parent, false);
        return new ItemCtoPreguntaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCtoPreguntaViewHolder holder, int position) {
        CuestionarioPregunta ctoPregunta = ctoPreguntaList.get(position);
        holder.txtPrgDescripcion.setText(ctoPregunta.getDescripcion());
        // Compares the stored and correct answers with !=. An answer of 0 against a correct answer
        // of 1 paints the question #C02E16; matching answers paint it black.
        if(ctoPregunta.getRespuesta() != ctoPregunta.getRespuestaCorrecta()) {
            holder.txtPrgDescripcion.setTextColor(Color.parseColor("#C02E16"));
        } else {
            holder.txtPrgDescripcion.setTextColor(Color.parseColor("#000000"));
        }
        // Only 1 counts as yes, and any other stored answer checks No. Both buttons are set
        // explicitly each time so a recycled holder does not keep the previous row's choice.
        if(ctoPregunta.getRespuesta() == 1) {
            holder.rbtRespuestaNo.setChecked(false);
            holder.rbtRespuestaSi.setChecked(true);
        } else {
            holder.rbtRespuestaNo.setChecked(true);
            holder.rbtRespuestaSi.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return (ctoPreguntaList != null ? ctoPreguntaList.size() : 0);
    }

    public List<CuestionarioPregunta> getList() {
        return ctoPreguntaList;
    }

    public void setOnItemClickListener(final OnItemSelectedListener listenerClick) {
        mListener = listenerClick;
    }

    class ItemCtoPreguntaViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtPrgDescripcion;
        RadioButton rbtRespuestaNo, rbtRespuestaSi;

        ItemCtoPreguntaViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtPrgDescripcion = itemView.findViewById(R.id.txt_prg_descripcion);
            rbtRespuestaNo = itemView.findViewById(R.id.rbt_prg_respuesta_no);
            rbtRespuestaSi = itemView.findViewById(R.id.rbt_prg_respuesta_si);
            // Unchecked buttons are tinted black and checked ones the stored accent (default
            // #4D466C). The accent is read once when the holder is created, so a reused holder
            // keeps the color it was created with.
            ColorStateList mColorStateList = new ColorStateList(new int[][] {
                    new int[] { -android.R.attr.state_checked },
                    new int[] { android.R.attr.state_checked }
            }, new int[] {
                    Color.BLACK, Color.parseColor(sharedPreferences.getString("ColorAsent","#4D466C"))
            });
            rbtRespuestaNo.setButtonTintList(mColorStateList);
            rbtRespuestaSi.setButtonTintList(mColorStateList);
            rbtRespuestaNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a layout
                    // change is pending, and that value is passed to the listener as it is.
                    mListener.onItemSelected(v,getAdapterPosition(),false);
                }
            });

            rbtRespuestaSi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemSelected(v,getAdapterPosition(),true);
                }
            });
        }
    }
}
