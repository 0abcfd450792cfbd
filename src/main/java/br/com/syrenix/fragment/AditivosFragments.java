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
import br.com.syrenix.adapter.AdapterAditivos;
import br.com.syrenix.dao.DAOAditivos;
import br.com.syrenix.model.Aditivos;
import br.com.syrenix.util.AdMobUtil;

import java.util.List;

/**
 * Lists the local additives and filters them by label as the user types.
 */
public class AditivosFragments extends Fragment {


    //elementos da tela
    EditText edtBuscaAditivos;
    ImageView imgBuscaAditivos;
    ListView lstAditivos;

    List<Aditivos> listaAditivos;
    AdapterAditivos adapterAditivos;

    DAOAditivos daoAditivos;
    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public AditivosFragments() {

    }

    /**
     * Construtor
     */
    public AditivosFragments(Context context, FragmentManager fm) {

        this.context = context;
        this.fm = fm;
        daoAditivos = new DAOAditivos(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //recriado pelo sistema com o construtor sem argumentos: o que falta vem da activity
        if (context == null) {
            context = getActivity();
            daoAditivos = new DAOAditivos(context);
        }

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_aditivos, container, false);

        //instancia elementos da tela
        edtBuscaAditivos = (EditText) v.findViewById(R.id.edtBuscaAditivos);
        lstAditivos = (ListView) v.findViewById(R.id.lstAditivos);
        imgBuscaAditivos = (ImageView) v.findViewById(R.id.imgBuscaAditivos);

        //preenche a lista inicialmente
        new BuscaAditivosASync().execute("");

        //evento de alteracao de texto na editText
        edtBuscaAditivos.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //filtra com o texto atual, se a lista ja foi carregada
                if (adapterAditivos != null) {
                    adapterAditivos.getFilter().filter(s);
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
     * Assincrono de busca de aditivos
     */
    class BuscaAditivosASync extends AsyncTask<String, Void, List<Aditivos>> {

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
        protected List<Aditivos> doInBackground(String... params) {

            //executa a consulta
            return daoAditivos.getListAditivos(params[0]);
        }

        @Override
        protected void onPostExecute(List<Aditivos> listaLocal) {

            //seta a lista
            listaAditivos = listaLocal;

            //configura o adapter
            adapterAditivos = new AdapterAditivos(context, listaAditivos);

            //dá o set no adapater da lista
            lstAditivos.setAdapter(adapterAditivos);

            //fecha a tela de progresso
            pd.dismiss();
        }
    }
}
