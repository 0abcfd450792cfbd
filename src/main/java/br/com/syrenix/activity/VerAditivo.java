/*
 * Shows one food additive handed over in the launching Intent and lets the user share it as text.
 * onCreate binds the layout's views, reads a Serializable Aditivos stored under the "aditivo" key,
 * and copies its label and description into two text views. The share image's click handler then
 * rebuilds a message from those same text views, so whatever is on screen at click time is what
 * gets sent. The ad view is attached last, after the views and listener are set up.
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
import br.com.syrenix.model.Aditivos;
import br.com.syrenix.util.AdMobUtil;
import br.com.syrenix.util.utilsData;

public class VerAditivo extends AppCompatActivity {

    /**
     * Label and description targets: filled once in onCreate, then read back by the share click
     * handler.
     */
    TextView txvAditivo, txvDescAditivo;
    ImageView imgCptAditivos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_aditivo);

        txvAditivo = (TextView) findViewById(R.id.txvAditivo);
        txvDescAditivo = (TextView) findViewById(R.id.txvDescAditivo);
        imgCptAditivos = (ImageView) findViewById(R.id.imgCptAditivos);

        // Extras are null when the activity is started with no extras; the views then keep their
        // layout text, and sharing sends that text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Aditivos aditivos = (Aditivos) bundle.getSerializable("aditivo");

            txvAditivo.setText(aditivos.getEtiqueta());
            txvDescAditivo.setText(aditivos.getDescricao());
        }

        imgCptAditivos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each part ends with a newline, so label L and description D give the message
                // "L\nD\n".
                String mensagem = txvAditivo.getText().toString() + "\n";
                mensagem += txvDescAditivo.getText().toString() + "\n";

                utilsData.CompartilharWhats(VerAditivo.this, mensagem);
            }
        });

        AdMobUtil.addAdViewActivity(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver_aditivo, menu);
        return true;
    }

    /**
     * The settings item is reported as handled without doing anything; every other item falls
     * through to the superclass.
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
