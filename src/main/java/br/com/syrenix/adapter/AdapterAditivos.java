/*
 * Backs a searchable list of Aditivos rows: getView inflates or recycles a row, shows the item's
 * etiqueta, stripes the background and opens VerAditivo with the tapped item. Two references share
 * the work: lista is the full source and resultados is what the list shows, and both start as the
 * same list passed to the constructor. MeuFiltro builds a new list of matches from lista off the
 * UI thread, and publishResults swaps it into resultados. After that, getCount, getItem and
 * getView read only the filtered list.
 */
package br.com.syrenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrenix.R;
import br.com.syrenix.activity.VerAditivo;
import br.com.syrenix.model.Aditivos;
import br.com.syrenix.util.utilsData;

import java.util.ArrayList;
import java.util.List;

public class AdapterAditivos extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; each filter pass replaces this reference with a new list.
     */
    List<Aditivos> resultados;
    private Filter meuFiltro;
    LayoutInflater inflater;
    Context context;

    public AdapterAditivos(Context context, List<Aditivos> lista) {
        this.context = context;
        this.resultados = lista;
        this.lista = lista;
        this.meuFiltro = new MeuFiltro();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Full unfiltered source that every filter pass scans, so widening a query brings back items
     * that a narrower query dropped.
     */
    List<Aditivos> lista;

    @Override
    public int getCount() {
        return resultados.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a position past the end, e.g. position 5 after a
        // filter shrank the list to 3 items.
        if (resultados != null && resultados.size() > 0 && position < resultados.size()) {
            return resultados.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when filtering moves a different item into
        // that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderAditivos holderAditivos;

        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_fragment_aditivos, null);
            holderAditivos = new ViewHolderAditivos();

            holderAditivos.txvNmAditivos = (TextView) convertView.findViewById(R.id.txvNmAditivos);
            holderAditivos.llRowAditivo = (LinearLayout) convertView.findViewById(R.id.llRowAditivos);

            convertView.setTag(holderAditivos);
        } else {
            holderAditivos = (ViewHolderAditivos) convertView.getTag();
        }

        // Even positions get the listing color and odd ones get white. The color is set on every
        // bind because a recycled row keeps the color it last had.
        if (position % 2 == 0) {
            holderAditivos.llRowAditivo.setBackgroundColor(context.getResources().getColor(R.color.colorRowListagem));
        } else {
            holderAditivos.llRowAditivo.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        final Aditivos aditivos = resultados.get(position);

        holderAditivos.txvNmAditivos.setText(aditivos.getEtiqueta());

        // A new listener is set on each bind so that a recycled row opens the item it now shows.
        holderAditivos.llRowAditivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /** Passando um Aditivo para a Activity VerAditivo **/
                Bundle b = new Bundle();
                // The item is passed as a Serializable under the key aditivo, which VerAditivo has
                // to read with the same key.
                b.putSerializable("aditivo", aditivos);

                Intent it = new Intent(context, VerAditivo.class);
                it.putExtras(b);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return meuFiltro;
    }

    static class ViewHolderAditivos {
        TextView txvNmAditivos;
        LinearLayout llRowAditivo;
    }

    private class MeuFiltro extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            ArrayList<Aditivos> temp = new ArrayList<>();

            // A null constraint leaves temp empty, so the list shows no rows. An all-space query
            // trims to empty and matches every item, because every string contains the empty
            // string.
            if (constraint != null) {
                // The query and each etiqueta are lowercased and passed through the same
                // removeAcentos call, so both sides of the match are treated alike. For example, "
                // Sal " becomes "sal", which is contained in "sal marinho".
                String textoPesquisado = utilsData.removeAcentos(constraint.toString().trim().toLowerCase());

                for (Aditivos p : lista) {
                    String placeStr = utilsData.removeAcentos(p.getEtiqueta().toLowerCase());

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
            // Runs on the UI thread; resultados must be replaced before notifyDataSetChanged so
            // the redraw reads the filtered items.
            resultados = (ArrayList<Aditivos>) results.values;
            notifyDataSetChanged();
        }
    }
}
