/*
 * Displays a single food colouring received through the Intent and offers to share it. onCreate
 * binds the views, reads a Serializable Corante under the "corante" key into a field, and shows
 * its name and description. The share handler builds its text from the two text views rather than
 * from the field, then passes it with this activity to utilsData.CompartilharWhats. The ad view is
 * attached at the end of onCreate.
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
import br.com.syrenix.model.Corante;
import br.com.syrenix.util.AdMobUtil;
import br.com.syrenix.util.utilsData;

public class VerCorante extends AppCompatActivity {

    TextView txvCorante, txvDescCorante;
    ImageView imgCptCorante;
    /**
     * Set only when extras exist; nothing else in the class reads it after onCreate.
     */
    Corante corante;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_corante);

        txvCorante = (TextView) findViewById(R.id.txvCorante);
        txvDescCorante = (TextView) findViewById(R.id.txvDescCorante);
        imgCptCorante = (ImageView) findViewById(R.id.imgCptCorante);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast assumes the sender stored a Corante under exactly this key.
            corante = (Corante) bundle.getSerializable("corante");

            txvCorante.setText(corante.getNome());
            txvDescCorante.setText(corante.getDescricao());
        }

        imgCptCorante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For name N and description D the message is "N\nD\n", taken from the screen text
                // at click time.
                String mensagem = txvCorante.getText().toString() + "\n";
                mensagem += txvDescCorante.getText().toString() + "\n";

                utilsData.CompartilharWhats(VerCorante.this, mensagem);
            }
        });

        AdMobUtil.addAdViewActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_corante, menu);
        return true;
    }

    /**
     * Settings is consumed with no action; any other item goes to the default handling.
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
