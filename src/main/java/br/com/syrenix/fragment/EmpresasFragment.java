package br.com.syrenix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.syrenix.R;
import br.com.syrenix.adapter.AdapterEmpresas;
import br.com.syrenix.dao.DAOEmpresas;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.util.AdMobUtil;

import java.util.List;

/**
 * Lists the local companies and filters them by name as the user types.
 */
public class EmpresasFragment extends Fragment {


    //elementos da tela
    EditText edtBuscaEmpresa;
    ImageView imgBuscaEmpresa;
    ListView lstEmpresas;

    List<Empresa> listaEmpresas;
    AdapterEmpresas adapterEmpresas;

    DAOEmpresas daoEmpresas;
    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public EmpresasFragment() {

    }

    /**
     * Construtor
     */
    public EmpresasFragment(Context context, FragmentManager fm) {

        this.context = context;
        this.fm = fm;
        daoEmpresas = new DAOEmpresas(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //recriado pelo sistema com o construtor sem argumentos: o que falta vem da activity
        if (context == null) {
            context = getActivity();
            fm = getFragmentManager();
            daoEmpresas = new DAOEmpresas(context);
        }

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_empresas, container, false);

        //instancia elementos da tela
        edtBuscaEmpresa = (EditText) v.findViewById(R.id.edtBuscaEmpresa);
        lstEmpresas = (ListView) v.findViewById(R.id.lstEmpresas);
        imgBuscaEmpresa = (ImageView) v.findViewById(R.id.imgBuscaEmpresa);

        //preenche a lista inicialmente
        new BuscaEmpresasASync().execute("");

        //evento de alteracao de texto na editText
        edtBuscaEmpresa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //filtra com o texto atual, se a lista ja foi carregada
                if (adapterEmpresas != null) {
                    adapterEmpresas.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //adiciona o bannel do AdMob
        AdMobUtil.addAdView(v);

        return v;
    }

    /**
     * Assincrono de busca de empresas
     */
    class BuscaEmpresasASync extends AsyncTask<String, Void, List<Empresa>> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(context);
            pd.setCancelable(true);
            pd.setMessage("Aguarde a consulta");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setIndeterminate(true);
            Drawable d  = context.getResources().getDrawable(R.drawable.carregando_animacao);
            pd.setIndeterminateDrawable(d);
            pd.show();
        }

        @Override
        protected List<Empresa> doInBackground(String... params) {

            //executa a consulta
            return daoEmpresas.getEmpresas(params[0]);
        }

        @Override
        protected void onPostExecute(List<Empresa> listaLocal) {

            //seta a lista
            listaEmpresas = listaLocal;

            //configura o adapter, que mostra a legenda pelo FragmentManager
            adapterEmpresas = new AdapterEmpresas(context, listaEmpresas, fm);

            //dá o set no adapater da lista
            lstEmpresas.setAdapter(adapterEmpresas);

            //fecha a tela de progresso
            pd.dismiss();
        }
    }
}
