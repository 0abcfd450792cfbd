package br.com.syrenix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import br.com.syrenix.R;
import br.com.syrenix.fragment.HomeFragment;
import br.com.syrenix.util.utilsData;

/**
 * Launcher: marks the local data for an update when one is due and shows the Home screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // HomeFragment updates when "atualizacao" is "0": on the first start, then 8 hours after
        // the last update was marked.
        SharedPreferences sharedPref = getSharedPreferences("SyreNix", Context.MODE_PRIVATE);
        utilsData utilData = new utilsData();
        String ultimaAtualizacao = sharedPref.getString("dt_atualizacao", "");
        if (ultimaAtualizacao.equals("") || utilData.comparaDataHora(ultimaAtualizacao)) {
            sharedPref.edit().putString("atualizacao", "0")
                    .putString("dt_atualizacao", utilData.getDataHoraAtual()).commit();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new HomeFragment(this, getSupportFragmentManager()))
                .commit();
    }
}
