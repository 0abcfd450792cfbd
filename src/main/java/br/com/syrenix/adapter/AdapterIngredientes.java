/*
 * Backs a searchable list of Ingredientes rows. Each row shows the name and the descricao on a
 * striped background, and a tap opens VerIngrediente with that item. listaIngredientes keeps the
 * full list and resultados the displayed one; both start as the constructor's list. MeuFiltro
 * builds a new list of name matches from the full list, and publishResults swaps it into
 * resultados so every later getCount, getItem and getView call reads the filtered items.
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
import br.com.syrenix.activity.VerIngrediente;
import br.com.syrenix.model.Ingredientes;
import br.com.syrenix.util.utilsData;

import java.util.ArrayList;
import java.util.List;

public class AdapterIngredientes extends BaseAdapter implements Filterable {

    /**
     * Full source list that each filter pass scans; filtering never reassigns it.
     */
    private List<Ingredientes> listaIngredientes;
    private Context context;
    /**
     * Displayed rows; a new list replaces this reference after each filter pass.
     */
    private List<Ingredientes> resultados;
    private MeuFiltro meuFiltro;
    LayoutInflater inflater;

    public AdapterIngredientes(Context mContext, List<Ingredientes> listaIngredientes) {
        this.context = mContext;
        this.listaIngredientes = listaIngredientes;
        this.resultados = listaIngredientes;
        this.meuFiltro = new MeuFiltro();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return resultados.size();
    }

    @Override
    public Object getItem(int position) {
        return resultados.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it points to a different item once a filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The item is fetched before the row is prepared and held as final so the click listener
        // below can use it.
        final Ingredientes ingredientes = resultados.get(position);

        final ViewHolderIngredientes holder;

        // Only a freshly inflated row looks up its views; a recycled row gets them back through
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_fragment_ingredientes, null);
            holder = new ViewHolderIngredientes();

            holder.txvLstNmIngrediente = (TextView) convertView.findViewById(R.id.txvLstNmIngrediente);
            holder.txvLstDescIngrediente = (TextView) convertView.findViewById(R.id.txvLstDescIngrediente);
            holder.llRowIngrediente = (LinearLayout) convertView.findViewById(R.id.llRowIngrediente);

        /*
      Id a tag deste wiew
     */
            convertView.setTag(holder);
        }
        /*
        Recuperar a tag
         */
        else {
            holder = (ViewHolderIngredientes) convertView.getTag();
        }

        holder.txvLstNmIngrediente.setText(ingredientes.getNome());
        holder.txvLstDescIngrediente.setText(ingredientes.getDescricao());

        // Even positions get the listing color and odd positions white. For example, rows 0 and 2
        // are colored and row 1 is white. Setting it on every bind clears the stripe a recycled
        // row carried.
        if (position % 2 == 0) {
            holder.llRowIngrediente.setBackgroundColor(context.getResources().getColor(R.color.colorRowListagem));
        } else {
            holder.llRowIngrediente.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The listener is replaced on every bind so that a recycled row opens the ingredient it
        // now shows.
        holder.llRowIngrediente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Passando um Ingrediente para a Activity VerIngrediente */
                Bundle bundle = new Bundle();
                // VerIngrediente has to read the item under the same key, ingrediente.
                bundle.putSerializable("ingrediente", ingredientes);

                Intent it = new Intent(context, VerIngrediente.class);
                it.putExtras(bundle);
                context.startActivity(it);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return meuFiltro;
    }

    static class ViewHolderIngredientes {
        TextView txvLstNmIngrediente;
        TextView txvLstDescIngrediente;
        LinearLayout llRowIngrediente;
    }

    private class MeuFiltro extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            ArrayList<Ingredientes> temp = new ArrayList<>();

            // A null constraint gives an empty result and an empty list. A query of only spaces
            // trims to empty and matches every item.
            if (constraint != null) {
                String textoPesquisado = utilsData.removeAcentos(constraint.toString().trim().toLowerCase());

                for (Ingredientes p : listaIngredientes) {
                    // Only the name is matched; descricao is shown in the row but is not searched.
                    // Both sides are lowercased and go through removeAcentos, so "Leite" matches
                    // the query "lei".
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
            // Runs on the UI thread after performFiltering; the swap has to come before
            // notifyDataSetChanged.
            resultados = (ArrayList<Ingredientes>) results.values;
            notifyDataSetChanged();
        }
    }
}
