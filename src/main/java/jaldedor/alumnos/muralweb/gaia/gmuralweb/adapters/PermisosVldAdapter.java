/*
 * Lists permits, and each row holds a title and a nested horizontal list of the permit's students.
 * The mode string passed to the constructor decides the title: "PermisoGenerado" shows the permit
 * code, and any other value shows the issuing family. Row taps go to the listener set through
 * setOnItemClickListener, and getListPermisosVld exposes the backing list so the listener can look
 * up the permit at that position.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.PermisosVld;

import java.util.List;

public class PermisosVldAdapter extends RecyclerView.Adapter<PermisosVldAdapter.ItemPermisoViewHolder> {

    private List<PermisosVld> listPermisosVld;
    private FragmentActivity mContext;
    private String strTipoPermiso;

    /**
     * strTipoPermiso must not be null, because onBindViewHolder calls equals on it for every row.
     */
    public PermisosVldAdapter(List<PermisosVld> listPermisosVld, FragmentActivity mContext, String strTipoPermiso) {
        this.listPermisosVld = listPermisosVld;
        this.mContext = mContext;
        this.strTipoPermiso = strTipoPermiso;
    }

    @Override
    public ItemPermisoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_permiso_vld, parent, false);

        PermisosVldAdapter.ItemPermisoViewHolder itemPermisoViewHolder = new PermisosVldAdapter.ItemPermisoViewHolder(view);
        return itemPermisoViewHolder;
    }

    @Override
    public void onBindViewHolder(PermisosVldAdapter.ItemPermisoViewHolder holder, int position) {

        PermisosVld permisoVld = listPermisosVld.get(position);

        String strMsjTituloPermiso = "Familia: ";

        // Example: mode "PermisoGenerado" with code 42 shows "Código: 42"; any other mode with
        // family "López" shows "Familia: López".
        if(strTipoPermiso.equals("PermisoGenerado")){
            strMsjTituloPermiso = "Código: ";
            strMsjTituloPermiso += permisoVld.getCodigo();
        }else {
            strMsjTituloPermiso += permisoVld.getFamEmisora();
        }

        holder.txtFamEmisoraPermiso.setText(strMsjTituloPermiso);

        // Every bind creates a new layout manager and AlumnosImagenNombreAdapter for this permit's
        // students, replacing whatever the recycled holder's inner list showed.
        LinearLayoutManager layoutManagerAuxiliar = new LinearLayoutManager(mContext.getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);

        AlumnosImagenNombreAdapter adapterAuxiliar = new AlumnosImagenNombreAdapter(permisoVld.getAlumnos(), mContext);
        holder.rvAlumnosEnPermisoVld.setLayoutManager(layoutManagerAuxiliar);
        // Tells the inner RecyclerView that changes to its content do not change its own size, so
        // it can skip a full relayout on updates.
        holder.rvAlumnosEnPermisoVld.setHasFixedSize(true);
        holder.rvAlumnosEnPermisoVld.setItemAnimator(new DefaultItemAnimator());
        holder.rvAlumnosEnPermisoVld.setAdapter(adapterAuxiliar);


    }

    @Override
    public int getItemCount() {
        return listPermisosVld != null ? listPermisosVld.size() : 0;
    }

    public List<PermisosVld> getListPermisosVld(){
        return listPermisosVld;
    }

    /**
     * Null until set; the row click calls it without a check, so it must be set before rows can be
     * tapped.
     */
    private OnItemSelectedListener mListener;

    public void setOnItemClickListener(OnItemSelectedListener itemClickListener) {
        mListener = itemClickListener;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(View v, int position);
    }

    public class ItemPermisoViewHolder extends RecyclerView.ViewHolder {

        View view;
        RecyclerView rvAlumnosEnPermisoVld;
        TextView txtFamEmisoraPermiso;

        ItemPermisoViewHolder(View view) {
            super(view);
            this.view = view;
            txtFamEmisoraPermiso = (TextView) view.findViewById(R.id.txt_fam_emisora_permiso);
            rvAlumnosEnPermisoVld = (RecyclerView) view.findViewById(R.id.rv_alumnos_en_permiso_vld);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed, so listeners indexing getListPermisosVld should check it.
                    mListener.onItemSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
