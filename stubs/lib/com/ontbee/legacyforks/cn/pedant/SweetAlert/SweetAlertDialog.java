// Stand-in for com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog (not served by the
// registry): the served cn.pedant.SweetAlert.SweetAlertDialog (f0ris 1.6.2) under this name. Its
// OnSweetClickListener is a served OnSweetClickListener, so that the app can hand one to the served
// dialog.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }
}
