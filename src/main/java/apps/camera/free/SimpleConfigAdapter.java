package apps.camera.free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the simple slot menu. Hidden settings get a 1-pixel row rather than being removed,
 * so positions still line up with items.
 */
public final class SimpleConfigAdapter extends ArrayAdapter {
	public final int itemLayout;
	public final Activity activity;
	public final int maxItems = 5;
	public SlotAccess listener;
	public ArrayList items;
    /**
     * When false, ids 1 to 3 and invisible settings collapse. The click listener also reads this
     * flag to pick the second argument of onOptionSelected.
     */
    public boolean showAllItems = true;

    public SimpleConfigAdapter(EMCCamera activity, ArrayList items) {
    	super(activity, R.layout.config_layout, items);
    	
    	this.activity = activity;
    	this.items = items;
        this.itemLayout = R.layout.config_layout;
    }
    
    public final void setListener(SlotAccess listener) {
    	this.listener = listener;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	SimpleConfigViewHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof Setting)) {
            // Inflate a new view and setup the view holder for future use
        	view = activity.getLayoutInflater().inflate(itemLayout, null);
        	holder = new SimpleConfigViewHolder();
        	holder.label = (TextView) view.findViewById(R.id.slidemenuconfigtext);
        	holder.bgIcon = (ImageView) view.findViewById(R.id.slidemenuconfigbgicon);
        	holder.icon = (ImageView) view.findViewById(R.id.slidemenuconfigicon);
        	holder.iconText = (TextView) view.findViewById(R.id.slidemenuconfigicontext);
        	holder.button = (Button) view.findViewById(R.id.slidemenuconfigbutton);

            view.setTag(holder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
        	holder = (SimpleConfigViewHolder) view.getTag();
        }

        // The label carries the setting so the button listener can find it
        holder.label.setTag(items.get(position));
        // A new listener is built on each bind, so it reads whichever setting is bound to this
        // holder now.
        holder.button.setOnClickListener(new ConfigButtonClickListener(this, holder));
        
        // An unavailable setting collapses whatever showAllItems says.
        if(((Setting) items.get(position)).isActive()) {
        	holder.iconText.setTextColor(CameraConstants.getTextColor(
    				((Setting) items.get(position)).getTextColor()));
        	
        	if(!showAllItems && ((((Setting) items.get(position)).getId() == 1)
        			|| (((Setting) items.get(position)).getId() == 2)
        			|| (((Setting) items.get(position)).getId() == 3)
        			|| !((Setting) items.get(position)).isVisible())) {
        		//set height to one pixel so it doesn't appear which allows for lookup
        		view.setLayoutParams(new AbsListView.LayoutParams(
        				ViewGroup.LayoutParams.FILL_PARENT, 
        				1));
        	} else {
	        	holder.label.setText(((Setting) items.get(position)).getName());
	        	holder.bgIcon.setBackgroundResource(((Setting) items.get(position)).getThemeBackground());
	        	holder.icon.setBackgroundResource(((Setting) items.get(position)).getSelectedIcon());
	        	holder.iconText.setText(((Setting) items.get(position)).getDisplayText());
	        	
	        	// Restores full size, because a recycled view may still carry the 1-pixel params.
	        	view.setLayoutParams(new AbsListView.LayoutParams(
	        			ViewGroup.LayoutParams.FILL_PARENT, 
	        			ViewGroup.LayoutParams.FILL_PARENT));
        	}
        } else {
        	//set height to one pixel so it doesn't appear which allows for lookup
        	view.setLayoutParams(new AbsListView.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT, 
        			1));
        }

        return view;
    }
}
