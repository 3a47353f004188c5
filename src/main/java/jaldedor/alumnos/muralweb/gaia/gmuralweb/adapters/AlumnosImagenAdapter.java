/*
 * Shows each Alumno in a RecyclerView as a circular picture with no text. Rows are inflated from
 * item_list_alumno_imagen, and binding picks an image source for the student at that position:
 * Picasso loads the logo path when one is set, otherwise a bundled placeholder drawable. The
 * FragmentActivity serves only as Picasso's context.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;

import java.util.List;

public class AlumnosImagenAdapter extends RecyclerView.Adapter<AlumnosImagenAdapter.ItemAlumnoImagenHolder> {

    private List<Alumno> listAlumnos;
    private FragmentActivity mContext;


    public AlumnosImagenAdapter(List<Alumno> listAlumnos, FragmentActivity mContex) {
        this.listAlumnos = listAlumnos;
        this.mContext = mContex;
    }

    @Override
    public AlumnosImagenAdapter.ItemAlumnoImagenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.item_list_alumno_imagen, parent, false);
        ItemAlumnoImagenHolder itemAlumnoImagenHolder = new ItemAlumnoImagenHolder(row);
        return itemAlumnoImagenHolder;
    }

    @Override
    public void onBindViewHolder(AlumnosImagenAdapter.ItemAlumnoImagenHolder holder, int position) {
        Alumno alumno = listAlumnos.get(position);
        // Starts empty so that a null path, or any exception from the getter, leads to the
        // placeholder branch below.
        String rutaLogo = "";

        try {
            if (alumno.getRutaLogo() != null){
                rutaLogo = alumno.getRutaLogo();
            }

        } catch (Exception e) {
            rutaLogo = "";
        }

        // A set path is scaled to the view's size with fit(), and ic_person is shown if the
        // download fails, while the placeholder branch uses ic_person_holo_light for both image
        // and error.
        if (!rutaLogo.equals("")) {
            Picasso.with(mContext).load(rutaLogo).error(R.drawable.ic_person).fit().into(holder.imgAlumno);
        }else {
            Picasso.with(mContext).load(R.drawable.ic_person_holo_light).error(R.drawable.ic_person_holo_light).into(holder.imgAlumno);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (listAlumnos != null)? listAlumnos.size() : 0;
    }


    class ItemAlumnoImagenHolder extends RecyclerView.ViewHolder {

        View view;
        CircleImageView imgAlumno;

        ItemAlumnoImagenHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.imgAlumno = (CircleImageView) itemView.findViewById(R.id.img_alumno_30dp);
        }
    }

}
