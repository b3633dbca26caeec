package tv.evvonia.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AddressActivity$2 implements View.OnClickListener {
   final AddressActivity activity;

   AddressActivity$2(AddressActivity addressActivity) {
      this.activity = addressActivity;
   }

   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      Intent intent = new Intent(this.activity, AddAddressActivity.class);
      intent.putExtra("isOrder", this.activity.isOrder);
      this.activity.startActivity(intent);
      NBSEventTraceEngine.onClickEventExit();
   }
}
