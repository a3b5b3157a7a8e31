/*
 * Holds one string for a screen, which a ViewModel keeps across configuration changes.
 */
package com.obtelio.uzawconverter.model;

import android.arch.lifecycle.ViewModel;

public class PyaungViewModel extends ViewModel {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

}
