/*
 * A search bar that inflates the `mainsearchdrug` layout, holding a text field and a clear button.
 * It listens to its own text: after each change the clear button is shown only if the field holds
 * any text. Clicking the button empties the field, and that change hides the button again through
 * the same watcher. Child views are found by id on first use and cached, and a search mode is kept
 * here and copied into `statics.searchMode`.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.meldedex.illdrugdiclitle.R;

public class DrugSearchBar extends RelativeLayout implements TextWatcher,
        View.OnClickListener {

    public static final int ModeName = 1;
    public static final int ModeSign = 2;
    public static final String SEARCHTYPE = "SEARCHTYPE";
    public String hiddentext = "search";

    private ImageButton btnClear;

    private ImageButton btnchangeMode;

    private customEditText searchtxt;

    /**
     * Starts as `ModeName`; `setMode` also writes `statics.searchMode`, so both match after any
     * change made through it.
     */
    private int mode = ModeName;

    public DrugSearchBar(Context context) {
        super(context);
        dojobs();
    }

    public DrugSearchBar(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        dojobs();
    }

    public DrugSearchBar(Context arg0, AttributeSet arg1, int arg2) {
        super(arg0, arg1, arg2);
        dojobs();
    }

    private void dojobs() {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mainsearchdrug, this);

        // Hidden until `afterTextChanged` finds text in the field.
        getBtnClear().setVisibility(View.INVISIBLE);

        getBtnClear().setOnClickListener(this);
        getSearchtxt().addTextChangedListener(this);


    }

    /**
     * Found once and cached; the cast means the layout's view must be a `customEditText`, or a
     * `ClassCastException` is thrown.
     */
    public EditText getSearchtxt() {
        if (searchtxt == null)
            searchtxt = (customEditText) findViewById(R.id.txt_search_main_search);
        return searchtxt;
    }

    public ImageButton getBtnClear() {
        if (btnClear == null)
            btnClear = (ImageButton) findViewById(R.id.btn_clear_search_main_search);
        return btnClear;
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {

            case R.id.btn_clear_search_main_search:

                // Setting empty text fires `afterTextChanged`, which hides the clear button.
                getSearchtxt().setText("");

                break;

            default:
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable arg0) {

        // Concatenating with "" turns the text into a String; "a" gives `VISIBLE` and "" gives
        // `INVISIBLE`, which keeps the button's space in the layout.
        if (("" + getSearchtxt().getText()).length() > 0)
            getBtnClear().setVisibility(View.VISIBLE);
        else
            getBtnClear().setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    public ImageButton getBtnchangeMode() {
        // Looked up lazily like the other views; a value set through `setBtnchangeMode` skips the
        // lookup.
        if (btnchangeMode == null)
            btnchangeMode = (ImageButton) findViewById(R.id.btn_searchtype);
        return btnchangeMode;
    }

    public void setBtnchangeMode(ImageButton btnchangeMode) {
        this.btnchangeMode = btnchangeMode;
    }

    public int getMode() {
        return mode;
    }

    private void setMode(int mode) {
        this.mode = mode;
        statics.searchMode = mode;
    }


}
