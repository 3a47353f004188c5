/*
 * Holds the state of one tab page as LiveData so that observers update when values change. mText
 * is derived from mIndex through Transformations.map, so each setIndex call emits a new string.
 * The billing fields (keys, RFC, name, postal code, email, CFDI use and fiscal regime) are
 * separate holders, each written by its setter and exposed read-only by its getter.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.ui.main;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {


    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    /**
     * Recomputed on every mIndex emission. For example, setIndex(2) makes observers of getText
     * receive "Hello world from section: 2"; before any setIndex it emits nothing.
     */
    private LiveData<String> mText = Transformations.map(mIndex, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Hello world from section: " + input;
        }
    });

    private MutableLiveData<Integer> mLlave = new MutableLiveData<>();
    private MutableLiveData<Integer> mAluLlave = new MutableLiveData<>();
    private MutableLiveData<String> mRecRFC = new MutableLiveData<>();
    private MutableLiveData<String> mRecNombre = new MutableLiveData<>();
    private MutableLiveData<String> mRecCP = new MutableLiveData<>();
    private MutableLiveData<String> mRecCorreo = new MutableLiveData<>();
    private MutableLiveData<String> mRecUsoCFDI = new MutableLiveData<>();
    private MutableLiveData<String> mRecRegimenFiscal = new MutableLiveData<>();

    /**
     * setValue must run on the main thread; a background caller would need postValue instead.
     */
    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    /**
     * Each setter replaces its holder's value and notifies active observers, with the same
     * main-thread rule as setIndex.
     */
    public void setmLlave(Integer Llave) { mLlave.setValue(Llave);}
    public void setmAluLlave(Integer AluLlave) { mAluLlave.setValue(AluLlave);}
    public void setmRecRFC(String vRecRFC) { mRecRFC.setValue(vRecRFC);}
    public void setmRecNombre(String vRecNombre) { mRecNombre.setValue(vRecNombre);}
    public void setmRecCP(String vRecCP) { mRecCP.setValue(vRecCP);}
    public void setmRecCorreo(String vRecCorreo) { mRecCorreo.setValue(vRecCorreo);}
    public void setmRecUsoCFDI(String vRecUsoCFDI) { mRecUsoCFDI.setValue(vRecUsoCFDI);}
    public void setmRecRegimenFiscal(String vRecRegimenFiscal) { mRecRegimenFiscal.setValue(vRecRegimenFiscal);}

    /**
     * Exposed as LiveData so callers can observe the text but cannot set it directly.
     */
    public LiveData<String> getText() {
        return mText;
    }
    public LiveData<Integer> getmLlave() { return mLlave;}
    public LiveData<Integer> getmAluLlave() { return mAluLlave;}
    public LiveData<String> getmRecRFC() { return mRecRFC;}
    public LiveData<String> getmRecNombre() { return mRecNombre;}
    public LiveData<String> getmRecCP() { return mRecCP;}
    public LiveData<String> getmRecCorreo() { return mRecCorreo;}
    public LiveData<String> getmRecUsoCFDI() { return mRecUsoCFDI;}
    public LiveData<String> getmRecRegimenFiscal() { return mRecRegimenFiscal;}

}
