/*
 * Lists students as selectable rows with a circular picture, first name, both surnames and a check
 * mark for selected ones. A tap on a row, while clicks are enabled, reports the position to the
 * registered listener and then flips that student's isSeleccionado flag in the shared list; every
 * tap rebinds all rows. Two flags change the mode: turning clicks off freezes the selection, and
 * with hiding also on, the list shows only the selected students. Callers read the result back
 * through getLstAlumnos.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;

import java.util.List;

public class AlumnosPermisoVldAdapter extends RecyclerView.Adapter<AlumnosPermisoVldAdapter.ItemAlumViewHolder>{

    /**
     * Must be set through setOnItemClickListener before any tap while clicks are enabled, since
     * onClick calls it without a null check.
     */
    private OnItemSelectedListener mListener;
    private FragmentActivity mContext;
    private List<Alumno> lstAlumnos;
    private boolean blnItemClickeable;
    private boolean blnPermitirOcultarElemento;   //Permite quitar los elementos no seleccionados cuando blnItemClickeable es false.

    public AlumnosPermisoVldAdapter(List<Alumno> lstAlumnos, FragmentActivity mContext) {
        this.lstAlumnos = lstAlumnos;
        this.mContext = mContext;
        // Defaults: every row is shown and every tap toggles selection.
        this.blnItemClickeable=true;
        this.blnPermitirOcultarElemento=false;
    }

    @Override
    public ItemAlumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View row = inflate.inflate(R.layout.item_list_alumno_permiso_vld, parent, false);
        ItemAlumViewHolder itemAlumViewHolder = new ItemAlumViewHolder(row);
        return itemAlumViewHolder;
    }

    @Override
    public void onBindViewHolder(AlumnosPermisoVldAdapter.ItemAlumViewHolder holder, int position) {
        Alumno alumno = lstAlumnos.get(position);

        String nombre = alumno.getNombre();
        // Surnames are joined with one space, e.g. paternal "A" and maternal "B" give "A B".
        String apellidos = alumno.getApPaterno() + " " + alumno.getApMaterno();
        String rutaLogo= "";

        try {
            // A null path is treated like an empty one by the check below.
            rutaLogo = alumno.getRutaLogo();
        }catch (Exception e){}

        // A non-empty path is centered and fitted into the circle, with the holo placeholder on
        // load failure; otherwise the placeholder itself is loaded.
        if (rutaLogo != null && !rutaLogo.equals(""))
            Picasso.with(mContext).load(rutaLogo).centerInside().error(R.drawable.ic_person_holo_light).fit().into(holder.imgAlum);
        else
            Picasso.with(mContext).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(holder.imgAlum);

        holder.txtNombre.setText(nombre);
        holder.txtApellidos.setText(apellidos);

        // GONE rather than INVISIBLE, so an unselected row gives up the check mark's space.
        if (alumno.isSeleccionado()){
            holder.imgCheck.setVisibility(View.VISIBLE);
        }else holder.imgCheck.setVisibility(View.GONE);

        // Rows are hidden only when not selected, clicks are off and hiding is allowed. Other
        // rows are made visible again, since recycled rows keep the previous state.
        if (!alumno.isSeleccionado() && !blnItemClickeable && blnPermitirOcultarElemento){
            holder.llyItemAlumPermVld.setVisibility(View.GONE);
        }else holder.llyItemAlumPermVld.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return (lstAlumnos != null)? lstAlumnos.size() : 0;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(View view, int position);
    }

    public void setOnItemClickListener(OnItemSelectedListener mListener){
        this.mListener = mListener;
    }

    /**
     * Returns the adapter's own list, whose isSeleccionado flags hold the selection made by taps.
     */
    public List<Alumno> getLstAlumnos() {
        return lstAlumnos;
    }

    /**
     * Asigna si el elemento es clickeable o no dependiendo del valor recibido.
     * @param blnItemClickeable valor recibido
     */
    public void setBlnItemClickeable(boolean blnItemClickeable) {
        // Only stored; the adapter does not refresh itself here, so rows keep their old look until
        // the next bind or a notify call from the caller.
        this.blnItemClickeable = blnItemClickeable;
    }

    /**
     * Asiga el valor recibido a la variable {@code blnPermitirOcultarElemento} la cual permite oculatar
     * los elementos no seleccionados cuando {@code blnItemClickeable} es falso.
     * @param blnPermitirOcultarElemento Valor recibido.
     */
    public void setBlnPermitirOcultarElemento(boolean blnPermitirOcultarElemento) {
        // Also just stored; hiding applies once rows are rebound, and only while blnItemClickeable
        // is false.
        this.blnPermitirOcultarElemento = blnPermitirOcultarElemento;
    }

    public class ItemAlumViewHolder extends RecyclerView.ViewHolder{

        View view;
        CircleImageView imgAlum;
        ImageView imgCheck;
        TextView txtNombre;
        TextView txtApellidos;
        LinearLayout llyItemAlumPermVld;

        ItemAlumViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.imgAlum = (CircleImageView) view.findViewById(R.id.icon_alum_permiso_vld);
            this.imgCheck = (ImageView) view.findViewById(R.id.img_check_permiso);
            this.txtNombre = (TextView) itemView.findViewById(R.id.txt_nom_alum_permiso);
            this.txtApellidos = (TextView) itemView.findViewById(R.id.txt_apellido_alum_permiso);
            this.llyItemAlumPermVld = (LinearLayout) itemView.findViewById(R.id.lly_item_alum_perm_vld);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (blnItemClickeable){
                        // Read at tap time because a recycled holder may now show a different
                        // position.
                        int position = getAdapterPosition();
                        // The listener runs before the toggle, so reading the student in the
                        // callback gives the state before this tap.
                        mListener.onItemSelected(view, position);
                        if (lstAlumnos.get(position).isSeleccionado()){
                            lstAlumnos.get(position).setSeleccionado(false);
                        }else {
                            lstAlumnos.get(position).setSeleccionado(true);
                        }

                    }
                    // Called even when clicks are off, so every tap rebinds all rows, with or
                    // without a data change.
                    notifyDataSetChanged();

                }
            });
        }

    }
}
