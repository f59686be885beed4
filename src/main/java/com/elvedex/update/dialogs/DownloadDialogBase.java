/*
 * A DialogFragment base whose setProgress does nothing unless a subclass overrides it.
 */
package com.elvedex.update.dialogs;

import androidx.fragment.app.DialogFragment;

public class DownloadDialogBase extends DialogFragment {

    public void setProgress(int progress){

    }
}
