/*
 * Shows a modal dialog explaining a company's classification. newInstance stores the Empresa in
 * the fragment's arguments under "empresa". onCreateView reads it back and picks an icon and a
 * message from its type code. The button closes the dialog.
 */
package br.com.syrenix.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syrenix.R;
import br.com.syrenix.model.Empresa;

/**
 * Dialogo modal de Legendas
 */
public class LegendaEmpresa extends DialogFragment {

    /**
     * Construtor Default
     */
    public LegendaEmpresa() {


    }


    /**
     * Create the dialog through this method, because onCreateView expects the "empresa" argument
     * to have been set here.
     */
    public static LegendaEmpresa newInstance(Empresa empresa) {
        LegendaEmpresa f = new LegendaEmpresa();

        // passa a empresa como argumento
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView. Values kept in the arguments Bundle are
        // restored when the system recreates the fragment, unlike plain constructor fields.
        args.putSerializable("empresa", empresa);
        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.legenda_empresas, container, false);

        //recupera os argumentos passados
        final Empresa empresa = (Empresa) getArguments().getSerializable("empresa");

        Button btnVolta = (Button) rootView.findViewById(R.id.btnSairLegenda);
        ImageView imgLegendaAlerta = (ImageView) rootView.findViewById(R.id.imgLegendaAlerta);
        TextView txvLegendaAlerta = (TextView) rootView.findViewById(R.id.txvLegendaAlerta);


        //lendo tipo da empresa do parâmetro
        String tipo_empresa = empresa.getTipo_empresa();
        // Each one-letter code selects an icon and a message. For example, "H" shows the red icon
        // and the warning about a history of animal cruelty. A code other than the four listed
        // leaves the image and text as the layout defines them.
        switch (tipo_empresa) {
            case "O":
                imgLegendaAlerta.setImageResource(R.drawable.vegicon_laranja);
                txvLegendaAlerta.setText("Empresa NÃO VEGAN, porém comercializa alguns produtos VEGAN!! ");
                break;
            case "H":
                imgLegendaAlerta.setImageResource(R.drawable.vegicon_vermelho);
                txvLegendaAlerta.setText("Empresa NÃO VEGAN, porém comercializa alguns produtos VEGAN mas possui um histórico de crueldade animal !!! ");
                break;
            case "V":
                imgLegendaAlerta.setImageResource(R.drawable.vegicon);
                txvLegendaAlerta.setText("Empresa VEGAN!!! ");
                break;
            case "N":
                imgLegendaAlerta.setImageResource(R.drawable.vegicon_azul);
                txvLegendaAlerta.setText("Empresa não encontrada ou não informou a origem de seus produtos !! ");
                break;
        }

        //adiciona o onclick no botão
        btnVolta.setOnClickListener(new View.OnClickListener() {

            // dismiss() closes the dialog and removes this fragment, which returns the user to the
            // screen underneath.
            @Override
            public void onClick(View v) {

                //volta para a tela anterior
                dismiss();

            }


        });

        //titulo do diálogo
        getDialog().setTitle("Informações");

        return rootView;
    }
}
