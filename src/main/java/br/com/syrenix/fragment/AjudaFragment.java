package br.com.syrenix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.syrenix.R;

/**
 * Tela de ajuda: o que faz cada bloco da tela inicial e o que quer dizer cada icone de empresa.
 */
public class AjudaFragment extends Fragment {

    FragmentManager fm;
    Context context;

    /**
     * Contrutor
     */
    public AjudaFragment() {

    }

    /**
     * Construtor
     */
    public AjudaFragment(Context context, FragmentManager fm) {

        this.context = context;
        this.fm = fm;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ajuda, container, false);
    }
}
