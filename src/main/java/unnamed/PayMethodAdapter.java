/*
 * List adapter that shows each PayMethodInfo as one text row, using its toString, which returns
 * the name.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each pay method by name.
 */
public class PayMethodAdapter extends ArrayAdapter<PayMethodInfo> {
	
	public PayMethodAdapter(Context context, List<PayMethodInfo> methods) {
		super(context, android.R.layout.simple_list_item_1, methods);
	}
}
