/*
 * Assigns SimDialog's six bound views by id and clears them again. The one-argument constructor
 * searches the window's decor view. Each lookup fails if the id is missing or the view has another
 * type. unbind is single-use: it drops the target and then nulls every field, and a second call
 * throws IllegalStateException.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class SimDialog_ViewBinding implements Unbinder {
  private SimDialog target;

  @UiThread
  public SimDialog_ViewBinding(SimDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimDialog_ViewBinding(SimDialog target, View source) {
    this.target = target;

    // The two row layouts take the clicks. The image and text fields below are the parts
    // recoloured inside them.
    target.layoutSim1 = Utils.findRequiredViewAsType(source, R.id.layout_sim_1, "field 'layoutSim1'", LinearLayout.class);
    target.layoutSim2 = Utils.findRequiredViewAsType(source, R.id.layout_sim_2, "field 'layoutSim2'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'txt2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the guard.
    this.target = null;

    target.layoutSim1 = null;
    target.layoutSim2 = null;
    target.image1 = null;
    target.image2 = null;
    target.txt1 = null;
    target.txt2 = null;
  }
}
