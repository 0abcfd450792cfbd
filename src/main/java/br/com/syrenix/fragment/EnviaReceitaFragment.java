/*
 * Collects a recipe's name, ingredient list, preparation text, type and photo, then uploads them
 * in one background call. Ingredients pile up in listaIngredientes through the add button. The
 * photo is picked from the gallery, and its local path is kept in caminhoFoto once
 * onActivityResult resolves it. The send button checks the name, then the photo, and only then
 * starts EnviaReceitaASync. context and daoReceitas must be set before onCreateView reads them,
 * either by the two-argument constructor or by the fallback there.
 */
package br.com.syrenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.syrenix.R;
import br.com.syrenix.adapter.AdapterIngrNovaRec;
import br.com.syrenix.dao.DAOReceitas;
import br.com.syrenix.model.TipoReceita;
import br.com.syrenix.ws.WebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Modulo de envio de receitas: nome, ingredientes, modo de preparo, tipo e foto vao para o servidor.
 */
public class EnviaReceitaFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the gallery pick; onActivityResult only takes results that carry it back.
     */
    static final int ESCOLHE_FOTO = 1;

    //elementos da tela
    EditText edtNomeReceita, edtIngrediente, edtModoFazer;
    Button btnAddIngrediente, btnFotoReceita, btnEnviarReceita;
    ListView lstIngredientesReceita;
    Spinner spnTipoReceita;

    /**
     * Created with the fragment, so the adapter built in onCreateView is given this same list;
     * onClick adds to it and then calls notifyDataSetChanged so the rows redraw.
     */
    List<String> listaIngredientes = new ArrayList<String>();
    AdapterIngrNovaRec adapterIngrNovaRec;
    /**
     * Local path of the chosen photo, or null until a pick succeeds; sending is refused while it
     * is null.
     */
    String caminhoFoto;

    DAOReceitas daoReceitas;
    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public EnviaReceitaFragment() {

    }

    /**
     * Construtor
     */
    public EnviaReceitaFragment(Context context, FragmentManager fm) {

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
        View v = inflater.inflate(R.layout.fragment_envia_receita, container, false);

        //instancia elementos da tela
        edtNomeReceita = (EditText) v.findViewById(R.id.edtNomeReceita);
        edtIngrediente = (EditText) v.findViewById(R.id.edtIngrediente);
        edtModoFazer = (EditText) v.findViewById(R.id.edtModoFazer);
        btnAddIngrediente = (Button) v.findViewById(R.id.btnAddIngrediente);
        btnFotoReceita = (Button) v.findViewById(R.id.btnFotoReceita);
        btnEnviarReceita = (Button) v.findViewById(R.id.btnEnviarReceita);
        lstIngredientesReceita = (ListView) v.findViewById(R.id.lstIngredientesReceita);
        spnTipoReceita = (Spinner) v.findViewById(R.id.spnTipoReceita);

        //lista dos ingredientes; cada linha tem o icone que a apaga
        adapterIngrNovaRec = new AdapterIngrNovaRec(context, listaIngredientes);
        lstIngredientesReceita.setAdapter(adapterIngrNovaRec);

        //tipos de receita gravados na base local
        spnTipoReceita.setAdapter(new ArrayAdapter<TipoReceita>(context,
                android.R.layout.simple_spinner_item, daoReceitas.getTiposReceita()));

        // One listener serves all three buttons; onClick tells them apart by comparing the clicked
        // view with each field.
        btnAddIngrediente.setOnClickListener(this);
        btnFotoReceita.setOnClickListener(this);
        btnEnviarReceita.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {

        if (v == btnAddIngrediente) {
            // Trimmed, so "  cacau " is stored as "cacau" and an entry of only spaces is dropped;
            // the field is cleared only after a real add.
            String ingrediente = edtIngrediente.getText().toString().trim();
            if (!ingrediente.equals("")) {
                listaIngredientes.add(ingrediente);
                adapterIngrNovaRec.notifyDataSetChanged();
                edtIngrediente.setText("");
            }
        }

        if (v == btnFotoReceita) {
            //escolhe a foto na galeria
            Intent it = new Intent(Intent.ACTION_GET_CONTENT);
            // Any image MIME type is accepted; the chosen Uri comes back in onActivityResult under
            // ESCOLHE_FOTO.
            it.setType("image/*");
            startActivityForResult(it, ESCOLHE_FOTO);
        }

        if (v == btnEnviarReceita) {
            String nome = edtNomeReceita.getText().toString().trim();
            // Checks run in order: a missing name is reported before a missing photo, and nothing
            // is sent until both pass.
            if (nome.equals("")) {
                Toast.makeText(context, "Informe o nome da receita", Toast.LENGTH_SHORT).show();
            } else if (caminhoFoto == null) {
                Toast.makeText(context, "Escolha uma foto da receita", Toast.LENGTH_SHORT).show();
            } else {
                TipoReceita tipo = (TipoReceita) spnTipoReceita.getSelectedItem();
                // The argument order must match uploadFile's parameters: photo path, name,
                // ingredients joined by newlines ("Polvilho" and "batata" become Polvilho,
                // newline, batata), the untrimmed preparation text, and the type id as text, or ""
                // when the spinner has no selection.
                new EnviaReceitaASync().execute(caminhoFoto, nome, TextUtils.join("\n", listaIngredientes),
                        edtModoFazer.getText().toString(), tipo != null ? String.valueOf(tipo.getId()) : "");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data leaves the previous caminhoFoto in place; caminhoDaFoto
        // can itself return null, which brings back the photo warning on send.
        if (requestCode == ESCOLHE_FOTO && resultCode == Activity.RESULT_OK && data != null) {
            caminhoFoto = caminhoDaFoto(data.getData());
        }
    }

    /**
     * A file Uri gives its own path; a content Uri is copied into the cache and the copy is sent.
     */
    String caminhoDaFoto(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // Each content pick overwrites this same cache file, so only the latest photo is kept.
            File copia = new File(context.getCacheDir(), "foto_receita.jpg");
            InputStream is = context.getContentResolver().openInputStream(uri);
            OutputStream os = new FileOutputStream(copia);
            byte[] bytes = new byte[8192];
            int lidos;
            // Copies in chunks of up to 8192 bytes until read reports no more bytes.
            while ((lidos = is.read(bytes)) > 0) {
                os.write(bytes, 0, lidos);
            }
            is.close();
            os.close();
            return copia.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Assincrono de envio da receita
     */
    class EnviaReceitaASync extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // Only a toast marks the start; no progress dialog is shown while the upload runs.
            Toast.makeText(context, "Enviando receita", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Integer doInBackground(String... params) {

            //envia foto e dados ao servidor
            return new WebService(context).uploadFile(params[0], params[1], params[2], params[3], params[4]);
        }

        @Override
        protected void onPostExecute(Integer resposta) {
            // Only a response of 200 counts as sent; any other value shows the failure message.
            Toast.makeText(context, resposta == 200 ? "Receita enviada" : "N\u00e3o foi poss\u00edvel enviar a receita",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
