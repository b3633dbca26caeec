package tv.evvonia.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AddressActivity$1 implements View.OnClickListener {
   final AddressActivity activity;

   AddressActivity$1(AddressActivity addressActivity) {
      this.activity = addressActivity;
   }

   /**
    * Same action as the other add-address listener: opens AddAddressActivity with this screen's
    * isOrder flag.
    */
   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      Intent intent = new Intent(this.activity, AddAddressActivity.class);
      // Forwards this screen's isOrder flag so AddAddressActivity opens in the same mode.
      intent.putExtra("isOrder", this.activity.isOrder);
      this.activity.startActivity(intent);
      NBSEventTraceEngine.onClickEventExit();
   }
}
