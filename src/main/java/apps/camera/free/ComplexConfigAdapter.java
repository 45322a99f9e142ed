/*
 * Builds the rows of the complex configuration list, one editor per Setting: a name field, an
 * activate toggle, short- and long-click spinners, an icon spinner, a text color spinner, a button
 * text field and two buttons. getView hangs the row's Setting on the title view and attaches small
 * listener objects that read that tag when they fire. Those listeners write changes into the
 * Setting and call notifyDataSetChanged when a change is applied or refused. Which controls are
 * shown depends on the setting's type and id, and the spinner adapters are built once in the
 * constructor and shared by all rows.
 */
package apps.camera.free;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public final class ComplexConfigAdapter extends ArrayAdapter {
	public final int itemLayout;
	public final Activity activity;
	/**
	 * Spinner position p stands for mode p + 1: getView selects getMode() - 1 and
	 * ShortClickSelectionListener stores pos + 1.
	 */
	ArrayAdapter shortClickAdapter;
	/**
	 * Same one-step offset for style: position p stands for style p + 1.
	 */
	ArrayAdapter longClickAdapter;
	/**
	 * Built over options; getView uses its positions directly as theme values.
	 */
	DefaultIconAdapter defaultIconAdapter;
	ArrayList colorNames;
	ArrayAdapter colorAdapter;
	public final int maxItems = 5;
    /**
     * Set through setListener. ComplexActivateClickListener calls it for settings that are not
     * valid, so it must be set before the list can be clicked.
     */
    public SlotAccess listener;
    public ArrayList options;
	/**
	 * The same list handed to the superclass, so a position indexes both.
	 */
	public ArrayList items;
	
    public ComplexConfigAdapter(EMCCamera activity, ArrayList items, ArrayList options) {
    	super(activity, R.layout.config_complex_layout, items);
    	
    	this.activity = activity;
    	this.items = items;
        itemLayout = R.layout.config_complex_layout;
        this.options = options;
        this.shortClickAdapter = ArrayAdapter.createFromResource(activity, 
        		R.array.slidemenushortclickoptions, R.layout.text_spinner_row);
        this.longClickAdapter = ArrayAdapter.createFromResource(activity, 
        		R.array.slidemenulongclickoptions, R.layout.text_spinner_row);
        this.defaultIconAdapter = new DefaultIconAdapter(activity, options);
        this.colorNames = new ArrayList();
        // Six names, indices 0 to 5. The text color spinner uses getTextColor as its position
        // directly, so indices must stay in that range.
        for(int i = 0; i <= 5; i++) {
        	colorNames.add(activity.getString(CameraConstants.textColorNameResId(i)));
        }
        // One adapter shared by every row's text color spinner, holding the six names built above.
        this.colorAdapter = new ArrayAdapter(activity, R.layout.text_spinner_row, colorNames);
    }
    
    public final void setListener(SlotAccess listener) {
    	this.listener = listener;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	MainItemHolder holder; 
    	
        if (convertView == null || !(convertView.getTag() instanceof Setting)) {
            // Inflate a new view and setup the view holder for future use
        	view = activity.getLayoutInflater().inflate(itemLayout, null);
        	holder = new MainItemHolder();
        	holder.iconView = (ImageView) view.findViewById(R.id.slidemenuconfigcomplexicon);
    		holder.titleView = (TextView) view.findViewById(R.id.slidemenuconfigcomplexicontext);
    		holder.nameEdit = (EditText) view.findViewById(R.id.slidemenuconfigcomplextext);
    		holder.previewView = (ImageView) view.findViewById(R.id.slidemenutoggleconfigcomplexactiveicon);
    		holder.summaryView = (TextView) view.findViewById(R.id.slidemenutoggleconfigcomplexactivetext); 
    		holder.detailView = (TextView) view.findViewById(R.id.slidemenutoggleconfigcomplexinactivetext); 
    		holder.actionButton = (Button) view.findViewById(R.id.slidemenutoggleconfigcomplexactivebutton); 
    		holder.firstSpinner = (Spinner) view.findViewById(R.id.slidemenuspinnerconfigcomplexshortclick);
    		holder.secondSpinner = (Spinner) view.findViewById(R.id.slidemenuspinnerconfigcomplexlongclick);
    		holder.thirdSpinner = (Spinner) view.findViewById(R.id.slidemenuspinnerconfigcomplexdefaulticons);
    		holder.inputEdit = (EditText) view.findViewById(R.id.slidemenuconfigcomplexbuttontext);
    		holder.fourthSpinner = (Spinner) view.findViewById(R.id.slidemenuspinnerconfigcomplexbuttontextcolor);
    		holder.firstButton = (Button) view.findViewById(R.id.slidemenuconfigcomplexmainmenu);
    		holder.secondButton = (Button) view.findViewById(R.id.slidemenuconfigcomplexsubitems);

            view.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
        	holder = (MainItemHolder) view.getTag();
        }

        // The title carries the setting so the listeners can find it
        holder.titleView.setTag(items.get(position));
        
    	// Adapters and listeners are attached after the tag is set, so each listener reads the
    	// Setting of the position just bound.
    	holder.firstSpinner.setAdapter(shortClickAdapter);
    	holder.secondSpinner.setAdapter(longClickAdapter);
    	holder.thirdSpinner.setAdapter(defaultIconAdapter);
    	holder.fourthSpinner.setAdapter(colorAdapter);
    	
    	holder.nameEdit.addTextChangedListener(new ComplexTextWatcher(this, holder));
    	holder.actionButton.setOnClickListener(new ComplexActivateClickListener(this, holder));
    	holder.inputEdit.addTextChangedListener(new ComplexButtonTextWatcher(this, holder));
    	holder.firstSpinner.setOnItemSelectedListener(new ShortClickSelectionListener(this, holder));
    	holder.secondSpinner.setOnItemSelectedListener(new LongClickSelectionListener(this, holder));
    	holder.thirdSpinner.setOnItemSelectedListener(new ModeIndexSelectListener(this, holder));
    	holder.fourthSpinner.setOnItemSelectedListener(new ModeOptionSelectListener(this,holder));
    	holder.firstButton.setOnClickListener(new ActivateToggleListener(this,holder));
    	holder.secondButton.setOnClickListener(new ApplyClickListener(this,holder));
    	
    	// The name watcher is already attached, so this setText also runs ComplexTextWatcher,
    	// which passes the name to setKey on the same setting.
    	holder.nameEdit.setText(((Setting) items.get(position)).getName());
    	// Color 0 is fully transparent, so the field is drawn without a background.
    	holder.nameEdit.setBackgroundColor(0);
    	// getTextColor turns the setting's stored color index into the color used for the title.
    	holder.titleView.setTextColor(
    			CameraConstants.getTextColor(((Setting) items.get(position)).getTextColor()));
    	// A theme background of 0 names no resource. Only a nonzero one is drawn behind the icon,
    	// and in that case the title text is cleared.
    	if(((Setting) items.get(position)).getThemeBackground() != 0) {
    		holder.iconView.setBackgroundResource(((Setting) items.get(position)).getThemeBackground());
    		holder.titleView.setText("");
    	}
    	
    	// Type 6 hides the toggle and the second button outright. Other types show the toggle
    	// unless the id is 4, and show the second button only for types 1 and 2. For example, type
    	// 2 with id 7 gets both, while type 3 with id 4 gets neither.
    	if(((Setting) items.get(position)).getType() != 6) {
        	if(((Setting) items.get(position)).getId() != 4) {
        		holder.actionButton.setEnabled(true);
	    		holder.actionButton.setVisibility(View.VISIBLE);
	    		holder.previewView.setVisibility(View.VISIBLE);
	    		holder.summaryView.setVisibility(View.VISIBLE);
	    		holder.summaryView.setBackgroundColor(0);
	    		holder.detailView.setVisibility(View.VISIBLE);
	    		holder.detailView.setBackgroundColor(0);
        	} else {
        		holder.actionButton.setEnabled(false);
	    		holder.actionButton.setVisibility(View.INVISIBLE);
	    		holder.previewView.setVisibility(View.INVISIBLE);
	    		holder.summaryView.setVisibility(View.INVISIBLE);
	    		holder.detailView.setVisibility(View.INVISIBLE);
        	}
        	
        	// Only types 1 and 2 expose the second button, whose clicks go to ApplyClickListener.
        	if((((Setting) items.get(position)).getType() == 2)
        			|| (((Setting) items.get(position)).getType() == 1)) {
        		holder.secondButton.setEnabled(true);
	    		holder.secondButton.setVisibility(View.VISIBLE);
        	} else {
        		holder.secondButton.setEnabled(false);
	    		holder.secondButton.setVisibility(View.INVISIBLE);
        	}
        	
	    	// Active settings draw toggleleft with a bold black summary; inactive ones draw
	    	// toggleright with a bold black detail. This styling also runs for id 4, where those
	    	// views are hidden.
	    	if (((Setting) items.get(position)).isActive()) {
	    		holder.previewView.setBackgroundResource(R.drawable.toggleleft);
	    		holder.summaryView.setTypeface(null, Typeface.BOLD);
	    		holder.summaryView.setTextColor(Color.BLACK);
	    		holder.detailView.setTypeface(null, Typeface.NORMAL);
	    		holder.detailView.setTextColor(Color.WHITE);
	    	} else {
	    		holder.previewView.setBackgroundResource(R.drawable.toggleright);
	    		holder.summaryView.setTypeface(null, Typeface.NORMAL);
	    		holder.summaryView.setTextColor(Color.WHITE);
	    		holder.detailView.setTypeface(null, Typeface.BOLD);
	    		holder.detailView.setTextColor(Color.BLACK);
	    	}
	    	
    	} else {
    		//set parameters not to show
    		holder.actionButton.setEnabled(false);
    		holder.actionButton.setVisibility(View.INVISIBLE);
    		holder.previewView.setVisibility(View.INVISIBLE);
    		holder.summaryView.setVisibility(View.INVISIBLE);
    		holder.detailView.setVisibility(View.INVISIBLE);
    		holder.secondButton.setEnabled(false);
    		holder.secondButton.setVisibility(View.INVISIBLE);
    	}
    	
		// Both click spinners are first made enabled and visible, so only the text field branch
		// below can hide them, which it does for ids 1 to 3.
		holder.firstSpinner.setEnabled(true);
    	holder.secondSpinner.setEnabled(true);
    	holder.firstSpinner.setVisibility(View.VISIBLE);
    	holder.secondSpinner.setVisibility(View.VISIBLE);
		// Selections undo the one-step offset: a mode of 3 selects position 2, and
		// ShortClickSelectionListener adds 1 back, so re-selecting the stored value leaves the
		// setting unchanged.
		holder.firstSpinner.setSelection(((Setting) items.get(position)).getMode() - 1);
    	holder.secondSpinner.setSelection(((Setting) items.get(position)).getStyle() - 1);
    	holder.fourthSpinner.setSelection(((Setting) items.get(position)).getTextColor());
    	// The icon spinner position is the theme value itself, with no offset.
    	holder.thirdSpinner.setSelection(((Setting) items.get(position)).getTheme());
    	
    	
    	// The button text field is editable only for type 6 or id 4. For example, type 6 with id 2
    	// gets a gray field holding the display text and loses the first button and both click
    	// spinners. Type 1 with id 5 gets an empty disabled field and a visible first button.
    	if((((Setting) items.get(position)).getType() != 6) 
    			&& (((Setting) items.get(position)).getId() != 4)) {
    		holder.inputEdit.setText("");
    		holder.inputEdit.setEnabled(false);
        	holder.inputEdit.setBackgroundColor(0);
        	holder.firstButton.setEnabled(true);
    		holder.firstButton.setVisibility(View.VISIBLE);
    	} else {
    		String text = ((Setting) items.get(position)).getDisplayText();
    		holder.titleView.setText(text);
    		holder.inputEdit.setText(text);
        	holder.inputEdit.setEnabled(true);
        	holder.inputEdit.setBackgroundColor(Color.GRAY);
        	if((((Setting) items.get(position)).getId() == 1)
        			|| (((Setting) items.get(position)).getId() == 2)
        			|| (((Setting) items.get(position)).getId() == 3)) {
        		holder.firstButton.setEnabled(false);
        		holder.firstButton.setVisibility(View.INVISIBLE);

    	    	holder.firstSpinner.setEnabled(false);
    	    	holder.secondSpinner.setEnabled(false);
    	    	holder.firstSpinner.setVisibility(View.INVISIBLE);
    	    	holder.secondSpinner.setVisibility(View.INVISIBLE);
        	} else {
	        	holder.firstButton.setEnabled(true);
	    		holder.firstButton.setVisibility(View.VISIBLE);
        	}
    	}
    	// Column 14 of StyleTables.layoutTable[1] marks a visible setting and column 13 a hidden one.
    	if(((Setting) items.get(position)).isVisible()) {
        	holder.firstButton.setBackgroundResource(StyleTables.layoutTable[1][14]);
        } else {
        	holder.firstButton.setBackgroundResource(StyleTables.layoutTable[1][13]);
        }        

        return view;
    }    
}
