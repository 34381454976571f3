/*
 * Dialog list listener that applies the picked font name to the text entity selected in the main
 * activity, records the edit, and redraws the motion view.
 */
package app.ui.helpers;

import android.content.DialogInterface;

import com.lorverio.wedesign.ui.activities.MainActivity;

import entities.TextEntity;
import layers.TextEntityState;

import java.util.List;

public class MainListSelectListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final List items;

   public MainListSelectListener(MainActivity activity, List items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // With no selected entity the click is ignored; which is used as an index into items, so
      // items must be in the order the dialog lists them.
      TextEntity entity = this.activity.getSelectedTextEntity();
      if (entity != null) {
         // The edit is recorded before the style changes; the entity is then updated and the view
         // invalidated so the new font is drawn.
         this.activity.editorStateHelper.onTextEdited((String)this.items.get(which));
         ((TextEntityState)entity.layer).style.fontName = (String)this.items.get(which);
         entity.updateEntity(true);
         this.activity.motionView.invalidate();
      }

   }
}
