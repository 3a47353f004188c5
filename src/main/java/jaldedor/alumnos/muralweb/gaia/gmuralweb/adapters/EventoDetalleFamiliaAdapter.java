/*
 * Lists the students linked to an event's detail, each row showing a name and a round picture.
 * Binding sets the name and starts a dowloadingImg load of the student's logo path into the row's
 * picture; there is no click handling or selection state.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.models.Alumno;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.dowloadingImg;

import java.util.List;

public class EventoDetalleFamiliaAdapter extends RecyclerView.Adapter<EventoDetalleFamiliaAdapter.CustomViewHolder> {

    List<Alumno> alumnoList;
    FragmentActivity context;

    public EventoDetalleFamiliaAdapter(List<Alumno> alumnoList, FragmentActivity context) {
        this.alumnoList = alumnoList;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_evento_detalle_familia,viewGroup,false);
        CustomViewHolder vh = new CustomViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        Alumno alumno  = alumnoList.get(position);
        customViewHolder.txt_nombre.setText(alumno.getNombre());
        // A new dowloadingImg is created on every bind, so a recycled row starts a fresh load for
        // the student it now shows, using the same pintarimg argument as the header adapters.
        dowloadingImg _dowload = new dowloadingImg(this.context,alumno.getRutaLogo(), customViewHolder.img_alumno);
        _dowload.pintarimg(0);

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return (null != alumnoList ? alumnoList.size() : 0);
    }

    /**
     * Holds the picture and name views of one row, found once when the holder is created.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView img_alumno;
        public TextView txt_nombre;

        public CustomViewHolder(final View itemView) {
            super(itemView);

            img_alumno = (CircleImageView)itemView.findViewById(R.id.img_evento_detalle);
            txt_nombre = (TextView) itemView.findViewById(R.id.txt_evento_detalle);

        }
    }

}
