/*
 * Shows an editable list of ingredient strings, each with a symbol prefix and a delete icon. The
 * adapter works directly on the List passed to the constructor, so a delete removes the entry from
 * the caller's list too, and notifyDataSetChanged then redraws the remaining rows.
 */
package br.com.syrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syrenix.R;

import java.util.List;

public class AdapterIngrNovaRec extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The same list object the caller passed in; nothing here copies it.
     */
    List<String> lista;

    public AdapterIngrNovaRec(Context mContext, List<String> lista) {
        this.context = mContext;
        this.lista = lista;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoldeIngrRecNova holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_enviarec_ingr, null);
            holder = new ViewHoldeIngrRecNova();

            holder.txvIngreRecNova = (TextView) convertView.findViewById(R.id.txvIngreRecNova);
            holder.imgDeletaIngrRecNova = (ImageView) convertView.findViewById(R.id.imgDeletaIngrRecNova);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoldeIngrRecNova) convertView.getTag();
        }

        // A fixed symbol and a space go in front of each entry only for display; the stored string
        // is unchanged.
        holder.txvIngreRecNova.setText("\u2714 " + lista.get(position));

        // The listener captures the position at bind time. Removing entry 1 from [a, b, c] leaves
        // [a, c], and the redraw rebinds every row with its new position.
        holder.imgDeletaIngrRecNova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removendo o ingrediente da lista
                lista.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHoldeIngrRecNova {
        TextView txvIngreRecNova;
        ImageView imgDeletaIngrRecNova;
    }

}
