/*
 * Lists font paths in an AdapterView and draws each label in the typeface that the FontProvider
 * returns for that path, so each row previews its own font. Rows use the platform
 * simple_list_item_1 layout. A LabelViewHolder kept in the view's tag avoids a findViewById each
 * time a row is reused.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.fonts.FontProvider;

import java.util.List;

public class FontPreviewAdapter extends ArrayAdapter<String> {

    public final LayoutInflater inflater;
    public final FontProvider fontLoader;

    public static class LabelViewHolder {
        public TextView label;

        public LabelViewHolder(View view) {
            label = view.findViewById(android.R.id.text1);
        }
    }


    public FontPreviewAdapter(Context context, List<String> fonts, FontProvider loader) {
        // Resource id 0 is passed because getView inflates its own layout and never lets
        // ArrayAdapter create the row.
        super(context, 0, fonts);
        this.inflater = LayoutInflater.from(context);
        this.fontLoader = loader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new LabelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        String fontPath = getItem(position);
        holder.label.setTypeface(fontLoader.getTypeface(fontPath));
        holder.label.setText(fontPath);
        return convertView;
    }

}
