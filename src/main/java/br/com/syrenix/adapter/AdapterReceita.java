/*
 * Backs a searchable list of Receita rows. Each row shows the recipe name on a striped background,
 * and a tap opens VerReceita with that recipe. listaReceita keeps the full list and resultados the
 * shown one; both start as the list given to the constructor. MeuFiltro scans the full list off
 * the UI thread and publishResults makes the new match list the one getCount, getItem and getView
 * read.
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
import br.com.syrenix.activity.VerReceita;
import br.com.syrenix.model.Receita;
import br.com.syrenix.util.utilsData;

import java.util.ArrayList;
import java.util.List;

public class AdapterReceita extends BaseAdapter implements Filterable {

    Context context;
    /**
     * Shown rows; each filter pass assigns a new list here.
     */
    List<Receita> resultados;
    /**
     * Full list that every filter pass scans, so clearing a narrow query can bring back earlier
     * rows.
     */
    List<Receita> listaReceita;
    MeuFiltro meuFiltro;
    LayoutInflater inflater;

    public AdapterReceita(Context mContext, List<Receita> lista) {
        this.context = mContext;
        this.listaReceita = lista;
        this.resultados = lista;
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
        // The id is the position, so it is not tied to a recipe once filtering reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderReceita holder;

        // Inflation and view lookups happen only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_fragment_receita, null);

            holder = new ViewHolderReceita();

            holder.llRowReceitas = (LinearLayout) convertView.findViewById(R.id.llRowReceitas);
            holder.txvRowNmReceita = (TextView) convertView.findViewById(R.id.txvRowNmReceita);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderReceita) convertView.getTag();
        }

        final Receita receita = resultados.get(position);
        holder.txvRowNmReceita.setText(receita.getNome());

        // Even positions use the listing color and odd positions white, set on every bind so
        // recycled rows are restriped.
        if (position % 2 == 0) {
            holder.llRowReceitas.setBackgroundColor(context.getResources().getColor(R.color.colorRowListagem));
        } else {
            holder.llRowReceitas.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.llRowReceitas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* Passando uma Receita para a Activity VerReceita */
                Bundle bundle = new Bundle();
                // VerReceita has to read the recipe under the same key, receita.
                bundle.putSerializable("receita", receita);
                Intent it = new Intent(context, VerReceita.class);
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

    static class ViewHolderReceita {
        LinearLayout llRowReceitas;
        TextView txvRowNmReceita;
    }

    private class MeuFiltro extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            ArrayList<Receita> temp = new ArrayList<>();

            // A null constraint produces no matches and an empty list. An all-space query trims to
            // empty and keeps every recipe.
            if (constraint != null) {
                String textoPesquisado = utilsData.removeAcentos(constraint.toString().trim().toLowerCase());

                for (Receita p : listaReceita) {
                    // Name and query are both lowercased and passed through removeAcentos, so the
                    // query "bolo" matches "Bolo de Milho".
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
            // Runs on the UI thread; resultados is replaced before notifyDataSetChanged so the
            // redraw uses the matches.
            resultados = (List<Receita>) results.values;
            notifyDataSetChanged();
        }
    }
}
