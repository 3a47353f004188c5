/*
 * Holds typed references to the widgets of the fragment_factura_editar_datos_dos layout: a save
 * button, four text fields, two spinners, a switch, a circular image, a linear layout and two text
 * views, all under a ConstraintLayout root. Both inflate overloads build the view tree from that
 * layout and pass it to bind. bind looks up each required child by id and either returns a fully
 * populated instance or throws, naming the first id it could not find. Every field is final and
 * set once in the constructor, and getRoot returns the same view that bind received.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

/**
 * Implements ViewBinding so callers can reach the tree generically through getRoot; every public
 * field is non-null once bind has returned.
 */
public final class FragmentFacturaEditarDatosDosBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so any other
   * root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDatFacGuardar;

  /**
   * bind sets this to the root view itself, so it is the same object as rootView, not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText etDatFacCodigoPostal;

  @NonNull
  public final EditText etDatFacEmail;

  @NonNull
  public final EditText etDatFacRazonSocial;

  @NonNull
  public final EditText etDatFacRfc;

  @NonNull
  public final CircleImageView imgDatFacAlumno;

  @NonNull
  public final LinearLayout lytDatFacAlumno;

  @NonNull
  public final Spinner spDatFacRegimenFiscal;

  @NonNull
  public final Spinner spDatFacUsoCfdi;

  @NonNull
  public final Switch swtDatFacActivo;

  @NonNull
  public final TextView tvDatFacAlumnoEscuela;

  @NonNull
  public final TextView tvDatFacAlumnoNombre;

  /**
   * Called only from bind after every lookup has succeeded, so no argument reaching it is null.
   */
  private FragmentFacturaEditarDatosDosBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDatFacGuardar, @NonNull ConstraintLayout constraintLayout,
      @NonNull EditText etDatFacCodigoPostal, @NonNull EditText etDatFacEmail,
      @NonNull EditText etDatFacRazonSocial, @NonNull EditText etDatFacRfc,
      @NonNull CircleImageView imgDatFacAlumno, @NonNull LinearLayout lytDatFacAlumno,
      @NonNull Spinner spDatFacRegimenFiscal, @NonNull Spinner spDatFacUsoCfdi,
      @NonNull Switch swtDatFacActivo, @NonNull TextView tvDatFacAlumnoEscuela,
      @NonNull TextView tvDatFacAlumnoNombre) {
    this.rootView = rootView;
    this.btnDatFacGuardar = btnDatFacGuardar;
    this.constraintLayout = constraintLayout;
    this.etDatFacCodigoPostal = etDatFacCodigoPostal;
    this.etDatFacEmail = etDatFacEmail;
    this.etDatFacRazonSocial = etDatFacRazonSocial;
    this.etDatFacRfc = etDatFacRfc;
    this.imgDatFacAlumno = imgDatFacAlumno;
    this.lytDatFacAlumno = lytDatFacAlumno;
    this.spDatFacRegimenFiscal = spDatFacRegimenFiscal;
    this.spDatFacUsoCfdi = spDatFacUsoCfdi;
    this.swtDatFacActivo = swtDatFacActivo;
    this.tvDatFacAlumnoEscuela = tvDatFacAlumnoEscuela;
    this.tvDatFacAlumnoNombre = tvDatFacAlumnoNombre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentFacturaEditarDatosDosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacturaEditarDatosDosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the inflater returns
    // the layout's own root rather than the parent; parent is still passed so the root gets layout
    // params suited to it. When attachToParent is true, parent must be non-null because it is
    // dereferenced on the next line.
    View root = inflater.inflate(R.layout.fragment_factura_editar_datos_dos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as it is a ConstraintLayout containing
   * children with all twelve ids below. The lookups run in the order written, so the error names
   * the first missing one: if only the email field is absent, id still holds R.id.et_dat_fac_email
   * at the break, and the message ends with that entry's resource name.
   */
  @NonNull
  public static FragmentFacturaEditarDatosDosBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.btn_dat_fac_guardar;
      Button btnDatFacGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnDatFacGuardar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here instead of producing the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.et_dat_fac_codigo_postal;
      EditText etDatFacCodigoPostal = ViewBindings.findChildViewById(rootView, id);
      if (etDatFacCodigoPostal == null) {
        break missingId;
      }

      id = R.id.et_dat_fac_email;
      EditText etDatFacEmail = ViewBindings.findChildViewById(rootView, id);
      if (etDatFacEmail == null) {
        break missingId;
      }

      id = R.id.et_dat_fac_razon_social;
      EditText etDatFacRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (etDatFacRazonSocial == null) {
        break missingId;
      }

      id = R.id.et_dat_fac_rfc;
      EditText etDatFacRfc = ViewBindings.findChildViewById(rootView, id);
      if (etDatFacRfc == null) {
        break missingId;
      }

      id = R.id.img_dat_fac_alumno;
      CircleImageView imgDatFacAlumno = ViewBindings.findChildViewById(rootView, id);
      if (imgDatFacAlumno == null) {
        break missingId;
      }

      id = R.id.lyt_dat_fac_alumno;
      LinearLayout lytDatFacAlumno = ViewBindings.findChildViewById(rootView, id);
      if (lytDatFacAlumno == null) {
        break missingId;
      }

      id = R.id.sp_dat_fac_regimen_fiscal;
      Spinner spDatFacRegimenFiscal = ViewBindings.findChildViewById(rootView, id);
      if (spDatFacRegimenFiscal == null) {
        break missingId;
      }

      id = R.id.sp_dat_fac_uso_cfdi;
      Spinner spDatFacUsoCfdi = ViewBindings.findChildViewById(rootView, id);
      if (spDatFacUsoCfdi == null) {
        break missingId;
      }

      id = R.id.swt_dat_fac_activo;
      Switch swtDatFacActivo = ViewBindings.findChildViewById(rootView, id);
      if (swtDatFacActivo == null) {
        break missingId;
      }

      id = R.id.tv_dat_fac_alumno_escuela;
      TextView tvDatFacAlumnoEscuela = ViewBindings.findChildViewById(rootView, id);
      if (tvDatFacAlumnoEscuela == null) {
        break missingId;
      }

      id = R.id.tv_dat_fac_alumno_nombre;
      TextView tvDatFacAlumnoNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvDatFacAlumnoNombre == null) {
        break missingId;
      }

      return new FragmentFacturaEditarDatosDosBinding((ConstraintLayout) rootView,
          btnDatFacGuardar, constraintLayout, etDatFacCodigoPostal, etDatFacEmail,
          etDatFacRazonSocial, etDatFacRfc, imgDatFacAlumno, lytDatFacAlumno, spDatFacRegimenFiscal,
          spDatFacUsoCfdi, swtDatFacActivo, tvDatFacAlumnoEscuela, tvDatFacAlumnoNombre);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
