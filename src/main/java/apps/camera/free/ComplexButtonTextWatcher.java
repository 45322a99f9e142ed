/*
 * Copies the button text field into the short name of the Setting tagged on the row's title view
 * after every edit, including edits made by setText while binding; the other two callbacks are
 * empty.
 */
package apps.camera.free;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplexButtonTextWatcher implements TextWatcher {
    final ComplexConfigAdapter adapter;
    private final MainItemHolder holder;
	
	ComplexButtonTextWatcher(ComplexConfigAdapter adapter, MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		((Setting) holder.titleView.getTag()).setShortName(s.toString());
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, 
    		int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
