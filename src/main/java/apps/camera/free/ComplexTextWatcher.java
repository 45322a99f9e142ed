/*
 * Copies the text of a row's name field into the key of the Setting tagged on that row's title
 * view after each change, including changes made by setText during binding; the other callbacks do
 * nothing.
 */
package apps.camera.free;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplexTextWatcher implements TextWatcher {
    
	final ComplexConfigAdapter adapter;
    private final MainItemHolder holder;
	
	ComplexTextWatcher(ComplexConfigAdapter adapter, MainItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		((Setting) holder.titleView.getTag()).setKey(s.toString());
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, 
    		int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
