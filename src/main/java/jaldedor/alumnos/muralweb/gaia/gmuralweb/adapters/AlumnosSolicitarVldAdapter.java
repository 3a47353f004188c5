/*
 * Lists students with a circular picture, first name, both surnames, an empty group label, and
 * either a permit icon or a selection check. Binding shows the permit icon for students already in
 * permit and hides their check; for the others the check follows their isSeleccionado flag. A tap
 * always reports the position to the registered listener, then toggles selection and rebinds all
 * rows only for students not in permit. The caller reads the selection back from getLstAlumnos.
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

public class AlumnosSolicitarVldAdapter extends RecyclerView.Adapter<AlumnosSolicitarVldAdapter.ItemAlumSolicitarViewHolder> {

    /**
     * Set through setOnItemClickListener before the first tap; onClick calls it without a null
     * check.
     */
    private OnItemSelectedListener mListener;
    private FragmentActivity mContext;
    private List<Alumno> lstAlumno;

    public AlumnosSolicitarVldAdapter(List<Alumno> lstAlumno, FragmentActivity mContext) {
        this.lstAlumno = lstAlumno;
        this.mContext = mContext;
    }

    @Override
    public AlumnosSolicitarVldAdapter.ItemAlumSolicitarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_alumnos_solicitar_vld, parent, false);
        ItemAlumSolicitarViewHolder itemAlumSolicitarViewHolder = new ItemAlumSolicitarViewHolder(view);
        return itemAlumSolicitarViewHolder;
    }

    @Override
    public void onBindViewHolder(AlumnosSolicitarVldAdapter.ItemAlumSolicitarViewHolder holder, int position) {
        Alumno alumno = lstAlumno.get(position);

        String nombre = alumno.getNombre();
        String apellidos   = alumno.getApPaterno() + " " + alumno.getApMaterno();
        // A null or empty path falls back to the placeholder image.
        String rutaLogo    = alumno.getRutaLogo();

        holder.txtNombre.setText(nombre);
        holder.txtApellidos.setText(apellidos);
        // Cleared on every bind so a recycled row never keeps earlier text in the group label.
        holder.txtGrupo.setText("");

        // A non-empty path is centered and fitted into the circle, falling back to the holo
        // placeholder if loading fails.
        if (rutaLogo != null && !rutaLogo.equals(""))
            Picasso.with(mContext).load(rutaLogo).centerInside().error(R.drawable.ic_person_holo_light).fit().into(holder.imgAlu);
        else
            Picasso.with(mContext).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(holder.imgAlu);

        // Three outcomes: in permit gives the permit icon and no check; otherwise the check is
        // VISIBLE when selected and INVISIBLE when not, so unselected rows keep its space and the
        // row layout does not shift.
        if (alumno.isBlnPermiso()){
            holder.imgEnPermiso.setVisibility(View.VISIBLE);
            holder.imgCheck.setVisibility(View.GONE);
        }else {
            holder.imgEnPermiso.setVisibility(View.GONE);
            if (alumno.isSeleccionado()){
                holder.imgCheck.setVisibility(View.VISIBLE);
            }else {
                holder.imgCheck.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return (lstAlumno != null)? lstAlumno.size() : 0;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(View view, int position);
    }

    public void setOnItemClickListener(OnItemSelectedListener mListener){
        this.mListener = mListener;
    }

    /**
     * Returns the adapter's own list, so the caller sees the isSeleccionado flags as changed by
     * taps.
     */
    public List<Alumno> getLstAlumnos() {
        return lstAlumno;
    }

    class ItemAlumSolicitarViewHolder extends RecyclerView.ViewHolder {

        View view;
        CircleImageView imgAlu;
        ImageView imgCheck;
        ImageView imgEnPermiso;
        TextView txtNombre;
        TextView txtApellidos;
        TextView txtGrupo;
        LinearLayout llyItemAlumSolicitarVld;

        public ItemAlumSolicitarViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.imgAlu = (CircleImageView) view.findViewById(R.id.icon_alum_solicitar_vld);
            this.imgCheck = (ImageView) view.findViewById(R.id.img_check_alum_solicitar_vld);
            this.imgEnPermiso = (ImageView) view.findViewById(R.id.img_alum_en_permiso_vld);
            this.txtNombre = (TextView) itemView.findViewById(R.id.txt_nom_alum_solicitar_vld);
            this.txtApellidos = (TextView) itemView.findViewById(R.id.txt_apellido_alum_solicitar_vld);
            this.txtGrupo = (TextView) itemView.findViewById(R.id.txt_grupo_alum_vld);
            this.llyItemAlumSolicitarVld = (LinearLayout) itemView.findViewById(R.id.lly_item_alum_solicitar_vld);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taken at tap time, since the holder may have been rebound to another
                    // position.
                    int position = getAdapterPosition();
                    // Runs for every tap, including students in permit, and before the toggle, so
                    // the callback sees the state from before this tap.
                    mListener.onItemSelected(view, position);
                    // Los alumnos en permiso no se pueden seleccionar
                    if (!lstAlumno.get(position).isBlnPermiso()){
                        if (lstAlumno.get(position).isSeleccionado()){
                            lstAlumno.get(position).setSeleccionado(false);
                        }else {
                            lstAlumno.get(position).setSeleccionado(true);
                        }
                        // Rebinds all rows only when a selection changed; taps on students in
                        // permit leave the list untouched.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
}
