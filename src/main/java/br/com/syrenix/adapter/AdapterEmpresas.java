/*
 * Backs a searchable list of Empresa rows. Each row shows the name, the ramo_empresa after a
 * "Produto: " label, and an icon picked from the tipo_empresa code. listaEmpresas holds the full
 * list and resultados holds what is shown; both start as the constructor's list, and MeuFiltro
 * replaces resultados with a new list of name matches. Tapping the icon opens the LegendaEmpresa
 * dialog through the FragmentManager passed in, and tapping the row opens VerEmpresa.
 */
package br.com.syrenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrenix.R;
import br.com.syrenix.activity.VerEmpresa;
import br.com.syrenix.fragment.LegendaEmpresa;
import br.com.syrenix.model.Empresa;
import br.com.syrenix.util.utilsData;

import java.util.ArrayList;
import java.util.List;

public class AdapterEmpresas extends BaseAdapter implements Filterable {

    /**
     * Rows on screen. getCount, getItem, getView and the row click handler all read this list, and
     * a filter pass replaces it.
     */
    List<Empresa> resultados;
    /**
     * Full source list that every filter pass scans; nothing in this class reassigns it.
     */
    List<Empresa> listaEmpresas;
    Context context;
    MeuFiltro meufiltro;
    /**
     * Used only to show the legend dialog when an icon is tapped.
     */
    FragmentManager fm;
    LayoutInflater inflater;

    public AdapterEmpresas(Context mContext, List<Empresa> listaEmpresas, FragmentManager fm) {
        this.context = mContext;
        this.listaEmpresas = listaEmpresas;
        this.resultados = listaEmpresas;
        this.meufiltro = new MeuFiltro();
        this.fm = fm;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return resultados.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside resultados throws IndexOutOfBoundsException from List.get; it does
        // not return null.
        return resultados.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderEmpresa holder;

        // Views are looked up only when a row is first inflated; recycled rows get them back from
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_fragment_empresas, null);
            holder = new ViewHolderEmpresa();

            holder.txvListNomeEmpresa = (TextView) convertView.findViewById(R.id.txvListNomeEmpresa);
            holder.txvListRamoEmpresa = (TextView) convertView.findViewById(R.id.txvListRamoEmpresa);
            holder.imgListTipoEmpresa = (ImageView) convertView.findViewById(R.id.imgListTipoEmpresa);
            holder.llRowEmpresa = (LinearLayout) convertView.findViewById(R.id.llRowEmpresa);

         /*
          Id a tag deste wiew
         */
            convertView.setTag(holder);
        }
        /*
        Recuperar a tag
         */
        else {
            holder = (ViewHolderEmpresa) convertView.getTag();
        }

        /* Empresas */
        final Empresa empresa = resultados.get(position);

        holder.txvListNomeEmpresa.setText(empresa.getNome());
        // The label is added at display time; the stored ramo_empresa is unchanged.
        holder.txvListRamoEmpresa.setText("Produto: " + empresa.getRamo_empresa());

        // Even positions use the listing color and odd ones use white. Both branches set a color,
        // so a recycled row never keeps its old stripe.
        if (position % 2 == 0) {
            holder.llRowEmpresa.setBackgroundColor(context.getResources().getColor(R.color.colorRowListagem));
        } else {
            holder.llRowEmpresa.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        /** Definindo o ícone da empresa **/
        switch (empresa.getTipo_empresa()) {
            case "V":
                holder.imgListTipoEmpresa.setImageResource(R.drawable.vegicon);
                break;
            case "O":
                holder.imgListTipoEmpresa.setImageResource(R.drawable.vegicon_laranja);
                break;
            case "H":
                holder.imgListTipoEmpresa.setImageResource(R.drawable.vegicon_vermelho);
                break;
            case "N":
                holder.imgListTipoEmpresa.setImageResource(R.drawable.vegicon_azul);
                break;

            default:
                break;
        }

        // Tapping the type icon explains it in the legend dialog.
        holder.imgListTipoEmpresa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped Empresa goes to newInstance, and the dialog is shown under the tag
                // legenda.
                LegendaEmpresa.newInstance(empresa).show(fm, "legenda");
            }
        });

        holder.llRowEmpresa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again by position in resultados when the tap happens, rather
                // than using the empresa captured above. The result depends on which list is
                // current at tap time.
                Empresa empresa = resultados.get(position);

                Bundle bundle = new Bundle();
                // VerEmpresa has to read the item under the same key, empresa.
                bundle.putSerializable("empresa", empresa);

                Intent it = new Intent(context, VerEmpresa.class);
                it.putExtras(bundle);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return meufiltro;
    }

    static class ViewHolderEmpresa {
        TextView txvListNomeEmpresa;
        TextView txvListRamoEmpresa;
        ImageView imgListTipoEmpresa;
        LinearLayout llRowEmpresa;
    }

    private class MeuFiltro extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            ArrayList<Empresa> temp = new ArrayList<>();

            // A null constraint yields an empty result, so the list shows no rows. An all-space
            // query trims to empty and matches every item.
            if (constraint != null) {
                String textoPesquisado = utilsData.removeAcentos(constraint.toString().trim().toLowerCase());

                for (Empresa p : listaEmpresas) {
                    // Only the name is searched; ramo_empresa and tipo_empresa are ignored. Both
                    // sides are lowercased and go through the same removeAcentos call.
                    String placeStr = utilsData.removeAcentos(p.getNome().toLowerCase());

                    if (placeStr.contains(textoPesquisado))
                        temp.add(p);
                }
            }

            filterResults.values = temp;
            filterResults.count = temp.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the new list must be in place before notifyDataSetChanged
            // triggers the redraw.
            resultados = (ArrayList<Empresa>) results.values;
            notifyDataSetChanged();
        }
    }
}
