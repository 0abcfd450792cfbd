/*
 * Shows a recipe passed through the Intent, loads its photo, and shares the recipe text. onCreate
 * reads a Serializable Receita under the "receita" key, fills the name, ingredients and
 * preparation views, and asks DownloadImagemUtil to load the photo into the image view while using
 * the progress bar. The activity itself is the share button's click listener: onClick builds a
 * formatted message from the stored Receita and passes it to enviarWhatsApp, which sends it
 * straight to the com.whatsapp package or shows a toast when that package is missing.
 */
package br.com.syrenix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.syrenix.R;
import br.com.syrenix.model.Receita;
import br.com.syrenix.util.AdMobUtil;
import br.com.syrenix.util.DownloadImagemUtil;

/**
 * Implementing the listener here lets onClick serve as the share handler; only the share button
 * registers it.
 */
public class VerReceita extends AppCompatActivity implements View.OnClickListener {

    TextView txvNomeReceita, txvIngridientes, txvModoFazer;
    ImageView imgFotoReceita, btnCompartilharReceita;
    ProgressBar progressBar;
    /**
     * Kept as a field so onClick can build the message from the model instead of the text views.
     */
    Receita receita;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_receita);

        txvNomeReceita = (TextView) findViewById(R.id.txvNomeReceita);
        txvIngridientes = (TextView) findViewById(R.id.txvIngridientes);
        txvModoFazer = (TextView) findViewById(R.id.txvModoFazer);
        imgFotoReceita = (ImageView) findViewById(R.id.imgFotoReceita);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        btnCompartilharReceita = (ImageView) findViewById(R.id.btnCompartilhaReceita);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            DownloadImagemUtil downloader = new DownloadImagemUtil(this);
            receita = (Receita) bundle.getSerializable("receita");

            txvNomeReceita.setText(receita.getNome());
            txvIngridientes.setText(receita.getIngridientes());
            txvModoFazer.setText(receita.getModofazer());

            // A null photo URL is replaced by the literal "index" and passed to the same download
            // call.
            if (receita.getUrlfoto() != null) {
                downloader.download(this, receita.getUrlfoto(), imgFotoReceita, progressBar);
            } else {
                downloader.download(this, "index", imgFotoReceita, progressBar);
            }
        }

        // Registered even when there are no extras, so the button is wired in both cases.
        btnCompartilharReceita.setOnClickListener(this);

        AdMobUtil.addAdViewActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_receita, menu);
        return true;
    }

    /**
     * Sends plain text directly to the com.whatsapp package instead of opening a chooser.
     */
    public void enviarWhatsApp(String mensagem) {

        PackageManager pm = getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");


            // The returned info is not used. The call is made only because it throws
            // NameNotFoundException when the package is absent, which skips the send and goes to
            // the toast.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, mensagem);
            startActivity(waIntent);

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp não instalado", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the sibling screens, settings gets no special case here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Identity check against the one view that uses this listener.
        if (v == btnCompartilharReceita) {

            String whats = "";

            whats += receita.getNome() + "\n\n";
            whats += "Ingredientes \n" + receita.getIngridientes() + "\n\n";
            whats += "Modo de Preparo\n" + receita.getModofazer() + "\n\n";
            whats += "Vegan App , faça seu download gratuitamente na google play.";

            enviarWhatsApp(whats);

        }
    }

}
