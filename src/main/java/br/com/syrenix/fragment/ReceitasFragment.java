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
import br.com.syrenix.adapter.AdapterReceita;
import br.com.syrenix.dao.DAOReceitas;
import br.com.syrenix.model.Receita;
import br.com.syrenix.util.AdMobUtil;

import java.util.List;

/**
 * Modulo responsavel pela busca de receitas
 */
public class ReceitasFragment extends Fragment {


    //elementos da tela
    ListView lstReceitas;
    ImageView imgBuscaReceita;
    EditText edtBuscaReceita;

    List<Receita> listaReceita;

    AdapterReceita adapterReceitas;


    DAOReceitas daoReceitas;
    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public ReceitasFragment() {

    }

    /**
     * Construtor
     */
    public ReceitasFragment(Context context, FragmentManager fm) {

        // The no-argument constructor, which the system uses to recreate the fragment, leaves these
        // fields null; onCreateView then takes context and daoReceitas from the activity.
        this.context = context;
        this.fm = fm;
        daoReceitas = new DAOReceitas(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //recriado pelo sistema com o construtor sem argumentos: o que falta vem da activity
        if (context == null) {
            context = getActivity();
            daoReceitas = new DAOReceitas(context);
        }

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_receitas, container, false);

        //instancia elementos
        lstReceitas = (ListView) v.findViewById(R.id.lstReceitas);
        imgBuscaReceita = (ImageView) v.findViewById(R.id.imgBuscaReceita);
        edtBuscaReceita = (EditText) v.findViewById(R.id.edtBuscaReceita);

        //preenche a lista inicial
        new BuscaReceitaASync().execute("");

        //evento de alteracao de texto na editText
        edtBuscaReceita.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text typed before the load finishes is skipped while the adapter is null. It is not
            // reapplied when the adapter is created later.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //filtra com o texto atual, se a lista ja foi carregada
                if (adapterReceitas != null) {
                    adapterReceitas.getFilter().filter(s);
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
     * Assincrono para busca de receitas
     */
    class BuscaReceitaASync extends AsyncTask<String, Void, List<Receita>> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(context);
            pd.setCancelable(true);
            pd.setMessage("Aguarde a consulta");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setIndeterminate(true);
            // Context.getDrawable exists only from API 21. Lower levels need
            // getResources().getDrawable.
            Drawable d = context.getDrawable(R.drawable.carregando_animacao);
            pd.setIndeterminateDrawable(d);
            pd.show();
        }

        /**
         * Reads params[0], so the task must be started with at least one argument, as execute("")
         * does. With no argument this throws ArrayIndexOutOfBoundsException.
         */
        @Override
        protected List<Receita> doInBackground(String... params) {

            //executa a consulta
            return daoReceitas.getReceitas(params[0]);
        }

        /**
         * Runs on the UI thread, which setAdapter requires. The dialog closes only after the list
         * is set.
         */
        @Override
        protected void onPostExecute(List<Receita> listaLocal) {

            //seta a lista
            listaReceita = listaLocal;

            //configura o adapter
            adapterReceitas = new AdapterReceita(context, listaReceita);

            //dá o set no adapater da lista
            lstReceitas.setAdapter(adapterReceitas);

            //fecha a tela de progresso
            pd.dismiss();
        }
    }
}
