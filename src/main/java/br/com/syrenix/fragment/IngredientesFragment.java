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
import br.com.syrenix.adapter.AdapterIngredientes;
import br.com.syrenix.dao.DAOIngredientes;
import br.com.syrenix.model.Ingredientes;
import br.com.syrenix.util.AdMobUtil;

import java.util.List;

/**
 * Lists the local ingredients and filters them as the user types. The list is loaded again on
 * every onCreateView.
 */
public class IngredientesFragment extends Fragment {


    //elementos da tela
    EditText edtBuscaIngredientes;
    ImageView imgBuscaIngredientes;
    ListView lstIngredientes;

    List<Ingredientes> listaIngredientes;
    AdapterIngredientes adapterIngredientes;

    DAOIngredientes daoIngredientes;
    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public IngredientesFragment() {

    }

    /**
     * Construtor
     */
    public IngredientesFragment(Context context, FragmentManager fm) {

        // The no-argument constructor, which the system uses to recreate the fragment, leaves these
        // fields null; onCreateView then takes context and daoIngredientes from the activity.
        this.context = context;
        this.fm = fm;
        daoIngredientes = new DAOIngredientes(context);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //recriado pelo sistema com o construtor sem argumentos: o que falta vem da activity
        if (context == null) {
            context = getActivity();
            daoIngredientes = new DAOIngredientes(context);
        }

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_ingredientes, container, false);

        //instancia elementos da tela
        edtBuscaIngredientes = (EditText) v.findViewById(R.id.edtBuscaIngredientes);
        lstIngredientes = (ListView) v.findViewById(R.id.lstIngredientes);
        imgBuscaIngredientes = (ImageView) v.findViewById(R.id.imgBuscaIngredientes);

        //preenche a lista inicialmente
        new BuscaIngredientesASync().execute();

        //evento de alteracao de texto na editText
        edtBuscaIngredientes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text typed before the load finishes is skipped while the adapter is null. It is not
            // reapplied when the adapter is created later.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //filtra com o texto atual, se a lista ja foi carregada
                if (adapterIngredientes != null) {
                    adapterIngredientes.getFilter().filter(s);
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
     * Assincrono de busca de ingredientes
     */
    class BuscaIngredientesASync extends AsyncTask<String, Void, List<Ingredientes>> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(context);
            pd.setCancelable(true);
            pd.setMessage("Atualizando dados");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setIndeterminate(true);
            Drawable d  = context.getResources().getDrawable(R.drawable.carregando_animacao);
            pd.setIndeterminateDrawable(d);
            pd.show();
        }

        /**
         * Runs off the UI thread. params is ignored, so the no-argument execute() call is enough.
         */
        @Override
        protected List<Ingredientes> doInBackground(String... params) {


            //executa a consulta
            return daoIngredientes.getIngredientes();
        }

        /**
         * Runs on the UI thread, which setAdapter requires. The dialog closes only after the list
         * is set.
         */
        @Override
        protected void onPostExecute(List<Ingredientes> listaLocal) {

            //seta a lista
            listaIngredientes = listaLocal;

            //configura o adapter
            adapterIngredientes = new AdapterIngredientes(context, listaIngredientes);

            //dá o set no adapater da lista
            lstIngredientes.setAdapter(adapterIngredientes);


            //fecha a tela de progresso
            pd.dismiss();
        }
    }
}
