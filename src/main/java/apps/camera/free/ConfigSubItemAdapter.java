/*
 * Binds each ConfigItem in items to a sub-item row with an editable display text, an icon chosen
 * by spinner from presets, an active toggle, a second toggle button and an editable label. getView
 * fills the row from its item. The listeners it attaches write user edits straight back into the
 * item tagged on contextText, and most of them call notifyDataSetChanged so the row is redrawn
 * from the changed item. readOnly disables and hides the editing controls and also changes what
 * the active toggle does; callback is set through setCallback.
 */
package apps.camera.free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public final class ConfigSubItemAdapter extends ArrayAdapter {
   public SlotAccess callback;
   public final Activity activity;
   public final int itemLayout;
   public final int itemCount = 5;
   public ArrayList items;
   public ArrayList presets;
   /**
    * One adapter, built once from presets, is shared by every row's icon spinner.
    */
   DefaultIconAdapter spinnerAdapter;
   public int backgroundRes = 0;
   public boolean readOnly = false;

   /**
    * The same items list goes to ArrayAdapter and to the items field; getView reads rows through
    * the field by position.
    */
   public ConfigSubItemAdapter(EMCCamera activity, ArrayList items, ArrayList presets, int backgroundRes, boolean readOnly) {
      super(activity, R.layout.config_complex_layout_subitem, items);
      this.activity = activity;
      this.items = items;
      this.itemLayout = R.layout.config_complex_layout_subitem;
      this.presets = presets;
      this.backgroundRes = backgroundRes;
      this.readOnly = readOnly;
      this.spinnerAdapter = new DefaultIconAdapter(activity, this.presets);
   }

   public final void setCallback(SlotAccess callback) {
      this.callback = callback;
   }

   @Override
   public final View getView(int position, View recycledView, ViewGroup parent) {
      ItemViewHolder viewHolder;
      if (recycledView != null && recycledView.getTag() instanceof ConfigItem) {
         viewHolder = (ItemViewHolder)recycledView.getTag();
         // The tag on contextText is rebound to the item at this position. Row listeners look the
         // item up there at event time, so a reused row writes to its current item.
         viewHolder.contextText.setTag(this.items.get(position));
      } else {
         // A fresh row is inflated and its views found once; the holder is stored as the row's
         // tag.
         recycledView = this.activity.getLayoutInflater().inflate(this.itemLayout, null);
         viewHolder = new ItemViewHolder();
         viewHolder.iconBackgroundView = (ImageView)recycledView.findViewById(R.id.slidemenuconfigsubmenuiconbg);
         viewHolder.iconView = (ImageView)recycledView.findViewById(R.id.slidemenuconfigsubmenuicon);
         viewHolder.contextText = (TextView)recycledView.findViewById(R.id.slidemenuconfigsubmenuicontext);
         viewHolder.subItemText = (EditText)recycledView.findViewById(R.id.slidemenuconfigsubmenutext);
         viewHolder.activeIcon = (ImageView)recycledView.findViewById(R.id.slidemenutoggleconfigsubmenuactiveicon);
         viewHolder.activeText = (TextView)recycledView.findViewById(R.id.slidemenutoggleconfigsubmenuactivetext);
         viewHolder.inactiveText = (TextView)recycledView.findViewById(R.id.slidemenutoggleconfigsubmenuinactivetext);
         viewHolder.activeButton = (Button)recycledView.findViewById(R.id.slidemenutoggleconfigsubmenuactivebutton);
         viewHolder.inactiveButton = (Button)recycledView.findViewById(R.id.slidemenuconfigsubitemdisplayinactive);
         viewHolder.optionSpinner = (Spinner)recycledView.findViewById(R.id.slidemenuspinnerconfigsubmenuicons);
         viewHolder.buttonText = (EditText)recycledView.findViewById(R.id.slidemenuconfigsubmenubuttontext);
         recycledView.setTag(viewHolder);
         // Listeners get the holder, not the item, and fetch the item from contextText's tag when
         // they fire.
         viewHolder.contextText.setTag(this.items.get(position));
      }

      // These bindings and listeners are set on every getView call, for reused and new rows alike.
      viewHolder.optionSpinner.setAdapter(this.spinnerAdapter);
      viewHolder.subItemText.addTextChangedListener(new ValueTextWatcher(this, viewHolder));
      viewHolder.activeButton.setOnClickListener(new ToggleActiveClickListener(this, viewHolder));
      viewHolder.inactiveButton.setOnClickListener(new ToggleInactiveClickListener(this, viewHolder));
      viewHolder.buttonText.addTextChangedListener(new ItemTextWatcher(this, viewHolder));
      viewHolder.optionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, viewHolder));
      viewHolder.iconBackgroundView.setBackgroundResource(this.backgroundRes);
      viewHolder.subItemText.setText(((ConfigItem) this.items.get(position)).displayText);
      viewHolder.subItemText.setBackgroundColor(0);
      viewHolder.subItemText.setEnabled(!this.readOnly);
      viewHolder.iconView.setBackgroundResource(CameraConstants.getIconResource(((ConfigItem) items.get(position)).iconId));
      viewHolder.contextText.setText(((ConfigItem) items.get(position)).label);
      viewHolder.activeText.setBackgroundColor(0);
      viewHolder.inactiveText.setBackgroundColor(0);
      // An enabled item shows the toggleleft icon with the active label in bold (style 1 is
      // Typeface.BOLD, 0 is NORMAL); a disabled one flips both.
      if (((ConfigItem) items.get(position)).enabled) {
         viewHolder.activeIcon.setBackgroundResource(R.drawable.toggleleft);
         viewHolder.activeText.setTypeface(null, 1);
         viewHolder.inactiveText.setTypeface(null, 0);
      } else {
         viewHolder.activeIcon.setBackgroundResource(R.drawable.toggleright);
         viewHolder.activeText.setTypeface(null, 0);
         viewHolder.inactiveText.setTypeface(null, 1);
      }

      viewHolder.inactiveButton.setEnabled(!this.readOnly);
      // In read-only mode the button is disabled and hidden with View.INVISIBLE (4), which keeps
      // its space, rather than View.VISIBLE (0).
      viewHolder.inactiveButton.setVisibility(this.readOnly ? 4 : 0);
      // The advanced flag, flipped by the inactive button's listener, chooses between two
      // StyleTables.layoutTable backgrounds.
      if (((ConfigItem) items.get(position)).advanced) {
         viewHolder.inactiveButton.setBackgroundResource(StyleTables.layoutTable[1][14]);
      } else {
         viewHolder.inactiveButton.setBackgroundResource(StyleTables.layoutTable[1][13]);
      }

      viewHolder.optionSpinner.setEnabled(!this.readOnly);
      viewHolder.optionSpinner.setVisibility(this.readOnly ? 4 : 0);
      viewHolder.optionSpinner.setSelection(0);
      // SpinnerSelectionListener ignores a position equal to iconId, so reporting this stored
      // selection causes no item change or further redraw.
      viewHolder.optionSpinner.setSelection(((ConfigItem) items.get(position)).iconId);
      viewHolder.buttonText.setEnabled(!this.readOnly);
      viewHolder.buttonText.setVisibility(this.readOnly ? 4 : 0);
      // The label fills both contextText and the editable buttonText; edits to buttonText go back
      // to the item through ItemTextWatcher.
      String itemText = ((ConfigItem) items.get(position)).label;
      viewHolder.contextText.setText(itemText);
      viewHolder.contextText.setBackgroundColor(0);
      viewHolder.buttonText.setText(itemText);
      viewHolder.buttonText.setBackgroundColor(-7829368);
      return recycledView;
   }
}
