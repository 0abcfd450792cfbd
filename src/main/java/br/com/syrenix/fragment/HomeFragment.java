package br.com.syrenix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.syrenix.R;
import br.com.syrenix.model.DashBoard;
import br.com.syrenix.ws.WebService;

import java.util.List;

/**
 * Modulo responsavel pela inicializacao do app
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    WebService webService;

    //elementos da tela
    LinearLayout llMarcas;
    LinearLayout llIngredientes;
    LinearLayout llAditivos;
    LinearLayout llAjudas;
    LinearLayout llHelp;
    LinearLayout llReceitas;

    FragmentManager fm;
    Context context;
    SharedPreferences sharedPref;

    List<DashBoard> lista;


    /**
     * Construtor
     */
    public HomeFragment() {

    }


    /**
     * Construtor personalizado
     *
     * @param context
     * @param fm
     */
    public HomeFragment(Context context, FragmentManager fm) {

        // The no-argument constructor, which the system uses to recreate the fragment, leaves these
        // fields null; onCreateView then takes context and fm from the activity.
        this.context = context;
        this.fm = fm;

        //instancia webservice
        webService = new WebService(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //recriado pelo sistema com o construtor sem argumentos: o que falta vem da activity
        if (context == null) {
            context = getActivity();
            fm = getFragmentManager();
        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        //recupera as preferencias
        sharedPref = context.getSharedPreferences("SyreNix", Context.MODE_PRIVATE);
        Log.e("ATUALIZACAO", sharedPref.getString("atualizacao", ""));
        // The update runs only when the stored flag is exactly "0". A missing key reads as "" and
        // does not trigger it, and neither does "1".
        if (sharedPref == null || sharedPref.getString("atualizacao", "").equals("0")) {
            Log.e("Atualizando","OK");
            new BaseASync().execute();
        }


        //inicializa os elementos da tela
        llMarcas = (LinearLayout) rootView.findViewById(R.id.llMarcas);
        llIngredientes = (LinearLayout) rootView.findViewById(R.id.llIngredientes);
        llAditivos = (LinearLayout) rootView.findViewById(R.id.llAditivos);
        llAjudas = (LinearLayout) rootView.findViewById(R.id.llAjudas);
        llHelp = (LinearLayout) rootView.findViewById(R.id.llHelp);
        llReceitas = (LinearLayout) rootView.findViewById(R.id.llReceitas);


        //adiciona o evento de click na tela inteira
        llMarcas.setOnClickListener(this);
        llIngredientes.setOnClickListener(this);
        llAditivos.setOnClickListener(this);
        llAjudas.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llReceitas.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = null;

        // Each branch only picks the destination. v is compared by identity, so only these six
        // layouts lead anywhere.
        if (v == llMarcas) {

            //instancia o fragment
            fragment = new EmpresasFragment(context, fm);
            //titulo da tela
            String homeTitulo = getString(R.string.titulo_home);
        }

        if (v == llIngredientes) {

            //instancia o fragment
            fragment = new IngredientesFragment(context, fm);
            //titulo da tela
            String homeTitulo = getString(R.string.titulo_ingredientes);
        }

        if (v == llAditivos) {

            //instancia o fragment
            fragment = new AditivosFragments(context, fm);
            //titulo da tela
            String homeTitulo = getString(R.string.titulo_aditivos);
        }

        if (v == llReceitas) {

            //instancia o fragment
            fragment = new ReceitasFragment(context, fm);
            //titulo da tela
            String homeTitulo = getString(R.string.titulo_receitas);
        }

        if (v == llAjudas) {

            //instancia o fragment
            fragment = new EnviaReceitaFragment(context, fm);
            //titulo da tela
            String homeTitulo = getString(R.string.titulo_envia_receitas);
        }

        if (v == llHelp) {

            //instancia o fragment
            fragment = new AjudaFragment(context, fm);
        }

        // Any other view leaves fragment null, and nothing is replaced.
        if (fragment != null) {

            FragmentTransaction fragmentTransaction = fm
                    .beginTransaction();
            // replace removes whatever is in container_body. With no addToBackStack, Back does not
            // return to this screen.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /*!
    ASYNCRONO BASE DE DADOS
     */
    class BaseASync extends AsyncTask<Void, Void, List<DashBoard>> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up before the download
            // starts. Because it is cancelable, the user can close it without stopping the task.
            pd = new ProgressDialog(context);
            pd.setCancelable(true);
            pd.setMessage("Atualizando dados");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setIndeterminate(true);
            Drawable d  = context.getResources().getDrawable(R.drawable.carregando_animacao);
            pd.setIndeterminateDrawable(d);
            pd.show();
        }

        @Override
        protected List<DashBoard> doInBackground(Void... params) {

            // Stays null if the update fails, so that it is taken up again.
            List<DashBoard> lista = null;
            try {
                //instancia webservice
                WebService ws = new WebService(context);

                //executa a consulta
                lista = ws.atualizaBaseLocal("http://ws.app-servidor.example/cliente_ws.php");

            } catch (Exception e) {
                e.printStackTrace();
            }

            //retorna a lista
            return lista;
        }

        /**
         * Runs on the UI thread. lista here is the fragment's field, not the local in
         * doInBackground. After a failed update it is null and the flag stays "0", so the update
         * runs again on the next onCreateView.
         */
        @Override
        protected void onPostExecute(List<DashBoard> listaDB) {

            //atualiza a lista do modulo
            lista = listaDB;

            //atualiza o arquivo de preferências, se a atualizacao deu certo
            if (listaDB != null) {
                sharedPref.edit().putString("atualizacao", "1").commit();
            }

            pd.dismiss();

        }
    }
}
