/*
 * Presents an ingredient passed through the Intent and lets the user share its details. onCreate
 * binds four text views and a share image, reads a Serializable Ingredientes under the
 * "ingrediente" key, and fills in its name, description, alternatives and usage. The click handler
 * joins those four text views, in that order, into one message and hands it to
 * utilsData.CompartilharWhats. The ad view is attached after the listener is set.
 */
package br.com.syrenix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syrenix.R;
import br.com.syrenix.model.Ingredientes;
import br.com.syrenix.util.AdMobUtil;
import br.com.syrenix.util.utilsData;

public class VerIngrediente extends AppCompatActivity {

    /**
     * Name, description, usage and alternatives views; the share message reads all four back.
     */
    TextView txvNmIngrediente, txvDescIngrediente, txvUtlIngrediente, txvAlternativasIngrediente;
    ImageView imgCptIngrediente;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_ingrediente);

        txvNmIngrediente = (TextView) findViewById(R.id.txvNmIngrediente);
        txvDescIngrediente = (TextView) findViewById(R.id.txvDescIngrediente);
        txvUtlIngrediente = (TextView) findViewById(R.id.txvUtlIngrediente);
        txvAlternativasIngrediente = (TextView) findViewById(R.id.txvAlternativasIngrediente);
        imgCptIngrediente = (ImageView) findViewById(R.id.imgCptIngrediente);

        // With no extras, the four views keep their layout text, and sharing sends that text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Ingredientes ingredientes = (Ingredientes) bundle.getSerializable("ingrediente");

            txvNmIngrediente.setText(ingredientes.getNome());
            txvDescIngrediente.setText(ingredientes.getDescricao());
            txvAlternativasIngrediente.setText(ingredientes.getAlternativas());
            txvUtlIngrediente.setText(ingredientes.getUtilizacao());
        }

        imgCptIngrediente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message order is name, description, alternatives, usage, which differs from
                // the order in which the fields are declared. With values N, D, A and U the
                // message is "N\nD\nA\nU\n".
                String mensagem = txvNmIngrediente.getText().toString() + "\n";
                mensagem += txvDescIngrediente.getText().toString() + "\n";
                mensagem += txvAlternativasIngrediente.getText().toString() + "\n";
                mensagem += txvUtlIngrediente.getText().toString() + "\n";

                utilsData.CompartilharWhats(VerIngrediente.this, mensagem);

            }
        });
        AdMobUtil.addAdViewActivity(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_ingrediente, menu);
        return true;
    }

    /**
     * The settings item is swallowed without action; other items use the default handling.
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
