/*
 * Shows each Alumno in a RecyclerView as a circular picture together with the student's name. Rows
 * are inflated from item_list_alumno_imagen_nombre; binding writes getNombre into the text view,
 * then picks the image: Picasso loads the logo path when one is set, or a bundled placeholder
 * drawable when the path is null, empty or its getter throws. The FragmentActivity is used only as
 * Picasso's context.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;

import java.util.List;

public class AlumnosImagenNombreAdapter extends RecyclerView.Adapter<AlumnosImagenNombreAdapter.ItemALumnoImgNomHolder>{

    private FragmentActivity mContext;
    private List<Alumno> listAlumnos;

    public AlumnosImagenNombreAdapter(List<Alumno> listAlumnos, FragmentActivity mContext) {
        this.listAlumnos = listAlumnos;
        this.mContext = mContext;
    }

    @Override
    public AlumnosImagenNombreAdapter.ItemALumnoImgNomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.item_list_alumno_imagen_nombre, parent, false);
        ItemALumnoImgNomHolder itemAlumnoImgNomHolder = new ItemALumnoImgNomHolder(row);
        return itemAlumnoImgNomHolder;
    }

    @Override
    public void onBindViewHolder(AlumnosImagenNombreAdapter.ItemALumnoImgNomHolder holder, int position) {
        Alumno alumno = listAlumnos.get(position);
        holder.txtNombre.setText(alumno.getNombre());
        // Empty by default, so a null path and a thrown exception both fall through to the
        // placeholder branch.
        String rutaLogo = "";

        try {
            if (alumno.getRutaLogo() != null){
                rutaLogo = alumno.getRutaLogo();
            }

        } catch (Exception e) {
            rutaLogo = "";
        }

        // For example, a non-empty path is fitted to the view with ic_person on failure, while an
        // empty string loads ic_person_holo_light for both image and error.
        if (!rutaLogo.equals("")) {
            Picasso.with(mContext).load(rutaLogo).error(R.drawable.ic_person).fit().into(holder.imgAlumno);
        }else {
            Picasso.with(mContext).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(holder.imgAlumno);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return  (listAlumnos != null)? listAlumnos.size() : 0;
    }


    public class ItemALumnoImgNomHolder extends RecyclerView.ViewHolder{

        View view;
        CircleImageView imgAlumno;
        TextView txtNombre;

        ItemALumnoImgNomHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            // Both views are found once here and reused on every rebind.
            imgAlumno = (CircleImageView) itemView.findViewById(R.id.img_alumno_40dp_perm_vld);
            txtNombre = (TextView) itemView.findViewById(R.id.txt_alumno_nombre_perm_vld);
        }
    }
}
