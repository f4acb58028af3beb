/*
 * Renders ListViewItem rows with the listview layout: the base ArrayAdapter inflates or reuses
 * each row view, then getView fills the date, sequence, temperature, weight and comment text views
 * from the item at that position.
 */
package kandy.android.basalbodytemperaturelite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import kandy.android.common.Common;

public class LvArrayAdapter extends ArrayAdapter<ListViewItem>{

	public LvArrayAdapter (Context context) {
		// item_seqno is the text view the base class fills with the item's toString; getView then
		// overwrites it with the sequence number.
		super(context, R.layout.listview, R.id.item_seqno);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The base call handles view reuse; each text view is then looked up in that row and
		// skipped if the layout lacks it.
		View v = super.getView(position, convertView, parent);

		ListViewItem item = getItem(position);

		if (item != null) {

			TextView date_item 			= (TextView)v.findViewById(R.id.item_date);
			TextView seqno_item 		= (TextView)v.findViewById(R.id.item_seqno);
			TextView temperature_item 	= (TextView)v.findViewById(R.id.item_temperature);
			TextView weight_item 		= (TextView)v.findViewById(R.id.item_weight);
			TextView comment_item 		= (TextView)v.findViewById(R.id.item_comment);

			if (date_item != null && item.getDate() != null) {
				date_item.setText(item.getDate(), BufferType.NORMAL);
			}
			if (seqno_item != null) {
				seqno_item.setText(String.valueOf(item.getSeqno()), BufferType.NORMAL);
			}
			if (temperature_item != null) {
				// Temperature and weight go through Common.quantityEdit and get their unit label
				// appended after a space; a stored 0 is formatted the same way as any other value.
				temperature_item.setText(Common.quantityEdit(String.valueOf(item.getTemperature())) + " " + getContext().getText(R.string.degree_label), BufferType.NORMAL);
			}
			if (weight_item != null) {
				weight_item.setText(Common.quantityEdit(String.valueOf(item.getWeight())) + " " + getContext().getText(R.string.kg_label), BufferType.NORMAL);
			}
			if (comment_item != null) {
				comment_item.setText(item.getComment(), BufferType.NORMAL);
			}
		}
		return v;
	}
}
