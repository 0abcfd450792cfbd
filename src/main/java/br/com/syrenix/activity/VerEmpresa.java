/*
 * Shows a company received through the Intent and classifies it by a one-letter type code.
 * onCreate binds the views and attaches the ad view before reading the extras. It then takes a
 * Serializable Empresa from the "empresa" key, shows its name, picks a coloured icon and a
 * Portuguese status sentence from the type code, and finally shows the company's line of business.
 * Unlike the other detail screens here, this one has no share button.
 */
package br.com.syrenix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syrenix.R;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.util.AdMobUtil;

public class VerEmpresa extends AppCompatActivity {

    TextView txvVerMarcaProduto, txvVerMarcaNome, txvVerMarcaTipo;
    /**
     * Kept as a field, but only used inside onCreate.
     */
    Empresa empresa;
    ImageView imgVerMarca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_empresa);

        imgVerMarca = (ImageView) findViewById(R.id.imgVerMarca);
        txvVerMarcaProduto = (TextView) findViewById(R.id.txvVerMarcaProduto);
        txvVerMarcaTipo = (TextView) findViewById(R.id.txvVerMarcaTipo);
        txvVerMarcaNome = (TextView) findViewById(R.id.txvVerMarcaNome);

        // Here the ad is added before the Intent data is read, so it is set up even when there are
        // no extras.
        AdMobUtil.addAdViewActivity(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            empresa = (Empresa) bundle.getSerializable("empresa");

            txvVerMarcaNome.setText(empresa.getNome());
            // Each of the four codes maps to its own drawable and text: "V" vegan, "O" non-vegan
            // with some vegan products, "H" the same plus a record of animal cruelty, and "N" not
            // found or origin not given. Any other code matches no case, so the layout's default
            // icon and type text stay as they are.
            switch (empresa.getTipo_empresa()) {
                case "V":
                    imgVerMarca.setImageResource(R.drawable.vegicon);
                    txvVerMarcaTipo.setText("Empresa VEGAN!!! ");
                    break;
                case "O":
                    imgVerMarca.setImageResource(R.drawable.vegicon_laranja);
                    txvVerMarcaTipo.setText("Empresa NÃO VEGAN, porém comercializa alguns produtos VEGAN!!  ");

                    break;
                case "H":
                    imgVerMarca.setImageResource(R.drawable.vegicon_vermelho);
                    txvVerMarcaTipo.setText("Empresa NÃO VEGAN, porém comercializa alguns produtos VEGAN mas possui um histórico de crueldade animal !!! ");
                    break;
                case "N":
                    imgVerMarca.setImageResource(R.drawable.vegicon_azul);
                    txvVerMarcaTipo.setText("Empresa não encontrada ou não informou a origem de seus produtos !! ");
                    break;
            }
            // Set after the switch, so the business line is shown whatever the type code is.
            txvVerMarcaProduto.setText(empresa.getRamo_empresa());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_empresa, menu);
        return true;
    }

    /**
     * Settings returns true with no action; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
